// Stand-in for Minecraft's Registry (class_2378).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> {
	public static final class_5321<class_2378<class_3195>> field_25915 = key("worldgen/structure");
	public static final class_5321<class_2378<class_1959>> field_25114 = key("worldgen/biome");
	public static final class_2378<class_1792> field_11142 = new class_2378<>(key("item"));
	public static final class_2378<class_3414> field_11156 = new class_2378<>(key("sound_event"));
	public static final class_2378<class_2248> field_11146 = new class_2378<>(key("block"));
	public static final class_2378<class_1299> field_11145 = new class_2378<>(key("entity_type"));

	public final class_5321<? extends class_2378<T>> key;
	public final Map<class_5321<T>, T> entries = new LinkedHashMap<>();

	public class_2378(class_5321<? extends class_2378<T>> key) {
		this.key = key;
	}

	private static <T> class_5321<class_2378<T>> key(String id) {
		return class_5321.method_29180(new class_2960(id));
	}

	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
		// Registering always works here and a repeated id overwrites the old entry, while the
		// game's registries refuse registration once frozen.
		registry.entries.put(new class_5321<>(registry.key.method_29177(), id), entry);
		return entry;
	}

	public T method_10223(class_2960 id) {
		return entries.get(new class_5321<>(key.method_29177(), id));
	}

	public Optional<T> method_17966(class_2960 id) {
		return Optional.ofNullable(method_10223(id));
	}

	public class_2960 method_10221(T value) {
		for (Map.Entry<class_5321<T>, T> entry : entries.entrySet()) if (entry.getValue() == value) return entry.getKey().method_29177();
		return null;
	}

	/**
	 * Returns the live, changeable set, unlike the game's read-only view.
	 */
	public Set<Map.Entry<class_5321<T>, T>> method_29722() {
		return entries.entrySet();
	}
}
