package gg.normetro.client.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The Squire log: a message with {} placeholders for the arguments. */
public final class Log
{
	private static final Logger LOGGER = LoggerFactory.getLogger("Squire");

	private Log()
	{
	}

	public static void info(String format, Object... args)
	{
		LOGGER.info(format, args);
	}

	public static void debug(String format, Object... args)
	{
		LOGGER.debug(format, args);
	}
}
