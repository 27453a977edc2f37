package me.altavik.googleauthenticator.listeners;

import com.warrenstrange.googleauth.GoogleAuthenticator;

import me.altavik.googleauthenticator.GoogleMain;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Takes the 6-digit code from the chat of a locked player and unlocks them when it is right.
 */
public class PlayerChatListener implements Listener {

    private GoogleMain plugin;

    public PlayerChatListener(GoogleMain googleMain) {
        this.plugin = googleMain;
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (!this.plugin.authlocked.contains(player.getUniqueId())) return;
        // The code is never shown to others.
        event.setCancelled(true);
        String secret = this.plugin.getConfig().getString("authcodes." + player.getUniqueId());
        // Text that is not six digits counts as a wrong code.
        if (event.getMessage().matches("\\d{6}") && new GoogleAuthenticator().authorize(secret, Integer.parseInt(event.getMessage()))) {
            this.plugin.authlocked.remove(player.getUniqueId());
            player.sendMessage(GoogleMain.color("&7De code is juist, u bent nu &aingelogd&7."));
        } else {
            player.sendMessage(GoogleMain.color("&cDe code is onjuist, probeer het opnieuw."));
        }
    }
}
