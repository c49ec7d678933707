/*
 * Shows a short popup with a title and one line of message on the stock toasts texture. add builds
 * one and hands it to the client's toast component. m_7172_ then draws it and decides, from the
 * elapsed time it is given, whether it stays visible.
 */
package com.example.markit.client.gui;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class PingCoordinateToast implements Toast {
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/gui/toasts.png");
    private final Component title;
    private final Component message;
    private final long displayTimeMs;
    /**
     * firstDrawTime is reassigned only when changed is true; while it keeps its default of zero,
     * visibility is measured from the raw timeSinceLastVisible.
     */
    private long firstDrawTime;
    private boolean changed;

    public PingCoordinateToast(Component title, Component message, long displayTimeMs) {
        this.title = title;
        this.message = message;
        this.displayTimeMs = displayTimeMs;
    }

    public static void add(Component title, Component message, long displayTimeMs) {
        Minecraft.m_91087_().m_91300_().m_94922_(new PingCoordinateToast(title, message, displayTimeMs));
    }

    @Override
    public Visibility m_7172_(GuiGraphics guiGraphics, ToastComponent toastComponent, long timeSinceLastVisible) {
        if (this.changed) {
            this.firstDrawTime = timeSinceLastVisible;
            this.changed = false;
        }

        guiGraphics.m_280218_(TEXTURE, 0, 0, 0, 0, this.m_7828_(), this.m_94899_());

        guiGraphics.m_280614_(toastComponent.m_94929_().f_91062_, this.title, 30, 7, 0xFF500050, false);

        // The message is wrapped at 125 pixels, and only the first wrapped line is drawn, at y 18.
        List<FormattedCharSequence> list = toastComponent.m_94929_().f_91062_.m_92923_(this.message, 125);
        if (list.size() == 1) {
            guiGraphics.m_280649_(toastComponent.m_94929_().f_91062_, list.get(0), 30, 18, -16777216, false);
        } else if (list.size() > 1) {
            guiGraphics.m_280649_(toastComponent.m_94929_().f_91062_, list.get(0), 30, 18, -16777216, false);
        }

        // HIDE once elapsed time minus firstDrawTime reaches displayTimeMs; e.g. with 5000 and
        // firstDrawTime 0, the toast hides at 5000 ms.
        return timeSinceLastVisible - this.firstDrawTime >= this.displayTimeMs ? Visibility.HIDE : Visibility.SHOW;
    }
}
