// Stands in for Minecraft's ClientPacketListener: a command goes to the server, printed as the server gets it.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    public void m_246623_(String command) {
        System.out.println("/" + command);
    }
}
