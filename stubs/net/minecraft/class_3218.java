// Stand-in for Minecraft's ServerWorld: keeps its entities by UUID.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_3218 {
    public final Map<UUID, class_1297> entities = new LinkedHashMap<>();

    public class_1297 method_14190(UUID uuid) {
        return entities.get(uuid);
    }

    /** Spawns the entity here; false when one with its UUID is already in this world. */
    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        return entities.putIfAbsent(entity.method_5667(), entity) == null;
    }
}
