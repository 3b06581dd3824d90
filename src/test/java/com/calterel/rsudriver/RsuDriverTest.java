/*
 * Tests the standard RSU driver on the TestRsu lane. Each test opens a TCP/IP handle, and teardown
 * closes it and marks the OBU present again, so a test that removes the OBU can't affect the next
 * one. The helpers vst, getSecure and read0019 send INITIALISATION, GetSecure and TransferChannel
 * with fixed arguments, and the tests compare the parsed fields with the answers RsuStandIn gives.
 * Error codes: -1002 for a refused transport or an unknown handle, -101 when the OBU is absent.
 */
package com.calterel.rsudriver;

import com.calterel.rsudriver.model.GetSecure_res;
import com.calterel.rsudriver.model.INITIALISATION_res;
import com.calterel.rsudriver.model.PSAM_CHANNEL_res;
import com.calterel.rsudriver.model.PSAM_Reset_res;
import com.calterel.rsudriver.model.RSU_INIT_res;
import com.calterel.rsudriver.model.SetMMI_res;
import com.calterel.rsudriver.model.TransferChannel_res;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RsuDriverTest {
    private final IRsuDriver driver = TestRsu.driver();
    private long fd;

    @BeforeEach
    void open() {
        fd = driver.RSU_Open(ETC_CONST.COMM_TYPE_TCPIP, TestRsu.LANE, 5000);
    }

    @AfterEach
    void close() {
        driver.RSU_Close(fd);
        // Runs even when a test fails, so no test starts with the OBU marked absent.
        TestRsu.RSU.setObuPresent(true);
    }

    private INITIALISATION_res vst() {
        return driver.INITIALISATION(fd, "00000001", "6553F100", 0, 1, "418729a01a0004002b", 0, 2000);
    }

    private GetSecure_res getSecure() {
        return driver.GetSecure(fd, 0, 1, 1, "0000000000000000", 1, 1, 0, 59, "ed506a24c9ad1d92", 0, 0, 2000);
    }

    /**
     * The same call serves transferChannelRunsCardCommands and the absent-OBU case.
     */
    private TransferChannel_res read0019() {
        return driver.TransferChannel(fd, 1, 1, 1, 1, "0500B201CC2B", 2000);
    }

    @Test
    void openRefusesOtherTransportsAndCloseForgetsTheHandle() {
        assertTrue(fd > 0);
        // RSU_Open returns the error code in place of a handle, so only TCP/IP gives a positive fd
        // and serial gives -1002.
        assertEquals(-1002, driver.RSU_Open(ETC_CONST.COMM_TYPE_SERIAL, "COM1", 9600));
        assertEquals(0, driver.RSU_Close(fd).rtnValue);
        // A second close and any command on a closed handle give -1002; the teardown close then
        // meets the same quiet -1002.
        assertEquals(-1002, driver.RSU_Close(fd).rtnValue);
        assertEquals(-1002, driver.QueryRtcTime(fd, 1000).rtnValue);
    }

    @Test
    void rsuInitGivesStatusAndInfo() {
        RSU_INIT_res res = driver.RSU_INIT(fd, "6553F100", 10, 48, 0, 0, 1000);
        assertEquals(0, res.rtnValue);
        assertEquals(0, res.rsuStatus);
        // rlen counts bytes and rsuInfo is hex, so 6 bytes show as 12 characters.
        assertEquals(6, res.rlen);
        assertEquals("A13F00010102", res.rsuInfo);
    }

    @Test
    void rsuDoLogSwitchesTheFrameLog() throws Throwable {
        // The log switch is driver-wide, so finally turns it back on for later tests that read
        // frames from the log.
        try {
            assertEquals(Collections.emptyList(), TestRsu.logOf(() -> {
                driver.RSUDoLog(false);
                driver.QueryRtcTime(fd, 1000);
            }));
            List<String> lines = TestRsu.logOf(() -> {
                driver.RSUDoLog(true);
                driver.QueryRtcTime(fd, 1000);
            });
            // With logging on, one QueryRtcTime logs one sent and one received frame, both with
            // command code 16.
            assertEquals(Arrays.asList("16"), TestRsu.frames(lines, "->"));
            assertEquals(Arrays.asList("16"), TestRsu.frames(lines, "<-"));
        } finally {
            driver.RSUDoLog(true);
        }
    }

    @Test
    void psamSlotResetsAndRunsCommands() {
        PSAM_Reset_res reset = driver.PSAM_Reset(fd, 0, 9600, 1000);
        assertEquals(0, reset.rtnValue);
        // Hex data holds twice rlen characters, e.g. rlen 10 gives 20 characters.
        assertEquals(reset.rlen * 2, reset.data.length());
        assertTrue(reset.data.startsWith("3B"));

        PSAM_CHANNEL_res channel = driver.PSAM_CHANNEL(fd, 0, 1, "0500B0960006", 1000);
        assertEquals(0, channel.rtnValue);
        assertEquals(1, channel.apduList);
        assertEquals("08310100000A019000", channel.data);
    }

    @Test
    void initialisationParsesTheVst() {
        INITIALISATION_res res = vst();
        assertEquals(0, res.rtnValue);
        assertEquals(0, res.returnStatus);
        assertEquals(1, res.applicationlist);
        // 152 hex characters are 76 bytes of application data.
        assertEquals(152, res.application.length());
        assertEquals("A1B2C3D4000000", res.obuConfiguration);
    }

    @Test
    void getSecureReadsTheVehicleFile() {
        GetSecure_res res = getSecure();
        assertEquals(0, res.rtnValue);
        assertEquals(1, res.did);
        assertEquals(1, res.fid);
        assertEquals(59, res.length);
        // 118 hex characters are the 59 bytes requested as the length argument to GetSecure; the
        // 16-character authenticator is 8 bytes.
        assertEquals(118, res.file.length());
        assertEquals(16, res.authenticator.length());
        assertEquals(0, res.returnStatus);
    }

    @Test
    void transferChannelRunsCardCommands() {
        TransferChannel_res res = read0019();
        assertEquals(0, res.rtnValue);
        assertEquals(1, res.channelId);
        assertEquals(1, res.apduList);
        assertEquals(0, res.returnStatus);
        // The data is 92 characters: a two-character head, 86 in the middle and four at the end.
        assertEquals(2 + 86 + 4, res.data.length());
        assertTrue(res.data.startsWith("2D") && res.data.endsWith("9000"));
    }

    @Test
    void setMmiEventReportAndRtcTime() throws Throwable {
        SetMMI_res mmi = driver.SetMMI(fd, 1, 1, 0, 1000);
        assertEquals(0, mmi.rtnValue);
        assertEquals(1, mmi.did);
        assertEquals(0, mmi.returnStatus);
        // EVENT_REPORT returns 0 after sending F3, with no received frame logged.
        List<String> lines = TestRsu.logOf(() -> assertEquals(0, driver.EVENT_REPORT(fd, 1, 1, 1, 1000).rtnValue));
        assertEquals(Arrays.asList("F3"), TestRsu.frames(lines, "->"));
        assertEquals(Collections.emptyList(), TestRsu.frames(lines, "<-"));
        assertEquals(0, driver.QueryRtcTime(fd, 1000).rtnValue);
    }

    @Test
    void obuGoneGivesMinus101() {
        // Every OBU-facing command then gives -101; teardown sets the OBU present again.
        TestRsu.RSU.setObuPresent(false);
        assertEquals(-101, vst().rtnValue);
        assertEquals(-101, getSecure().rtnValue);
        assertEquals(-101, read0019().rtnValue);
        assertEquals(-101, driver.SetMMI(fd, 1, 1, 0, 1000).rtnValue);
    }
}
