// Stands in for Forge's PlayerEvent: the player respawning or changing dimension.
package net.minecraftforge.event.entity.player;

import net.minecraftforge.eventbus.api.Event;

public class PlayerEvent extends Event {
    public static class PlayerRespawnEvent extends PlayerEvent {
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
    }
}
