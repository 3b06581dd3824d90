/*
 * RSU result of a PSAM channel call: an APDU count and hex data.
 */
package com.calterel.rsudriver.model;

public class PSAM_CHANNEL_res extends RsuRes {
   public int apduList;
   public String data;

    public PSAM_CHANNEL_res(int rtnValue) {
        super(rtnValue);
    }
}
