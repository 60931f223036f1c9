/*
 * Runs an update check for the plugin as soon as it is constructed. It builds a query URL from a
 * system property or a default endpoint plus the project ID, reads the first response line as the
 * published version, and compares it with the plugin's declared version. It then prints a colored
 * console message for the outcome. The check runs synchronously on the constructing thread, and
 * every failure ends as a console message rather than an exception.
 */
package updater;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.plugin.java.JavaPlugin;

public class VersionChecker
{

    /**
     * Set only in the constructor, and left null if building the URL fails.
     */
    private URL checkURL;
    /**
     * Seeded with the installed version, then replaced by each fetched response line.
     */
    private String newVersion;
    private JavaPlugin plugin;

    public VersionChecker(JavaPlugin plugin, int projectID)
    {
        this.plugin = plugin;
        this.newVersion = plugin.getDescription().getVersion();
        plugin.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "AdvancedLatency:" + ChatColor.RED + " Checking for updates...");
        try {
			// The "updater.url" system property overrides the default endpoint. Project ID 123
			// appends "?resource=123".
			this.checkURL = new URL(System.getProperty("updater.url", "https://api.spigotmc.org/legacy/update.php") + "?resource=" + projectID);
            // Network and parse failures from broadCastResult are caught here; the outer catch
            // handles only URL construction errors.
            try {
                broadCastResult();
            }catch (Exception e){
                plugin.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "AdvancedLatency:" + ChatColor.RED + " Couldn't check for updates. Please make sure that you are connected to Internet.");
            }
        } catch (MalformedURLException e)
        {
            plugin.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "AdvancedLatency:" + ChatColor.RED + "Couldn't check for updates.");
        }
    }

    public String getNewVersion() throws Exception
    {
        // Blocking read; only the first line is kept, and an empty body gives null.
        URLConnection con = checkURL.openConnection();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
            newVersion = reader.readLine();
        }
        return newVersion;
    }
    /**
     * Trace "1.2.10_beta" against "1.2.9": the suffix after "_" is dropped, the dot parts are
     * [1,2,10] and [1,2,9], and they first differ at index 2, where 10 > 9 gives 1.
     */
    public int versionCompare(String str1, String str2) {
        String[] vals1 = str1.split("_")[0].split("\\.");
        String[] vals2 = str2.split("_")[0].split("\\.");
        int i = 0;
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }
        // Both arrays still hold an element here, so the first differing part decides numerically;
        // a non-numeric part throws NumberFormatException.
        if (i < vals1.length && i < vals2.length) {
            return Integer.signum(Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i])));
        }
        // One version is a prefix of the other, so the longer counts as newer: "1.2" against
        // "1.2.0" gives -1.
        return Integer.signum(vals1.length - vals2.length);
    }

    public void broadCastResult() throws Exception{
        String publishedvers = getNewVersion();
        try {
            String pluginvers = plugin.getDescription().getVersion();
            // The first argument is the local version, so -1 means the published version is newer.
            switch (versionCompare(pluginvers, publishedvers)) {
                case -1:
                    plugin.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "AdvancedLatency:" + ChatColor.RED + " Your plugin is NOT updated please update to the last version: " + publishedvers);
                    plugin.getServer().getConsoleSender().sendMessage(ChatColor.GOLD + "https://www.spigotmc.org/resources/%E2%AD%90-advancedlatency-%E2%AD%90-100-configurable.60384/");
                    break;
                case 0:
                    plugin.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "AdvancedLatency:" + ChatColor.GREEN + " Congratulations! Your plugin is up to date.");
                    break;
                case 1:
                    plugin.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "AdvancedLatency:" + ChatColor.BLUE + " You have a version which isn't published. You should be a developer, that's fine." + " Using: v" + pluginvers + ChatColor.GRAY + " | " + ChatColor.BLUE + "Published: v" + publishedvers);
                    break;
                default:
                    plugin.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "AdvancedLatency:" + ChatColor.RED + " Couldn't check for updates");
                    break;
            }
        }catch (Exception e){
            plugin.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "AdvancedLatency:" + ChatColor.RED + " Couldn't check for updates");
        }

    }
}
