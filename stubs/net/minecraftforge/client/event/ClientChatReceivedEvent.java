// Stands in for Forge's ClientChatReceivedEvent: a chat line from the server and the UUID of the player who sent
// it (all zeros when no player did), kept out of the chat when canceled.
package net.minecraftforge.client.event;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.Event;

public class ClientChatReceivedEvent extends Event {
    private final Component message;
    private final UUID sender;

    public ClientChatReceivedEvent(Component message, UUID sender) {
        this.message = message;
        this.sender = sender;
    }

    /**
     * Unlike Forge, there is no setMessage.
     */
    public Component getMessage() {
        return message;
    }

    public UUID getSender() {
        return sender;
    }
}
