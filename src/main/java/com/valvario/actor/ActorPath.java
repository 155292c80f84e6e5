/*
 * Holds an ordered keyframe list and the helpers that playback uses to blend two keyframes. t is 0
 * at the first value and 1 at the second, and none of the helpers clamps it.
 */
package com.valvario.actor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2379;
import net.minecraft.class_243;

public class ActorPath {
    public final List<PoseKeyframe> keyframes = new ArrayList<>();

    public void add(PoseKeyframe kf) { keyframes.add(kf); }
    public void clear() { keyframes.clear(); }

    public static float lerpAngle(float a, float b, double t) {
        // wrap the difference into [-180, 180] so the shorter way round is taken
        float diff = b - a;
        while (diff < -180) diff += 360;
        while (diff > 180) diff -= 360;
        // Example: a=170 and b=-170 give diff -340, wrapped to 20, so t=0.5 yields 180; t=1 yields
        // 190, so results can fall outside [-180, 180].
        return (float) (a + diff * t);
    }

    public static class_243 lerpPos(class_243 a, class_243 b, double t) {
        return new class_243(
                a.field_1352 + (b.field_1352 - a.field_1352) * t,
                a.field_1351 + (b.field_1351 - a.field_1351) * t,
                a.field_1350 + (b.field_1350 - a.field_1350) * t
        );
    }

    public static class_2379 lerpEuler(class_2379 a, class_2379 b, double t) {
        return new class_2379(
                lerpAngle(a.method_10256(), b.method_10256(), t),
                lerpAngle(a.method_10257(), b.method_10257(), t),
                lerpAngle(a.method_10258(), b.method_10258(), t)
        );
    }
}
