/*
 * Exposes the music disc item's constructor publicly, passing the comparator output, sound and
 * item settings straight through.
 */
package pribevan.ostoverhaul.items;

import net.minecraft.class_1792;
import net.minecraft.class_1813;
import net.minecraft.class_3414;

public class MusicDiscConstructorBecauseItsNotPublic extends class_1813 {
	public MusicDiscConstructorBecauseItsNotPublic(int comparatorOutput, class_3414 sound, class_1792.class_1793 settings) {
		super(comparatorOutput, sound, settings);
	}
}
