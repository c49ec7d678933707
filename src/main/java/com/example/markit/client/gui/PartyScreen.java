/*
 * Builds and draws a party-management screen whose widgets depend on PartyManager's current state.
 * With a party that has a non-empty leader name, the leader gets invite controls and everyone gets
 * a leave or disband button. Otherwise there is a create button plus one accept/reject pair per
 * pending invite. Most button handlers change PartyManager or send a chat message through
 * ChatRouter, then open a fresh PartyScreen, so the widget set is rebuilt from the new state
 * instead of being updated in place. m_88315_ reads PartyManager again when drawing its text
 * rather than using values cached at build time.
 */
package com.example.markit.client.gui;

import com.example.markit.network.ChatRouter;
import com.example.markit.party.PartyData;
import com.example.markit.party.PartyManager;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PartyScreen extends Screen {

    /**
     * Only created when the local player is the leader and stays null otherwise; it is read only
     * from the invite handler, which exists in that same case.
     */
    private EditBox inviteField;
    private Button createPartyButton;
    private Button inviteButton;
    private Button leaveButton;

    public PartyScreen() {
        super(Component.m_237113_("Mark It! - Party Settings"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Widgets are placed relative to the horizontal centre and either topY or the bottom edge
        // f_96544_; e.g. with f_96543_ at 400 the create button spans x 150 to 250.
        int centerX = this.f_96543_ / 2;
        int topY = 40;

        // A party object whose leaderName is empty counts as no party here, so the create and
        // invite layout is shown; m_88315_ repeats the same test, and the two must stay in step.
        if (PartyManager.getParty() != null && !PartyManager.getParty().leaderName.isEmpty()) {
            // Mam party (Lider lub Członek)

            // Pole tekstowe (widoczne tylko dla lidera)
            String myName = Minecraft.m_91087_().f_91074_.m_36316_().getName();
            // myName is captured by the lambdas below, so the self check and the leave call use
            // the name read when the screen was built.
            boolean isLeader = PartyManager.isLeader(myName);

            if (isLeader) {
                this.inviteField = new EditBox(this.f_96547_, centerX + 10, topY + 40, 140, 20, Component.m_237113_("Player Name"));
                this.m_142416_(this.inviteField);

                this.inviteButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Invite"), button -> {
                    // Empty text matches neither branch below, so a click with an empty field does
                    // nothing; the self comparison ignores case, so both Steve and steve are
                    // refused for a player named Steve.
                    String target = this.inviteField.m_94155_();
                    // Sprawdź czy zapraszamy siebie (lider nie może zaprosić siebie)
                    if (!target.isEmpty() && !target.equalsIgnoreCase(myName)) {
                        ChatRouter.sendInvite(target);
                        // The field is cleared by hand because, unlike the other handlers, this
                        // one does not reopen the screen.
                        this.inviteField.m_94144_("");
                        PingCoordinateToast.add(Component.m_237113_("Invite Sent"), Component.m_237113_("Wysłano do " + target), 5000L);
                    } else if (target.equalsIgnoreCase(myName)) {
                        PingCoordinateToast.add(Component.m_237113_("Błąd"), Component.m_237113_("Nie możesz zaprosić siebie!"), 5000L);
                    }
                }).m_252987_(centerX + 160, topY + 40, 50, 20).m_253136_());
            }

            // Przycisk Disband / Leave
            this.leaveButton = this.m_142416_(Button.m_253074_(Component.m_237113_(isLeader ? "Disband Party" : "Leave Party"), button -> {
                // This screen treats disband and leave the same way; only the button label
                // differs.
                PartyManager.leaveParty(myName);
                this.f_96541_.m_91152_(new PartyScreen()); // Refresh GUI
            }).m_252987_(centerX - 50, this.f_96544_ - 40, 100, 20).m_253136_());

        } else {
            // Nie mam party
            this.createPartyButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Create Party"), button -> {
                String myName = Minecraft.m_91087_().f_91074_.m_36316_().getName();
                PartyManager.createParty(myName);
                this.f_96541_.m_91152_(new PartyScreen()); // Refresh GUI
            }).m_252987_(centerX - 50, topY, 100, 20).m_253136_());

            // Sprawdzanie zaproszeń
            List<String> invites = PartyManager.getPendingInvites();
            // Each invite gets a row 25 pixels below the previous, starting at topY + 40; e.g. the
            // third invite sits at y 80 + 50 = 130.
            int invY = topY + 40;
            for (int i = 0; i < invites.size(); i++) {
                // inviter is a new local each iteration, so each accept and reject lambda captures
                // its own name.
                String inviter = invites.get(i);
                this.m_142416_(Button.m_253074_(Component.m_237113_("✔ Accept " + inviter), button -> {
                    // The accept message goes out first, then the local party is set up directly:
                    // inviter becomes leader, and both inviter and the local player are added once
                    // each (guarded by contains) before saving and dropping the invite.
                    ChatRouter.sendAccept(inviter);
                    PartyManager.getParty().leaderName = inviter; // Lokalne ustawienie lidera
                    if(!PartyManager.getParty().members.contains(inviter)) PartyManager.getParty().members.add(inviter);
                    String selfName = Minecraft.m_91087_().f_91074_.m_36316_().getName();
                    if(!PartyManager.getParty().members.contains(selfName)) PartyManager.getParty().members.add(selfName);
                    PartyManager.save();
                    PartyManager.removePendingInvite(inviter);
                    PingCoordinateToast.add(Component.m_237113_("Party"), Component.m_237113_("Dołączono do party " + inviter + "!"), 5000L);
                    this.f_96541_.m_91152_(new PartyScreen());
                }).m_252987_(centerX - 120, invY, 120, 20).m_253136_());

                this.m_142416_(Button.m_253074_(Component.m_237113_("✖ Reject"), button -> {
                    PartyManager.removePendingInvite(inviter);
                    this.f_96541_.m_91152_(new PartyScreen());
                }).m_252987_(centerX + 10, invY, 80, 20).m_253136_());

                invY += 25;
            }
        }

        // --- Ustawienia Indeywualne (Timer / Odległość) ---
        PartyData data = PartyManager.getParty();
        // Personal settings appear whenever a PartyData exists, even with an empty leaderName, so
        // they also show in the no-party layout.
        if (data != null) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("Duration: " + (data.durationMs / 1000) + "s"), button -> {
                // Cycles 10s, 30s, 60s, 300s and back to 10s; any other stored value, such as
                // 45000, falls to 10000 and re-enters the cycle.
                data.durationMs = data.durationMs == 10000 ? 30000 : (data.durationMs == 30000 ? 60000 : (data.durationMs == 60000 ? 300000 : 10000));
                // Each setting is saved at once, and the screen is reopened so the button label
                // shows the new value.
                PartyManager.save();
                this.f_96541_.m_91152_(new PartyScreen());
            }).m_252987_(centerX - 155, this.f_96544_ - 120, 150, 20).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_("Distance: " + data.maxDistance), button -> {
                // Same pattern for distance: 100, 500, 1000, 5000, then 100 again, with any
                // unknown value reset to 100.
                data.maxDistance = data.maxDistance == 100 ? 500 : (data.maxDistance == 500 ? 1000 : (data.maxDistance == 1000 ? 5000 : 100));
                PartyManager.save();
                this.f_96541_.m_91152_(new PartyScreen());
            }).m_252987_(centerX + 5, this.f_96544_ - 120, 150, 20).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_("Blink Danger: " + (data.blinkDanger ? "ON" : "OFF")), button -> {
                data.blinkDanger = !data.blinkDanger;
                PartyManager.save();
                this.f_96541_.m_91152_(new PartyScreen());
            }).m_252987_(centerX - 155, this.f_96544_ - 95, 150, 20).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_("Blink Warning: " + (data.blinkWarning ? "ON" : "OFF")), button -> {
                data.blinkWarning = !data.blinkWarning;
                PartyManager.save();
                this.f_96541_.m_91152_(new PartyScreen());
            }).m_252987_(centerX + 5, this.f_96544_ - 95, 150, 20).m_253136_());
        }
    }

    /**
     * m_88315_ draws the background, the title, and either the leader and member list or a
     * pending-invites heading, then calls the superclass last so the added widgets are drawn on
     * top.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);

        if (PartyManager.getParty() != null && !PartyManager.getParty().leaderName.isEmpty()) {
            // Wyświetlanie Lidera i Członków
            int centerX = this.f_96543_ / 2;

            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Leader: " + PartyManager.getParty().leaderName), centerX, 40, 0xFFFF00);
            guiGraphics.m_280430_(this.f_96547_, Component.m_237113_("Members:"), centerX - 100, 70, 0xAAAAAA);

            int y = 85;
            // Members are listed 15 pixels apart from y 85, with no cap on their number.
            for (String member : PartyManager.getParty().members) {
                guiGraphics.m_280430_(this.f_96547_, Component.m_237113_("- " + member), centerX - 90, y, 0xFFFFFF);
                y += 15;
            }
        } else {
            // Nie mam party -> wyświetlam informację na ekranie
            if(!PartyManager.getPendingInvites().isEmpty()) {
                // The heading sits at y 30, above the invite rows that start at y 80.
                guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Pending Invites:"), this.f_96543_ / 2, 30, 0x55FF55);
            }
        }

        // Drawn 15 pixels above the first settings row, under the same data != null condition that
        // m_7856_ uses to add those buttons.
        if (PartyManager.getParty() != null) {
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Personal Ping Settings"), this.f_96543_ / 2, this.f_96544_ - 135, 0xAAAAAA);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
