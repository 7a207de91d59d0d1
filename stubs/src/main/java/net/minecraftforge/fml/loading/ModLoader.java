// Plain stand-in for Forge's mod loader: finds the @Mod class, constructs it and fires the loading events.
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.api.forgeevent.EntityPatchRegistryEvent;
import yesman.epicfight.events.EntityEvents;

public final class ModLoader {
    private static ModLoader instance;

    private final String modId;
    private final Object mod;
    private final List<ResourceLocation> registered;

    private ModLoader(String modId, Object mod, List<ResourceLocation> registered) {
        this.modId = modId;
        this.mod = mod;
        this.registered = registered;
    }

    public String modId() {
        return modId;
    }

    public Object mod() {
        return mod;
    }

    /** Every id the mod's registers filled, in registration order. */
    public List<ResourceLocation> registered() {
        return registered;
    }

    /** Boots the mod once for this JVM, as the game does at start; later calls return the same loader. */
    public static synchronized ModLoader boot() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    private static ModLoader load() {
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String className : scanClasspath()) {
            Class<?> type;
            try {
                type = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            if (type.isAnnotationPresent(Mod.class)) {
                modClasses.add(type);
            }
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                subscribers.add(type);
            }
        }
        if (modClasses.size() != 1) {
            throw new IllegalStateException("Expected one @Mod class on the classpath, found " + modClasses);
        }
        Class<?> modClass = modClasses.get(0);
        String modId = modClass.getAnnotation(Mod.class).value();
        // Epic Fight, which the mod depends on, loads first, so its game event handlers run before the mod's.
        MinecraftForge.EVENT_BUS.register(EntityEvents.class);
        ModLoadingContext.get().setActiveModId(modId);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Object mod;
        try {
            mod = modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass.getName(), e.getCause() != null ? e.getCause() : e);
        }
        HostLog.line("mod constructed: " + modId + " (" + modClass.getName() + ")");
        // One JVM plays the client and the server together, so client-only subscribers are registered too.
        for (Class<?> subscriber : subscribers) {
            Mod.EventBusSubscriber.Bus bus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus();
            (bus == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        List<ResourceLocation> registered = DeferredRegister.fill(modBus);
        for (ResourceLocation id : registered) {
            HostLog.line("registered " + id);
        }
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new EntityPatchRegistryEvent());
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            try {
                // Forge reads a SERVER config from the world's serverconfig folder when a server
                // starts; here every config type, SERVER included, is read from the config folder
                // while the mod loads.
                config.spec().load(Path.of("config", config.fileName()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            HostLog.line("config loaded: " + config.fileName());
        }
        // Forge fires the setup events on worker threads and hands enqueueWork to the main thread;
        // here each event is posted on the calling thread, in this fixed order.
        modBus.post(new FMLCommonSetupEvent());
        // The client: one JVM plays it together with the integrated server.
        Minecraft client = new Minecraft();
        client.loadRenderers(modBus);
        modBus.post(new RegisterParticleProvidersEvent(client.f_91061_));
        modBus.post(new PatchedRenderersEvent.Add());
        modBus.post(new FMLClientSetupEvent());
        return new ModLoader(modId, mod, List.copyOf(registered));
    }

    /** The classes in the class path's folders whose bytes name the @Mod annotations. */
    private static List<String> scanClasspath() {
        List<String> classes = new ArrayList<>();
        byte[] marker = "Lnet/minecraftforge/fml/common/Mod".getBytes(StandardCharsets.UTF_8);
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources(""))) {
                if (!"file".equals(url.getProtocol())) {
                    continue;
                }
                Path root = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        if (contains(Files.readAllBytes(file), marker)) {
                            String relative = root.relativize(file).toString();
                            classes.add(relative.substring(0, relative.length() - ".class".length()).replace(File.separatorChar, '.'));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not scan the class path", e);
        }
        return classes;
    }

    private static boolean contains(byte[] data, byte[] marker) {
        outer:
        for (int i = 0; i <= data.length - marker.length; i++) {
            for (int j = 0; j < marker.length; j++) {
                if (data[i + j] != marker[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
