/*
 * Plugin entry point: onEnable publishes this instance for Crates.get(), loads the English and
 * Spanish language files, builds the managers, has them load crates, holograms and effects, then
 * creates the commands and listeners. Until onEnable runs, get() returns null, so code that goes
 * through it, such as TaskUtil and EffectType.getItem, needs onEnable to have run first.
 */
package dev.panda.crates;

import dev.panda.crates.commands.PandaCrateCommand;
import dev.panda.crates.commands.crate.CrateCommand;
import dev.panda.crates.listener.CrateKeyListener;
import dev.panda.crates.listener.CrateListener;
import dev.panda.crates.manager.CrateManager;
import dev.panda.crates.manager.EffectManager;
import dev.panda.crates.manager.GUIManager;
import dev.panda.crates.manager.HologramManager;
import dev.panda.crates.manager.ItemManager;
import dev.panda.crates.utilities.language.Language;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import lombok.Getter;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Crates extends JavaPlugin {

    /**
     * Null until onEnable assigns it.
     */
    private static Crates instance;

    /* Language files, reloaded by PandaCrateCommand */
    @Getter
    public YamlConfiguration lang_en, lang_es;
    public File file_en, file_es;

    @Getter
    private CrateManager crateManager;
    @Getter
    private HologramManager hologramManager;
    @Getter
    private EffectManager effectManager;
    @Getter
    private GUIManager guiManager;
    @Getter
    private ItemManager itemManager;

    public static Crates get() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set first so that everything created below can already reach the plugin through get().
        instance = this;

        file_en = new File(getDataFolder(), "lang_en.yml");
        lang_en = loadLanguage(file_en, Language::setLanguageEN);
        file_es = new File(getDataFolder(), "lang_es.yml");
        lang_es = loadLanguage(file_es, Language::setLanguageES);

        /* CrateManager first: the other managers read it when they are created */
        crateManager = new CrateManager();
        hologramManager = new HologramManager();
        guiManager = new GUIManager();
        itemManager = new ItemManager();
        effectManager = new EffectManager();

        // Loading starts only after all five managers exist, so a loader that looks up another
        // manager finds it assigned.
        crateManager.loadCrates();
        hologramManager.loadHolograms();
        effectManager.loadAllCratesEffects();

        /* Commands and listeners register themselves */
        new CrateCommand();
        new PandaCrateCommand();
        new CrateListener();
        new CrateKeyListener();
    }

    /**
     * Loads a language file; one that does not exist yet is filled with the defaults and saved.
     */
    private YamlConfiguration loadLanguage(File file, Consumer<YamlConfiguration> defaults) {
        YamlConfiguration configuration = new YamlConfiguration();
        try {
            if (file.exists()) {
                configuration.load(file);
            } else {
                // A missing file gets the defaults and is written out, so later starts load it
                // from disk and keep any edits made there.
                defaults.accept(configuration);
                configuration.save(file);
            }
        } catch (IOException | InvalidConfigurationException e) {
            // Failures are only printed; the plugin still enables with the configuration in
            // whatever state it reached, for example with the defaults in memory when only the
            // save failed.
            e.printStackTrace();
        }
        return configuration;
    }

    /**
     * Returns the calling thread's generator, so use it at once rather than keeping it for another
     * thread.
     */
    public ThreadLocalRandom getRandom() {
        return ThreadLocalRandom.current();
    }
}
