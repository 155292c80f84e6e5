/*
 * Builds the /valvario command tree, through which a player acting as director spawns an actor
 * entity named after another online player and wearing a skull tied to that player. The director
 * then poses the actor's parts, records keyframes, and starts or stops playback. Every subcommand
 * keys its state by the director's UUID: copy creates the registry record, pose and key add need
 * the live entity that findActor resolves from that record, key clear needs only the record, and
 * play hands the record's path to the shared player. Handlers return 1 on success and 0 after
 * sending an error message.
 */
package com.valvario.command;

import com.valvario.ValvarioMod;
import com.valvario.actor.ActorRegistry;
import com.valvario.actor.PoseKeyframe;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2379;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9296;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class ValvarioCommand {

    /**
     * Lets part() take one setter per body part, so the six pose subcommands share a single
     * argument chain and handler.
     */
    @FunctionalInterface
    private interface RotationSetter {
        void set(class_1531 actor, class_2379 rotation);
    }

    /**
     * Each leaf's executes lambda runs only for that exact argument shape, so play has two
     * handlers, one without and one with the loop word.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("valvario")
                // /valvario copy <player>
                .then(class_2170.method_9247("copy")
                    .then(class_2170.method_9244("player", StringArgumentType.word())
                        .executes(ctx -> {
                            class_3222 director = ctx.getSource().method_9207();
                            String name = StringArgumentType.getString(ctx, "player");
                            MinecraftServer server = ctx.getSource().method_9211();
                            // The target is looked up by name among online players; an unknown or
                            // offline name yields null and ends the command before any entity is
                            // created.
                            class_3222 target = server.method_3760().method_14566(name);

                            if (target == null) {
                                ctx.getSource().method_9213(class_2561.method_43470("Игрок '" + name + "' не найден или не онлайн"));
                                return 0;
                            }

                            class_3218 world = director.method_51469();
                            // The actor is created in the director's current world, not the
                            // target's, and placed at the director's coordinates and yaw with
                            // pitch 0.
                            class_1531 actor = class_1299.field_6131.method_5883(world);
                            if (actor == null) {
                                ctx.getSource().method_9213(class_2561.method_43470("Не удалось создать актёра"));
                                return 0;
                            }

                            actor.method_5808(
                                    director.method_23317(), director.method_23318(), director.method_23321(),
                                    director.method_36454(), 0f
                            );
                            // The visible name comes from the target's profile rather than the
                            // typed argument, while the success message below echoes the typed
                            // name.
                            actor.method_5665(class_2561.method_43470(target.method_7334().getName()));
                            actor.method_5880(true);
                            actor.method_5684(true);
                            actor.method_5875(true);
                            actor.method_6913(true);

                            // The skull stack carries a profile component built from the target's
                            // profile and is put into the actor's equipment slot.
                            class_1799 skull = new class_1799(class_1802.field_8575);
                            skull.method_57379(class_9334.field_49617, new class_9296(target.method_7334()));
                            actor.method_5673(class_1304.field_6169, skull);

                            world.method_8649(actor);
                            // Replaces any earlier record for this director, so its entity is
                            // discarded first: nothing could find it afterwards. A running session
                            // on it then ends on its next tick.
                            class_1531 previous = findActor(ctx.getSource());
                            // findActor must run before ACTORS.set below; after it, findActor
                            // would resolve the new actor and discard that one instead.
                            if (previous != null) previous.method_31472();
                            // The new record starts with an empty path, so keyframes recorded for
                            // the previous actor are dropped. The record stores the entity's UUID,
                            // not a reference to it.
                            ValvarioMod.ACTORS.set(
                                    director.method_5667(),
                                    new ActorRegistry.Actor(target.method_7334().getName(), actor.method_5667())
                            );

                            ctx.getSource().method_9226(
                                    () -> class_2561.method_43470("Актёр '" + name + "' создан. Используй /valvario pose и /valvario key add"),
                                    false
                            );
                            return 1;
                        })
                    )
                )
                // /valvario pose <part> <x> <y> <z>
                .then(class_2170.method_9247("pose")
                    .then(part("head",      (a, r) -> a.method_6919(r)))
                    .then(part("body",      (a, r) -> a.method_6927(r)))
                    .then(part("left_arm",  (a, r) -> a.method_6910(r)))
                    .then(part("right_arm", (a, r) -> a.method_6925(r)))
                    .then(part("left_leg",  (a, r) -> a.method_6909(r)))
                    .then(part("right_leg", (a, r) -> a.method_6926(r)))
                )
                // /valvario key add
                .then(class_2170.method_9247("key")
                    .then(class_2170.method_9247("add")
                        .executes(ctx -> {
                            // Snapshots the live entity as it stands now, including rotations set
                            // by /valvario pose or last applied by a running playback.
                            class_3222 director = ctx.getSource().method_9207();
                            class_1531 actor = findActor(ctx.getSource());
                            if (actor == null) {
                                ctx.getSource().method_9213(class_2561.method_43470("Сначала создай актёра: /valvario copy <ник>"));
                                return 0;
                            }
                            // Cannot be null here, because findActor returns an entity only after
                            // finding this same record.
                            ActorRegistry.Actor record = ValvarioMod.ACTORS.get(director.method_5667());
                            // The path object is shared with any running session for this
                            // director, so a keyframe added now extends that playback. The
                            // argument order must match PoseKeyframe: head, body, left arm, right
                            // arm, left leg, right leg.
                            record.path.add(new PoseKeyframe(
                                    actor.method_19538(),
                                    actor.method_36454(),
                                    actor.method_6921(),
                                    actor.method_6923(),
                                    actor.method_6930(),
                                    actor.method_6903(),
                                    actor.method_6917(),
                                    actor.method_6900()
                            ));
                            ctx.getSource().method_9226(
                                    () -> class_2561.method_43470("Кадр позы добавлен (" + record.path.keyframes.size() + ")"),
                                    false
                            );
                            return 1;
                        })
                    )
                    .then(class_2170.method_9247("clear")
                        .executes(ctx -> {
                            class_3222 director = ctx.getSource().method_9207();
                            // Clearing needs only the record, not the entity. A running session on
                            // this path then finds segmentIndex >= 0 keyframes and ends on its
                            // next tick.
                            ActorRegistry.Actor record = ValvarioMod.ACTORS.get(director.method_5667());
                            if (record == null) {
                                ctx.getSource().method_9213(class_2561.method_43470("Сначала создай актёра: /valvario copy <ник>"));
                                return 0;
                            }
                            record.path.clear();
                            ctx.getSource().method_9226(() -> class_2561.method_43470("Кадры позы очищены"), false);
                            return 1;
                        })
                    )
                )
                // /valvario play <ticksPerSegment> [loop]
                .then(class_2170.method_9247("play")
                    .then(class_2170.method_9244("ticksPerSegment", IntegerArgumentType.integer(1))
                        .executes(ctx -> playAnimation(
                                ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "ticksPerSegment"),
                                false
                        ))
                        .then(class_2170.method_9244("loop", StringArgumentType.word())
                            .executes(ctx -> playAnimation(
                                    ctx.getSource(),
                                    IntegerArgumentType.getInteger(ctx, "ticksPerSegment"),
                                    StringArgumentType.getString(ctx, "loop").equalsIgnoreCase("loop")
                            ))
                        )
                    )
                )
                // /valvario stop
                .then(class_2170.method_9247("stop")
                    .executes(ctx -> {
                        // Removing the session leaves the actor in its last applied pose; the
                        // command succeeds even when nothing was playing.
                        class_3222 director = ctx.getSource().method_9207();
                        ValvarioMod.ACTOR_PLAYER.stop(director.method_5667());
                        ctx.getSource().method_9226(() -> class_2561.method_43470("Анимация актёра остановлена"), false);
                        return 1;
                    })
                )
                // /valvario remove
                .then(class_2170.method_9247("remove")
                    .executes(ctx -> {
                        class_3222 director = ctx.getSource().method_9207();
                        // findActor runs before ACTORS.remove because it resolves the entity
                        // through that record. The session is stopped as well, though it would
                        // also end once the entity is gone.
                        class_1531 actor = findActor(ctx.getSource());
                        ValvarioMod.ACTOR_PLAYER.stop(director.method_5667());
                        if (actor != null) actor.method_31472();
                        ValvarioMod.ACTORS.remove(director.method_5667());
                        ctx.getSource().method_9226(() -> class_2561.method_43470("Актёр удалён"), false);
                        return 1;
                    })
                )
        );
    }

    /**
     * Repeats the two checks that ActorPlayer.start makes silently, so the director gets an error
     * message instead of nothing. Once both pass, start replaces any running session and plays
     * from the first keyframe. loop is true only when the optional word is loop in any case, such
     * as LOOP; any other word, such as once, plays a single pass. The argument type already keeps
     * ticksPerSegment at 1 or more.
     */
    private static int playAnimation(class_2168 source, int ticksPerSegment, boolean loop)
            throws CommandSyntaxException {
        class_3222 director = source.method_9207();
        ActorRegistry.Actor record = ValvarioMod.ACTORS.get(director.method_5667());
        if (record == null) {
            source.method_9213(class_2561.method_43470("Сначала создай актёра: /valvario copy <ник>"));
            return 0;
        }
        if (record.path.keyframes.size() < 2) {
            source.method_9213(class_2561.method_43470("Нужно минимум 2 кадра позы (/valvario key add)"));
            return 0;
        }
        ValvarioMod.ACTOR_PLAYER.start(director.method_5667(), ticksPerSegment, loop);
        source.method_9226(() -> class_2561.method_43470("Анимация актёра запущена"), false);
        return 1;
    }

    /**
     * Builds the part name followed by float arguments x, y and z. The handler sets the rotation
     * on the live actor only; it is not stored until key add snapshots it, and a running playback
     * overwrites it on its next tick.
     */
    private static LiteralArgumentBuilder<class_2168> part(String name, RotationSetter setter) {
        return class_2170.method_9247(name)
                .then(class_2170.method_9244("x", FloatArgumentType.floatArg())
                    .then(class_2170.method_9244("y", FloatArgumentType.floatArg())
                        .then(class_2170.method_9244("z", FloatArgumentType.floatArg())
                            .executes(ctx -> {
                                class_1531 actor = findActor(ctx.getSource());
                                if (actor == null) {
                                    ctx.getSource().method_9213(class_2561.method_43470("Сначала создай актёра: /valvario copy <ник>"));
                                    return 0;
                                }
                                float x = FloatArgumentType.getFloat(ctx, "x");
                                float y = FloatArgumentType.getFloat(ctx, "y");
                                float z = FloatArgumentType.getFloat(ctx, "z");
                                setter.set(actor, new class_2379(x, y, z));
                                ctx.getSource().method_9226(
                                        () -> class_2561.method_43470("Поза (" + name + ") применена"),
                                        false
                                );
                                return 1;
                            })
                        )
                    )
                );
    }

    /**
     * Returns null when reading the player from the source throws (any exception is swallowed),
     * when the director has no record, or when no world holds an entity of the actor type with the
     * recorded UUID. Worlds are searched in server order and the first match wins, the same search
     * ActorPlayer uses.
     */
    private static class_1531 findActor(class_2168 source) {
        class_3222 director;
        try {
            director = source.method_9207();
        } catch (Exception e) {
            return null;
        }
        ActorRegistry.Actor record = ValvarioMod.ACTORS.get(director.method_5667());
        if (record == null) return null;

        MinecraftServer server = source.method_9211();
        for (class_3218 world : server.method_3738()) {
            class_1297 e = world.method_14190(record.entityUuid);
            if (e instanceof class_1531 stand) return stand;
        }
        return null;
    }
}
