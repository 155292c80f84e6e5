// Stand-in for the Fabric loader and the dedicated server: not the real server. It loads the mods
// named in fabric.mod.json, puts the players named on its command line online, runs the commands
// they type and the ticks asked for on standard input, and prints replies and armor stand poses.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_2168;
import net.minecraft.class_2379;
import net.minecraft.class_3222;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Main {
    private static boolean modsLoaded;

    private Main() {}

    /** The class names under entrypoints.main of every fabric.mod.json on the class path. */
    public static List<String> mainEntrypoints() throws IOException {
        List<String> names = new ArrayList<>();
        for (URL manifest : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(manifest.openStream(), UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("main")) continue;
                // Only plain string entries are read. Fabric also allows objects with a value and
                // an adapter, which getAsString rejects.
                for (JsonElement name : entrypoints.getAsJsonArray("main")) names.add(name.getAsString());
            }
        }
        return names;
    }

    /** Initializes the mods once a JVM, as the loader does, then starts a server with these players online. */
    public static synchronized MinecraftServer start(String... playerNames) throws Exception {
        // Mods initialize only on the first start in a JVM, so any static state a mod keeps lasts
        // across every server started later.
        if (!modsLoaded) {
            for (String name : mainEntrypoints()) {
                ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
            }
            modsLoaded = true;
        }
        MinecraftServer server = new MinecraftServer();
        for (String name : playerNames) {
            class_3222 player = new class_3222(server.world, name);
            player.method_5808(0.5, 64, 0.5, 0f, 0f);
            server.world.method_8649(player);
            server.method_3760().players.add(player);
        }
        // Command registration fires for each new server with null registry access and
        // environment, both of which Fabric supplies.
        CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher, null, null);
        return server;
    }

    /** The named player types the command (without its slash); replies and errors go to the output. */
    public static int run(MinecraftServer server, String player, String command, Consumer<String> output) {
        class_2168 source = new class_2168(server, server.method_3760().method_14566(player), output);
        try {
            return server.dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            output.accept("error: " + e.getMessage());
            return 0;
        }
    }

    /**
     * A tick here only fires the end-of-tick event; no other part of a server tick runs.
     */
    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8);
        MinecraftServer server = start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" +", 2);
            if (words.length < 2) continue;
            if (words[0].equals("tick")) {
                tick(server, Integer.parseInt(words[1]));
                for (class_1297 entity : server.world.entities.values()) {
                    if (entity instanceof class_1531 stand) out.println(pose(stand));
                }
            } else if (words[1].startsWith("/")) {
                run(server, words[0], words[1].substring(1), text -> out.println("[" + words[0] + "] " + text));
            }
        }
    }

    private static String pose(class_1531 stand) {
        return "armor_stand " + stand.customName
                + " pos " + stand.method_23317() + " " + stand.method_23318() + " " + stand.method_23321()
                + " yaw " + stand.method_36454()
                + rotation("head", stand.method_6921()) + rotation("body", stand.method_6923())
                + rotation("left_arm", stand.method_6930()) + rotation("right_arm", stand.method_6903())
                + rotation("left_leg", stand.method_6917()) + rotation("right_leg", stand.method_6900());
    }

    private static String rotation(String part, class_2379 r) {
        return " " + part + " " + r.method_10256() + " " + r.method_10257() + " " + r.method_10258();
    }
}
