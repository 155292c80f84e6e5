/*
 * Plays recorded keyframes on actor entities: start stores one session per director, and tick, run
 * once per server tick, advances each session by one tick. Each tick it finds the session's entity
 * by UUID in any world and sets its position, yaw and part rotations to a blend of two keyframes.
 * Sessions share the registry record's path object, so edits to that path show during playback. A
 * session is dropped when its entity is missing, when its path has shrunk past the cursor, or when
 * a non-looping pass ends.
 */
package com.valvario.actor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class ActorPlayer {

    private static class Session {
        UUID entityUuid;
        ActorPath path;
        int ticksPerSegment;
        int segmentIndex;
        int segmentTick;
        boolean loop;
    }

    private final Map<UUID, Session> sessions = new HashMap<>();
    private final ActorRegistry registry;

    public ActorPlayer(ActorRegistry registry) {
        this.registry = registry;
    }

    public void start(UUID directorUuid, int ticksPerSegment, boolean loop) {
        ActorRegistry.Actor actor = registry.get(directorUuid);
        if (actor == null) return;
        if (actor.path.keyframes.size() < 2) return;

        Session s = new Session();
        s.entityUuid = actor.entityUuid;
        s.path = actor.path;
        // Clamped to at least 1 so that computing t never divides by zero.
        s.ticksPerSegment = Math.max(1, ticksPerSegment);
        s.segmentIndex = 0;
        s.segmentTick = 0;
        s.loop = loop;
        // Sessions are keyed by director, so starting again replaces the running session and
        // restarts from the first keyframe.
        sessions.put(directorUuid, s);
    }

    public void stop(UUID directorUuid) {
        sessions.remove(directorUuid);
    }

    public boolean isPlaying(UUID directorUuid) {
        return sessions.containsKey(directorUuid);
    }

    public void tick(MinecraftServer server) {
        if (sessions.isEmpty()) return;

        sessions.entrySet().removeIf(entry -> {
            Session s = entry.getValue();
            class_1531 actor = findArmorStand(server, s.entityUuid);
            if (actor == null) return true;

            List<PoseKeyframe> kfs = s.path.keyframes;
            int n = kfs.size();
            int segments = n - 1;
            // the path may have been cleared or shortened while playing
            if (s.segmentIndex >= n) return true;

            double t = (double) s.segmentTick / s.ticksPerSegment;
            PoseKeyframe p1 = kfs.get(s.segmentIndex);
            PoseKeyframe p2 = kfs.get(Math.min(s.segmentIndex + 1, n - 1));

            applyPose(actor, p1, p2, t);

            s.segmentTick++;
            // segmentTick runs from 0 to ticksPerSegment inclusive, so t reaches 1 and each
            // segment lasts ticksPerSegment + 1 ticks. With 2, the blend goes 0, 0.5, 1, and the
            // next segment starts at 0 on that same keyframe.
            if (s.segmentTick > s.ticksPerSegment) {
                s.segmentTick = 0;
                s.segmentIndex++;
                // With 3 keyframes, segments is 2: indexes 0 and 1 play, and reaching 2 ends the
                // pass. With loop it jumps back to 0, so the last keyframe snaps to the first
                // without blending.
                if (s.segmentIndex >= segments) {
                    if (!s.loop) return true;
                    s.segmentIndex = 0;
                }
            }
            return false;
        });
    }

    private void applyPose(class_1531 actor, PoseKeyframe p1, PoseKeyframe p2, double t) {
        class_243 pos = ActorPath.lerpPos(p1.pos, p2.pos, t);
        float yaw = ActorPath.lerpAngle(p1.yaw, p2.yaw, t);

        actor.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, yaw, 0f);
        actor.method_6919(ActorPath.lerpEuler(p1.head, p2.head, t));
        actor.method_6927(ActorPath.lerpEuler(p1.body, p2.body, t));
        actor.method_6910(ActorPath.lerpEuler(p1.leftArm, p2.leftArm, t));
        actor.method_6925(ActorPath.lerpEuler(p1.rightArm, p2.rightArm, t));
        actor.method_6909(ActorPath.lerpEuler(p1.leftLeg, p2.leftLeg, t));
        actor.method_6926(ActorPath.lerpEuler(p1.rightLeg, p2.rightLeg, t));
    }

    private class_1531 findArmorStand(MinecraftServer server, UUID uuid) {
        for (class_3218 world : server.method_3738()) {
            class_1297 e = world.method_14190(uuid);
            if (e instanceof class_1531 stand) return stand;
        }
        return null;
    }
}
