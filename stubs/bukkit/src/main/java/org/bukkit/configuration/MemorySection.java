// Stand-in for the Bukkit 1.8.8 API: values under dotted paths in nested maps; a section is a view of its map.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

@SuppressWarnings("unchecked")
public class MemorySection implements ConfigurationSection {

    protected final Map<String, Object> map;

    protected MemorySection(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored here, so only the direct keys come back, whereas Bukkit with
        // deep true also lists nested keys as dotted paths.
        return new LinkedHashSet<>(map.keySet());
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public boolean isSet(String path) {
        return get(path) != null;
    }

    @Override
    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        return value;
    }

    @Override
    public void set(String path, Object value) {
        final String[] keys = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
            section = (Map<String, Object>) section.get(keys[i]);
        }
        // This stub stores an ItemStack as its serialized map and rebuilds it in getItemStack,
        // whereas Bukkit keeps the object itself.
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value instanceof ItemStack ? ((ItemStack) value).serialize() : value);
    }

    @Override
    public String getString(String path) {
        final Object value = get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public int getInt(String path) {
        return (int) getLong(path);
    }

    @Override
    public long getLong(String path) {
        final Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    @Override
    public List<String> getStringList(String path) {
        final List<String> result = new ArrayList<>();
        for (Object value : getList(path)) result.add(String.valueOf(value));
        return result;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        final List<Integer> result = new ArrayList<>();
        // This stub casts each element, so a string in the list throws, whereas Bukkit parses
        // numeric strings and skips other values.
        for (Object value : getList(path)) result.add(((Number) value).intValue());
        return result;
    }

    private List<?> getList(String path) {
        final Object value = get(path);
        return value instanceof List ? (List<?>) value : Collections.emptyList();
    }

    @Override
    public ItemStack getItemStack(String path) {
        final Object value = get(path);
        return value instanceof Map ? ItemStack.deserialize((Map<String, Object>) value) : null;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        final Object value = get(path);
        return value instanceof Map ? new MemorySection((Map<String, Object>) value) : null;
    }
}
