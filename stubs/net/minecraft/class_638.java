// Stand-in for Minecraft's ClientWorld (class_638): one biome; blocks other than air; sky where no block is above.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_638 extends class_1937 {
	public class_6880<class_1959> biome;
	public long timeOfDay;
	public final Map<class_2338, class_2248> blocks = new HashMap<>();
	public final List<class_1297> entities = new ArrayList<>();

	/**
	 * Ignores pos, unlike the game.
	 */
	public class_6880<class_1959> method_23753(class_2338 pos) {
		return biome;
	}

	public boolean method_8311(class_2338 pos) {
		// Counts any stored block above; the game checks sky light.
		return blocks.keySet().stream().noneMatch(block -> block.method_10263() == pos.method_10263() && block.method_10260() == pos.method_10260() && block.method_10264() > pos.method_10264());
	}

	public long method_8532() {
		return timeOfDay;
	}

	public class_2680 method_8320(class_2338 pos) {
		return new class_2680(blocks.getOrDefault(pos, class_2248.AIR));
	}

	public Iterable<class_1297> method_18112() {
		return entities;
	}
}
