// Stands in for Blaze3D's DefaultVertexFormat: POSITION_COLOR and POSITION_COLOR_TEX.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat();
    public static final VertexFormat f_85818_ = new VertexFormat();
}
