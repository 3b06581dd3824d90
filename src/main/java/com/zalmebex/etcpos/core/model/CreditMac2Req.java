/*
 * Plain data holder for a card number, terminal ID and two MAC strings.
 */
package com.zalmebex.etcpos.core.model;

import lombok.Data;

@Data
public class CreditMac2Req {
    private String mac2;
    private String terminalId;
    private String mac1;
    private String cardNo;
}
