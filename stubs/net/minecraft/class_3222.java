// Stand-in for Minecraft's ServerPlayerEntity: an entity with a game profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1297 {
    private final GameProfile profile;

    public class_3222(class_3218 world, String name) {
        super(world);
        profile = new GameProfile(method_5667(), name);
    }

    public class_3218 method_51469() { return world; }
    public GameProfile method_7334() { return profile; }
}
