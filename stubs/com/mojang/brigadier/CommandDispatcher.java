// Stand-in for Brigadier's CommandDispatcher: keeps the command tree, parses a line and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Each space-separated token goes to the child literal of its name, else to the first child argument that takes it. */
    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Tokens are split on runs of spaces, so no argument can span words.
        for (String token : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.children) {
                if (child instanceof LiteralArgumentBuilder<?> literal && literal.literal.equals(token)) {
                    next = child;
                    break;
                }
            }
            // The first argument child that parses the token wins. Brigadier instead tries every
            // branch and keeps the best parse.
            for (int i = 0; next == null && i < node.children.size(); i++) {
                if (node.children.get(i) instanceof RequiredArgumentBuilder<?, ?> argument) {
                    Object value = argument.type.parse(token);
                    if (value != null) {
                        arguments.put(argument.name, value);
                        next = node.children.get(i);
                    }
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown or misplaced argument: '" + token + "'");
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: '" + input + "'");
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
