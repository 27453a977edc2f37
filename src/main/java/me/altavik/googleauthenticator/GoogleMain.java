/*
 * Plugin entry point: on enable it stores the singleton, announces itself on the console,
 * registers four event listeners and one command, creates the lock list, loads players.yml through
 * FileManager and writes the default config. The listeners and the command share three pieces of
 * state through this instance. The authlocked list of player UUIDs is held in memory. The config
 * keeps each player's key under "authcodes", and players.yml keeps each player's status. Static
 * helpers give the colour-code translation, the instance and the console sender.
 */
package me.altavik.googleauthenticator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import me.altavik.googleauthenticator.commands.GoogleAuthCommand;
import me.altavik.googleauthenticator.commands.base.CommandBase;
import me.altavik.googleauthenticator.listeners.PlayerBlockBreakPlaceListener;
import me.altavik.googleauthenticator.listeners.PlayerChatListener;
import me.altavik.googleauthenticator.listeners.PlayerJoinListener;
import me.altavik.googleauthenticator.listeners.PlayerMoveListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class GoogleMain extends JavaPlugin implements Listener {
    private static GoogleMain instance;
    /**
     * Taken from the Bukkit static accessor when the class loads, so it is available before
     * onEnable runs.
     */
    private static ConsoleCommandSender console = Bukkit.getConsoleSender();

    /**
     * UUIDs of players who must still enter their code; the listeners and the command check it. It
     * is rebuilt empty on every enable, so locks are not carried over a reload.
     */
    public ArrayList<UUID> authlocked;

    @Override
    public void onEnable() {
        instance = this;
        console.sendMessage("[" + getDescription().getName() + "] Plugin staat aan! Author(s): " + getDescription().getAuthors() + " V:" + getDescription().getVersion());
        registerListener(
                new PlayerJoinListener(this),
                new PlayerChatListener(this),
                new PlayerMoveListener(this),
                new PlayerBlockBreakPlaceListener(this)
        );
        registerCommands(
                new GoogleAuthCommand("googleauth", "googleauth.command", this)
        );
        authlocked = new ArrayList<>();
        FileManager.load(this, "players.yml");
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    @Override
    public void onDisable() {
        // Cleared so getInstance returns null once the plugin is disabled.
        instance = null;
        console.sendMessage("[" + getDescription().getName() + "] Plugin staat uit! Author(s): " + getDescription().getAuthors() + " V:" + getDescription().getVersion());
    }

    private void registerListener(Listener... listeners) {
        Arrays.stream(listeners).forEach(
                listener -> getServer().getPluginManager().registerEvents(listener, this)
        );
    }

    private void registerCommands(CommandBase... commands) {
        Arrays.stream(commands).forEach(
                command -> {
                    // getCommand looks the name up in the plugin's descriptor, so each command
                    // name must be declared there. The same object serves as both executor and tab
                    // completer.
                    getCommand(command.getCommand()).setExecutor(command);
                    getCommand(command.getCommand()).setTabCompleter(command);
                }
        );
    }

    /**
     * Turns '&' codes into Minecraft colour codes; for example "&7Usage" becomes "Usage" shown in
     * grey.
     */
    public static String color(String input) {
        return ChatColor.translateAlternateColorCodes('&', input);
    }

    public static GoogleMain getInstance() {
        return instance;
    }

    public static ConsoleCommandSender getConsole() {
        return console;
    }
}
