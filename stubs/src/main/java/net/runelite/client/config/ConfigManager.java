// Stand-in for the game client's API.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.Set;
import javax.inject.Singleton;
import stub.World;

/** Config values are kept in the world, under "group.key". */
@Singleton
public class ConfigManager
{
	public String getConfiguration(String group, String key)
	{
		return World.get().config.get(group + "." + key);
	}

	/**
	 * Stores the value without posting a config-changed event, unlike the client's manager, which
	 * posts one when the value changes.
	 */
	public void setConfiguration(String group, String key, String value)
	{
		World.get().config.put(group + "." + key, value);
	}

	/** A proxy that returns the stored value converted to the return type, else the default method's value. */
	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		InvocationHandler handler = (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			if (item == null)
			{
				return objectMethod(type, proxy, method, args);
			}
			String value = getConfiguration(group, item.keyName());
			if (value != null && method.getReturnType() == Set.class)
			{
				return enumSet(value, method.getGenericReturnType());
			}
			// A stored value that does not parse throws from the proxy, and an item with neither a
			// stored value nor a default method fails in invokeDefault; the client's handler logs
			// the first and falls back to the default, and returns null for the second.
			return value == null ? InvocationHandler.invokeDefault(proxy, method, args) : convert(value, method.getReturnType());
		};
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
	}

	private static Object objectMethod(Class<?> type, Object proxy, Method method, Object[] args)
	{
		switch (method.getName())
		{
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			default:
				return type.getSimpleName();
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(String value, Class<?> type)
	{
		if (type == int.class || type == Integer.class)
		{
			return Integer.parseInt(value);
		}
		if (type == boolean.class || type == Boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		if (type == double.class || type == Double.class)
		{
			return Double.parseDouble(value);
		}
		if (type == long.class || type == Long.class)
		{
			return Long.parseLong(value);
		}
		if (type == Keybind.class)
		{
			String[] parts = value.split(":");
			return new Keybind(Integer.parseInt(parts[0].trim()), parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
		}
		if (type == net.runelite.client.plugins.squire.LoadoutSelection.class)
		{
			return new net.runelite.client.plugins.squire.LoadoutSelection(value);
		}
		if (type.isEnum())
		{
			return Enum.valueOf((Class<Enum>) type, value);
		}
		return value;
	}

	/** A set of enum constants, kept as their names joined by commas. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Set<?> enumSet(String value, Type type)
	{
		Class<Enum> element = (Class<Enum>) ((ParameterizedType) type).getActualTypeArguments()[0];
		Set<Enum> set = EnumSet.noneOf(element);
		for (String name : value.split(","))
		{
			if (!name.isBlank())
			{
				set.add(Enum.valueOf(element, name.trim()));
			}
		}
		return set;
	}
}
