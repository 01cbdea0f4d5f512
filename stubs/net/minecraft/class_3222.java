// Stand-in for Minecraft's ServerPlayerEntity (class_3222): its world, and isDead from LivingEntity.
package net.minecraft;

public class class_3222 extends class_1297 {
	public final class_3218 world;
	public float health = 20;

	public class_3222(class_3218 world) {
		this.world = world;
	}

	public class_3218 method_14220() {
		return world;
	}

	public boolean method_29504() {
		return health <= 0;
	}
}
