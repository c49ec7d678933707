// Stands in for Forge's ClientPlayerNetworkEvent: the player logging out, or recreated on respawn and on a change
// of dimension.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no player, unlike Forge.
 */
public class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }

    public static class Clone extends ClientPlayerNetworkEvent {
    }
}
