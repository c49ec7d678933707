// Stands in for Minecraft's launcher: starts the game with the mod, then plays typed input lines, one tick and
// one frame after each.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.ModLoader;

public class Main {
    // The server names who sent a whisper or a chat line; any other line is the server's own, from no player.
    private static final Pattern SENDER = Pattern.compile("(\\w+) whispers to you: |<(\\w+)> ");

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        String username = "Player";
        // Without --gameDir this falls back to run, whereas Minecraft's launcher defaults to the
        // current directory.
        String gameDir = "run";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--username")) username = args[i + 1];
            if (args[i].equals("--gameDir")) gameDir = args[i + 1];
        }
        Minecraft mc = new Minecraft(new File(gameDir));
        ModLoader.load();
        mc.f_91074_ = new LocalPlayer(new GameProfile(username), new Vec3(0, 64, 0));

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            try {
                play(mc, line.trim());
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                System.out.println("bad input: " + line);
            }
            EventBus.FORGE.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            draw(mc);
        }
    }

    private static void play(Minecraft mc, String line) throws InterruptedException {
        String command = line.split(" ")[0];
        String arg = line.substring(command.length()).trim();
        String[] numbers = arg.split(" ");
        List<Object> widgets = mc.screen == null ? List.of() : mc.screen.renderables;
        switch (command) {
            case "pos" -> mc.f_91074_.position = new Vec3(Double.parseDouble(numbers[0]), Double.parseDouble(numbers[1]), Double.parseDouble(numbers[2]));
            case "look" -> mc.f_91074_.lookedAt = arg.equals("none") ? null
                    : new BlockPos(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]), Integer.parseInt(numbers[2]));
            case "press", "release" -> {
                for (KeyMapping key : mc.keyMappings) {
                    if (key.key == Character.toUpperCase(arg.charAt(0))) {
                        key.down = command.equals("press");
                        if (key.down) key.clicks++;
                    }
                }
            }
            case "mouse" -> {
                mc.f_91067_.x = Double.parseDouble(numbers[0]);
                mc.f_91067_.y = Double.parseDouble(numbers[1]);
            }
            case "type" -> widgets.stream().filter(w -> w instanceof EditBox).findFirst()
                    .ifPresent(w -> ((EditBox) w).m_94144_(arg));
            case "click" -> widgets.stream().filter(w -> w instanceof Button b && b.message.getString().contains(arg)).findFirst()
                    .map(Button.class::cast).ifPresent(button -> button.onPress.onPress(button));
            case "close" -> mc.m_91152_(null);
            case "chat" -> {
                Matcher from = SENDER.matcher(arg);
                // Players enter the list only by sending a chat line here, unlike the real client,
                // whose player list the server fills.
                UUID sender = from.lookingAt() ? mc.m_91403_().join(from.group(1) != null ? from.group(1) : from.group(2)) : new UUID(0, 0);
                if (!EventBus.FORGE.post(new ClientChatReceivedEvent(Component.m_237113_(arg), sender))) {
                    System.out.println("[chat] " + arg);
                }
            }
            case "wait" -> Thread.sleep(Long.parseLong(arg));
            case "logout" -> EventBus.FORGE.post(new ClientPlayerNetworkEvent.LoggingOut());
            // The client recreates its player on both, and the server's own events stay on the server.
            case "respawn", "dimension" -> EventBus.FORGE.post(new ClientPlayerNetworkEvent.Clone());
            case "frame" -> {
                RenderSystem.drawn.forEach(System.out::println);
                System.out.println(mc.f_91067_.grabbed ? "cursor grabbed" : "cursor free at " + (int) mc.f_91067_.x + " " + (int) mc.f_91067_.y);
                System.out.println("screen " + (mc.screen == null ? "none" : mc.screen.f_96539_.getString()));
            }
            case "" -> { }
            default -> System.out.println("unknown input: " + line);
        }
    }

    private static void draw(Minecraft mc) {
        RenderSystem.drawn.clear();
        // Only the AFTER_TRIPWIRE_BLOCKS stage is posted, with a fresh identity PoseStack, while
        // Forge posts this event for each of its stages every frame.
        EventBus.FORGE.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS, new PoseStack(), new Camera()));
        GuiGraphics guiGraphics = new GuiGraphics();
        for (IGuiOverlay overlay : mc.overlays) {
            // Every overlay gets partial tick 0, whereas the game passes the real fraction of a
            // tick.
            overlay.render(new ForgeGui(), guiGraphics, 0.0f, mc.m_91268_().m_85443_(), mc.m_91268_().m_85444_());
        }
        if (mc.screen != null) {
            mc.screen.m_88315_(guiGraphics, (int) mc.f_91067_.x, (int) mc.f_91067_.y, 0.0f);
        }
        mc.m_91300_().render(guiGraphics);
    }
}
