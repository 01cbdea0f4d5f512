// Stand-in for Minecraft's SoundManager (class_1144): keeps, ticks and drops sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
	public final List<class_1101> playing = new ArrayList<>();

	public void method_4873(class_1101 sound) {
		playing.add(sound);
	}

	public boolean method_4877(class_1101 sound) {
		return playing.contains(sound);
	}

	public void method_4870(class_1101 sound) {
		playing.remove(sound);
	}

	/**
	 * The paused flag is ignored here; the game's sound system does not tick sounds while paused.
	 */
	public void method_18670(boolean paused) {
		for (class_1101 sound : List.copyOf(playing)) {
			if (!sound.method_4793()) sound.method_16896();
			if (sound.method_4793()) playing.remove(sound);
		}
	}
}
