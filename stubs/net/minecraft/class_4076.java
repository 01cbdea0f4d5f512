// Stand-in for Minecraft's ChunkSectionPos (class_4076).
package net.minecraft;

public record class_4076(int method_18674, int y, int method_18687) {
	public static class_4076 method_42614(class_1297 entity) {
		class_2338 pos = entity.method_24515();
		return new class_4076(pos.method_10263() >> 4, pos.method_10264() >> 4, pos.method_10260() >> 4);
	}

	public static class_4076 method_18681(class_1923 pos, int y) {
		return new class_4076(pos.x(), y, pos.z());
	}
}
