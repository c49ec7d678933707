// Stands in for Forge's ForgeGui: the in-game GUI that overlays are drawn on.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
