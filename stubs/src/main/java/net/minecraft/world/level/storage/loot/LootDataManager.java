// Plain stand-in for Minecraft 1.20.1 (LootDataManager), written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.HostLog;

/** The server's loot tables, read on first use from data/&lt;namespace&gt;/loot_tables/&lt;path&gt;.json on the class path. */
public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /** getLootTable: the empty table when there is no such file. */
    public LootTable m_278676_(ResourceLocation id) {
        LootTable table = tables.get(id);
        if (table == null) {
            table = load(id);
            tables.put(id, table);
        }
        return table;
    }

    private LootTable load(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json";
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
        if (in == null) {
            HostLog.line("loot table missing: " + id);
            return LootTable.EMPTY;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return LootTable.parse(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read loot table " + id, e);
        }
    }
}
