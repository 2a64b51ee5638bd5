/*
 * Static accessors that read the Crates plugin's name, version and author list from its plugin
 * description (plugin.yml), fetching the instance through Crates.get() on every call.
 */
package dev.panda.crates.utilities;

import dev.panda.crates.Crates;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class Description {

    public static String getName() {
        Plugin plugin = Crates.get();
        return plugin.getDescription().getName();
    }

    public static String getVersion() {
        Plugin plugin = Crates.get();
        return plugin.getDescription().getVersion();
    }

    public static List<String> getAuthor() {
        Plugin plugin = Crates.get();
        return plugin.getDescription().getAuthors();
    }
}
