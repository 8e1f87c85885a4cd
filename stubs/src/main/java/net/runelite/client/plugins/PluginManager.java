// Stand-in for the game client's API.
package net.runelite.client.plugins;

import com.google.inject.Injector;
import com.google.inject.Module;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.inject.Inject;
import javax.inject.Singleton;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.PluginChanged;

/** Loads plugins as the host does (a child injector with the plugin as its module), starts and stops them. */
@Singleton
public class PluginManager
{
	@Inject
	private Injector injector;

	@Inject
	private EventBus eventBus;

	private final List<Plugin> plugins = new ArrayList<>();
	private final Set<Plugin> active = new LinkedHashSet<>();

	@SuppressWarnings("unchecked")
	public <T extends Plugin> T loadPlugin(Class<T> type) throws ReflectiveOperationException
	{
		for (Plugin plugin : plugins)
		{
			if (plugin.getClass() == type)
			{
				return (T) plugin;
			}
		}
		List<Module> modules = new ArrayList<>();
		for (PluginDependency dependency : type.getAnnotationsByType(PluginDependency.class))
		{
			Plugin loaded = loadPlugin(dependency.value());
			modules.add(binder -> binder.bind((Class<Plugin>) loaded.getClass()).toInstance(loaded));
			modules.add(loaded);
		}
		T plugin = type.getDeclaredConstructor().newInstance();
		modules.add(binder ->
		{
			binder.bind(type).toInstance(plugin);
			binder.install(plugin);
		});
		plugin.injector = injector.createChildInjector(modules);
		plugins.add(plugin);
		return plugin;
	}

	/** Starts the plugin, after the plugins it depends on, and puts it on the event bus. */
	public void startPlugin(Plugin plugin) throws Exception
	{
		if (active.contains(plugin))
		{
			return;
		}
		for (PluginDependency dependency : plugin.getClass().getAnnotationsByType(PluginDependency.class))
		{
			startPlugin(loadPlugin(dependency.value()));
		}
		// Exceptions from startUp, and from shutDown below, propagate as they are; the client's
		// manager wraps them in PluginInstantiationException.
		plugin.startUp();
		active.add(plugin);
		eventBus.register(plugin);
		eventBus.post(new PluginChanged(plugin, true));
	}

	public void stopPlugin(Plugin plugin) throws Exception
	{
		if (active.remove(plugin))
		{
			eventBus.unregister(plugin);
			plugin.shutDown();
			eventBus.post(new PluginChanged(plugin, false));
		}
	}

	public Collection<Plugin> getPlugins()
	{
		return plugins;
	}

	public boolean isPluginEnabled(Plugin plugin)
	{
		return active.contains(plugin);
	}
}
