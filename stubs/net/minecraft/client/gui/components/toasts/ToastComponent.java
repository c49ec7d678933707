// Stands in for Minecraft's ToastComponent: draws each toast with the time since it was added.
package net.minecraft.client.gui.components.toasts;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class ToastComponent {
    private final Map<Toast, Long> added = new LinkedHashMap<>();

    public void m_94922_(Toast toast) {
        added.put(toast, System.currentTimeMillis());
    }

    public Minecraft m_94929_() {
        return Minecraft.m_91087_();
    }

    public void render(GuiGraphics guiGraphics) {
        long now = System.currentTimeMillis();
        added.entrySet().removeIf(e -> e.getKey().m_7172_(guiGraphics, this, now - e.getValue()) == Toast.Visibility.HIDE);
    }
}
