/*
 * Handles /googleauth for players, choosing the action from the first argument. "help" prints the
 * list of subcommands. "on" and "off" switch the status saved in players.yml, and "code" shows the
 * key stored in the plugin config. "off" and "code" are refused while the player is in the
 * plugin's authlocked list. Every path returns false.
 */
package me.altavik.googleauthenticator.commands;

import java.util.List;

import me.altavik.googleauthenticator.FileManager;
import me.altavik.googleauthenticator.GoogleMain;
import me.altavik.googleauthenticator.commands.base.CommandBase;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GoogleAuthCommand extends CommandBase {

    private GoogleMain plugin;

    public GoogleAuthCommand(String command, String permission, GoogleMain googleMain) {
        super(command, permission);
        this.plugin = googleMain;
    }

    @Override
    public boolean executeCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and other non-player senders get no message, only a false result.
        if (!(sender instanceof Player))  return false;
        Player player = (Player)sender;
        if (args.length == 0) {
            player.sendMessage(GoogleMain.color("&7Usage: &c/googleauth <help, on, off, code>&7."));
            return false;
        }
        // String switch matching is case-sensitive, so "ON" falls through to the default message.
        switch (args[0]) {
            case "help" :
                player.sendMessage(GoogleMain.color("&7------------&3Google Auth Help&7------------"));
                player.sendMessage(GoogleMain.color("&c/googleauth help &8- &6Krijg deze lijst."));
                player.sendMessage(GoogleMain.color("&c/googleauth on &8- &6Zet Google Authentication aan voor jou."));
                player.sendMessage(GoogleMain.color("&c/googleauth off &8- &6Zet Google Authentication uit voor jou."));
                player.sendMessage(GoogleMain.color("&c/googleauth code &8- &6Krijg de Google Authentication code voor de App."));
                player.sendMessage(GoogleMain.color("&7------------&3Google Auth Help&7&7------------"));
                break;
            case "on" :
                // For a player with no entry, the status is null; "on".equals(null) is false, so
                // the status is then set to "on".
                String statusOn = FileManager.get("players.yml").getString("players." + player.getUniqueId() + ".status");
                if("on".equals(statusOn)) {
                    player.sendMessage(GoogleMain.color("&7Uw &bGoogle Authenticator &7staat al aan."));
                    return false;
                }
                player.sendMessage(GoogleMain.color("&7Uw &bGoogle Authenticator &7staat nu aan."));
                FileManager.get("players.yml").set("players." + player.getUniqueId() + ".status", "on");
                // Saved immediately after the set, so the change is on disk before the next read
                // or a restart.
                FileManager.save(this.plugin, "players.yml");
                break;
            case "off" :
                // The lock check comes before the status check, so a player who has not yet
                // entered their code cannot switch the check off.
                if (this.plugin.authlocked.contains(player.getUniqueId())) {
                    player.sendMessage(GoogleMain.color("&7Open aub de &bGoogle Authenticator App &7en vul de 6 cijferige code in."));
                    return false;
                }
                String statusOff = FileManager.get("players.yml").getString("players." + player.getUniqueId() + ".status");
                if("off".equals(statusOff)) {
                    player.sendMessage(GoogleMain.color("&7Uw &bGoogle Authenticator &7staat al uit."));
                    return false;
                }
                player.sendMessage(GoogleMain.color("&7Uw &bGoogle Authenticator &7staat nu uit."));
                FileManager.get("players.yml").set("players." + player.getUniqueId() + ".status", "off");
                FileManager.save(this.plugin, "players.yml");
                break;
            case "code" :
                if (this.plugin.authlocked.contains(player.getUniqueId())) {
                    player.sendMessage(GoogleMain.color("&7Open aub de &bGoogle Authenticator App &7en vul de 6 cijferige code in."));
                    return false;
                }
                // Reads the key that PlayerJoinListener wrote under authcodes.<uuid> in the
                // config, not in players.yml.
                String code = this.plugin.getConfig().getString("authcodes." + player.getUniqueId());
                player.sendMessage(GoogleMain.color("&7Uw &bGoogle Authenticator &7code is: &a" + code + "&7."));
                break;
            default:
                player.sendMessage(GoogleMain.color("&cGeen juiste sub command in gevoerd."));
        }
        return false;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        return null;
    }
}
