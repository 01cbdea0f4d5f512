// Stand-in for Minecraft's MusicType (class_1143): MENU, GAME, CREDITS and DRAGON, told apart by identity.
package net.minecraft;

public class class_1143 {
	public static final class_5195 field_5585 = new class_5195(null);
	public static final class_5195 field_5586 = new class_5195(null);
	public static final class_5195 field_5578 = new class_5195(null);
	public static final class_5195 field_5580 = new class_5195(null);
}
