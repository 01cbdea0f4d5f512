// Stand-in for Minecraft's LootPool (class_55) and its Builder (class_56), with Fabric's with().
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_55 {
	public static class_56 method_347() {
		return new class_56();
	}

	public static class class_56 {
		public class_40 rolls;
		public final List<class_77> entries = new ArrayList<>();

		public class_56 method_352(class_40 rolls) {
			this.rolls = rolls;
			return this;
		}

		public class_56 with(class_77 entry) {
			entries.add(entry);
			return this;
		}
	}
}
