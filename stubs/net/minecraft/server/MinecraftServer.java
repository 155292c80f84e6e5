// Stand-in for Minecraft's server: one world, its online players and its command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.List;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    public final class_3218 world = new class_3218();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_3324 playerList = new class_3324();

    public Iterable<class_3218> method_3738() { return List.of(world); }
    public class_3324 method_3760() { return playerList; }
}
