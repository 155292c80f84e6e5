/*
 * Runs the Valvario mod end to end through typed commands and ticks. Before each test, Main.start
 * builds a new server with Alex, Steve and Bob online. Helpers type commands as one player and
 * join the replies, and Main.tick fires the end-of-tick events that drive playback. Assertions
 * read the armor stand back from the world through the mod's static ACTORS map, keyed by the
 * director's UUID, and ask ACTOR_PLAYER whether a session runs. After play, the first tick shows
 * the first keyframe and each later tick advances progress by one over the duration, which the
 * expected numbers below follow.
 */
package com.valvario;

import com.valvario.actor.ActorPath;
import com.valvario.actor.PoseKeyframe;
import com.valvario.api.ValvarioApi;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2379;
import net.minecraft.class_9296;
import net.minecraft.class_9334;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Drives the mod as the stand-in server loads it: commands typed by players, playback by ticks.
 */
class ValvarioModTest {
    /**
     * Errors reach the output with an "error: " prefix added by the command source, so this is the
     * whole line a director gets from pose, key or play before any copy.
     */
    private static final String NO_ACTOR = "error: Сначала создай актёра: /valvario copy <ник>";

    private MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        // Mods initialize only once per JVM, so the mod's static maps outlive each server. Every
        // new server makes its players with fresh random UUIDs, so records from earlier tests are
        // never looked up again.
        server = Main.start("Alex", "Steve", "Bob");
    }

    private String run(String player, String command) {
        List<String> replies = new ArrayList<>();
        // Replies are collected in order and joined with newlines; a command with no reply gives
        // an empty string.
        Main.run(server, player, command, replies::add);
        return String.join("\n", replies);
    }

    private String alex(String command) {
        return run("Alex", command);
    }

    private UUID uuid(String player) {
        // Throws NullPointerException for a name that is not online, because the player lookup
        // then returns null.
        return server.method_3760().method_14566(player).method_5667();
    }

    private class_1531 actorOf(String director) {
        // Looks up the director's record by UUID, then the entity by the record's entityUuid. It
        // returns null once the stand has left the world, and throws if the director has no
        // record.
        return (class_1531) server.world.method_14190(ValvarioMod.ACTORS.get(uuid(director)).entityUuid);
    }

    private float head(String director) {
        return actorOf(director).method_6921().method_10256();
    }

    private boolean playing(String director) {
        return ValvarioMod.ACTOR_PLAYER.isPlaying(uuid(director));
    }

    /** Two keyframes: the head from 0 to 40 degrees, the actor from x 0.5 to 4.5 and yaw 0 to 90. */
    private void twoKeyframes(String director) {
        run(director, "valvario copy Steve");
        run(director, "valvario key add");
        // The stand is moved directly rather than by command, because key add reads the stand's
        // own position. The first keyframe therefore holds the spawn point x 0.5, yaw 0, and the
        // second holds x 4.5, yaw 90.
        actorOf(director).method_5808(4.5, 64, 0.5, 90f, 0f);
        run(director, "valvario pose head 40 0 0");
        run(director, "valvario key add");
    }

    @Test
    void loadsFromManifestAndTicksReachPlayback() throws Exception {
        assertEquals(List.of("com.valvario.ValvarioMod"), Main.mainEntrypoints());
        twoKeyframes("Alex");
        assertEquals("Анимация актёра запущена", alex("valvario play 1"));
        // The first tick shows the first keyframe, so a one-tick play needs two ticks to reach the
        // second keyframe's 40 degrees.
        Main.tick(server, 2);
        assertEquals(40f, head("Alex"));
    }

    @Test
    void copySpawnsTheTargetAtTheDirector() {
        // The director is moved away from the spawn point first, so the check below proves the
        // stand takes the director's place and yaw, not Steve's.
        server.method_3760().method_14566("Alex").method_5808(3, 70, -2, 45f, 0f);
        assertEquals("Актёр 'Steve' создан. Используй /valvario pose и /valvario key add", alex("valvario copy Steve"));
        class_1531 actor = actorOf("Alex");
        assertEquals(List.of(3.0, 70.0, -2.0, 45.0), List.of(actor.method_23317(), actor.method_23318(), actor.method_23321(), (double) actor.method_36454()));
        assertEquals("Steve", actor.customName.toString());
        assertTrue(actor.nameVisible && actor.invulnerable && actor.noGravity && actor.showArms);
        class_1799 skull = actor.equipment.get(class_1304.field_6169);
        assertEquals(class_1802.field_8575, skull.item);
        // The player head carries the very profile object of the copied player, not an equal copy.
        assertSame(server.method_3760().method_14566("Steve").method_7334(), ((class_9296) skull.components.get(class_9334.field_49617)).profile);

        int entities = server.world.entities.size();
        assertEquals("error: Игрок 'Nobody' не найден или не онлайн", run("Bob", "valvario copy Nobody"));
        // A failed copy must spawn nothing, so the entity count stays the same.
        assertEquals(entities, server.world.entities.size());

        // Copying again replaces the actor; the earlier stand does not stay behind.
        alex("valvario copy Steve");
        // The old stand's UUID is taken from the reference fetched before the second copy; the
        // count stays level because one stand leaves and one arrives.
        assertNull(server.world.method_14190(actor.method_5667()));
        assertEquals(entities, server.world.entities.size());
    }

    @Test
    void poseSetsEachPartAsTyped() {
        assertEquals(NO_ACTOR, alex("valvario pose head 1 2 3"));
        alex("valvario copy Steve");
        List<String> parts = List.of("head", "body", "left_arm", "right_arm", "left_leg", "right_leg");
        // The getters are in the same order as the part names, so index i pairs each part with its
        // own getter.
        List<Function<class_1531, class_2379>> getters = List.of(class_1531::method_6921, class_1531::method_6923,
                class_1531::method_6930, class_1531::method_6903, class_1531::method_6917, class_1531::method_6900);
        for (int i = 0; i < parts.size(); i++) {
            // Each part gets x = i, y = -1.5, z = 10i; left_arm (i = 2) gets 2, -1.5, 20. These
            // distinct values show that no command writes another part's rotation.
            assertEquals("Поза (" + parts.get(i) + ") применена", alex("valvario pose " + parts.get(i) + " " + i + " -1.5 " + (10 * i)));
        }
        for (int i = 0; i < parts.size(); i++) {
            class_2379 r = getters.get(i).apply(actorOf("Alex"));
            assertEquals(List.of((float) i, -1.5f, 10f * i), List.of(r.method_10256(), r.method_10257(), r.method_10258()));
        }
    }

    @Test
    void keyAddSnapshotsTheActorAndKeyClearEmptiesThePath() {
        assertEquals(NO_ACTOR, alex("valvario key add"));
        assertEquals(NO_ACTOR, alex("valvario key clear"));
        alex("valvario copy Steve");
        alex("valvario pose left_leg 5 6 7");
        // The move comes after the pose, so the keyframe must capture both the rotation and the
        // new place.
        actorOf("Alex").method_5808(2, 65, 3, 30f, 0f);
        assertEquals("Кадр позы добавлен (1)", alex("valvario key add"));
        // The reply counts keyframes, so an unchanged second key still reports (2).
        assertEquals("Кадр позы добавлен (2)", alex("valvario key add"));
        List<PoseKeyframe> keyframes = ValvarioMod.ACTORS.get(uuid("Alex")).path.keyframes;
        PoseKeyframe kf = keyframes.get(1);
        assertEquals(List.of(2.0, 65.0, 3.0, 30.0), List.of(kf.pos.field_1352, kf.pos.field_1351, kf.pos.field_1350, (double) kf.yaw));
        assertEquals(List.of(5f, 6f, 7f), List.of(kf.leftLeg.method_10256(), kf.leftLeg.method_10257(), kf.leftLeg.method_10258()));
        // Only the left leg was posed, so the right leg keeps its zero rotation.
        assertEquals(0f, kf.rightLeg.method_10256());

        assertEquals("Кадры позы очищены", alex("valvario key clear"));
        // The list fetched before the clear is the one checked, so key clear must empty that same
        // list rather than replace it.
        assertTrue(keyframes.isEmpty());
    }

    @Test
    void playInterpolatesEachTickThenEnds() {
        assertEquals(NO_ACTOR, alex("valvario play 4"));
        alex("valvario copy Steve");
        alex("valvario key add");
        assertEquals("error: Нужно минимум 2 кадра позы (/valvario key add)", alex("valvario play 4"));
        // twoKeyframes copies again and starts a fresh record; this clear only returns the single
        // key to none.
        alex("valvario key clear");
        twoKeyframes("Alex");
        // A zero-tick play is refused with an error reply and starts nothing.
        assertTrue(alex("valvario play 0").startsWith("error: "));
        assertFalse(playing("Alex"));

        alex("valvario play 4");
        // At tick k, progress is k/4. The head is 40·k/4 = 10k, x is 0.5 + 4·k/4, and yaw is
        // 90·k/4 = 22.5k; at k = 2 that gives 20, 2.5 and 45.
        for (int tick = 0; tick <= 4; tick++) {
            Main.tick(server, 1);
            assertEquals(10f * tick, head("Alex"));
            assertEquals(0.5 + tick, actorOf("Alex").method_23317(), 1e-9);
            assertEquals(22.5f * tick, actorOf("Alex").method_36454());
        }
        // The session ends on the tick that reaches progress 1.
        assertFalse(playing("Alex"));
    }

    @Test
    void loopStartsAgainFromTheFirstKeyframe() {
        twoKeyframes("Alex");
        alex("valvario play 1 loop");
        Main.tick(server, 2);
        // With duration 1, tick one shows progress 0 and tick two shows progress 1. Tick three
        // then wraps back to the first keyframe instead of ending.
        assertEquals(40f, head("Alex"));
        Main.tick(server, 1);
        assertEquals(0f, head("Alex"));
        assertTrue(playing("Alex"));
    }

    @Test
    void stopKeepsTheLastPose() {
        twoKeyframes("Alex");
        alex("valvario play 4");
        Main.tick(server, 2);
        assertEquals("Анимация актёра остановлена", alex("valvario stop"));
        Main.tick(server, 2);
        // Two ticks of play 4 reach progress 1/4, a head of 10. Stop then freezes that pose
        // through the later ticks.
        assertEquals(10f, head("Alex"));
        assertFalse(playing("Alex"));
    }

    @Test
    void removeTakesTheStandAndRecordAway() {
        twoKeyframes("Alex");
        class_1531 actor = actorOf("Alex");
        alex("valvario play 4");
        assertEquals("Актёр удалён", alex("valvario remove"));
        assertNull(server.world.method_14190(actor.method_5667()));
        assertNull(ValvarioMod.ACTORS.get(uuid("Alex")));
        // Removing during playback also ends the running session.
        assertFalse(playing("Alex"));
    }

    @Test
    void apiStartsPlaybackOnlyWithTwoKeyframes() {
        alex("valvario copy Steve");
        alex("valvario key add");
        ValvarioApi.playForDirector(server, uuid("Alex"), 4, false);
        // The API gives no reply, so only the absent session shows that one keyframe was refused.
        assertFalse(playing("Alex"));
        alex("valvario key clear");
        twoKeyframes("Alex");
        ValvarioApi.playForDirector(server, uuid("Alex"), 4, false);
        Main.tick(server, 3);
        // Three ticks of a four-tick play reach progress 2/4, half of 40.
        assertEquals(20f, head("Alex"));
    }

    @Test
    void interpolationTakesTheShorterWay() {
        // From 350 to 10, the shorter way is +20 through 360, so the midpoint is 360, not 180, and
        // the result is not wrapped to 0. Going back from 10 to 350 is -20, with the midpoint at
        // 0.
        assertEquals(360f, ActorPath.lerpAngle(350, 10, 0.5));
        assertEquals(0f, ActorPath.lerpAngle(10, 350, 0.5));
        class_243 mid = ActorPath.lerpPos(new class_243(0, 60, -4), new class_243(2, 64, 4), 0.25);
        // At t = 0.25: x 0 + 0.25·2 = 0.5, y 60 + 0.25·4 = 61, z -4 + 0.25·8 = -2.
        assertEquals(List.of(0.5, 61.0, -2.0), List.of(mid.field_1352, mid.field_1351, mid.field_1350));
    }

    @Test
    void pathEditsAndLostStandsReachRunningSessions() {
        twoKeyframes("Alex");
        alex("valvario play 1");
        alex("valvario pose head 80 0 0");
        alex("valvario key add");
        Main.tick(server, 4);
        // The running session reads the third keyframe, added after play began. Four ticks end on
        // its 80 degrees, not on the second keyframe's 40.
        assertEquals(80f, head("Alex"));
        assertFalse(playing("Alex"));

        alex("valvario play 1");
        alex("valvario key clear");
        Main.tick(server, 1);
        // Clearing the keyframes under a running session ends it on the next tick.
        assertFalse(playing("Alex"));

        twoKeyframes("Bob");
        run("Bob", "valvario play 1");
        // This takes Bob's stand out of the world, so his session ends on the next tick.
        actorOf("Bob").method_31472();
        Main.tick(server, 1);
        assertFalse(playing("Bob"));
    }

    @Test
    void playAgainRestartsFromTheFirstKeyframe() {
        twoKeyframes("Alex");
        alex("valvario play 4");
        Main.tick(server, 3);
        alex("valvario play 4");
        Main.tick(server, 1);
        // A second play resets progress, so its first tick shows the first keyframe again.
        assertEquals(0f, head("Alex"));
    }

    @Test
    void directorsStayApart() {
        twoKeyframes("Alex");
        twoKeyframes("Bob");
        class_1531 bobActor = actorOf("Bob");
        alex("valvario play 4");
        run("Bob", "valvario key clear");
        Main.tick(server, 3);
        assertEquals(20f, head("Alex"));
        // Bob's clear leaves Alex's session untouched. Bob never played, so his stand keeps the 40
        // degrees of his last pose.
        assertEquals(40f, head("Bob"));
        assertFalse(playing("Bob"));
        assertNotSame(bobActor, actorOf("Alex"));
    }
}
