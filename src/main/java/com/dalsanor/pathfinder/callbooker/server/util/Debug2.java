package com.dalsanor.pathfinder.callbooker.server.util;

import org.apache.log4j.Logger;

/**
 * The logger of the call-booker classes. It hands every message on to the log4j logger of the
 * class it was made for; println and print are the debug output.
 */
public class Debug2 {

	private final Logger logger;

	/**
	 * Instances come only from getLogger, each one wrapping the log4j logger of the given class.
	 */
	private Debug2(Logger logger) {
		this.logger = logger;
	}

	public static Debug2 getLogger(Class clazz) {
		return new Debug2(Logger.getLogger(clazz));
	}

	/**
	 * println and both print methods log at DEBUG level, so they appear only when debug is enabled
	 * for the class.
	 */
	public void println(Object message) {
		logger.debug(message);
	}

	public void print(Object message) {
		logger.debug(message);
	}

	public void print(Throwable t, Object message) {
		logger.debug(message, t);
	}

	public void debug(Object message) {
		logger.debug(message);
	}

	public void debug(Object message, Throwable t) {
		logger.debug(message, t);
	}

	public void info(Object message) {
		logger.info(message);
	}

	public void info(Object message, Throwable t) {
		logger.info(message, t);
	}

	public void warn(Object message) {
		logger.warn(message);
	}

	public void warn(Object message, Throwable t) {
		logger.warn(message, t);
	}

	public void error(Object message) {
		logger.error(message);
	}

	public void error(Object message, Throwable t) {
		logger.error(message, t);
	}

	/**
	 * Lets callers skip building costly messages when DEBUG is off.
	 */
	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}
}
