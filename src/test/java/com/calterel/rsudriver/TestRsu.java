package com.calterel.rsudriver;

import com.zalmebex.etcpos.core.ETCPOS;
import com.zalmebex.etcpos.core.ETC_LOG;
import org.junit.jupiter.api.function.Executable;
import stubs.PsamStandIn;
import stubs.RsuStandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * The one RSU of the test JVM: the driver factory keeps the transport it first saw.
 */
public final class TestRsu {
    public static final String LANE = "127.0.0.1";
    public static final PsamStandIn PSAM = new PsamStandIn();
    public static final RsuStandIn RSU = new RsuStandIn(PSAM);

    static {
        RsuDriverFactory.registerCommunicateDriver(RSU);
    }

    public static IRsuDriver driver() {
        return RsuDriverFactory.getStandardDriverInstance();
    }

    public static ICustomRsuDriver customDriver() {
        return RsuDriverFactory.getCustomDriverInstance();
    }

    /**
     * The lines that the library logs while action runs, through a logger given to registerLogger.
     */
    public static List<String> logOf(Executable action) throws Throwable {
        ETC_LOG.ILogger former = ETC_LOG.logger;
        List<String> lines = new ArrayList<>();
        ETCPOS.config().registerLogger(new ETC_LOG.ILogger() {
            public void info(String msg) { lines.add(msg); }
            public void debug(String msg) { lines.add(msg); }
            public void error(String msg) { lines.add(msg); }
            public void error(Throwable e) { lines.add(e.toString()); }
        });
        try {
            action.execute();
        } finally {
            ETC_LOG.logger = former;
        }
        return lines;
    }

    /**
     * The command codes of the frames logged in one direction, "->" sent or "<-" received.
     */
    public static List<String> frames(List<String> lines, String direction) {
        List<String> cmds = new ArrayList<>();
        for (String line : lines) {
            int at = line.indexOf("]" + direction);
            if (line.startsWith("[") && at > 0) {
                cmds.add(line.substring(at + 3 + 10, at + 3 + 12));
            }
        }
        return cmds;
    }
}
