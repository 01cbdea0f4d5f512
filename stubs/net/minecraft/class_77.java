// Stand-in for Minecraft's ItemEntry (class_77); its builder and the built entry are the entry itself.
package net.minecraft;

public record class_77(class_1792 item) {
	public static class_77 method_411(class_1792 item) {
		return new class_77(item);
	}

	public class_77 method_419() {
		return this;
	}
}
