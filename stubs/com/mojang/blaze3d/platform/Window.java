// Stands in for Blaze3D's Window: 854x480 pixels at GUI scale 1.
package com.mojang.blaze3d.platform;

public class Window {
    public int m_85443_() {
        return 854;
    }

    public int m_85444_() {
        return 480;
    }
}
