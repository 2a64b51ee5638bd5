// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.command;

/**
 * A command as the server hands it to its executor.
 */
public abstract class Command {
}
