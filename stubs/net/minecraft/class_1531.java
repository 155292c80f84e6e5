// Stand-in for Minecraft's ArmorStandEntity: an entity with six part rotations and optional arms.
package net.minecraft;

public class class_1531 extends class_1297 {
    private class_2379 head = new class_2379(0, 0, 0);
    /**
     * All six parts start at 0 0 0 here. Minecraft's armor stand gives its arms and legs small
     * nonzero default rotations.
     */
    private class_2379 body = head, leftArm = head, rightArm = head, leftLeg = head, rightLeg = head;
    public boolean showArms;

    public class_1531(class_3218 world) {
        super(world);
    }

    public void method_6919(class_2379 r) { head = r; }
    public void method_6927(class_2379 r) { body = r; }
    public void method_6910(class_2379 r) { leftArm = r; }
    public void method_6925(class_2379 r) { rightArm = r; }
    public void method_6909(class_2379 r) { leftLeg = r; }
    public void method_6926(class_2379 r) { rightLeg = r; }

    public class_2379 method_6921() { return head; }
    public class_2379 method_6923() { return body; }
    public class_2379 method_6930() { return leftArm; }
    public class_2379 method_6903() { return rightArm; }
    public class_2379 method_6917() { return leftLeg; }
    public class_2379 method_6900() { return rightLeg; }

    public void method_6913(boolean show) { showArms = show; }
}
