// Stand-in for Minecraft's ChunkStatus (class_2806): STRUCTURE_REFERENCES, STRUCTURE_STARTS.
package net.minecraft;

public class class_2806 {
	public static final class_2806 field_16422 = new class_2806();
	public static final class_2806 field_16423 = new class_2806();
}
