// Stand-in for Minecraft's StructureStart (class_3449).
package net.minecraft;

public record class_3449(class_3341 method_14969, boolean method_16657) {
}
