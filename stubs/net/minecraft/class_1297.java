// Stand-in for Minecraft's Entity (class_1297).
package net.minecraft;

public class class_1297 {
	public class_1299 type;
	public double x, y, z;
	/**
	 * These are set by hand here; the game updates submersion each tick from the fluid at eye
	 * level.
	 */
	public boolean submerged, removed;

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public boolean method_31481() {
		return removed;
	}

	public boolean method_5869() {
		return submerged;
	}

	public class_1299 method_5864() {
		return type;
	}

	public float method_5739(class_1297 other) {
		return (float) Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
	}
}
