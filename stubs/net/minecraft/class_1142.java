// Stand-in for Minecraft's MusicTracker (class_1142): whether the game's music plays.
package net.minecraft;

public class class_1142 {
	public boolean playing = true;

	public void method_4859() {
		playing = false;
	}
}
