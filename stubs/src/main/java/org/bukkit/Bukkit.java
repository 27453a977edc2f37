// Stand-in for the Bukkit server: loads one plugin and plays players' actions from console lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit implements Server, PluginManager, ConsoleCommandSender {
    private static Bukkit server;
    public final File plugins;
    public final PluginDescriptionFile description;
    public final JavaPlugin plugin;
    public final Map<String, OnlinePlayer> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Bukkit(File plugins, ClassLoader loader) throws Exception {
        // Each construction replaces the static server, while Bukkit.setServer refuses a second
        // server.
        server = this;
        this.plugins = plugins;
        description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        URL jar = new File(args[0]).toURI().toURL();
        Bukkit server = new Bukkit(new File("plugins"), new URLClassLoader(new URL[] {jar}, Bukkit.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
            try {
                server.run(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        server.plugin.onDisable();
    }

    /** Plays one console line; returns whether the event it fired was cancelled. */
    public boolean run(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 3);
        if (words[0].equals("join")) players.put(words[1], new OnlinePlayer(words[1], words.length > 2 ? words[2].split("\\s+") : new String[0]));
        OnlinePlayer player = players.get(words[1]);
        if (words[0].equals("cmd")) {
            String[] args = words[2].split("\\s+");
            PluginCommand command = plugin.getCommand(args[0]);
            // The executor is called directly: the plugin.yml permission is not checked and a
            // false return shows no usage message, unlike Bukkit's PluginCommand.
            command.getExecutor().onCommand(player, command, args[0], Arrays.copyOfRange(args, 1, args.length));
            return false;
        }
        PlayerEvent event = switch (words[0]) {
            case "join" -> new PlayerJoinEvent(player);
            case "chat" -> new AsyncPlayerChatEvent(player, words[2]);
            case "move" -> new PlayerMoveEvent(player);
            case "break" -> new BlockBreakEvent(player);
            case "place" -> new BlockPlaceEvent(player);
            default -> throw new IllegalArgumentException(line);
        };
        for (Listener listener : listeners)
            for (Method method : listener.getClass().getMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                // Handlers run in registration order on this thread, priority ignored and chat
                // included, whereas Bukkit orders them by EventPriority and fires player chat
                // asynchronously.
                if (handler != null && method.getParameterTypes()[0].isInstance(event) && !(handler.ignoreCancelled() && event.isCancelled()))
                    method.invoke(listener, event);
            }
        if (words[0].equals("chat") && !event.isCancelled()) System.out.println("<" + words[1] + "> " + words[2]);
        else if (!words[0].equals("join")) System.out.println(words[0] + " " + words[1] + (event.isCancelled() ? ": cancelled" : ": allowed"));
        return event.isCancelled();
    }

    public static Server getServer() {
        return server;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server;
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }

    public boolean hasPermission(String name) {
        return true;
    }

    public static class OnlinePlayer implements Player {
        private final String name;
        private final List<String> permissions;
        public final List<String> messages = new ArrayList<>();

        OnlinePlayer(String name, String[] permissions) {
            this.name = name;
            this.permissions = List.of(permissions);
        }

        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        }

        public String getName() {
            return name;
        }

        public boolean hasPermission(String name) {
            return permissions.contains(name);
        }

        public void sendMessage(String message) {
            messages.add(message);
            System.out.println("[" + name + "] " + message);
        }
    }
}
