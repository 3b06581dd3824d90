/*
 * Result holder that adds rlen and an info string to the inherited return value.
 */
package com.calterel.rsudriver.model;

public class RSU_Info_res extends RsuRes {
    public int rlen;
    public String rsuInfo;

    public RSU_Info_res(int rtnValue) {
        super(rtnValue);
    }
}
