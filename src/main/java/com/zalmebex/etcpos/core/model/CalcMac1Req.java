/*
 * Lombok @Data request for calculating MAC1; the Long and Boolean fields are wrapper types, so an
 * unset value stays null rather than zero or false.
 */
package com.zalmebex.etcpos.core.model;

import lombok.Data;

/**
 * Request data for calculating MAC1.
 */
@Data
public class CalcMac1Req {

	private String pserandom;

	private String cardsern;

	private Long chargereceipt;

	private Long purchasetime;

	private String keyVersion;
	
	private String algthidenth;
	
	private String cardNo;
	
	private String obuIssuer;
	
	private String terminalId;
	
	private Boolean needMac2Validate;
}
