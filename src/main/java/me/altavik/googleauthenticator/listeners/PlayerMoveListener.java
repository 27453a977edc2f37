/*
 * Cancels a player's movement while they still owe a code. players.yml must mark them on, they
 * must hold googleauth.code, and their UUID must be in the plugin's shared authlocked set.
 */
package me.altavik.googleauthenticator.listeners;

import me.altavik.googleauthenticator.FileManager;
import me.altavik.googleauthenticator.GoogleMain;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Stops locked players from moving.
 */
public class PlayerMoveListener implements Listener {

    private GoogleMain plugin;

    public PlayerMoveListener(GoogleMain googleMain) {
        this.plugin = googleMain;
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // A player without an entry reads null, and the check treats null as not on, so that
        // player moves freely.
        String status = FileManager.get("players.yml").getString("players." + player.getUniqueId() + ".status");
        // Same three conditions as for breaking and placing blocks.
        if ("on".equals(status) && player.hasPermission("googleauth.code") && this.plugin.authlocked.contains(player.getUniqueId()))
            event.setCancelled(true);
    }
}
