// Stand-in for Bukkit's PluginDescriptionFile: a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.Reader;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

public class PluginDescriptionFile {
	public final String name, version, main;

	/**
	 * Missing keys give null here, whereas Bukkit rejects the file.
	 */
	public PluginDescriptionFile(Reader reader){
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(reader);
		name = yml.getString("name");
		version = yml.getString("version");
		main = yml.getString("main");
	}

	public String getFullName(){
		return name + " v" + version;
	}
}
