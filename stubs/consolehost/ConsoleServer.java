// Stand-in for a Minecraft server: a console host that loads one plugin jar, enables it and
// disables it again. It has no players, no worlds and no commands.
package consolehost;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer implements Server {

    private final Logger logger = Logger.getLogger("Server");
    private final TickScheduler scheduler = new TickScheduler();
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Registered listeners are only kept in a list and never receive events, unlike Bukkit, whose
     * plugin manager calls their handlers.
     */
    private final PluginManager pluginManager = (listener, plugin) -> listeners.add(listener);
    private final ConsoleCommandSender console = new ConsoleCommandSender() {

        @Override
        public void sendMessage(String message) {
            logger.info(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /**
     * Usage: ConsoleServer PLUGIN_JAR. The plugin's data folder is target/server/plugins/NAME.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        ConsoleServer server = new ConsoleServer();
        Bukkit.setServer(server);
        File jar = new File(args[0]);
        PluginDescriptionFile description;
        try (JarFile jarFile = new JarFile(jar)) {
            description = new PluginDescriptionFile(jarFile.getInputStream(jarFile.getEntry("plugin.yml")));
        }
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, ConsoleServer.class.getClassLoader());
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        File dataFolder = new File("target/server/plugins", description.getName());
        plugin.init(dataFolder, description);
        server.logger.info("Loaded " + description.getFullName() + " with data folder " + dataFolder);

        server.logger.info("Enabling " + description.getFullName());
        try {
            plugin.setEnabled(true);
            server.logger.info("Enabled " + description.getFullName());
        } catch (Throwable throwable) {
            server.logger.log(Level.SEVERE, "Error occurred while enabling " + description.getFullName(), throwable);
        }
        server.disable(plugin);
        server.logger.info("Stopped");
    }

    private void disable(JavaPlugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        logger.info("Disabling " + plugin.getDescription().getFullName());
        try {
            plugin.setEnabled(false);
        } catch (Throwable throwable) {
            logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName(), throwable);
        }
    }

    @Override
    public TickScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Null, as for any command that no plugin.yml declares.
     */
    @Override
    public PluginCommand getPluginCommand(String name) {
        // Null here even for commands a plugin.yml declares, unlike Bukkit, which returns the
        // declared command.
        return null;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.emptyList();
    }

    @Override
    public Player getPlayer(String name) {
        return null;
    }

    @Override
    public World getWorld(String name) {
        return null;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public int broadcastMessage(String message) {
        logger.info(message);
        return 0;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Always false and runs nothing, unlike Bukkit, which runs the command and returns whether
        // it was found.
        return false;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Throws, unlike Bukkit, which creates the inventory.
        throw new UnsupportedOperationException("The console host has no players to show an inventory to");
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        throw new UnsupportedOperationException("The console host has no players to show an inventory to");
    }
}
