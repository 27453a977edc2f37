/*
 * Drives the plugin end to end through the stub server. restart builds a fresh server that enables
 * the plugin against the same temp folder, so state kept in yml files carries over while in-memory
 * state does not. Each test feeds console-style lines, and run returns whether the fired event was
 * cancelled.
 */
package me.altavik.googleauthenticator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import com.warrenstrange.googleauth.GoogleAuthenticator;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GoogleMainTest {
    @TempDir
    File plugins;
    Bukkit server;
    String[] actions = {"move", "break", "place"};

    /**
     * Disables the old plugin before the new server loads, so anything it writes on disable is in
     * the folder first.
     */
    void restart() throws Exception {
        if (server != null) server.plugin.onDisable();
        server = new Bukkit(plugins, getClass().getClassLoader());
    }

    /**
     * Returns the newest message the player has received, or an empty string if none has arrived;
     * old messages stay in the list, so a line that sends nothing still returns the earlier last
     * one.
     */
    String say(String name, String line) throws Exception {
        server.run(line);
        var messages = server.players.get(name).messages;
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
    }

    String secret(String name) {
        return GoogleMain.getInstance().getConfig().getString("authcodes." + server.players.get(name).getUniqueId());
    }

    String code(String name, int plus) {
        // Shifts the current TOTP by plus and wraps it to six digits. For example, a current code
        // of 999999 with plus 1 gives 000000, a well-formed but wrong code.
        return String.format("%06d", (new GoogleAuthenticator().getTotpPassword(secret(name)) + plus) % 1000000);
    }

    /**
     * Joins once so the player gets a secret, then restarts and joins again on a fresh plugin,
     * which asks for the code and leaves the player locked.
     */
    void hold(String name) throws Exception {
        String join = "join " + name + " googleauth.code googleauth.command";
        restart();
        server.run(join);
        restart();
        assertTrue(say(name, join).contains("6 cijferige code"));
    }

    @Test
    void firstJoinGivesSecretAndLaterJoinHolds() throws Exception {
        restart();
        server.run("join ann googleauth.code");
        // The first message ends with the new secret, and the first join does not lock the player,
        // so the move is not cancelled.
        assertTrue(server.players.get("ann").messages.get(0).endsWith(secret("ann")));
        assertFalse(server.run("move ann"));
        assertEquals("", say("bob", "join bob"));
        server.run("join cas googleauth.code googleauth.command");
        server.run("cmd cas googleauth off");
        restart();
        assertTrue(say("ann", "join ann googleauth.code").contains("6 cijferige code"));
        assertEquals("", say("bob", "join bob"));
        assertEquals("", say("cas", "join cas googleauth.code"));
    }

    @Test
    void googleauthSubcommandsAndRefusals() throws Exception {
        restart();
        server.run("join dan googleauth.code googleauth.command");
        assertTrue(say("dan", "cmd dan googleauth").contains("Usage"));
        assertTrue(say("dan", "cmd dan googleauth help").contains("Help"));
        assertTrue(say("dan", "cmd dan googleauth ON").contains("Geen juiste sub command"));
        assertTrue(say("dan", "cmd dan googleauth on").contains("staat al aan"));
        assertTrue(say("dan", "cmd dan googleauth off").contains("staat nu uit"));
        assertTrue(say("dan", "cmd dan googleauth off").contains("staat al uit"));
        assertTrue(say("dan", "cmd dan googleauth on").contains("staat nu aan"));
        assertTrue(say("dan", "cmd dan googleauth code").contains(secret("dan")));
        server.run("join eve googleauth.code");
        assertTrue(say("eve", "cmd eve googleauth help").contains("geen toestemming"));
        hold("dan");
        assertTrue(say("dan", "cmd dan googleauth off").contains("6 cijferige code"));
        assertTrue(say("dan", "cmd dan googleauth code").contains("6 cijferige code"));
    }

    @Test
    void onlyTheCurrentCodeLetsAHeldPlayerGo() throws Exception {
        hold("fay");
        assertTrue(server.run("chat fay " + code("fay", 1)));
        assertTrue(say("fay", "chat fay hallo").contains("onjuist"));
        assertTrue(say("fay", "chat fay " + code("fay", 0)).contains("ingelogd"));
        assertFalse(server.run("chat fay hallo"));
    }

    @Test
    void heldPlayerCannotMoveBreakOrPlaceUntilTheCode() throws Exception {
        hold("gus");
        for (String action : actions) assertTrue(server.run(action + " gus"));
        server.run("chat gus " + code("gus", 0));
        for (String action : actions) assertFalse(server.run(action + " gus"));
        var online = server.players;
        // The next server reads an empty folder but keeps the old player objects, so no
        // players.yml status is on and every action passes.
        plugins = new File(plugins, "new");
        restart();
        server.players.putAll(online);
        for (String action : actions) assertFalse(server.run(action + " gus"));
    }
}
