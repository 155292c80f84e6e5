// Stand-in for Minecraft's EulerAngle: a rotation in degrees.
package net.minecraft;

public class class_2379 {
    private final float x, y, z;

    public class_2379(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_10256() { return x; }
    public float method_10257() { return y; }
    public float method_10258() { return z; }
}
