package com.zalmebex.etcpos.core.model;

import lombok.Data;

/**
 * Result of calculating MAC1.
 */
@Data
public class CalcMac1Res {

	private String tradeSn;

	private String mac1;
	
	private String terminalId;
}
