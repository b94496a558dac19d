/*
 * Drives the plug-in end to end through the stub server by feeding it lines of the form "sender
 * /command args" and comparing what gets printed. Each test starts a fresh server and plug-in, and
 * standard output goes into one buffer. The run helper clears that buffer first, so each call
 * returns only what its own lines printed, in the order they were dispatched.
 */
package com.example.eventplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

public class EventPluginTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void enable() throws Exception {
        // Output is redirected before enable, with autoflush on, so nothing printed afterwards
        // escapes the buffer.
        System.setOut(new PrintStream(out, true));
        // Enable clears the stub's commands and players and builds a new plug-in instance, so
        // tests start from a clean server.
        Bukkit.enable();
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            // Dispatch blocks until the line has run on the main thread, so the output follows the
            // order of the lines.
            Bukkit.dispatch(line);
        }
        return out.toString();
    }

    private String startRace() {
        // Alice sets the game spot at (1, 70, 2) and then moves away, and only bob joins, so start
        // has to use the recorded spot and move bob alone.
        run("console /createevent race", "alice /tp 1 70 2", "alice /setgame race", "alice /tp 9 9 9", "bob /gameevent race");
        return run("console /start race");
    }

    @Test
    public void createEventThenGameEventJoinsIt() {
        assertEquals("[console] Event race has been created.\n[bob] You have joined event race.\n",
                run("console /createevent race", "bob /gameevent race"));
    }

    @Test
    public void startTeleportsParticipantsToWhereSetGameWasUsed() {
        assertEquals("bob is at Location[x=1.0, y=70.0, z=2.0]\n[broadcast] Event race has started!\n", startRace());
    }

    @Test
    public void stopSendsParticipantsBackToSpawn() {
        startRace();
        assertEquals("bob is at Location[x=0.0, y=64.0, z=0.0]\n[broadcast] Event race has been stopped.\n", run("console /stop"));
    }

    @Test
    public void bossBarIsShownToParticipantsForItsDuration() throws Exception {
        long start = System.nanoTime();
        run("console /createevent race", "alice /gameevent race", "console /createeventbossbar race 1");
        Bukkit.disable();
        // Disable waits for delayed tasks that are still queued, so the removal 20 ticks (1 s)
        // later runs first and at least 1e9 ns pass.
        assertTrue(System.nanoTime() - start >= 1e9);
        assertTrue(out.toString().endsWith("[console] Creating boss bar for event race with duration 1 seconds.\n"
                + "alice sees boss bar race\nBoss bar race removed\n"));
    }

    @Test
    public void refusals() {
        String[] lines = {"/createevent", "Usage: /createevent <eventName>",
            "/gameevent race", "This command can only be used by a player.",
            "/start nope", "Event nope does not exist.",
            "/stop", "No event is currently running.",
            "/createevent race", "Event race has been created.",
            "/start race", "Game location for event race has not been set.",
            "/createeventbossbar race", "Usage: /createeventbossbar <eventName> <durationInSeconds>",
            "/createeventbossbar race soon", "Duration must be an integer.",
            "/createeventbossbar nope 1", "Event nope does not exist."};
        // The array holds pairs of a console command and its reply, and the lines share state:
        // once race exists, /start fails on the unset location instead.
        for (int i = 0; i < lines.length; i += 2) {
            assertEquals("[console] " + lines[i + 1] + "\n", run("console " + lines[i]));
        }
        startRace();
        assertEquals("[console] An event is already running. Use /stop to end it before starting a new one.\n", run("console /start race"));
    }
}
