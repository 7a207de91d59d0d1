// Plain stand-in for the game's output: one plain line for each thing the host shows or does.
package net.minecraftforge.fml.loading;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class HostLog {
    private static final List<Consumer<String>> WATCHERS = new ArrayList<>();
    private static Consumer<String> printer = System.out::println;

    public static void line(String text) {
        printer.accept(text);
        for (Consumer<String> watcher : List.copyOf(WATCHERS)) {
            watcher.accept(text);
        }
    }

    /** Where the lines go instead of standard output, e.g. a game start that lays them out its own way. */
    public static void printWith(Consumer<String> lines) {
        printer = lines;
    }

    /** Lets a caller read the lines as they are printed; the returned handle stops it. */
    public static Runnable watch(Consumer<String> watcher) {
        WATCHERS.add(watcher);
        return () -> WATCHERS.remove(watcher);
    }
}
