package calmevan.cc.utils;

import android.util.Log;

import calmevan.cc.config.Paths;

/**
 * Generally a wrapper interface for the logging framework android.util.Log
 *
 */
public final class Logger {

    /**
     * Logger logAt level defs.
     */
    public static final int ERROR = 1,
            WARN = 2,
            DEBUG = 3,
            INFO = 4,
            VERBOSE = 5;

    /**
     * Prints a text message with a tag and logLevel.
     *
     * @param logLevel Severity.
     * @param tag A qualifier.
     * @param message A message to dump to the log.
     */
    private static void logAt(final int logLevel, final String tag, final String message) {
        // Every call is dropped until Paths.inited is true, so messages sent before that point are
        // lost.
        if (Paths.inited) {
            // A level outside ERROR to VERBOSE matches no case and logs nothing.
            switch (logLevel) {
                case ERROR: {
                    Log.e(tag, message);
                    break;
                }
                case WARN: {
                    Log.w(tag, message);
                    break;
                }
                case DEBUG: {
                    Log.d(tag, message);
                    break;
                }
                case INFO: {
                    Log.i(tag, message);
                    break;
                }
                case VERBOSE: {
                    Log.v(tag, message);
                    break;
                }
            }
        }
    }

    /**
     * Prints a text message with a tag and logLevel.
     * @param logLevel Severity.
     * @param tag A qualifier
     * @param message A message to dump to the log
     * @param throwable Error.
     */
    private static void logAt(final int logLevel, final String tag, final String message, final Throwable throwable) {
        // Uses the same gate and level mapping as the two-argument form. Log adds the throwable's
        // stack trace to the entry.
        if (Paths.inited) {
            switch (logLevel) {
                case ERROR: {
                    Log.e(tag, message, throwable);
                    break;
                }
                case WARN: {
                    Log.w(tag, message, throwable);
                    break;
                }
                case DEBUG: {
                    Log.d(tag, message, throwable);
                    break;
                }
                case INFO: {
                    Log.i(tag, message, throwable);
                    break;
                }
                case VERBOSE: {
                    Log.v(tag, message, throwable);
                    break;
                }
            }
        }
    }

    /**
     * Adds an error message to the log.
     *
     * @param tag A qualifier
     * @param message A message to dump to the log
     */
    public static void error(final String tag, final String message) {
        // The public methods reach only the ERROR, DEBUG and VERBOSE levels. WARN and INFO are
        // used only through logAt.
        Logger.logAt(ERROR, tag, message);
    }

    /**
     * Adds an error message to the log.
     *
     * @param tag A qualifier
     * @param message A message to dump to the log
     * @param throwable Error.
     */
    public static void error(final String tag, final String message, final Throwable throwable) {
        Logger.logAt(ERROR, tag, message, throwable);
    }

    /**
     * Adds a debug message to the log.
     *
     * @param tag A qualifier
     * @param message A message to dump to the log
     */
    public static void debug(String tag, String message) {
        Logger.logAt(DEBUG, tag, message);
    }

    /**
     * Adds a debug message to the log.
     *
     * @param tag A qualifier
     * @param message A message to dump to the log
     * @param throwable Error.
     */
    public static void debug(String tag, String message, Throwable throwable) {
        Logger.logAt(DEBUG, tag, message, throwable);
    }

    /**
     * Adds a verbose message to the log.
     *
     * @param tag A qualifier
     * @param message A message to dump to the log
     */
    public static void verbose(final String tag, final String message) {
        // Verbose entries pass through the same Paths.inited gate and are dropped before
        // initialisation.
        Logger.logAt(VERBOSE, tag, message);
    }
}
