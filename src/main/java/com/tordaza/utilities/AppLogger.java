package com.tordaza.utilities;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The SDK's log, under the logger name "tordaza".
 */
public final class AppLogger {
    private static final Logger logger = Logger.getLogger("tordaza");

    public static void log(Level level, String message) {
        logger.log(level, message);
    }
}
