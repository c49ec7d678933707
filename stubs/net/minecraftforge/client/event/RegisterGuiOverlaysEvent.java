// Stands in for Forge's RegisterGuiOverlaysEvent: a registered overlay is drawn every frame.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        Minecraft.m_91087_().overlays.add(overlay);
        // Prints each overlay, which Forge does not.
        System.out.println("[forge] overlay " + id + " above all");
    }
}
