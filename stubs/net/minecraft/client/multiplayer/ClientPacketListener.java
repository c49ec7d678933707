// Stands in for Minecraft's ClientPacketListener: a command goes to the server, printed as the server gets it;
// the player list holds each player who has sent a line, by an offline-mode UUID.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new HashMap<>();

    public void m_246623_(String command) {
        System.out.println("/" + command);
    }

    public PlayerInfo m_104949_(UUID id) {
        return players.get(id);
    }

    public UUID join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        players.putIfAbsent(id, new PlayerInfo(new GameProfile(name)));
        return id;
    }
}
