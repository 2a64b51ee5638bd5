// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

    File getDataFolder();

    PluginDescriptionFile getDescription();

    /**
     * Copies a resource of the plugin's jar into its data folder; an existing file is kept unless
     * replace is true.
     */
    void saveResource(String resourcePath, boolean replace);
}
