// Stand-in for Minecraft's Items: here each item is a constant of its own.
package net.minecraft;

public enum class_1802 {
    field_8575
}
