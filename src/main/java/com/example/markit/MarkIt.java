/*
 * Registers the mod with Forge: the constructor registers a common and a client config spec, and a
 * nested client-only mod-bus subscriber registers four key mappings, adds a radial wheel overlay
 * drawn above all other GUI overlays, and loads party data during client setup.
 */
package com.example.markit;

import com.example.markit.party.PartyManager;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod("markit")
public class MarkIt {
    public MarkIt() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MarkItConfig.COMMON_CONFIG);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, MarkItConfig.CLIENT_CONFIG);
    }

    /**
     * Setting value to Dist.CLIENT keeps these handlers off a dedicated server, since they use
     * client-only key and overlay classes.
     */
    @Mod.EventBusSubscriber(modid = "markit", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            event.register(ClientEvents.MARK_KEY);
            event.register(ClientEvents.TOGGLE_KEY);
            event.register(ClientEvents.CLEAR_KEY);
            event.register(ClientEvents.PARTY_GUI_KEY);
        }

        @SubscribeEvent
        public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
            event.registerAboveAll("radial_wheel", new RadialWheelOverlay());
        }

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Runs once, on the client only, when Forge fires client setup.
            PartyManager.load();
        }
    }
}
