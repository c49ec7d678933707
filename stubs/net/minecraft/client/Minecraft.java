// Stands in for Minecraft's client: one window, one player, the open screen, keys, overlays and toasts; no world.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class Minecraft {
    private static Minecraft instance;

    public final File f_91069_;
    public final Font f_91062_ = new Font();
    public final MouseHandler f_91067_ = new MouseHandler();
    public LocalPlayer f_91074_;
    public Screen screen;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final List<IGuiOverlay> overlays = new ArrayList<>();
    private final Window window = new Window();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ClientPacketListener connection = new ClientPacketListener();
    private final ToastComponent toasts = new ToastComponent();

    public Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * Unlike Minecraft, which also calls removed() on the old screen and frees or grabs the mouse,
     * this stub only stores the screen and initialises it at window size.
     */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.m_85443_(), window.m_85444_());
        }
    }

    public Window m_91268_() {
        return window;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : connection;
    }

    public ToastComponent m_91300_() {
        return toasts;
    }
}
