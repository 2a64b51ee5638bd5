package dev.panda.crates.utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;

/**
 * Chat helpers: '&' colour codes, the shared messages and colours, and text formatting.
 */
public class CC {

    public static final String CHAT_LARGE_LINE = "&7&m------------------------------------------------";

    public static String translate(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static List<String> translate(List<String> lines) {
        List<String> translated = new ArrayList<>();
        lines.forEach(line -> translated.add(translate(line)));
        return translated;
    }

    public static String getNoPermission() {
        return translate("&cYou don't have permission to do this.");
    }

    public static String getNoConsole() {
        return translate("&cThis command can only be used by a player.");
    }

    public static String getPlayerNotFound() {
        return translate("&cThat player is not online.");
    }

    public static String getMainColor() {
        return translate("&6");
    }

    public static String getSecondaryColor() {
        return translate("&e");
    }

    /**
     * The text with its first letter in upper case; the rest stays as it is.
     */
    public static String capitalize(String text) {
        if (text.isEmpty()) return text;
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * The options that start with the last argument, ignoring case, for tab completion.
     */
    public static List<String> getCompletions(String[] args, List<String> options) {
        String last = args[args.length - 1].toLowerCase();
        return options.stream()
                .filter(option -> option.toLowerCase().startsWith(last))
                .collect(Collectors.toList());
    }

    /**
     * A material's name as words, for example "Stained Glass Pane".
     */
    public static String toReadable(Material material) {
        StringBuilder readable = new StringBuilder();
        for (String word : material.name().toLowerCase().split("_")) {
            if (readable.length() > 0) readable.append(' ');
            readable.append(capitalize(word));
        }
        return readable.toString();
    }
}
