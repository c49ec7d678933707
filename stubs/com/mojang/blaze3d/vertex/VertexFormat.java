// Stands in for Blaze3D's VertexFormat: the modes a batch is drawn in.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS, TRIANGLE_STRIP }
}
