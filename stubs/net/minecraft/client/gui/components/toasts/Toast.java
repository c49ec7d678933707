// Stands in for Minecraft's Toast: drawn each frame until it answers HIDE.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.GuiGraphics;

public interface Toast {
    enum Visibility { SHOW, HIDE }

    Visibility m_7172_(GuiGraphics guiGraphics, ToastComponent toastComponent, long timeSinceLastVisible);

    default int m_7828_() {
        return 160;
    }

    default int m_94899_() {
        return 32;
    }
}
