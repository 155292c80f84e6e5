// Stand-in for Brigadier's FloatArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class FloatArgumentType {
    private FloatArgumentType() {}

    public static ArgumentType<Float> floatArg() {
        return token -> {
            try {
                return Float.parseFloat(token);
            } catch (NumberFormatException e) {
                // A non-number gives null here, where Brigadier throws.
                return null;
            }
        };
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }
}
