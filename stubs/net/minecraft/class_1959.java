// Stand-in for Minecraft's Biome (class_1959): its music (method_27343), temperature (method_8712) and
// precipitation (method_8694).
package net.minecraft;

import java.util.Optional;

public record class_1959(Optional<class_5195> method_27343, float method_8712, class_1963 method_8694) {
	public enum class_1963 {
		NONE, RAIN, SNOW;

		public String method_8752() {
			return name().toLowerCase();
		}
	}
}
