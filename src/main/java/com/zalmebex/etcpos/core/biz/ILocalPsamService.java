/*
 * Contract for a local PSAM service: MAC1 calculation, vehicle info decryption, both in one call,
 * terminal info and MAC2 crediting. Each operation takes a request model and returns the matching
 * response model, and every failure is reported as CryptographyEngineException.
 */
package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.exceps.CryptographyEngineException;
import com.zalmebex.etcpos.core.model.CalcMac1AndDecryptVehicleInfoReq;
import com.zalmebex.etcpos.core.model.CalcMac1AndDecryptVehicleInfoRes;
import com.zalmebex.etcpos.core.model.CalcMac1Req;
import com.zalmebex.etcpos.core.model.CalcMac1Res;
import com.zalmebex.etcpos.core.model.CreditMac2Req;
import com.zalmebex.etcpos.core.model.CreditMac2Res;
import com.zalmebex.etcpos.core.model.CTerminalInfoRes;
import com.zalmebex.etcpos.core.model.VehicleInfoDecryptReq;
import com.zalmebex.etcpos.core.model.VehicleInfoDecryptRes;

public interface ILocalPsamService {
    CalcMac1Res calcMac1(CalcMac1Req calcMac1Req) throws CryptographyEngineException;

    VehicleInfoDecryptRes decryptVehicleInfo(VehicleInfoDecryptReq vehicleInfoDecryptReq) throws CryptographyEngineException;

    CalcMac1AndDecryptVehicleInfoRes calcMac1AndDecryptVehicleInfo(CalcMac1AndDecryptVehicleInfoReq calcMac1AndDecryptVehicleInfoReq) throws CryptographyEngineException;

    CTerminalInfoRes terminalInfo() throws CryptographyEngineException;

    CreditMac2Res creditMac2(CreditMac2Req creditMac2Req) throws CryptographyEngineException;
}
