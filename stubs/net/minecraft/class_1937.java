// Stand-in for Minecraft's World (class_1937).
package net.minecraft;

public class class_1937 {
	/**
	 * Reassignable, unlike the game's fixed key.
	 */
	public class_5321<class_1937> key = new class_5321<>(new class_2960("dimension"), new class_2960("overworld"));
	public final class_5455 registries = new class_5455();

	public class_5321<class_1937> method_27983() {
		return key;
	}

	public class_5455 method_30349() {
		return registries;
	}
}
