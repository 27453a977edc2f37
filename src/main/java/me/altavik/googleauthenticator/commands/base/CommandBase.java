/*
 * Base for the plugin's commands. Bukkit calls onCommand, which checks the one permission given to
 * the constructor and passes the call to the subclass's executeCommand only if the sender has that
 * permission. Tab completion goes straight to tabComplete without the permission check.
 */
package me.altavik.googleauthenticator.commands.base;

import java.util.List;

import me.altavik.googleauthenticator.GoogleMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public abstract class CommandBase implements CommandExecutor, TabCompleter {

    private String command;
    private String permission;

    public CommandBase(String command, String permission) {
        this.command = command;
        this.permission = permission;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Refusing returns true, so Bukkit treats the command as handled and shows no usage text;
        // the refusal message is the only reply.
        if (!sender.hasPermission(this.permission)) {
            sender.sendMessage(GoogleMain.color("&cU heeft geen toestemming voor dit commando."));
            return true;
        }
        return executeCommand(sender, cmd, label, args);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        return tabComplete(sender, cmd, label, args);
    }

    public abstract boolean executeCommand(CommandSender sender, Command cmd, String label, String[] args);

    public abstract List<String> tabComplete(CommandSender sender, Command cmd, String label, String[] args);

    public String getCommand() {
        return this.command;
    }
}
