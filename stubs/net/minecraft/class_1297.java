// Stand-in for Minecraft's Entity: its UUID, place, yaw, custom name, flags and equipment, in a world.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    protected class_3218 world;
    private double x, y, z;
    private float yaw;
    public class_2561 customName;
    public boolean nameVisible, invulnerable, noGravity;
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    public class_1297(class_3218 world) {
        this.world = world;
    }

    public UUID method_5667() { return uuid; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public class_243 method_19538() { return new class_243(x, y, z); }

    /** Moves and turns the entity; the stand-in has no use for the pitch. */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
    }

    public void method_5665(class_2561 name) { customName = name; }
    public void method_5880(boolean visible) { nameVisible = visible; }
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    /** Takes the entity out of its world. */
    public void method_31472() {
        world.entities.remove(uuid, this);
    }
}
