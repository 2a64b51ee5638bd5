// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
