/*
 * Creates one shared actor registry and the playback engine that reads it, both as static fields,
 * so commands and the API act on the same state. It then registers the command tree and advances
 * playback at the end of every server tick.
 */
package com.valvario;

import com.valvario.actor.ActorPlayer;
import com.valvario.actor.ActorRegistry;
import com.valvario.command.ValvarioCommand;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class ValvarioMod implements ModInitializer {
    public static final ActorRegistry ACTORS = new ActorRegistry();
    public static final ActorPlayer ACTOR_PLAYER = new ActorPlayer(ACTORS);

    @Override
    public void onInitialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                ValvarioCommand.register(dispatcher)
        );
        ServerTickEvents.END_SERVER_TICK.register(ACTOR_PLAYER::tick);
    }
}
