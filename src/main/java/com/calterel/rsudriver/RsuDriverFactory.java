/*
 * Keeps one shared RsuDriverImpl behind both interfaces. It is built on the first get call with
 * whatever transport is registered at that moment, so registerCommunicateDriver must come first;
 * later registrations do not reach the existing instance.
 */
package com.calterel.rsudriver;

import com.calterel.rsudriver.biz.RsuDriverImpl;

public class RsuDriverFactory {
    private static AbstractCommunicationDriver commDriver;
    private static RsuDriverImpl rsuDriver;

    public static void registerCommunicateDriver(AbstractCommunicationDriver commDriver) {
        RsuDriverFactory.commDriver = commDriver;
    }

    public static synchronized IRsuDriver getStandardDriverInstance() {
        if (rsuDriver == null) {
            rsuDriver = new RsuDriverImpl(commDriver);
        }

        return rsuDriver;
    }

    public static synchronized ICustomRsuDriver getCustomDriverInstance() {
        if (rsuDriver == null) {
            rsuDriver = new RsuDriverImpl(commDriver);
        }

        return rsuDriver;
    }
}
