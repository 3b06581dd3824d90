/*
 * Result holder that adds an AD value string to the inherited return value.
 */
package com.calterel.rsudriver.model;

public class ADValue_res extends RsuRes {
    public String adValue ;

    public ADValue_res(int rtnValue) {
        super(rtnValue);
    }
}
