// Plain stand-in for brigadier (CommandSyntaxException), written from this mod's calls.
package com.mojang.brigadier.exceptions;

/**
 * Thrown when text input cannot be parsed. Keeps the input and the cursor where parsing failed.
 */
public class CommandSyntaxException extends Exception {
    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String rawMessage, String input, int cursor) {
        super(rawMessage + " at position " + cursor + ": " + context(input, cursor));
        this.rawMessage = rawMessage;
        this.input = input;
        this.cursor = cursor;
    }

    private static String context(String input, int cursor) {
        int end = Math.min(cursor, input.length());
        int start = Math.max(0, end - 10);
        return (start > 0 ? "..." : "") + input.substring(start, end) + "<--[HERE]";
    }
}
