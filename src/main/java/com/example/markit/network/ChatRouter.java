/*
 * Carries party traffic over private chat by passing "msg target payload" to m_91403_().m_246623_,
 * with each payload wrapped as ##MARKIT:COMMAND:args##. handleIncomingChat parses the same wrapper
 * to apply PING, INVITE and ACCEPT on the receiving side. Invites are tracked on both ends: the
 * inviter records the target with addSentInvite, and the receiver stores a pending invite. An
 * ACCEPT adds a member only when removeSentInvite reports a match.
 */
package com.example.markit.network;

import com.example.markit.ClientMarkerManager;
import com.example.markit.PingType;
import com.example.markit.client.gui.PingCoordinateToast;
import com.example.markit.party.PartyManager;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class ChatRouter {

    public static final String PREFIX = "##MARKIT:";
    public static final String SUFFIX = "##";

    // Wysyłanie Pinga do Party
    public static void sendPing(BlockPos pos, PingType type, int color) {
        // Nothing is sent without a party or with an empty member list, and the loop skips the
        // sender's own name.
        if (PartyManager.getParty() == null || PartyManager.getParty().members.isEmpty()) return;

        String myName = Minecraft.m_91087_().f_91074_.m_36316_().getName();
        // E.g. position 10, 64, -5 with type ordinal 2 and colour 16711680 becomes
        // ##MARKIT:PING:10:64:-5:2:16711680##, which splits into exactly the six fields the
        // receiver expects.
        String payload = PREFIX + "PING:" + pos.m_123341_() + ":" + pos.m_123342_() + ":" + pos.m_123343_() + ":" + type.ordinal() + ":" + color + SUFFIX;

        for (String member : PartyManager.getParty().members) {
            if (!member.equals(myName)) {
                sendHiddenMessage(member, payload);
            }
        }
    }

    // Zapraszanie nowych członków
    public static void sendInvite(String targetPlayer) {
        String myName = Minecraft.m_91087_().f_91074_.m_36316_().getName();
        String payload = PREFIX + "INVITE:" + myName + SUFFIX;
        // The target is recorded before sending, so a later ACCEPT from that player can be matched
        // by removeSentInvite.
        PartyManager.addSentInvite(targetPlayer);
        sendHiddenMessage(targetPlayer, payload);
    }

    // Akceptacja Zaproszenia
    public static void sendAccept(String leaderName) {
        String myName = Minecraft.m_91087_().f_91074_.m_36316_().getName();
        String payload = PREFIX + "ACCEPT:" + myName + SUFFIX;
        sendHiddenMessage(leaderName, payload);
    }

    private static void sendHiddenMessage(String target, String payload) {
        Minecraft mc = Minecraft.m_91087_();
        // If m_91403_() returns null, the message is dropped and the caller gets no signal.
        if (mc.m_91403_() != null) {
            mc.m_91403_().m_246623_("msg " + target + " " + payload);
        }
    }

    public static boolean handleIncomingChat(String message, String sender) {
        // Returns false when the wrapper is missing or the payload splits into nothing (e.g. only
        // colons); everything else, including unknown commands, wrong field counts and parse
        // errors, returns true.
        if (!message.contains(PREFIX) || !message.contains(SUFFIX)) return false;

        int startIndex = message.indexOf(PREFIX) + PREFIX.length();
        // The suffix is searched only after the prefix ends, because the prefix itself begins with
        // ##; e.g. "x ##MARKIT:INVITE:Bob## y" yields payload INVITE:Bob.
        int endIndex = message.indexOf(SUFFIX, startIndex);
        if (endIndex == -1) return false;

        String payload = message.substring(startIndex, endIndex);
        String[] parts = payload.split(":");
        if (parts.length == 0) return false;

        String command = parts[0];

        try {
            // PING is taken only from a sender currently in the party and with exactly six fields;
            // a non-numeric field throws NumberFormatException, which the catch below handles.
            if (command.equals("PING") && parts.length == 6 && PartyManager.isInParty(sender)) {
                int x = Integer.parseInt(parts[1]);
                int y = Integer.parseInt(parts[2]);
                int z = Integer.parseInt(parts[3]);
                PingType type = PingType.fromOrdinal(Integer.parseInt(parts[4]));
                int color = Integer.parseInt(parts[5]);

                ClientMarkerManager.addMarker(new BlockPos(x, y, z), color, type);
                PingCoordinateToast.add(Component.m_237113_("New Ping!"), Component.m_237113_("Coords: " + x + ", " + y + ", " + z), 10000L);
                return true;
            }

            else if (command.equals("INVITE") && parts.length == 2 && parts[1].equals(sender)) {
                // INVITE and ACCEPT both require the name inside the payload to equal the chat
                // sender, so the name acted on is always the sender's own.
                String inviter = parts[1];
                PartyManager.addPendingInvite(inviter);
                PingCoordinateToast.add(Component.m_237113_("Party Invite"), Component.m_237113_(inviter + " zaprasza cię do party! Otwórz [P]"), 10000L);
                return true;
            }

            else if (command.equals("ACCEPT") && parts.length == 2 && parts[1].equals(sender)) {
                String newMember = parts[1];
                // Only the leader acts on ACCEPT, and only when removeSentInvite finds a matching
                // sent invite; the member is added and saved once, skipping a name already
                // present.
                if (PartyManager.isLeader(Minecraft.m_91087_().f_91074_.m_36316_().getName()) && PartyManager.removeSentInvite(newMember)) {
                    if (!PartyManager.getParty().members.contains(newMember)) {
                        PartyManager.getParty().members.add(newMember);
                        PartyManager.save();
                    }
                }
                return true;
            }

        } catch (Exception e) {
            // Parse failures are printed and still return true, so the caller treats them like
            // handled messages.
            e.printStackTrace();
            return true;
        }
        return true;
    }
}
