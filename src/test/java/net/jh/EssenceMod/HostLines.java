package net.jh.EssenceMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.HostLog;

/** Collects the lines the host prints while a test runs. */
public final class HostLines implements AutoCloseable {
    private final List<String> lines = new ArrayList<>();
    private final Runnable stop = HostLog.watch(lines::add);

    public List<String> all() {
        return List.copyOf(lines);
    }

    public List<String> matching(String part) {
        return lines.stream().filter(line -> line.contains(part)).toList();
    }

    public void clear() {
        lines.clear();
    }

    @Override
    public void close() {
        stop.run();
    }
}
