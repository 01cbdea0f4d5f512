// Stand-in for Minecraft's Chunk (class_2791).
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.HashMap;
import java.util.Map;

public class class_2791 {
	public final Map<class_3195, LongSet> references = new HashMap<>();
	public final Map<class_3195, class_3449> starts = new HashMap<>();

	/**
	 * Mutable here; the game's is read-only.
	 */
	public Map<class_3195, LongSet> method_12179() {
		return references;
	}
}
