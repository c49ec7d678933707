/*
 * Handles marker input, chat and drawing on the client. At the end of each tick it reads the key
 * bindings to open the party screen, toggle marker visibility, drop the oldest marker, or hold
 * open a radial wheel. When the wheel's key is released with a type selected, it ray-traces a
 * block and places a ping both locally and through ChatRouter. Incoming chat is offered to
 * ChatRouter first, and ChatRouter can swallow it. Each frame, markers from ClientMarkerManager
 * are drawn in four passes with depth testing off: cubes up close, flat billboards far away,
 * textured danger/warning billboards far away, and distance labels for all. Logging out and player
 * Clone events clear every marker.
 */
package com.example.markit;

import com.example.markit.client.gui.PartyScreen;
import com.example.markit.network.ChatRouter;
import com.example.markit.party.PartyManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "markit", value = Dist.CLIENT)
public class ClientEvents {
    /**
     * Four bindings share one category; the keys given here are only the defaults passed to
     * KeyMapping.
     */
    public static final KeyMapping MARK_KEY = new KeyMapping("key.markit.mark", GLFW.GLFW_KEY_M, "key.categories.markit");
    public static final KeyMapping TOGGLE_KEY = new KeyMapping("key.markit.toggle", GLFW.GLFW_KEY_X, "key.categories.markit");
    public static final KeyMapping CLEAR_KEY = new KeyMapping("key.markit.clear", GLFW.GLFW_KEY_Z, "key.categories.markit");
    public static final KeyMapping PARTY_GUI_KEY = new KeyMapping("key.markit.party_gui", GLFW.GLFW_KEY_P, "key.categories.markit");

    /**
     * Shared by the toggle key, chat filtering and rendering: while false, the render handler
     * draws nothing and chat lines containing " marked " are hidden too.
     */
    private static boolean markersVisible = true;
    /**
     * Wall-clock time of the last successful mark; starting at 0 means the first mark always
     * passes the cooldown check.
     */
    private static long lastMarkTime = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Work happens only in the END phase, so each tick handles input once rather than once per
        // phase.
        if (event.phase == TickEvent.Phase.END) {
            // Each while loop repeats for as long as its call returns true, so several stored
            // presses are all handled in one tick; if the toggle call returns true an even number
            // of times, visibility ends where it started.
            while (PARTY_GUI_KEY.m_90859_()) {
                Minecraft.m_91087_().m_91152_(new PartyScreen());
            }

            while (TOGGLE_KEY.m_90859_()) {
                markersVisible = !markersVisible;
            }
            
            // Removes the head of the list, which is the earliest added marker still present.
            while (CLEAR_KEY.m_90859_()) {
                ClientMarkerManager.clearOldestMarker();
            }

            Minecraft mc = Minecraft.m_91087_();
            // Everything below needs mc.f_91074_; the three keys above are still handled while it
            // is null.
            if (mc.f_91074_ == null) return;
            // Holding the mark key keeps the radial wheel open; a mark is attempted only on the
            // first tick the key is no longer held while the wheel is open.
            if (MARK_KEY.m_90857_()) {
                if (!RadialWheelOverlay.isOpen()) {
                    RadialWheelOverlay.open();
                }
            } else {
                if (RadialWheelOverlay.isOpen()) {
                    // A null selection skips straight to closing the wheel without marking.
                    PingType selectedType = RadialWheelOverlay.getSelectedType();
                    if (selectedType != null) {
                        long now = System.currentTimeMillis();
                        // Example: with a 1000 ms cooldown and the last mark at 5,000 ms, a
                        // release at 5,600 ms gives 600 < 1000, so nothing is placed, but the
                        // wheel still closes.
                        if (now - lastMarkTime >= MarkItConfig.MARK_COOLDOWN.get()) {
                            // The ray length comes from config, not from the party's maxDistance;
                            // only a block hit produces a marker, so aiming at air or any other
                            // hit type places nothing.
                            HitResult result = mc.f_91074_.m_19907_(MarkItConfig.MAX_MARK_DISTANCE.get(), 0.0f, false);
                            if (result != null && result.m_6662_() == HitResult.Type.BLOCK) {
                                BlockHitResult blockHit = (BlockHitResult) result;
                                BlockPos pos = blockHit.m_82425_();
                                // In a party, its mainColor replaces the type's default colour for
                                // both the local marker and the sent ping.
                                int color = selectedType.getDefaultColor();
                                if (PartyManager.getParty() != null) {
                                    color = PartyManager.getParty().mainColor;
                                }
                                // The marker is added locally straight away; it does not wait for
                                // the routed message.
                                ClientMarkerManager.addMarker(pos, color, selectedType);
                                ChatRouter.sendPing(pos, selectedType, color);
                                // The cooldown restarts only after a marker is actually placed, so
                                // a missed aim can be retried at once.
                                lastMarkTime = now;
                            }
                        }
                    }
                    // Closes whether or not a marker was placed.
                    RadialWheelOverlay.close();
                }
            }
        }
    }

    @SubscribeEvent
    public static void onChatMessage(ClientChatReceivedEvent event) {
        String message = event.getMessage().getString();
        // When no player info matches the sender, null is passed instead of a name.
        PlayerInfo sender = Minecraft.m_91087_().m_91403_().m_104949_(event.getSender());
        // ChatRouter gets the first look; when it reports the message as handled, the line is kept
        // out of chat.
        if (ChatRouter.handleIncomingChat(message, sender == null ? null : sender.m_105312_().getName())) {
            event.setCanceled(true);
        } else if (!markersVisible && message.contains(" marked ")) {
            // Hide mod messages if toggled off
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Only this stage draws; the event's other stages return at once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS) {
            return;
        }

        if (!markersVisible) return;

        PoseStack poseStack = event.getPoseStack();
        Minecraft mc = Minecraft.m_91087_();
        Vec3 cameraPos = event.getCamera().m_90583_();
        // Without a party, both blink settings default to on.
        boolean blinkDanger = PartyManager.getParty() != null ? PartyManager.getParty().blinkDanger : true;
        boolean blinkWarning = PartyManager.getParty() != null ? PartyManager.getParty().blinkWarning : true;

        // Depth testing stays off for all four passes so markers show through terrain; it is
        // restored at the end of the method.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // 1. Cubes Pass
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        // Each geometry pass follows the same order: set the shader, begin a QUADS batch in the
        // matching vertex format, add vertices, then the tesselator call closes and draws the
        // batch.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // Every pass calls getMarkers, which purges expired and out-of-range markers before
        // returning the list.
        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers(cameraPos)) {
            double distSqr = marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_);
            
            // Blinking Danger Markers before 50m (0.5s ON, 0.5s OFF)
            if (blinkDanger && marker.pingType == PingType.DANGER) {
                long currentTime = System.currentTimeMillis();
                long elapsed = currentTime - marker.creationTime;
                // Example: a danger marker 1,250 ms old gives 250 and is drawn; at 1,700 ms it
                // gives 700 ≥ 500 and is skipped. The phase is measured from each marker's own
                // creation time, so markers blink independently.
                long blinkCycle = elapsed % 1000;
                if (blinkCycle >= 500) {
                    continue;
                }
            }
            
            // Blinking Warning Markers before 50m (1.5s ON, 1.5s OFF)
            if (blinkWarning && marker.pingType == PingType.WARNING) {
                long currentTime = System.currentTimeMillis();
                long elapsed = currentTime - marker.creationTime;
                // Example: a warning marker 4,000 ms old gives 1,000 and shows; at 5,000 ms it
                // gives 2,000 and is hidden.
                long blinkCycle = elapsed % 3000;
                if (blinkCycle >= 1500) {
                    continue;
                }
            }

            // Cubes are drawn only within 50 m (squared distance up to 2,500); passes 2 and 3
            // handle markers strictly beyond that, so a marker gets either a cube or a billboard,
            // never both.
            if (distSqr <= 50.0 * 50.0) {
                renderMarkerCube(poseStack, buffer, marker, cameraPos);
            }
        }

        tesselator.m_85914_();

        // 2. Standard Billboard Markers Pass
        RenderSystem.disableCull(); 
        // Culling stays off through pass 3 and is turned back on after it.
        RenderSystem.setShader(GameRenderer::m_172811_);
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // No blink check is needed here: only danger and warning markers blink, and this loop
        // skips them.
        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers(cameraPos)) {
            if (marker.pingType == PingType.DANGER || marker.pingType == PingType.WARNING) {
                continue; // Rendered later in danger pass
            }

            double distSqr = marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_);
            // Only markers strictly beyond 50 m get the flat diamond; nearer ones were drawn as
            // cubes in pass 1.
            if (distSqr > 50.0 * 50.0) {
                renderMarkerOverlay(poseStack, buffer, marker, cameraPos);
            }
        }

        tesselator.m_85914_();

        // 3. Textured Danger/Warning Markers Pass
        RenderSystem.setShader(GameRenderer::m_172814_);
        // This pass uses a textured shader and a different vertex format from passes 1 and 2,
        // matching the extra per-vertex call in renderDangerOverlay; every danger and warning
        // billboard samples this one texture.
        RenderSystem.setShaderTexture(0, new ResourceLocation("markit", "textures/gui/danger.png"));
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);

        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers(cameraPos)) {
            if (marker.pingType != PingType.DANGER && marker.pingType != PingType.WARNING) {
                continue;
            }

            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - marker.creationTime;

            // Here the blink checks form an if/else chain; this gives the same result as the
            // separate checks in other passes, because a marker has only one type.
            if (blinkDanger && marker.pingType == PingType.DANGER) {
                long blinkCycle = elapsed % 1000;
                if (blinkCycle >= 500) {
                    continue;
                }
            } else if (blinkWarning && marker.pingType == PingType.WARNING) {
                long blinkCycle = elapsed % 3000;
                if (blinkCycle >= 1500) {
                    continue;
                }
            }

            double distSqr = marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_);
            // Beyond 50 m, danger and warning markers become this textured billboard; within 50 m
            // they are red or yellow cubes from pass 1.
            if (distSqr > 50.0 * 50.0) {
                renderDangerOverlay(poseStack, buffer, marker, cameraPos);
            }
        }

        tesselator.m_85914_();
        RenderSystem.disableBlend();
        RenderSystem.enableCull();

        // 4. Text Pass (ALWAYS ON TOP / SEE_THROUGH)
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        // Labels are drawn for every listed marker at any distance, using the same blink rules, so
        // a hidden blink phase also hides the label.
        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers(cameraPos)) {
            if (blinkDanger && marker.pingType == PingType.DANGER) {
                long currentTime = System.currentTimeMillis();
                long elapsed = currentTime - marker.creationTime;
                long blinkCycle = elapsed % 1000;
                if (blinkCycle >= 500) {
                    continue;
                }
            }
            
            if (blinkWarning && marker.pingType == PingType.WARNING) {
                long currentTime = System.currentTimeMillis();
                long elapsed = currentTime - marker.creationTime;
                long blinkCycle = elapsed % 3000;
                if (blinkCycle >= 1500) {
                    continue;
                }
            }

            renderMarkerText(poseStack, marker, cameraPos, mc.f_91062_, bufferSource);
        }
        bufferSource.m_109911_();

        // Restores depth testing so the rest of the level draws with normal occlusion.
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * Adds a translucent cube 0.6 blocks wide, centred on the block's middle, as six quads of four
     * vertices each. Danger and warning markers are forced to red and yellow; other types use the
     * marker's colour. Positions are made camera-relative before the pose matrix is applied.
     */
    private static void renderMarkerCube(PoseStack poseStack, BufferBuilder buffer, ClientMarkerManager.Marker marker, Vec3 cameraPos) {
        // Subtracting the camera position keeps the float coordinates small even far from the
        // world origin.
        double x = marker.pos.m_123341_() + 0.5 - cameraPos.f_82479_;
        double y = marker.pos.m_123342_() + 0.5 - cameraPos.f_82480_;
        double z = marker.pos.m_123343_() + 0.5 - cameraPos.f_82481_;
        
        float size = 0.6f;
        
        int color = marker.color;
        if (marker.pingType == PingType.DANGER) {
            color = 0xFF0000;
        } else if (marker.pingType == PingType.WARNING) {
            color = 0xFFFF00;
        }
        
        // Unpacks 0xRRGGBB into channels from 0 to 1; for example, 0x3366CC gives r 0.2, g 0.4, b
        // 0.8.
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        float a = 0.6f;

        float s = size / 2.0f;

        // Back (z-)
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();

        // Front (z+)
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();

        // Sides
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();

        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();

        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y + s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();

        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z - s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - s), (float)(y - s), (float)(z + s)).m_85950_(r, g, b, a).m_5752_();
    }

    /**
     * Draws the far-range marker for danger and warning types as a textured billboard quad, 1.5
     * blocks above the block centre, fully opaque and tinted red or yellow. The push and pop calls
     * around the transforms leave the pose unchanged for the next marker.
     */
    private static void renderDangerOverlay(PoseStack poseStack, BufferBuilder buffer, ClientMarkerManager.Marker marker, Vec3 cameraPos) {
        double x = marker.pos.m_123341_() + 0.5 - cameraPos.f_82479_;
        double y = marker.pos.m_123342_() + 1.5 - cameraPos.f_82480_; // 1.5 block floating
        double z = marker.pos.m_123343_() + 0.5 - cameraPos.f_82481_;

        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());

        // Distance scaling
        double dist = Math.sqrt(marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_));
        // Scale grows linearly with distance, so the on-screen size stays about the same: at 100 m
        // the scale is 2.0, and the 2.5-unit quad spans 5 blocks.
        float scale = (float) dist * 0.02f;
        poseStack.m_85841_(scale, scale, scale);

        float size = 2.5f; // Big bold markers!
        float s = size / 2.0f;

        int color = marker.color;
        if (marker.pingType == PingType.DANGER) {
            color = 0xFF0000; // Red for DANGER ping
        } else if (marker.pingType == PingType.WARNING) {
            color = 0xFFFF00; // Yellow for WARNING ping
        }

        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        float a = 1.0f;

        // Draw textured billboard quad
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -s, -s, 0.0f).m_85950_(r, g, b, a).m_7421_(0.0f, 1.0f).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), s, -s, 0.0f).m_85950_(r, g, b, a).m_7421_(1.0f, 1.0f).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), s, s, 0.0f).m_85950_(r, g, b, a).m_7421_(1.0f, 0.0f).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -s, s, 0.0f).m_85950_(r, g, b, a).m_7421_(0.0f, 0.0f).m_5752_();

        poseStack.m_85849_();
    }

    /**
     * Draws the far-range marker for all other types: an untextured square in the marker's own
     * colour at 0.8 alpha, floating 1.5 blocks up and scaled by distance like the danger
     * billboard.
     */
    private static void renderMarkerOverlay(PoseStack poseStack, BufferBuilder buffer, ClientMarkerManager.Marker marker, Vec3 cameraPos) {
        double x = marker.pos.m_123341_() + 0.5 - cameraPos.f_82479_;
        double y = marker.pos.m_123342_() + 1.5 - cameraPos.f_82480_; // 1.5 block floating
        double z = marker.pos.m_123343_() + 0.5 - cameraPos.f_82481_;

        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        poseStack.m_252781_(Axis.f_252403_.m_252977_(45.0f)); // Diamond (rotated square)

        // Distance scaling
        double dist = Math.sqrt(marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_));
        // Example: at 200 m the scale is 4.0, making the 0.8-unit diamond 3.2 blocks across.
        float scale = (float) dist * 0.02f;
        poseStack.m_85841_(scale, scale, scale);

        float size = 0.8f;
        int color = marker.color;
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        float a = 0.8f;

        float s = size / 2.0f;

        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -s, -s, 0.0f).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), s, -s, 0.0f).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), s, s, 0.0f).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -s, s, 0.0f).m_85950_(r, g, b, a).m_5752_();

        poseStack.m_85849_();
    }

    /**
     * Draws the distance to the marker, to one decimal place, as a see-through label centred
     * horizontally over it. The label's colour is derived from the marker and darkened, or
     * replaced with white when too dark.
     */
    private static void renderMarkerText(PoseStack poseStack, ClientMarkerManager.Marker marker, Vec3 cameraPos, Font font, MultiBufferSource bufferSource) {
        double dist = Math.sqrt(marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_));

        // Text floats 1.5 blocks up, except for far danger/warning markers where it sits at the block
        double yOffset = 1.5;
        if ((marker.pingType == PingType.DANGER || marker.pingType == PingType.WARNING) && dist > 50.0) {
            yOffset = 0.0;
        }

        double x = marker.pos.m_123341_() + 0.5 - cameraPos.f_82479_;
        double y = marker.pos.m_123342_() + yOffset - cameraPos.f_82480_;
        double z = marker.pos.m_123343_() + 0.5 - cameraPos.f_82481_;

        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        
        // Distance beyond 50m only counts half towards the scale
        double scalingDist = dist;
        // Example: at 90 m the scaling distance is 50 + 40 × 0.5 = 70, giving a scale of 0.35;
        // below 1 m, the max call holds the scale at 0.005.
        if (dist > 50.0) {
            scalingDist = 50.0 + (dist - 50.0) * 0.5;
        }
        float scale = (float) Math.max(1.0, scalingDist) * 0.005f;
        // The first two factors are negated, which flips the text's x and y axes.
        poseStack.m_85841_(-scale, -scale, scale);

        // String.format uses the default locale, so the decimal separator can be a comma.
        String text = String.format("%.1f m", dist);
        // Shifts left by half the text width so the label is centred on the marker.
        float offset = -font.m_92895_(text) / 2.0f;

        int color = marker.color;
        if (marker.pingType == PingType.DANGER) {
            color = 0xFF0000; // Red for DANGER ping
        } else if (marker.pingType == PingType.WARNING) {
            color = 0xFFFF00; // Yellow for WARNING ping
        }
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        // Ensure the color isn't too dark. If it is (below threshold), fall back to pure white!
        if (r + g + b < 30) {
            r = 255;
            g = 255;
            b = 255;
        } else {
            // Darken color by 30%
            r = (int) (r * 0.7f);
            g = (int) (g * 0.7f);
            b = (int) (b * 0.7f);
        }

        int darkenedColor = (r << 16) | (g << 8) | b;
        // Keeps the 24 colour bits and sets the alpha byte to 0xAA, so 0x23478E becomes
        // 0xAA23478E.
        int colorWithAlpha = (darkenedColor & 0x00FFFFFF) | 0xAA000000;

        // Render text always on top / see-through
        MultiBufferSource.BufferSource immediate = MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());
        font.m_271703_(text, offset, 0, colorWithAlpha, false, poseStack.m_85850_().m_252922_(), immediate, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        // Flushing right after each label draws it at once rather than at the end of the pass.
        immediate.m_109911_();

        poseStack.m_85849_();
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Leaving the world drops all markers, so none carry over to the next connection.
        ClientMarkerManager.clear();
    }

    // The client gets Clone when the game recreates its player: on respawn and on a change of dimension
    @SubscribeEvent
    public static void onRespawn(ClientPlayerNetworkEvent.Clone event) {
        ClientMarkerManager.clear();
    }

    @SubscribeEvent
    public static void onDimensionChange(ClientPlayerNetworkEvent.Clone event) {
        ClientMarkerManager.clear();
    }
}
