// Stand-in for Brigadier's ArgumentType: parses one token.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface ArgumentType<T> {
    /** The token's value, or null when it is not of this type; throws when it is, but out of range. */
    T parse(String token) throws CommandSyntaxException;
}
