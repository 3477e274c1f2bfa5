// Stand-in for the plug-in framework: names a task, orders it and says whether it hears events.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDescriptor
{
	String name();

	int priority() default 0;

	/**
	 * Whether the plug-in puts the task on the event bus.
	 */
	boolean register() default false;

	boolean blocking() default false;
}
