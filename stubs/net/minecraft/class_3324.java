// Stand-in for Minecraft's PlayerManager: the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    public final List<class_3222> players = new ArrayList<>();

    public class_3222 method_14566(String name) {
        for (class_3222 player : players) {
            // Names match case-sensitively here; Minecraft ignores case.
            if (player.method_7334().getName().equals(name)) return player;
        }
        return null;
    }
}
