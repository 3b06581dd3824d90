package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.model.EtcVehicleInfo;
import com.zalmebex.etcpos.core.model.ICCIssuerInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parses hex string data read from the OBU / card into the data models.
 */
public class VSTDataParser {
	
	/**
	 * Fills the OBU id and OBU status fields of res from the OCFG hex data.
	 * 
	 * @param ocfg OBU configuration as hex string
	 * @param res model to fill
	 */
	public static void processObuConfiguration(String ocfg, EtcVehicleInfo res){
		// ocfg is read as hex characters and must hold at least 14 of them, or substring throws
		// StringIndexOutOfBoundsException. Characters 8 to 9 are never read.
		res.setObuid(ocfg.substring(0, 8));
		res.setObuStatus(ocfg.substring(10, 14));
		// Only the first ObuStatus byte is decoded, read as base 16, so "A4" gives 164.
		int status = Integer.parseInt(res.getObuStatus().substring(0, 2), 16);
		// decode the status bits of the first ObuStatus byte
		res.setIccExists((status & 0x80) == 0);
		// These masks keep the bit in place, so a set bit gives 0x20, 0x10 or 0x08 rather than 1.
		// For example, status 0x30 gives surfaceType 32 and iccType 16.
		res.setSurfaceType((short)(status & 0x20));
		res.setIccType((short)(status & 0x10));
		res.setIccStatus((short)(status & 0X08));
		res.setLocked((status & 0x04) != 0);
		res.setDisassemble((status & 0x02) != 0);
		res.setBatteryStatus((short)(status & 0x01));
	}
	
	/**
	 * Fills the application fields of res from the application hex data.
	 * 
	 * @param application application data as hex string
	 * @param res model to fill
	 */
	public static void processApplication(String application, EtcVehicleInfo res){
		// application needs at least 56 hex characters. The first 4 are skipped.
		res.setIssuerIdentifier(application.substring(4, 20));
		res.setContractType(application.substring(20, 22));
		res.setContractVersion(application.substring(22, 24));
		res.setSerialNumber(application.substring(24, 40));
		// A date that cannot be parsed is stored as null and does not fail the call.
		res.setDateOfIssue(toDate(application.substring(40, 48)));
		res.setDateOfExpire(toDate(application.substring(48, 56)));
		// These four values are fixed and never come from the input.
		res.setCardId("00000000");
		res.setTransType((short)0x10);
		res.setPhysicalCardType((short)0);
		res.setCardType((short)0);
	}
	
	/**
	 * Parses a yyyyMMdd string to a date.
	 * 
	 * @param yyyyMMdd date string, e.g. "20200513"
	 * @return the date, or null if the string cannot be parsed
	 */
	private static Date toDate(String yyyyMMdd){
		try {
			// A new formatter is made on each call because SimpleDateFormat must not be shared
			// across threads. It is lenient by default, so out-of-range days roll over and do not
			// fail.
			return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd);
		} catch (ParseException e) {
			return null;
		}
	}
	
	/**
	 * Builds the card issuer info from the 0015 file hex data.
	 * 
	 * @param file0015 full 0015 file data as hex string
	 * @return ICCIssuerInfo model
	 */
	public static ICCIssuerInfo buildIssuerInfo(String file0015){
		ICCIssuerInfo ii = new ICCIssuerInfo();
		ii.setIssuerIdentity(file0015.substring(0, 16));
		// The card type is parsed from hex, so "16" becomes 22.
		ii.setCardType(Short.parseShort(file0015.substring(16, 18), 16));
		ii.setCardVersion(file0015.substring(18, 20));
		ii.setCardNetId(file0015.substring(20, 24));
		ii.setCpuCardInnerId(file0015.substring(24, 40));
		// file0015 needs at least 86 hex characters. Characters 40 to 55 are skipped, and the
		// plate is 24 hex characters of GBK text.
		ii.setVehicleLicencePlateNumber(HexGBK.hex2gbk(file0015.substring(56, 80)));
		ii.setPlateColor(file0015.substring(80, 84));
		ii.setVehicleType(Integer.parseInt(file0015.substring(84, 86), 16));
		return ii;
	}

}
