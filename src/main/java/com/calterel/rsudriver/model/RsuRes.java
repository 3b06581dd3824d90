/*
 * Base of every result class shown; holds the device return code, which the no-arg constructor
 * leaves at zero.
 */
package com.calterel.rsudriver.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description: 设备通用返回值
 */
@Data
@NoArgsConstructor
public class RsuRes {
    public int rtnValue;

    public RsuRes(int rtnValue){
        this.rtnValue = rtnValue;
    }
}
