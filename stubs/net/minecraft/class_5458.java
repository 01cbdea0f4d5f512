// Stand-in for Minecraft's BuiltinRegistries (class_5458): the game's biomes.
package net.minecraft;

public class class_5458 {
	public static final class_2378<class_1959> field_25933 = new class_2378<>(class_2378.field_25114);
}
