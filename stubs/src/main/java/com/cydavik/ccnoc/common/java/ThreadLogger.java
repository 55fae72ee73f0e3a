package com.cydavik.ccnoc.common.java;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;

/**
 * Stand-in for the Polaris server's ThreadLogger: a log4j logger per class, with the
 * thread's prefix kept as log4j's nested diagnostic context (NDC).
 */
public class ThreadLogger {
    private final Logger logger;

    private ThreadLogger(Logger logger) {
        this.logger = logger;
    }

    public static ThreadLogger getLogger(Class<?> clazz) {
        return new ThreadLogger(Logger.getLogger(clazz));
    }

    public static void pushPrefix(String prefix) {
        NDC.push(prefix);
    }

    public static void popPrefix() {
        NDC.pop();
    }

    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    public void debug(String message) {
        logger.debug(message);
    }

    public void info(String message) {
        logger.info(message);
    }

    public void warn(String message) {
        logger.warn(message);
    }

    public void error(String message) {
        logger.error(message);
    }

    public void error(String message, Throwable t) {
        logger.error(message, t);
    }
}
