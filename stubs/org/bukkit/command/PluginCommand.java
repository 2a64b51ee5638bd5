// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.command;

/**
 * A command that a plugin declares in its plugin.yml; its executor runs it.
 */
public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
