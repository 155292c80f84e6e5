// Stand-in for Minecraft's DataComponentTypes: here each constant is itself a component type.
package net.minecraft;

public final class class_9334<T> {
    public static final class_9334<class_9296> field_49617 = new class_9334<>();

    private class_9334() {}
}
