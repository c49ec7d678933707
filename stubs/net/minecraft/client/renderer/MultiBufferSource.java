// Stands in for Minecraft's MultiBufferSource: text drawn through it is recorded at once, so ending a batch does nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;

public interface MultiBufferSource {
    /**
     * The builder is ignored, unlike Minecraft's, which draws into it.
     */
    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource();
    }

    class BufferSource implements MultiBufferSource {
        public void m_109911_() {
        }
    }
}
