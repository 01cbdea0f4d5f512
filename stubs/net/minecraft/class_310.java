// Stand-in for Minecraft's MinecraftClient (class_310).
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
	private static final class_310 instance = new class_310();
	public class_638 field_1687;
	public class_746 field_1724;
	public class_636 field_1761;
	public class_5195 musicType = class_1143.field_5586;
	private final class_1144 soundManager = new class_1144();
	private final class_1142 musicTracker = new class_1142();

	public static class_310 method_1551() {
		return instance;
	}

	public class_1144 method_1483() {
		return soundManager;
	}

	public class_1142 method_1538() {
		return musicTracker;
	}

	// The menu's music while there is no player.
	public class_5195 method_1544() {
		return field_1724 == null ? class_1143.field_5585 : musicType;
	}

	/**
	 * Ticks only sounds, then END_CLIENT_TICK; the game's tick does far more, including
	 * START_CLIENT_TICK.
	 */
	public void method_1574() {
		soundManager.method_18670(false);
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}
}
