package com.valvario.api;

import com.valvario.ValvarioMod;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public final class ValvarioApi {
    private ValvarioApi() {}

    /**
     * Same as /valvario play but silent: ignored without an actor or with fewer than two
     * keyframes.
     */
    public static void playForDirector(MinecraftServer server, UUID directorUuid,
                                       int ticksPerSegment, boolean loop) {
        ValvarioMod.ACTOR_PLAYER.start(directorUuid, ticksPerSegment, loop);
    }
}
