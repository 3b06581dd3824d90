/*
 * Exercises the custom RSU driver commands on the lane that TestRsu shares across the test JVM.
 * Each test opens a TCP/IP handle with the standard driver and closes it afterwards, and the
 * custom driver works on that handle. The tests check that settings return 0, that readings come
 * from the device answer, which commands send a frame without a logged reply, that out-of-range
 * arguments give -1000, and that a closed handle gives -1002.
 */
package com.calterel.rsudriver;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CustomRsuDriverTest {
    private final IRsuDriver standard = TestRsu.driver();
    /**
     * Both drivers come from the factory that TestRsu registered its RsuStandIn with.
     */
    private final ICustomRsuDriver driver = TestRsu.customDriver();
    private long fd;

    @BeforeEach
    void open() {
        fd = standard.RSU_Open(ETC_CONST.COMM_TYPE_TCPIP, TestRsu.LANE, 5000);
    }

    @AfterEach
    void close() {
        standard.RSU_Close(fd);
    }

    @Test
    void eepromWriteIsReadBack() {
        // The byte written at address "10" must come back from a later read of that address.
        assertEquals(0, driver.writeEeprom(fd, "10", "5A", 1000).rtnValue);
        assertEquals(0, driver.readEeprom(fd, "10", 1000).rtnValue);
        assertEquals("5A", driver.readEeprom(fd, "10", 1000).content);
    }

    @Test
    void readingsComeFromTheAnswer() {
        assertEquals("0045", driver.getRssi(fd, 1000).adValue);
        assertEquals("0028", driver.getTemperature(fd, 1000).adValue);
        assertEquals("0123", driver.powerDetect(fd, 1000).adValue);
    }

    @Test
    void settingsAreAcknowledged() throws Throwable {
        assertEquals(0, driver.changeTxPower(fd, "0A1B", 1000).rtnValue);
        assertEquals(0, driver.changeDatt(fd, (short) 63, 1000).rtnValue);
        assertEquals(0, driver.setPowAfterCal(fd, (short) 15, 1000).rtnValue);
        assertEquals(0, driver.setTxFrequency(fd, 1, 1000).rtnValue);
        assertEquals(0, driver.setModulateIndex(fd, 2000, 5).rtnValue);
        assertEquals(0, driver.enSingleTone(fd, "30", 1000).rtnValue);
        // logOf captures the frame log, and frames picks out the command code of each sent frame,
        // here B7 and then B4 in call order.
        List<String> lines = TestRsu.logOf(() -> {
            assertEquals(0, driver.disSingleTone(fd, 1000).rtnValue);
            assertEquals(0, driver.clearCounter(fd, 1000).rtnValue);
        });
        assertEquals(Arrays.asList("B7", "B4"), TestRsu.frames(lines, "->"));
        assertEquals(0, driver.testSensitivity(fd, 1000).rtnValue);
        // toggleTest1 returns 0 after sending B0, with no received frame logged.
        lines = TestRsu.logOf(() -> assertEquals(0, driver.toggleTest1(fd, 1000).rtnValue));
        assertEquals(Arrays.asList("B0"), TestRsu.frames(lines, "->"));
        assertEquals(Collections.emptyList(), TestRsu.frames(lines, "<-"));
    }

    @Test
    void argumentChecksAndUnknownHandle() {
        // Each bad argument gives -1000; the value next to it in settingsAreAcknowledged passes:
        // datt 64 against 63, 9 against 15, "03" against "30", frequency 2 against 1, index 13
        // against 5.
        assertEquals(-1000, driver.changeDatt(fd, (short) 64, 1000).rtnValue);
        assertEquals(-1000, driver.setPowAfterCal(fd, (short) 9, 1000).rtnValue);
        assertEquals(-1000, driver.enSingleTone(fd, "03", 1000).rtnValue);
        assertEquals(-1000, driver.setTxFrequency(fd, 2, 1000).rtnValue);
        assertEquals(-1000, driver.setModulateIndex(fd, 2000, 13).rtnValue);
        // Transmit power must be four hex characters, so "0A" is too short and "0G1B" is not hex.
        assertEquals(-1000, driver.changeTxPower(fd, "0A", 1000).rtnValue);
        assertEquals(-1000, driver.changeTxPower(fd, "0G1B", 1000).rtnValue);
        // EEPROM data of two bytes is refused where one byte passes, and a null address is
        // refused.
        assertEquals(-1000, driver.writeEeprom(fd, "10", "5A5A", 1000).rtnValue);
        assertEquals(-1000, driver.readEeprom(fd, null, 1000).rtnValue);

        // Closing here leaves the @AfterEach close to meet an unknown handle, which returns -1002
        // instead of throwing.
        standard.RSU_Close(fd);
        assertEquals(-1002, driver.changeDatt(fd, (short) 10, 1000).rtnValue);
        assertEquals(-1002, driver.getRssi(fd, 1000).rtnValue);
        assertEquals(-1002, driver.readEeprom(fd, "10", 1000).rtnValue);
    }
}
