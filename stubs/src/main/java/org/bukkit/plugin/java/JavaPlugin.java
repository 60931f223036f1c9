// Stand-in for the Bukkit API: the base class of a plug-in, loaded by org.bukkit.Server.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
{

    private Server server;
    private PluginDescriptionFile description;

    /**
     * Public and two-argument here; Bukkit's loader also supplies the loader, data folder and jar.
     */
    public final void init(Server server, PluginDescriptionFile description)
    {
        this.server = server;
        this.description = description;
    }

    public Server getServer()
    {
        return server;
    }

    public PluginDescriptionFile getDescription()
    {
        return description;
    }

    public void onEnable()
    {
    }
}
