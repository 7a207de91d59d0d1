// Plain stand-in for Forge (DeferredRegister), written from this mod's calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    /** The registers handed to each mod bus; the loader fills them at registration time. */
    private static final Map<IEventBus, List<DeferredRegister<?>>> BY_BUS = new LinkedHashMap<>();

    private final Registry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean filled;

    private DeferredRegister(Registry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    @SuppressWarnings("unchecked")
    public static <B> DeferredRegister<B> create(IForgeRegistry<? super B> registry, String modid) {
        return new DeferredRegister<>((Registry<B>) registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(object, supplier);
        return object;
    }

    public void register(IEventBus bus) {
        BY_BUS.computeIfAbsent(bus, b -> new ArrayList<>()).add(this);
    }

    /** Called by the loader: creates and registers every entry of the registers on this bus. */
    public static List<ResourceLocation> fill(IEventBus bus) {
        List<ResourceLocation> ids = new ArrayList<>();
        List<DeferredRegister<?>> registers = new ArrayList<>(BY_BUS.getOrDefault(bus, List.of()));
        // Blocks come before items and items before the rest, as the game fills its registries.
        registers.sort(Comparator.comparingInt(r -> List.of("block", "item").indexOf(r.registry.name()) & 0xff));
        for (DeferredRegister<?> register : registers) {
            ids.addAll(register.fill());
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private List<ResourceLocation> fill() {
        List<ResourceLocation> ids = new ArrayList<>();
        if (filled) {
            return ids;
        }
        filled = true;
        for (Map.Entry<RegistryObject<? extends T>, Supplier<? extends T>> entry : entries.entrySet()) {
            T value = entry.getValue().get();
            registry.register(entry.getKey().getId(), value);
            ((RegistryObject<T>) entry.getKey()).bind(value);
            ids.add(entry.getKey().getId());
        }
        return ids;
    }
}
