package com.zalmebex.etcpos.core.driver;

import com.calterel.rsudriver.exceptions.CommunicationException;
import com.zalmebex.etcpos.core.model.PsamApplyReq;
import com.zalmebex.etcpos.core.model.PsamApplyRes;
import com.zalmebex.etcpos.core.model.PsamConfirmReq;
import com.zalmebex.etcpos.core.model.PsamSignReq;

/**
 * The apply, sign and confirm steps are separate remote calls. Any of them can fail with
 * CommunicationException, which callers must handle.
 */
public interface IPsamOnlineAuthService {
	
	/**
	 * PSAM apply request.
	 * 
	 * @param reqDto
	 * @return PsamApplyRes
	 * @throws CommunicationException
	 */
	PsamApplyRes psamApply(PsamApplyReq reqDto) throws CommunicationException;
	
	/**
	 * PSAM sign request.
	 * 
	 * @param reqDto
	 * @return the returned signature
	 * @throws CommunicationException
	 */
	String psamSign(PsamSignReq reqDto) throws CommunicationException;
	
	/**
	 * PSAM confirm request.
	 * 
	 * @param reqDto
	 * @throws CommunicationException
	 */
	void psamConfirm(PsamConfirmReq reqDto) throws CommunicationException;

}
