/*
 * Result holder with did and a return status beside rtnValue; Lombok generates its accessors.
 */
package com.calterel.rsudriver.model;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SetMMI_res extends RsuRes {
    public int did ;
    public int returnStatus ;

    public SetMMI_res(int rtnValue) {
        super(rtnValue);
    }
}
