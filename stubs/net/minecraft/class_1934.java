// Stand-in for Minecraft's GameMode (class_1934); method_8381 is getName.
package net.minecraft;

public enum class_1934 {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

	/**
	 * Missing registry gives null here; Minecraft throws.
	 */
	public String method_8381() {
		return name().toLowerCase();
	}
}
