// Stand-in for the plug-in framework's log.
package gg.normetro.client.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Log
{
	private static final Logger log = LoggerFactory.getLogger(Log.class);

	public static void info(String message)
	{
		log.info(message);
	}
}
