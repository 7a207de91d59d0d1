// Plain stand-in for brigadier (StringReader), written from this mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Reads values one after another from a string, moving a cursor forward.
 */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || string.charAt(cursor) != c) {
            // Brigadier builds this exception from its built-in exception types, with the reader
            // as context; this stub passes the message, string and cursor straight to the
            // constructor.
            throw new CommandSyntaxException("Expected '" + c + "'", string, cursor);
        }
        cursor++;
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String number = readNumberChars();
        if (number.isEmpty()) {
            throw new CommandSyntaxException("Expected integer", string, cursor);
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + number + "'", string, cursor);
        }
    }

    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        String number = readNumberChars();
        if (number.isEmpty()) {
            throw new CommandSyntaxException("Expected double", string, cursor);
        }
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid double '" + number + "'", string, cursor);
        }
    }

    /** Takes the run of digits, '.' and '-' at the cursor. */
    private String readNumberChars() {
        int start = cursor;
        while (canRead()) {
            char c = string.charAt(cursor);
            if ((c >= '0' && c <= '9') || c == '.' || c == '-') {
                cursor++;
            } else {
                break;
            }
        }
        return string.substring(start, cursor);
    }
}
