/*
 * Keeps one YAML file in the plugin's data folder, named after the given name plus ".yml", and is
 * itself the configuration that holds that file's values. Construction copies the same-named
 * resource bundled with the plugin when the file is missing, then loads the file into this object
 * and writes it back. Failures are reported to the server console rather than thrown, so a caller
 * can get back an object with no values. reset overwrites an existing file with the bundled copy,
 * but the loaded values stay as they were until load is called.
 */
package me.Pelsatra.AL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Custom file configuration. Easy to create and modify.
 *
 */
public class CustomFile extends YamlConfiguration {

	private FileConfiguration config;
	private File configFile;
	@SuppressWarnings("unused")
	private InputStream in;
	private String myname;
	private String filename;
	private JavaPlugin pl;
        private String prefix = "§a[§2AdvancedWhitelist§a] §e[§6CustomFile§e] §a";
	
	public CustomFile(String name, JavaPlugin plugin) {
		this.myname = name;
		this.pl = plugin;
		
		this.filename = name + ".yml";
		this.configFile = new File(pl.getDataFolder(), filename);
		
		try {
			this.setup();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Loading must come first, because saving before it would write this still-empty
		// configuration over the file.
		load();
		save();
	}
	
	public void save() {
		try {
			save(configFile);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(prefix+"§cCould not save the file "+filename);
		}
	}
	
	public void load() {
		try {                                                                                   
			load(configFile);
		} catch (Exception e) {
                    Bukkit.getConsoleSender().sendMessage(prefix+"§cCould not load the file "+filename);
		}
	}
	
	public void setup() throws Exception {
	    if (!configFile.exists()) {
	        configFile.getParentFile().mkdirs();
	        copy(pl.getResource(filename), configFile);
	    }
	}
	
	public void reset() {
		try {
            if (configFile.exists()) {
                configFile.getParentFile().mkdirs();
                copy(pl.getResource(filename), configFile);
            }
        } catch (Exception e) {}
		
	}
	
	 // Copies the file 
	private void copy(InputStream in, File file) {
	    // Both streams are closed on an error too.
	    try (in; OutputStream out = new FileOutputStream(file)) {
	        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
	        byte[] buf = new byte[1024];
	        		int len;
	        		while((len=in.read(buf))>0){
	        			out.write(buf,0,len);
	        		}
	    } catch (Exception e) {
	        Bukkit.getConsoleSender().sendMessage(prefix+"§cCould not copy the file "+filename);
	    }
	   }
}
