// Stands in for Minecraft's MouseHandler: the cursor's place in window pixels, grabbed by the game or free.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

public class MouseHandler {
    public double x;
    public double y;
    public boolean grabbed = true;

    public void m_91602_() {
        Window window = Minecraft.m_91087_().m_91268_();
        grabbed = false;
        x = window.m_85443_() / 2.0;
        y = window.m_85444_() / 2.0;
    }

    public void m_91601_() {
        grabbed = true;
    }

    public double m_91589_() {
        return x;
    }

    public double m_91594_() {
        return y;
    }
}
