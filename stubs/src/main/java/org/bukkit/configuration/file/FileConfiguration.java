// Stand-in for the Bukkit API: keys and values of a YAML file, with defaults for missing keys.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public void addDefault(String key, Object value){
		defaults.put(key, value);
	}

	/**
	 * The options are kept here, so options() gives this configuration back.
	 */
	public FileConfiguration options(){
		return this;
	}

	/**
	 * When true, save writes the defaults of the keys that have no value.
	 */
	public void copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
	}

	private Object get(String key){
		return values.containsKey(key) ? values.get(key) : defaults.get(key);
	}

	public boolean getBoolean(String key){
		return get(key) instanceof Boolean value && value;
	}

	public int getInt(String key){
		return get(key) instanceof Number value ? value.intValue() : 0;
	}

	public void set(String key, Object value){
		values.put(key, value);
	}

	public void save(File file) throws IOException{
		Map<String, Object> saved = new LinkedHashMap<>(values);
		if(copyDefaults){
			defaults.forEach(saved::putIfAbsent);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = new FileWriter(file)){
			new Yaml(options).dump(saved, writer);
		}
	}
}
