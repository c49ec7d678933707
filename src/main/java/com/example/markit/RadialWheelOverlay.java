/*
 * Draws a three-way selection ring over the HUD while open, and picks a marker type from where the
 * mouse sits relative to screen centre. Static open and close set a shared flag and change the
 * mouse grab, so the state is common to every instance, and render draws nothing until open has
 * run. Each frame, render first updates selectedType from the cursor, then draws a dimming
 * backdrop, the coloured ring, the dividers, a cursor square, the Cancel text and three icon
 * labels. Other code reads the choice through getSelectedType, which can be null after the cursor
 * enters the centre.
 */
package com.example.markit;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import org.joml.Matrix4f;

/**
 * Renders a radial wheel overlay for selecting marker types.
 * The wheel has three segments: Standard (top), Warning (bottom-left), and Danger (bottom-right).
 */
public class RadialWheelOverlay implements IGuiOverlay {
    private static boolean isOpen = false;
    /**
     * Written only by render, so it keeps the last choice across close and reopen; it becomes null
     * when the cursor rests in the centre.
     */
    private static PingType selectedType = PingType.STANDARD; // Default to Standard

    public static void open() {
        isOpen = true;
        // Release mouse for UI interaction
        Minecraft.m_91087_().f_91067_.m_91602_();
    }

    public static void close() {
        isOpen = false;
        // Grab mouse back for gameplay
        Minecraft.m_91087_().f_91067_.m_91601_();
    }

    public static boolean isOpen() {
        return isOpen;
    }

    /**
     * A null result means the cursor was last in the Cancel area.
     */
    public static PingType getSelectedType() {
        return selectedType;
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        if (!isOpen) return;

        Minecraft mc = Minecraft.m_91087_();
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;

        // Get mouse position (convert from GLFW window coordinates to GUI coordinates)
        double mouseX = mc.f_91067_.m_91589_() * screenWidth / mc.m_91268_().m_85443_();
        double mouseY = mc.f_91067_.m_91594_() * screenHeight / mc.m_91268_().m_85444_();

        // Calculate angle from center to mouse cursor
        double dx = mouseX - centerX;
        double dy = mouseY - centerY;
        double distance = Math.sqrt(dx * dx + dy * dy);

        // Update selection based on mouse position
        boolean isValidSelection = distance > 40 && distance < 120;
        PingType hoveredType = null;

        if (isValidSelection) {
            // Screen y grows downward, so the angles run clockwise. For example dx 0 and dy -80
            // give atan2 = -π/2, which becomes 3π/2, i.e. 270°, which falls in the Standard range.
            double angle = Math.atan2(dy, dx);
            if (angle < 0) angle += 2 * Math.PI;
            double degrees = Math.toDegrees(angle);
            if (degrees < 0) degrees += 360;

            // 3 segments of 120 degrees each (screen angles, 90 points down)
            // Top (210-330): Standard
            // Bottom-left (90-210): Warning
            // Bottom-right (330-90): Danger
            if (degrees >= 210 && degrees < 330) {
                selectedType = PingType.STANDARD;
                hoveredType = PingType.STANDARD;
            } else if (degrees >= 90 && degrees < 210) {
                selectedType = PingType.WARNING;
                hoveredType = PingType.WARNING;
            } else {
                selectedType = PingType.DANGER;
                hoveredType = PingType.DANGER;
            }
        } else if (distance <= 40) {
            // If mouse is in center, cancel selection
            selectedType = null;
            hoveredType = null;
        }

        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Render dark background overlay
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // Four vertices span the whole GUI area in black at alpha 128, dimming the game behind the
        // wheel.
        buffer.m_252986_(matrix, 0, 0, 0).m_6122_(0, 0, 0, 128).m_5752_();
        buffer.m_252986_(matrix, screenWidth, 0, 0).m_6122_(0, 0, 0, 128).m_5752_();
        buffer.m_252986_(matrix, screenWidth, screenHeight, 0).m_6122_(0, 0, 0, 128).m_5752_();
        buffer.m_252986_(matrix, 0, screenHeight, 0).m_6122_(0, 0, 0, 128).m_5752_();
        tesselator.m_85914_();

        // Draw the ring as a triangle strip, colored per segment
        int segments = 64;
        float innerR = 40;
        float outerR = 120;

        buffer.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);

        for (int i = 0; i <= segments; i++) {
            float angle = (float) (2 * Math.PI * i / segments);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);

            // Calculate segment color based on angle
            // Angle 0 is +X (Right), PI/2 is +Y (Bottom)
            double deg = Math.toDegrees(angle);
            if (deg < 0) deg += 360;

            int r, g, b;
            boolean isHovered = false;
            
            if (deg >= 210 && deg < 330) { // Top: Standard
                r = 70; g = 70; b = 70;
                isHovered = (hoveredType == PingType.STANDARD);
            } else if (deg >= 90 && deg < 210) { // Bottom-left: Warning
                r = 80; g = 80; b = 40;
                isHovered = (hoveredType == PingType.WARNING);
            } else { // Bottom-right: Danger (wraps past 0)
                r = 80; g = 40; b = 40;
                isHovered = (hoveredType == PingType.DANGER);
            }

            // The hovered segment is brightened by 50 per channel, capped at 255, using the same
            // hoveredType computed from the mouse above.
            if (isHovered) {
                r = Math.min(255, r + 50);
                g = Math.min(255, g + 50);
                b = Math.min(255, b + 50);
            }

            // Outer vertex
            buffer.m_252986_(matrix, centerX + outerR * cos, centerY + outerR * sin, 0).m_6122_(r, g, b, 220).m_5752_();
            // Inner vertex
            buffer.m_252986_(matrix, centerX + innerR * cos, centerY + innerR * sin, 0).m_6122_(Math.max(0, r - 20), Math.max(0, g - 20), Math.max(0, b - 20), 220).m_5752_();
        }
        tesselator.m_85914_();

        // Draw dividers between the segments.
        // Screen coordinates: 0 is East (Right), 90 is South (Bottom), 180 is West (Left), 270 is North (Top).
        // Standard is centered at 270 (210 to 330), Warning at 150 (90 to 210), Danger at 30 (330 to 90).

        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        float lineWidth = 2.0f;

        // Dividers at 90, 210, 330
        float[] angles = {(float) Math.toRadians(90), (float) Math.toRadians(210), (float) Math.toRadians(330)};
        for (float angle : angles) {
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            
            float x1 = centerX + innerR * cos;
            float y1 = centerY + innerR * sin;
            float x2 = centerX + outerR * cos;
            float y2 = centerY + outerR * sin;

            // Simple line with width
            buffer.m_252986_(matrix, x1 - lineWidth, y1, 0).m_6122_(255, 255, 255, 200).m_5752_();
            buffer.m_252986_(matrix, x1 + lineWidth, y1, 0).m_6122_(255, 255, 255, 200).m_5752_();
            buffer.m_252986_(matrix, x2 + lineWidth, y2, 0).m_6122_(255, 255, 255, 200).m_5752_();
            buffer.m_252986_(matrix, x2 - lineWidth, y2, 0).m_6122_(255, 255, 255, 200).m_5752_();
        }
        tesselator.m_85914_();
        
        // Blend is switched back off before the GuiGraphics calls below.
        RenderSystem.disableBlend();
        poseStack.m_85849_();

        // Draw mouse cursor
        int cursorSize = 4;
        // The casts truncate; the filled square is 8 by 8, centred on the mouse.
        int cx = (int) mouseX;
        int cy = (int) mouseY;
        guiGraphics.m_280509_(cx - cursorSize, cy - cursorSize, cx + cursorSize, cy + cursorSize, 0xFFFFFFFF);

        // Draw Cancel text in center
        String cancelText = "Cancel";
        int cancelWidth = mc.f_91062_.m_92895_(cancelText);
        // Turns green at distance 40 or less, the same threshold that clears the selection.
        guiGraphics.m_280488_(mc.f_91062_, cancelText, centerX - cancelWidth / 2, centerY - 4, distance <= 40 ? 0xFF00FF00 : 0xFFCCCCCC);

        // Draw labels
        // Top - Standard
        float stdAngle = (float) Math.toRadians(270); // Top
        // Labels sit at radius 80, midway between 40 and 120; at 270° this is about (centerX,
        // centerY - 80).
        int stdX = (int) (centerX + 80 * Math.cos(stdAngle));
        int stdY = (int) (centerY + 80 * Math.sin(stdAngle));
        RenderSystem.setShaderTexture(0, new ResourceLocation("markit", "textures/gui/standard.png"));
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f); // White for standard
        // The 16 by 16 icon is drawn from 8 left to 8 right of the label point and from 14 above
        // it, with the text placed 4 below the point.
        guiGraphics.m_280163_(new ResourceLocation("markit", "textures/gui/standard.png"), stdX - 8, stdY - 14, 0.0f, 0.0f, 16, 16, 16, 16);
        
        String stdText = "Standard";
        int stdWidth = mc.f_91062_.m_92895_(stdText);
        guiGraphics.m_280488_(mc.f_91062_, stdText, stdX - stdWidth / 2, stdY + 4, 0xFFFFFFFF);

        // Bottom-right - Danger
        float dngAngle = (float) Math.toRadians(30); // Bottom-right
        // At 30°: 80*cos ≈ 69.28 truncates to 69 and 80*sin = 40, so the point is (centerX + 69,
        // centerY + 40).
        int dngX = (int) (centerX + 80 * Math.cos(dngAngle));
        int dngY = (int) (centerY + 80 * Math.sin(dngAngle));
        
        RenderSystem.setShaderTexture(0, new ResourceLocation("markit", "textures/gui/danger.png"));
        RenderSystem.setShaderColor(1.0f, 0.0f, 0.0f, 1.0f); // Red for danger
        guiGraphics.m_280163_(new ResourceLocation("markit", "textures/gui/danger.png"), dngX - 8, dngY - 14, 0.0f, 0.0f, 16, 16, 16, 16);
        // Resets the tint so later draws are not coloured red.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f); // Reset
        
        String dngText = "Danger";
        int dngWidth = mc.f_91062_.m_92895_(dngText);
        guiGraphics.m_280488_(mc.f_91062_, dngText, dngX - dngWidth / 2, dngY + 4, 0xFFFF4444);

        // Bottom-left - Warning
        float warnAngle = (float) Math.toRadians(150); // Bottom-left
        // At 150°: 80*cos ≈ -69.28 truncates toward zero to -69, giving (centerX - 69, centerY +
        // 40), mirroring Danger.
        int warnX = (int) (centerX + 80 * Math.cos(warnAngle));
        int warnY = (int) (centerY + 80 * Math.sin(warnAngle));
        
        RenderSystem.setShaderTexture(0, new ResourceLocation("markit", "textures/gui/danger.png"));
        RenderSystem.setShaderColor(1.0f, 1.0f, 0.0f, 1.0f); // Yellow for warning
        guiGraphics.m_280163_(new ResourceLocation("markit", "textures/gui/danger.png"), warnX - 8, warnY - 14, 0.0f, 0.0f, 16, 16, 16, 16);
        // Resets the tint so later draws are not coloured yellow.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f); // Reset
        
        String warnText = "Warning";
        int warnWidth = mc.f_91062_.m_92895_(warnText);
        guiGraphics.m_280488_(mc.f_91062_, warnText, warnX - warnWidth / 2, warnY + 4, 0xFFFFFF00);
    }
}
