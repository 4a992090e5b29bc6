/*
 * Two steps route each message: the static helpers call INSTANCE, and INSTANCE reads the static
 * logger field at every call, so assigning a new Logger redirects all later output, even from code
 * that kept a reference to INSTANCE. Inside a Logger the two-argument methods are final and pass a
 * null throwable to the three-argument ones, so a replacement only needs to override the latter.
 */
package de.briritra.elderio.lib;

import android.util.Log;

/**
 * The SDK's log. Every call goes to {@link #logger}, which writes to Logcat unless the host sets
 * its own; INSTANCE is a Logger that forwards to it.
 */
public final class EldeRioLog {
  public static class Logger {
    public void verbose(String tag, String message, Throwable throwable) {
      Log.v(tag, message, throwable);
    }

    public void debug(String tag, String message, Throwable throwable) {
      Log.d(tag, message, throwable);
    }

    public void info(String tag, String message, Throwable throwable) {
      Log.i(tag, message, throwable);
    }

    public void warn(String tag, String message, Throwable throwable) {
      Log.w(tag, message, throwable);
    }

    public void error(String tag, String message, Throwable throwable) {
      Log.e(tag, message, throwable);
    }

    /**
     * The android.util.Log calls accept a null throwable and then write the message alone.
     */
    public final void verbose(String tag, String message) {
      verbose(tag, message, null);
    }

    public final void debug(String tag, String message) {
      debug(tag, message, null);
    }

    public final void info(String tag, String message) {
      info(tag, message, null);
    }

    public final void warn(String tag, String message) {
      warn(tag, message, null);
    }

    public final void error(String tag, String message) {
      error(tag, message, null);
    }
  }

  /**
   * Assign a Logger subclass to redirect the SDK's output; a null value makes every log call
   * through INSTANCE throw NullPointerException.
   */
  public static Logger logger = new Logger();

  public static final Logger INSTANCE = new Logger() {
    @Override
    public void verbose(String tag, String message, Throwable throwable) {
      logger.verbose(tag, message, throwable);
    }

    @Override
    public void debug(String tag, String message, Throwable throwable) {
      logger.debug(tag, message, throwable);
    }

    @Override
    public void info(String tag, String message, Throwable throwable) {
      logger.info(tag, message, throwable);
    }

    @Override
    public void warn(String tag, String message, Throwable throwable) {
      logger.warn(tag, message, throwable);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
      logger.error(tag, message, throwable);
    }
  };

  private EldeRioLog() {
  }

  public static void verbose(String tag, String message) {
    INSTANCE.verbose(tag, message);
  }

  public static void debug(String tag, String message) {
    INSTANCE.debug(tag, message);
  }

  public static void info(String tag, String message) {
    INSTANCE.info(tag, message);
  }

  public static void warn(String tag, String message) {
    INSTANCE.warn(tag, message);
  }

  public static void error(String tag, String message) {
    INSTANCE.error(tag, message);
  }

  /**
   * The only static helper that carries a throwable; the other static helpers pass null.
   */
  public static void error(String tag, String message, Throwable throwable) {
    INSTANCE.error(tag, message, throwable);
  }

  /**
   * log is a debug-level alias, and e below is an error-level alias without a throwable.
   */
  public static void log(String tag, String message) {
    INSTANCE.debug(tag, message);
  }

  public static void e(String tag, String message) {
    INSTANCE.error(tag, message);
  }
}
