// Stand-in for Minecraft's EntityType: makes new, not yet spawned entities of its type.
package net.minecraft;

import java.util.function.Function;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1531> field_6131 = new class_1299<>(class_1531::new);

    private final Function<class_3218, T> factory;

    private class_1299(Function<class_3218, T> factory) {
        this.factory = factory;
    }

    public T method_5883(class_3218 world) {
        return factory.apply(world);
    }
}
