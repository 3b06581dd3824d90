/*
 * Result holder with did, fid, length, file and authenticator strings and a status, kept beside
 * the inherited rtnValue.
 */
package com.calterel.rsudriver.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok supplies accessors and a no-arg constructor, which leaves rtnValue at zero.
 */
@Data
@NoArgsConstructor
public class GetSecure_res extends RsuRes {
    public int did;
    public int fid;
    public int length;
    public String file;
    public String authenticator;
    public int returnStatus;

    public GetSecure_res(int rtnValue) {
        super(rtnValue);
    }
}
