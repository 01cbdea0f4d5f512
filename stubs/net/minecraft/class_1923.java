// Stand-in for Minecraft's ChunkPos (class_1923).
package net.minecraft;

public record class_1923(int x, int z) {
	public class_1923(long pos) {
		this((int) pos, (int) (pos >>> 32));
	}

	public static long method_8331(int x, int z) {
		return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32;
	}
}
