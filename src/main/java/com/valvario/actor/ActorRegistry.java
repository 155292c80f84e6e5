/*
 * Maps each director's UUID to one actor record holding the actor entity's UUID and its keyframe
 * path. set replaces any earlier record, remove deletes it, and get returns null when none exists.
 */
package com.valvario.actor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ActorRegistry {

    public static class Actor {
        public final String name;
        public final UUID entityUuid;
        /**
         * Each record gets its own new path, so replacing a record starts from an empty one.
         */
        public final ActorPath path = new ActorPath();

        public Actor(String name, UUID entityUuid) {
            this.name = name;
            this.entityUuid = entityUuid;
        }
    }

    private final Map<UUID, Actor> actorsByDirector = new HashMap<>();

    public void set(UUID directorUuid, Actor actor) {
        actorsByDirector.put(directorUuid, actor);
    }

    public Actor get(UUID directorUuid) {
        return actorsByDirector.get(directorUuid);
    }

    public void remove(UUID directorUuid) {
        actorsByDirector.remove(directorUuid);
    }
}
