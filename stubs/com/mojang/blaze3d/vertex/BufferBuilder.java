// Stands in for Blaze3D's BufferBuilder: counts the vertices of a batch and records it, with its mode, when it ends.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;

public class BufferBuilder {
    private VertexFormat.Mode mode;
    private int vertices;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.vertices = 0;
    }

    public BufferBuilder m_252986_(Matrix4f pose, float x, float y, float z) {
        vertices++;
        return this;
    }

    public BufferBuilder m_85950_(float red, float green, float blue, float alpha) {
        return this;
    }

    public BufferBuilder m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    public BufferBuilder m_7421_(float u, float v) {
        return this;
    }

    public void m_5752_() {
    }

    void end() {
        if (vertices > 0) {
            RenderSystem.record("batch " + mode + " " + vertices);
        }
        vertices = 0;
    }
}
