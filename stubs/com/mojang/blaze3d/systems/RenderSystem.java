// Stands in for Blaze3D's RenderSystem: no GL; it keeps what the current frame drew, so that it can be printed.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static final List<String> drawn = new ArrayList<>();

    public static void record(String what) {
        drawn.add(what);
    }

    public static void recordText(String text, int color, String mode) {
        record(String.format("text \"%s\" %08X%s", text, color, mode));
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        boolean present = texture.namespace().equals("minecraft")
                || RenderSystem.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) != null;
        record("texture " + texture + (present ? "" : " missing"));
    }

    /**
     * This call and the state calls below do nothing in this stub, while Blaze3D's versions change
     * GL render state.
     */
    public static void setShader(Supplier<?> shader) {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }
}
