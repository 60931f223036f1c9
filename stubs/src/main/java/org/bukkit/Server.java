// Stand-in for the Bukkit server: main loads the plug-in that plugin.yml names and enables it.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{

    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public static void main(String[] args) throws Exception
    {
        load().onEnable();
    }

    public static JavaPlugin load() throws Exception
    {
        // Reads plugin.yml from the classpath, unlike Bukkit, which reads it from each plug-in
        // jar.
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(new Server(), description);
        return plugin;
    }

    public ConsoleCommandSender getConsoleSender()
    {
        return console;
    }
}
