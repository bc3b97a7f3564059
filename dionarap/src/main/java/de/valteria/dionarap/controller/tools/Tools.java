package de.valteria.dionarap.controller.tools;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The Class Tools.
 */
public class Tools {

	/** Protokollausgaben abschalten. */
	public static final int LOG_TO_NOWHERE = 0;

	/** Protokollausgaben an Konsole. */
	public static final int LOG_TO_CONSOLE = 1;

	/** Protokollausgaben in Datei. */
	public static final int LOG_TO_FILE = 2;

	/** Protokollausgaben in Datei und an Konsole. */
	public static final int LOG_TO_FILE_AND_CONSOLE = 3;

	/** Ausgabedatei. */
	public final static String OUTPUT_FILE_NAME = "dionaRap.log";

	/** Momentaner Modus. */
	private final static int LOG_LEVEL = LOG_TO_CONSOLE;

	/**
	 * Gibt eine Zufallszahl im Bereich von 0 bis max-1 zur&uuml;ck.
	 *
	 * @param max
	 *            Maximum der Zufallszahl.
	 * @return Zufallswert
	 */
	public static int random(int max) {
		// Math.random() * 1000000000 lies in [0, 1e9), and the remainder by max is truncated to
		// 0..max-1. Example: 0.1234567891 gives 123456789.1, % 10 = 9.1, so 9. max must be
		// positive.
		return (int) (Math.random() * 1000000000 % max);
	}

	/**
	 * Logging.
	 *
	 * @param message
	 *            Logging message.
	 */
	public static void log(String message) {
		// LOG_LEVEL is a compile-time constant, so only the console branch ever runs until the
		// constant is changed.
		switch (LOG_LEVEL)
		{
		case LOG_TO_NOWHERE:
			break;
		case LOG_TO_CONSOLE:
			logToConsole(message);
			break;
		case LOG_TO_FILE:
			logToFile(OUTPUT_FILE_NAME, message);
			break;
		case LOG_TO_FILE_AND_CONSOLE:
			logToConsole(message);
			logToFile(OUTPUT_FILE_NAME, message);
			break;
		default:
			logToConsole(message);
			break;
		}
	}

	/**
	 * Ausgabe auf der Konsole.
	 *
	 * @param message
	 *            Logging message.
	 */
	public static void logToConsole(String message) {
		System.out.println(getCurrentDate() + " : " + message);
	}

	/**
	 * Logging in Dateiausgabe.
	 *
	 * @param fileName
	 *            Log-Dateiname.
	 * @param message
	 *            Logging message.
	 */
	public static void logToFile(String fileName, String message) {
		if (fileName == null) {
			fileName = OUTPUT_FILE_NAME;
		}
		try {
			// The true flag appends. The file is opened and closed for every message, and a
			// relative name resolves against the working directory.
			FileWriter fstream = new FileWriter(fileName, true);
			BufferedWriter outputWriter = new BufferedWriter(fstream);
			outputWriter.write(getCurrentDate() + " : " + message + "\n");
			outputWriter.close();
		} catch (Exception e) {
			// Logging failures go to stderr and are swallowed, so callers never see an exception
			// from here.
			System.err.println("Error: " + e.getMessage());
		}
	}

	/**
	 * Gets the current date.
	 *
	 * @return Aktuelles Datum.
	 */
	private static String getCurrentDate() {
		Calendar cal = Calendar.getInstance();
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads.
		DateFormat formater = new SimpleDateFormat();
		return formater.format(cal.getTime());
	}

}
