// Stand-in for Minecraft's ProfileComponent: the profile a player head shows.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_9296 {
    public final GameProfile profile;

    public class_9296(GameProfile profile) {
        this.profile = profile;
    }
}
