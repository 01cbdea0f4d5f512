// Stand-in for Minecraft's ServerWorld (class_3218): chunks, made when first asked for.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3218 extends class_1937 {
	private final Map<Long, class_2791> chunks = new HashMap<>();
	private final class_5138 structureAccessor = new class_5138();

	/**
	 * Ignores status; Minecraft generates up to it.
	 */
	public class_2791 method_22342(int x, int z, class_2806 status) {
		return chunks.computeIfAbsent(class_1923.method_8331(x, z), pos -> new class_2791());
	}

	public int method_32891() {
		return -4;
	}

	public class_5138 method_27056() {
		return structureAccessor;
	}
}
