// Stand-in for Bukkit's ServicesManager: the services on the server.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, Object> providers = new HashMap<>();

	public <T> void register(Class<T> service, T provider){
		providers.put(service, provider);
	}

	/**
	 * Unregistered services give a wrapper of null, whereas Bukkit returns null.
	 */
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service){
		return new RegisteredServiceProvider<>(service.cast(providers.get(service)));
	}
}
