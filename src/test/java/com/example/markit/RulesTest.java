/*
 * Loads the mod once inside the test JVM through Game.boot, then calls ChatRouter, PartyManager,
 * ClientMarkerManager and RadialWheelOverlay directly through their static methods. Their state
 * outlives each test, so every test starts from a cleared marker list and a left party. A test
 * that leaves other state behind, such as a pending invite, removes it itself. The temporary
 * directory is static for the same reason: the booted game keeps that one directory for the whole
 * class.
 */
package com.example.markit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.markit.network.ChatRouter;
import com.example.markit.party.PartyManager;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.ForgeGui;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that the jobs rest on, called on the mod as the game loaded it. */
class RulesTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        Game.boot(dir);
    }

    @BeforeEach
    void noMarkersNoParty() {
        ClientMarkerManager.clear();
        // Leaves with whatever leader name the party holds, so each test starts outside any party.
        PartyManager.leaveParty(PartyManager.getParty().leaderName);
    }

    @Test
    void chatRouterTakesGoodLinesAndKeepsBrokenOnesOut() {
        PartyManager.createParty("Alice");
        // Bob is put straight into the member list, so a ping from him counts as coming from a
        // member.
        PartyManager.getParty().members.add("Bob");
        // True means the line is consumed. Coordinates may be negative, and type 2 maps to DANGER.
        assertTrue(ChatRouter.handleIncomingChat("Bob whispers to you: ##MARKIT:PING:-3:70:12:2:255##", "Bob"));
        ClientMarkerManager.Marker marker = ClientMarkerManager.getMarkers(null).get(0);
        assertEquals(new BlockPos(-3, 70, 12), marker.pos);
        assertEquals(PingType.DANGER, marker.pingType);
        assertEquals(255, marker.color);

        // Too few fields, a non-number, type 3 and an unknown kind are each still consumed, yet
        // they add no marker.
        for (String broken : List.of("##MARKIT:PING:1:2:3##", "##MARKIT:PING:1:x:3:0:255##", "##MARKIT:PING:1:2:3:3:255##",
                "##MARKIT:HELLO:Bob##")) {
            assertTrue(ChatRouter.handleIncomingChat(broken, "Bob"), broken);
        }
        // Pings from a non-member or from no known sender are consumed too but add nothing, so the
        // count stays at the one marker from above.
        assertTrue(ChatRouter.handleIncomingChat("##MARKIT:PING:1:2:3:0:255##", "Carol"));
        assertTrue(ChatRouter.handleIncomingChat("##MARKIT:PING:1:2:3:0:255##", null));
        assertEquals(1, ClientMarkerManager.getMarkers(null).size());
        // Without the closing ## the line is not taken and stays in chat, as does plain text with
        // colons.
        assertFalse(ChatRouter.handleIncomingChat("##MARKIT:PING:1:2:3:0:255", "Bob"));
        assertFalse(ChatRouter.handleIncomingChat("Bob: see you at 1:2:3", "Bob"));

        // Carol's invite sent twice keeps one entry, and an invite naming Alice but sent by Carol
        // is dropped.
        ChatRouter.handleIncomingChat("##MARKIT:INVITE:Carol##", "Carol");
        ChatRouter.handleIncomingChat("##MARKIT:INVITE:Carol##", "Carol");
        ChatRouter.handleIncomingChat("##MARKIT:INVITE:Alice##", "Carol");
        assertEquals(List.of("Carol"), PartyManager.getPendingInvites());
        // noMarkersNoParty does not reset pending invites, so this test removes Carol's itself.
        PartyManager.removePendingInvite("Carol");
    }

    @Test
    void acceptJoinsOnlyAPartyThisClientLeadsFromAnInvitedSender() {
        // The accept before any party exists is ignored, yet this earlier invite still lets Bob in
        // once Alice leads.
        ChatRouter.sendInvite("Bob");
        ChatRouter.handleIncomingChat("##MARKIT:ACCEPT:Bob##", "Bob");
        assertTrue(PartyManager.getParty().members.isEmpty());
        PartyManager.createParty("Alice");
        // Neither an uninvited Carol nor Carol sending Bob's name gets in; the accept must name
        // its own invited sender.
        ChatRouter.handleIncomingChat("##MARKIT:ACCEPT:Carol##", "Carol");
        ChatRouter.handleIncomingChat("##MARKIT:ACCEPT:Bob##", "Carol");
        assertEquals(List.of("Alice"), PartyManager.getParty().members);
        ChatRouter.handleIncomingChat("##MARKIT:ACCEPT:Bob##", "Bob");
        assertEquals(List.of("Alice", "Bob"), PartyManager.getParty().members);
    }

    @Test
    void markersGoWhenOlderThanTheDurationOrFartherThanTheDistance() {
        PartyManager.getParty().durationMs = 10000;
        PartyManager.getParty().maxDistance = 100;
        ClientMarkerManager.addMarker(new BlockPos(0, 64, 0), 0xFFFFFF, PingType.STANDARD);
        ClientMarkerManager.addMarker(new BlockPos(0, 64, 99), 0xFFFFFF, PingType.STANDARD);
        ClientMarkerManager.addMarker(new BlockPos(0, 64, 100), 0xFFFFFF, PingType.STANDARD);
        // Ages the first marker 1 ms past the 10000 ms duration. getMarkers(null) then drops it by
        // age alone and keeps both far ones.
        ClientMarkerManager.getMarkers(null).get(0).creationTime -= 10001;

        assertEquals(2, ClientMarkerManager.getMarkers(null).size());
        // Given the position 0,64,0, the marker 100 blocks away is dropped as well, while the one
        // at 99 stays.
        assertEquals(List.of(new BlockPos(0, 64, 99)),
                ClientMarkerManager.getMarkers(new Vec3(0, 64, 0)).stream().map(m -> m.pos).toList());
    }

    @Test
    void partyIsSavedLoadedAndLeft() {
        PartyManager.createParty("Alice");
        PartyManager.getParty().members.add("Bob");
        PartyManager.save();
        PartyManager.getParty().members.clear();
        PartyManager.load();
        assertEquals(List.of("Alice", "Bob"), PartyManager.getParty().members);

        // Bob's leaving persists: reloading afterwards gives an empty party without Alice.
        PartyManager.leaveParty("Bob");
        PartyManager.load();
        assertFalse(PartyManager.isInParty("Alice"));
        assertTrue(PartyManager.getParty().members.isEmpty());
    }

    @Test
    void wheelChoosesTheSegmentUnderTheCursor() {
        // Positions are window pixels around 427,240, the centre of the 854x480 window, each 80 or
        // 160 pixels away in one direction.
        RadialWheelOverlay.open();
        assertEquals(PingType.STANDARD, hover(427, 160));
        assertEquals(PingType.WARNING, hover(347, 240));
        assertEquals(PingType.WARNING, hover(427, 320));
        // The next check relies on DANGER being chosen here first.
        assertEquals(PingType.DANGER, hover(507, 240));
        assertEquals(PingType.DANGER, hover(427, 400)); // outside the ring the last choice stays
        assertNull(hover(427, 240));
        RadialWheelOverlay.close();
    }

    /**
     * Sets the cursor in window pixels and renders the first registered overlay once, since the
     * selection is worked out during that render, then reads it.
     */
    private static PingType hover(double x, double y) {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91067_.x = x;
        mc.f_91067_.y = y;
        mc.overlays.get(0).render(new ForgeGui(), new GuiGraphics(), 0.0f, mc.m_91268_().m_85443_(), mc.m_91268_().m_85444_());
        return RadialWheelOverlay.getSelectedType();
    }
}
