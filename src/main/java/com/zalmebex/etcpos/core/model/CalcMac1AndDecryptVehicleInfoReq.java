/*
 * Pairs a MAC1 calculation request with a vehicle-info decryption request.
 */
package com.zalmebex.etcpos.core.model;

import lombok.Data;

@Data
public class CalcMac1AndDecryptVehicleInfoReq {
	private CalcMac1Req macReq;
	
	private VehicleInfoDecryptReq vehicleInfoReq;
}
