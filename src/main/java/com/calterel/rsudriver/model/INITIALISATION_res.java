/*
 * Result holder for initialisation reply fields: status, profile, application list, application
 * and OBU configuration strings.
 */
package com.calterel.rsudriver.model;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class INITIALISATION_res extends RsuRes {
    public int returnStatus;
    public int profile;
    public int applicationlist;
    public String application;
    public String obuConfiguration;

    /**
     * Sets only rtnValue; the other fields keep their defaults until assigned.
     */
    public INITIALISATION_res(int rtnValue) {
        super(rtnValue);
    }
}
