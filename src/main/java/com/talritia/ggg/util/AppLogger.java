package com.talritia.ggg.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Forwards messages to android.util.Log and, when enabled, appends them to a daily file. Both
 * logging and file output are off by default.
 */
public final class AppLogger
{

	// //////////////////////////LOG SETTINGS ////////////////////////////

	/** The format for date. */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.getDefault());

	/** The directory path for log file. */
	private static String logDir = Environment.getExternalStorageDirectory().getPath()
			+ "/CAPSA/";

	/** Level filter: 'v' lets every level through with its own priority;
	 * otherwise messages that do not match are logged as verbose. */
	private static char logLevel = 'v';

	/** Logging on off flag. */
	private static Boolean logEnabled = false;

	/** on/off flag for saving to a log file. */
	private static Boolean fileLogEnabled = false;

	/** The log file name prefix. */
	private static String logFilePrefix = "CAPSA";

	/** The time format. */
	private static SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	private static int counter = 0;

	/**
	 * debug
	 * 
	 * @param tag
	 * @param message
	 */
	public static void debug(final String tag, final String message)
	{
		write(tag, message, 'd');
	}

	/**
	 * error
	 * 
	 * @param tag
	 * @param message
	 */
	public static void error(final String tag, final String message)
	{
		write(tag, message, 'e');
	}

	/**
	 * info
	 * 
	 * @param tag
	 * @param message
	 */
	public static void info(final String tag, final String message)
	{
		write(tag, message, 'i');
	}

	/**
	 * write
	 * 
	 * @param tag
	 * @param message
	 * @param level
	 */
	private static void write(final String tag, final String message,
			final char level)
	{
		if (logEnabled)
		{
			// With logLevel 'v', every level keeps its own priority. A level that does not pass
			// its check is logged as verbose, not dropped.
			if ('e' == level && ('e' == logLevel || 'v' == logLevel))
			{
				android.util.Log.e(tag, message);

			}
			else if ('w' == level && ('w' == logLevel || 'v' == logLevel))
			{
				android.util.Log.w(tag, message);

			}
			else if ('d' == level && ('d' == logLevel || 'v' == logLevel))
			{
				android.util.Log.d(tag, message);

			}
			else if ('i' == level && ('d' == logLevel || 'v' == logLevel))
			{
				// Info passes when logLevel is 'd' or 'v', not 'i'. With 'i' set, info messages go
				// out as verbose.
				android.util.Log.i(tag, message);

			}
			else
			{
				android.util.Log.v(tag, message);
			}

			// Each line holds the time, level char, tag and message, separated by four spaces. The
			// file name prefix_date.txt gives one file per day.
			if (fileLogEnabled)
			{
				String logM = String.valueOf(level);
				StringBuilder tempM = new StringBuilder();
				tempM.append(message).append("\n");
				String logM2 = tempM.toString();
				StringBuilder tempStr = new StringBuilder();
				try
				{
					File direc = new File(logDir);
					if (!direc.exists())
					{
						// The result of mkdirs is not checked. A failed create surfaces as an
						// IOException below and is ignored.
						direc.mkdirs();
					}
					Date d = new Date();
					String date = dateFormat.format(d);
					tempStr.append(timeFormat.format(d)).append("    ").append(logM)
							.append("    ").append(tag).append("    ").append(logM2);
					File action = new File(logDir, new StringBuilder().append(logFilePrefix)
							.append("_").append(date).append(".txt").toString());
					// Append mode keeps earlier lines. The writer is opened and closed on every
					// call.
					FileWriter ff = new FileWriter(action, true);
					BufferedWriter bf = new BufferedWriter(ff);
					bf.write(tempStr.toString());
					bf.newLine();
					bf.close();
					ff.close();
				}
				catch (IOException e1)
				{
					// failures writing the log file are ignored
				}
			}
		}// end if
	}
}
