// Stand-in for Minecraft's MovingSoundInstance (class_1101) and the sound instance types above it.
package net.minecraft;

public abstract class class_1101 {
	protected final class_3414 sound;
	protected float field_5442 = 1;
	private boolean done;

	protected class_1101(class_3414 sound) {
		this.sound = sound;
	}

	public class_2960 method_4775() {
		return sound.method_14833();
	}

	public float method_4781() {
		return field_5442;
	}

	public boolean method_4793() {
		return done;
	}

	protected final void method_24876() {
		done = true;
	}

	public abstract void method_16896();
}
