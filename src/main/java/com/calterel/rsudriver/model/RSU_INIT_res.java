/*
 * Result holder with rsuStatus, rlen and an info string; Lombok adds accessors and a no-arg
 * constructor.
 */
package com.calterel.rsudriver.model;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RSU_INIT_res extends RsuRes {
    public int rsuStatus;
    public int rlen;
    public String rsuInfo;

    public RSU_INIT_res(int rtnValue) {
        super(rtnValue);
    }
}
