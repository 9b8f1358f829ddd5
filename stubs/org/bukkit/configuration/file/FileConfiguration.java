// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Objects;

/**
 * Keys are flat; Bukkit splits dotted paths into nested sections.
 */
public record FileConfiguration(Map<String, Object> values) {
    public String getString(String path, String def) { return Objects.toString(values.get(path), def); }
    public void set(String path, Object value) { values.put(path, value); }
}
