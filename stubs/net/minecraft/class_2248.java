// Stand-in for Minecraft's Block (class_2248); AIR is Blocks.AIR.
package net.minecraft;

public class class_2248 {
	public static final class_2248 AIR = class_2378.method_10230(class_2378.field_11146, new class_2960("air"), new class_2248());
}
