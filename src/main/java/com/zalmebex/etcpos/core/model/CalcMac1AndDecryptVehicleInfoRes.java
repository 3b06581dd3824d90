/*
 * Pairs a MAC1 calculation result with a vehicle-info decryption result.
 */
package com.zalmebex.etcpos.core.model;

import lombok.Data;

@Data
public class CalcMac1AndDecryptVehicleInfoRes {
	private CalcMac1Res macRes;
	
	private VehicleInfoDecryptRes vehicleInfoRes;
}
