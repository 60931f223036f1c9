// Stand-in for the Bukkit API: a plug-in's plugin.yml, of which it reads plain "key: value" lines.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PluginDescriptionFile
{

    private final Properties properties = new Properties();

    public PluginDescriptionFile(InputStream stream) throws IOException
    {
        // Properties keeps quotes and nested lines as raw text, unlike Bukkit's YAML parsing.
        properties.load(stream);
    }

    public String getMain()
    {
        return properties.getProperty("main");
    }

    public String getVersion()
    {
        return properties.getProperty("version");
    }
}
