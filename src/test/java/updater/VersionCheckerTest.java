/*
 * Runs the plug-in against a local HTTP server that publishes given versions, and checks what it
 * prints to the console. Each case starts that server, points the updater.url system property at
 * it, then loads and enables the plug-in through the stub server while standard output is
 * captured. The cases cover an outdated, current and newer running version, a server that does not
 * answer, an answer that cannot be used, and the public version-fetch and comparison calls.
 */
package updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Test;

import updateapi.UpdateApi;

public class VersionCheckerTest
{

    /**
     * Expected only when no server answers, not when the answer is empty or unparseable.
     */
    private static final String OFFLINE = "Please make sure that you are connected to Internet.";

    private static HttpServer startApi(String... versions) throws Exception
    {
        HttpServer api = UpdateApi.start(0, versions);
        // Port 0 lets the system pick a free port, so the URL is built from the port actually
        // bound.
        System.setProperty("updater.url", "http://127.0.0.1:" + api.getAddress().getPort() + "/legacy/update.php");
        return api;
    }

    /** Enables the plug-in as the server does; with no versions nothing listens. */
    private static String enable(String... versions) throws Exception
    {
        HttpServer api = startApi(versions);
        // Stopping the server before enabling leaves the port closed, so the plug-in's request
        // fails to connect.
        if (versions.length == 0) {
            api.stop(0);
        }
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        // Loads the class named in plugin.yml and calls its onEnable, so the output comes from the
        // same path the server uses.
        Server.main(new String[0]);
        System.setOut(out);
        api.stop(0);
        return console.toString();
    }

    @Test
    public void printsTheVerdictForThePublishedVersion() throws Exception
    {
        String outdated = enable("60384=1.0.1");
        assertTrue(outdated, outdated.contains("NOT updated please update to the last version: 1.0.1"));
        assertTrue(outdated.contains("https://www.spigotmc.org/resources/"));
        assertTrue(enable("60384=1.0.0").contains("Congratulations! Your plugin is up to date."));
        // The assertions take the running version to be 1.0.0, so a published 0.9 counts as older
        // and both versions are printed.
        String newer = enable("60384=0.9");
        assertTrue(newer, newer.contains("Using: v1.0.0") && newer.contains("Published: v0.9"));
    }

    @Test
    public void saysWhenItCouldNotCheck() throws Exception
    {
        assertTrue(enable().contains(OFFLINE));
        // An empty answer and an unparseable version both come from a server that did answer, so
        // the generic failure message is expected without the offline notice.
        for (String published : new String[] {"60384=", "60384=1.x"}) {
            String console = enable(published);
            assertTrue(console, console.contains("Couldn't check for updates"));
            assertFalse(console, console.contains(OFFLINE));
        }
    }

    @Test
    public void publicCallsAskForTheProjectAndCompareVersions() throws Exception
    {
        HttpServer api = startApi("7=2.0");
        // load builds the plug-in without calling onEnable, so only this checker sends a request.
        VersionChecker checker = new VersionChecker(Server.load(), 7);
        assertEquals("2.0", checker.getNewVersion());
        api.stop(0);
        // Expected orderings: 1.2_beta equals 1.2_rc.5, 1.2.10 is above 1.2.9 numerically, and 1.2
        // ranks below 1.2.0.
        assertEquals(0, checker.versionCompare("1.2_beta", "1.2_rc.5"));
        assertEquals(1, checker.versionCompare("1.2.10", "1.2.9"));
        assertEquals(-1, checker.versionCompare("1.2", "1.2.0"));
    }
}
