/*
 * On enable, passes itself and resource id 60384 to a new VersionChecker, keeping no reference.
 */
package updater;

import org.bukkit.plugin.java.JavaPlugin;

public class UpdaterPlugin extends JavaPlugin
{

    @Override
    public void onEnable()
    {
        new VersionChecker(this, 60384);
    }
}
