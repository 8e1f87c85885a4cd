package gg.normetro.client.util;

import org.slf4j.helpers.MessageFormatter;

/** The Squire log: a message with {} placeholders for the arguments, printed one a line. */
public final class Log
{
	private Log()
	{
	}

	public static void info(String format, Object... args)
	{
		print("INFO", format, args);
	}

	public static void debug(String format, Object... args)
	{
		print("DEBUG", format, args);
	}

	private static void print(String level, String format, Object[] args)
	{
		System.out.println(level + " " + MessageFormatter.arrayFormat(format, args).getMessage());
	}
}
