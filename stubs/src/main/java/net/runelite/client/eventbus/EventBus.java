// Stand-in for the game client's event bus: hands each posted event to the @Subscribe methods that take its type.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Value;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class EventBus
{
	@Value
	private static class Subscriber
	{
		Object target;
		Method method;
	}

	private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

	/**
	 * Finds the @Subscribe methods of the object's class and its superclasses, private ones too.
	 */
	public void register(Object target)
	{
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
				{
					method.setAccessible(true);
					subscribers.add(new Subscriber(target, method));
				}
			}
		}
	}

	public void unregister(Object target)
	{
		subscribers.removeIf(subscriber -> subscriber.getTarget() == target);
	}

	/**
	 * Calls each subscriber of the event's type; one that throws is logged and the others still run.
	 */
	public void post(Object event)
	{
		for (Subscriber subscriber : subscribers)
		{
			if (!subscriber.getMethod().getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				subscriber.getMethod().invoke(subscriber.getTarget(), event);
			}
			catch (InvocationTargetException | IllegalAccessException e)
			{
				log.warn("Subscriber {} failed on {}", subscriber.getMethod(), event.getClass().getSimpleName(),
						e instanceof InvocationTargetException ? e.getCause() : e);
			}
		}
	}
}
