/*
 * Result holder that adds rlen and a data string to the inherited return value.
 */
package com.calterel.rsudriver.model;

public class PSAM_Reset_res extends RsuRes {
   public int rlen;
   public String data;

    public PSAM_Reset_res(int rtnValue) {
        super(rtnValue);
    }
}
