// Stands in for Minecraft's Screen: a title and the widgets that init lays out, drawn each frame.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class Screen {
    public final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    public final List<Object> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        renderables.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void m_280273_(GuiGraphics guiGraphics) {
        guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /**
     * Unlike Minecraft, which calls each renderable's own render, this stub draws only button
     * labels, centred at the top, and edit box text at the origin.
     */
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Object widget : renderables) {
            if (widget instanceof Button button) {
                guiGraphics.m_280653_(f_96547_, button.message, f_96543_ / 2, 0, 0xFFFFFFFF);
            } else if (widget instanceof EditBox editBox) {
                guiGraphics.m_280488_(f_96547_, editBox.m_94155_(), 0, 0, 0xFFE0E0E0);
            }
        }
    }
}
