// Stand-in for the game client's API.
package net.runelite.client.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Repeatable(PluginDependencies.class)
public @interface PluginDependency
{
	Class<? extends Plugin> value();
}
