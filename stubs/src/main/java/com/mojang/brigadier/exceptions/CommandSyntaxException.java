// Plain stand-in for brigadier (CommandSyntaxException), written from this mod's calls.
package com.mojang.brigadier.exceptions;

/**
 * Thrown when text input cannot be parsed. Its message shows the input up to the cursor where parsing failed.
 */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String rawMessage, String input, int cursor) {
        super(rawMessage + " at position " + cursor + ": " + context(input, cursor));
    }

    private static String context(String input, int cursor) {
        int end = Math.min(cursor, input.length());
        int start = Math.max(0, end - 10);
        return (start > 0 ? "..." : "") + input.substring(start, end) + "<--[HERE]";
    }
}
