// Stands in for Forge's mod loading: META-INF/mods.toml names the mod; the folder that holds it is scanned for
// @Mod and @Mod.EventBusSubscriber classes; then the mod bus gets the client's registration and setup events.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class ModLoader {
    public static void load() throws Exception {
        URL modsToml = ModLoader.class.getResource("/META-INF/mods.toml");
        // Only the first mods entry is used here, while Forge loads every mod listed in mods.toml.
        Config mod = new TomlParser().parse(modsToml).<List<Config>>get("mods").get(0);
        String modId = mod.get("modId");
        ModLoadingContext.get().modId = modId;
        System.out.println("[forge] loading " + modId + " (" + mod.get("displayName") + ")");

        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        }
        for (Class<?> c : classes) {
            Mod annotation = c.getAnnotation(Mod.class);
            if (annotation != null && annotation.value().equals(modId)) {
                c.getConstructor().newInstance();
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? EventBus.MOD : EventBus.FORGE).register(c);
            }
        }
        // Only these three events are posted, in this fixed order; Forge's loader fires many more
        // lifecycle events.
        EventBus.MOD.post(new RegisterKeyMappingsEvent());
        EventBus.MOD.post(new RegisterGuiOverlaysEvent());
        EventBus.MOD.post(new FMLClientSetupEvent());
    }
}
