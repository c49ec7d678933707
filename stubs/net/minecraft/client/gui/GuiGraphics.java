// Stands in for Minecraft's GuiGraphics: records each text, fill and blit drawn on the GUI.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * Only a quad is recorded here; the coordinates and color are ignored, while Minecraft fills
     * the rectangle in that color.
     */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        RenderSystem.record("batch QUADS 4");
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        RenderSystem.recordText(text, color, "");
        return x + font.m_92895_(text);
    }

    /**
     * dropShadow is ignored here, while Minecraft draws a shadow when it is true.
     */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return m_280488_(font, text.text(), x, y, color);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280488_(font, text.getString(), x - font.m_92895_(text.getString()) / 2, y, color);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        blit(texture);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture);
    }

    private void blit(ResourceLocation texture) {
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.record("batch QUADS 4");
    }
}
