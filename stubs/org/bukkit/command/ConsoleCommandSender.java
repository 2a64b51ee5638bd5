// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
