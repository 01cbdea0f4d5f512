// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): the player's game mode.
package net.minecraft;

public class class_636 {
	public class_1934 gameMode = class_1934.SURVIVAL;

	public class_1934 method_2920() {
		return gameMode;
	}
}
