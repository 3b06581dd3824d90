/*
 * Drives a local PSAM through the injected driver: initCryptographyEngine returns an inner engine
 * that builds hex APDU strings, sends them over psamChannel and slices fields out of the hex
 * reply. Every inner engine shares the outer driver. activeCryptographyEngine must run first,
 * since it resets the PSAM and fills the terminal id that distributeTerminalId returns.
 */
package com.zalmebex.etcpos.core.biz;

import com.calterel.rsudriver.model.PSAM_CHANNEL_res;
import com.zalmebex.etcpos.core.ETC_LOG;
import com.zalmebex.etcpos.core.driver.ILocalPsamDriver;
import com.zalmebex.etcpos.core.exceps.CryptographyEngineException;
import com.zalmebex.etcpos.core.model.CreditMac2Req;
import com.zalmebex.etcpos.core.model.EtcVehicleInfo;
import com.zalmebex.etcpos.core.model.InitialDeviceRequest;

import java.util.Map;

public class LocalPsamCryptographyEngine implements ICryptographyEngine {
	// 本地PSAM驱动
	private ILocalPsamDriver psamDriver;

	public LocalPsamCryptographyEngine(ILocalPsamDriver psamDriver) {
		this.psamDriver = psamDriver;
	}

	/**
	 * 密码引擎实现
	 */

	class PsamConcreteCryptographyEngine implements IConcreteCryptographyEngine {
		// 初始化信息
		private long fd;
		private int psamSlot;
		protected String rsuIp;
		protected String psamTerminalId;

		public PsamConcreteCryptographyEngine(String ip, InitialDeviceRequest initRequest)
				throws CryptographyEngineException {
			this.fd = initRequest.getDeviceFd();
			this.psamSlot = initRequest.getPsamSlotNo();
			this.rsuIp = ip;
		}

		protected PSAM_CHANNEL_res psamChannel(int apduList, String apdu) throws CryptographyEngineException {
			return psamDriver.psamChannel(apduList, apdu);
		}

		protected void psamReset() {
			psamDriver.psamReset();
		}

		@Override
		public String decryptEsamEtcVehicleFile(EtcVehicleInfo etcInfo) throws CryptographyEngineException {
			// Half the hex length gives the byte count. For example, a 64-char encrypted file
			// gives eviLen 32, so apdu2 starts with 25 (32+5 in hex), then the literal 80fa8000,
			// then 20.
			int eviLen = etcInfo.getEncryptedVehicleInfoFile().length() / 2;

			String contractNo = etcInfo.getSerialNumber();
			// Only the first 8 hex chars of the issuer identifier are used, and apdu1 appends them
			// twice.
			String areaCode = etcInfo.getIssuerIdentifier().substring(0, 8);
			String apdu1 = "158".concat("0").concat("1a59").concat("03")
					.concat("10").concat(contractNo).concat(areaCode).concat(areaCode);
			String apdu2 = String.format("%02X80fa8000%02X%s", eviLen + 5, eviLen,
					etcInfo.getEncryptedVehicleInfoFile());
			// Both commands are concatenated into one call with a count of 2.
			PSAM_CHANNEL_res dres = psamChannel(2, apdu1 + apdu2);
			// Skips the first 8 reply chars and returns eviLen bytes as hex; a shorter reply
			// throws StringIndexOutOfBoundsException.
			return dres.data.substring(8, 8 + eviLen * 2);
		}

		@Override
		public String distributeTerminalId() throws CryptographyEngineException {
			// Stays null until activeCryptographyEngine has read it.
			return psamTerminalId;
		}

		@Override
		public String[] calcMac1(Map<String, String> param, EtcVehicleInfo etcVehicleInfo) throws CryptographyEngineException {
			ETC_LOG.info("本地PSAM获取mac");

			// A missing map key is concatenated as the text null, and iccNetId is appended twice.
			String mac1Apdu = "298070000024" +
					param.get("random") + param.get("tradeNo") + param.get("debitMoney")
					+ "09" + param.get("tradeTime") + param.get("keyVersion") + param.get("agrId")
					+ param.get("iccNo") + param.get("iccNetId") + param.get("iccNetId");
			PSAM_CHANNEL_res mac1Res = psamChannel(1, mac1Apdu);
			String tradeSn= mac1Res.data.substring(2, 10);
			String mac1 = mac1Res.data.substring(10, 18);
			// Holds five slots: the trade serial from reply chars 2-10, the MAC from chars 10-18,
			// two empty strings, and the caller's tradeTime.
			return new String[]{tradeSn,mac1,"","",param.get("tradeTime")};
		}

		@Override
		public void creditMac2(CreditMac2Req creditMac2Req) throws CryptographyEngineException {
			String mac2CredApdu = "098072000004" + creditMac2Req.getMac2();
			PSAM_CHANNEL_res mac2Res = psamChannel(1, mac2CredApdu);
			// Any reply not ending in 9000 rejects the MAC2.
			if (!mac2Res.data.endsWith("9000")) {
				throw new CryptographyEngineException("MAC2验证失败:" + creditMac2Req.getMac2());
			}
		}

		@Override
		public void activeCryptographyEngine() throws CryptographyEngineException {
			ETC_LOG.info("初始化PSAM");
			psamReset();
			PSAM_CHANNEL_res read0016 = psamChannel(1, "0500B0960006");
			// Reply chars 2-14 (6 bytes) become the terminal id; the reply to the next command is
			// not checked.
			psamTerminalId = read0016.data.substring(2, 14);
			psamChannel(1, "0700A4000002DF01");
		}
	}

	@Override
	public IConcreteCryptographyEngine initCryptographyEngine(String ip, InitialDeviceRequest initRequest)
			throws CryptographyEngineException {
		return new PsamConcreteCryptographyEngine(ip,initRequest);
	}


}
