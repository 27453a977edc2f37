/*
 * Cancels block breaking and placing for a player only when three conditions all hold. The
 * player's stored status must be "on", the player must have the googleauth.code permission, and
 * the player must be in the plugin's authlocked list. This keeps a player who is waiting to enter
 * a code from changing blocks. Because of ignoreCancelled, events already cancelled by others are
 * skipped.
 */
package me.altavik.googleauthenticator.listeners;

import me.altavik.googleauthenticator.FileManager;
import me.altavik.googleauthenticator.GoogleMain;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class PlayerBlockBreakPlaceListener implements Listener {

    private GoogleMain plugin;

    public PlayerBlockBreakPlaceListener(GoogleMain googleMain) {
        this.plugin = googleMain;
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        // Status is read again from players.yml on every event, so a change made with /googleauth
        // takes effect at once.
        String status = FileManager.get("players.yml").getString("players." + player.getUniqueId() + ".status");
        // The literal-first equals treats a missing (null) status as not "on" without throwing.
        if ("on".equals(status) && player.hasPermission("googleauth.code") && this.plugin.authlocked.contains(player.getUniqueId()))
            event.setCancelled(true);
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        String status = FileManager.get("players.yml").getString("players." + player.getUniqueId() + ".status");
        if ("on".equals(status) && player.hasPermission("googleauth.code") && this.plugin.authlocked.contains(player.getUniqueId()))
            event.setCancelled(true);
    }
}
