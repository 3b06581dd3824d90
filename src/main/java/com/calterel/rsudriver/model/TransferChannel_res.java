/*
 * Result holder with did, channelId, apduList, a data string and returnStatus, kept beside the
 * inherited rtnValue.
 */
package com.calterel.rsudriver.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, and its no-arg constructor leaves rtnValue at zero.
 */
@Data
@NoArgsConstructor
public class TransferChannel_res extends RsuRes {
    public int did;
    public int channelId;
    public int apduList;
    public String data;
    public int returnStatus;

    public TransferChannel_res(int rtnValue) {
        super(rtnValue);
    }
}
