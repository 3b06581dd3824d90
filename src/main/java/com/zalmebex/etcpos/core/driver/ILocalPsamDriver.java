package com.zalmebex.etcpos.core.driver;

import com.calterel.rsudriver.model.PSAM_CHANNEL_res;
import com.zalmebex.etcpos.core.exceps.CryptographyEngineException;

/**
 * psamReset takes no channel, while each psamChannel call addresses a single channel.
 */
public interface ILocalPsamDriver {
	
	/**
	 * Resets the PSAM.
	 */
	void psamReset();
	
	/**
	 * Sends an APDU command to the PSAM.
	 * 
     * @param channel
     *            channel number
     * @param apduString
     *            APDU command
     * @return the PSAM response
     * @throws CryptographyEngineException
     *             if the communication fails
     */
	PSAM_CHANNEL_res psamChannel(int channel, String apduString) throws CryptographyEngineException;
	
}
