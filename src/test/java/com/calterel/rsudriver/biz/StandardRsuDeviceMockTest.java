/*
 * Tests StandardRsuDevice directly on DeviceCommunication with MockCommImpl, without the driver
 * factory. RSU_INIT must parse the canned answer into status, length and info. A frame built from
 * hex whose BBC doesn't match is refused with -100. An answer whose command letter differs from
 * the one sendAndRecv expects is refused with -2000.
 */
package com.calterel.rsudriver.biz;

import com.calterel.rsudriver.exceptions.FrameReceiveException;
import com.calterel.rsudriver.model.RSU_INIT_res;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class StandardRsuDeviceMockTest {

    private final StandardRsuDevice device = new StandardRsuDevice("mockDev", new DeviceCommunication("mockDev", new MockCommImpl()));

    @Test
    void rsuInitParsesTheMockAnswer() {
        RSU_INIT_res res = device.RSU_INIT("11223444", 5, 20, 30, 0);
        assertEquals(0, res.rtnValue);
        assertEquals(0, res.rsuStatus);
        // rlen 6 matches the 12 hex characters of rsuInfo.
        assertEquals(6, res.rlen);
        assertEquals("AAAAAAAAAAAA", res.rsuInfo);
    }

    @Test
    void frameWithWrongBbcIsRefused() {
        FrameReceiveException e = assertThrows(FrameReceiveException.class,
                () -> new RsuFrameBuilder("55AA030008E00006AAAAAAAAAAAAEE"));
        assertEquals(-100, e.getErrorCode());
    }

    @Test
    void answerWithOtherCommandLetterIsRefused() {
        FrameReceiveException e = assertThrows(FrameReceiveException.class,
                () -> device.sendAndRecv(new RsuFrameBuilder("F0", "00"), "A"));
        assertEquals(-2000, e.getErrorCode());
    }
}
