/*
 * On join, a player not yet in players.yml is recorded with their name and status "on". For a
 * player whose status is "on" and who has googleauth.code, one of two things happens. Without a
 * stored key, a new secret is created with the GoogleAuthenticator library, shown to the player
 * and saved in the config under authcodes.<uuid>. With a stored key, the player is added to
 * authlocked and asked for the six-digit code. So the first qualifying join issues a key without
 * locking, and later joins lock.
 */
package me.altavik.googleauthenticator.listeners;

import com.warrenstrange.googleauth.GoogleAuthenticator;
import com.warrenstrange.googleauth.GoogleAuthenticatorKey;

import me.altavik.googleauthenticator.FileManager;
import me.altavik.googleauthenticator.GoogleMain;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    /**
     * Static, so each new listener overwrites the plugin reference for all instances.
     */
    private static GoogleMain plugin;

    public PlayerJoinListener(GoogleMain googleMain) {
        plugin = googleMain;
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Checks the whole players.<uuid> section, so returning players keep the status they
        // chose.
        if (!FileManager.get("players.yml").contains("players." + player.getUniqueId())) {
            FileManager.get("players.yml").set("players." + player.getUniqueId() + ".naam", player.getName());
            FileManager.get("players.yml").set("players." + player.getUniqueId() + ".status", "on");
            FileManager.save(plugin, "players.yml");
        }

        // Read after the default write above, so a brand-new player gets "on" here.
        String status = FileManager.get("players.yml").getString("players." + player.getUniqueId() + ".status");
        // No braces: the else below belongs to the inner if, which checks for an existing key.
        if (status.equals("on") && player.hasPermission("googleauth.code"))
            if (!plugin.getConfig().contains("authcodes." + player.getUniqueId())) {
                GoogleAuthenticator gauth = new GoogleAuthenticator();
                GoogleAuthenticatorKey key = gauth.createCredentials();
                player.sendMessage(GoogleMain.color("&7Uw &bGoogle Auth Code &7is &a" + key.getKey()));
                player.sendMessage(GoogleMain.color("&7U moet deze code invoeren in de &bGoogle Authenticator App &7voordat u de server verlaat."));
                // Stored in config.yml, which is where /googleauth code reads the key back.
                plugin.getConfig().set("authcodes." + player.getUniqueId(), key.getKey());
                plugin.saveConfig();
            }else {
                // The player is locked only when a key already existed, meaning it could already
                // have been added to the app.
                GoogleMain.getInstance().authlocked.add(player.getUniqueId());
                player.sendMessage(GoogleMain.color("&7Open aub de &bGoogle Authenticator App &7en vul de 6 cijferige code in."));
            }
    }
}
