/*
 * Sends every library log line through one replaceable static ILogger. The static helpers look up
 * logger at each call, so a new logger takes effect at once for every caller and thread. The
 * default logger prints info and debug to standard output and error messages to standard error,
 * and prints a throwable's stack trace.
 */
package com.zalmebex.etcpos.core;

/**
 * All library logging goes through logger, which prints to the console until
 * IEtcPosConfig.registerLogger replaces it.
 */
public class ETC_LOG {

    public interface ILogger {
        void info(String msg);

        void debug(String msg);

        void error(String msg);

        void error(Throwable e);
    }

    /**
     * Public and mutable, so a caller can swap it and later put the old one back, as TestRsu.logOf
     * does.
     */
    public static ILogger logger = new ILogger() {
        @Override
        public void info(String msg) {
            System.out.println(msg);
        }

        @Override
        public void debug(String msg) {
            System.out.println(msg);
        }

        @Override
        public void error(String msg) {
            System.err.println(msg);
        }

        @Override
        public void error(Throwable e) {
            e.printStackTrace();
        }
    };

    public static void info(String msg) {
        logger.info(msg);
    }

    public static void debug(String msg) {
        logger.debug(msg);
    }

    public static void error(String msg) {
        logger.error(msg);
    }

    public static void error(Throwable e) {
        logger.error(e);
    }
}
