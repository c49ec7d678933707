// Stands in for Minecraft's GameRenderer: its shaders, known by name only.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static String m_172811_() {
        return "position_color";
    }

    public static String m_172814_() {
        return "position_color_tex";
    }
}
