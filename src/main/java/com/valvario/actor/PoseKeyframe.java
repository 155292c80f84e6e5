/*
 * One recorded pose: the actor's position and yaw plus six part rotations, captured by key add
 * from the live entity and blended pairwise during playback. Pitch is not stored; applyPose sets
 * it to 0 every time.
 */
package com.valvario.actor;

import net.minecraft.class_2379;
import net.minecraft.class_243;

public class PoseKeyframe {
    public final class_243 pos;
    public final float yaw;
    public final class_2379 head;
    public final class_2379 body;
    public final class_2379 leftArm;
    public final class_2379 rightArm;
    public final class_2379 leftLeg;
    public final class_2379 rightLeg;

    public PoseKeyframe(class_243 pos, float yaw, class_2379 head, class_2379 body,
                        class_2379 leftArm, class_2379 rightArm,
                        class_2379 leftLeg, class_2379 rightLeg) {
        this.pos = pos;
        this.yaw = yaw;
        this.head = head;
        this.body = body;
        this.leftArm = leftArm;
        this.rightArm = rightArm;
        this.leftLeg = leftLeg;
        this.rightLeg = rightLeg;
    }
}
