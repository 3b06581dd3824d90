/*
 * Result holder that adds a content string to the inherited return value.
 */
package com.calterel.rsudriver.model;

public class EepromAck_res extends RsuRes {
    public String content;

    public EepromAck_res(int rtnValue) {
        super(rtnValue);
    }
}
