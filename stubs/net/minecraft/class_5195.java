// Stand-in for Minecraft's MusicSound (class_5195).
package net.minecraft;

public record class_5195(class_3414 method_27279) {
}
