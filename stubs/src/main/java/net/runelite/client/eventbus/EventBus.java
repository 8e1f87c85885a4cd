// Stand-in for the game client's API.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.inject.Singleton;
import lombok.extern.slf4j.Slf4j;

/** Calls the @Subscribe methods (any access, superclasses included) of the registered objects, in order of registration. */
@Slf4j
@Singleton
public class EventBus
{
	private record Subscriber(Object owner, Method method)
	{
	}

	private final List<Subscriber> subscribers = new ArrayList<>();

	public synchronized void register(Object object)
	{
		if (subscribers.stream().anyMatch(s -> s.owner() == object))
		{
			return;
		}
		Set<String> seen = new HashSet<>();
		for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				// Skipped quietly here; RuneLite instead throws when a @Subscribe method does not
				// take exactly one parameter.
				if (!method.isAnnotationPresent(Subscribe.class) || method.getParameterCount() != 1)
				{
					continue;
				}
				String signature = method.getName() + method.getParameterTypes()[0].getName();
				if (!Modifier.isPrivate(method.getModifiers()) && !seen.add(signature))
				{
					continue;
				}
				method.setAccessible(true);
				subscribers.add(new Subscriber(object, method));
			}
		}
	}

	public synchronized void unregister(Object object)
	{
		subscribers.removeIf(s -> s.owner() == object);
	}

	public void post(Object event)
	{
		List<Subscriber> snapshot;
		synchronized (this)
		{
			snapshot = new ArrayList<>(subscribers);
		}
		for (Subscriber subscriber : snapshot)
		{
			// Any supertype of the event matches here; RuneLite dispatches only by the event's
			// exact class.
			if (!subscriber.method().getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				subscriber.method().invoke(subscriber.owner(), event);
			}
			catch (InvocationTargetException e)
			{
				log.warn("Uncaught exception in event subscriber {}", subscriber.method(), e.getCause());
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
