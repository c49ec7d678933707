// Stands in for Minecraft's Font: 6 px a character; text drawn in the world is recorded with its display mode.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

public class Font {
    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }

    /**
     * Every character counts as 6 px here, while Minecraft's Font adds up each glyph's own width.
     */
    public int m_92895_(String text) {
        return text.length() * 6;
    }

    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && m_92895_(line + " " + word) > maxWidth) {
                lines.add(new FormattedCharSequence(line.toString()));
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        lines.add(new FormattedCharSequence(line.toString()));
        return lines;
    }

    public int m_271703_(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose,
                         MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int packedLight) {
        RenderSystem.recordText(text, color, " " + mode);
        return (int) x + m_92895_(text);
    }
}
