/*
 * Lombok data holder pairing a toll collector ID with a class order number.
 */
package com.zalmebex.etcpos.core.model;

import lombok.Data;

@Data
public class StaffInfo {
    private String tollCollectorId;
    private short classOrder;
}
