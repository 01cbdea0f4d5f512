// Stand-in for Minecraft's DynamicRegistryManager (class_5455).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 {
	public final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

	public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
		// Null if missing; game throws.
		return (class_2378<E>) registries.get(key);
	}
}
