// Stand-in for Minecraft's SoundEvent (class_3414); method_14833 is getId.
package net.minecraft;

public record class_3414(class_2960 method_14833) {
}
