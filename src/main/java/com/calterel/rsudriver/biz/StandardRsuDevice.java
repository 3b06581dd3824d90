/*
 * Drives a roadside unit and the vehicle units it reaches by building each command with
 * RsuFrameBuilder, exchanging it through the inherited sendAndRecv, and reading reply fields at
 * fixed byte offsets into a result object. Every transport or layout failure becomes the result's
 * rtnValue instead of an exception. Two values are shared across calls: currentMac, stored by
 * INITIALISATION and embedded in later F2 and F3 frames, and the inherited llcCtrlBit8, set by
 * INITIALISATION and flipped after each exchange of GetSecure, TransferChannel and SetMMI to
 * choose the F7 or 77 control byte. INITIALISATION must therefore run before those F2 commands.
 */
package com.calterel.rsudriver.biz;

import com.calterel.rsudriver.ETC_CONST;
import com.calterel.rsudriver.exceptions.FrameReceiveException;
import com.calterel.rsudriver.exceptions.FrameSendException;
import com.calterel.rsudriver.model.GetSecure_res;
import com.calterel.rsudriver.model.INITIALISATION_res;
import com.calterel.rsudriver.model.PSAM_CHANNEL_res;
import com.calterel.rsudriver.model.PSAM_Reset_res;
import com.calterel.rsudriver.model.RSU_INIT_res;
import com.calterel.rsudriver.model.RSU_Info_res;
import com.calterel.rsudriver.model.RsuRes;
import com.calterel.rsudriver.model.SetMMI_res;
import com.calterel.rsudriver.model.TransferChannel_res;
import com.zalmebex.etcpos.core.ETC_LOG;

public class StandardRsuDevice extends AbstractDevice {
	
	/**
	 * Eight hex characters (4 bytes) put into outgoing frames; replaced by the 4 bytes
	 * INITIALISATION reads from a reply.
	 */
	private String currentMac="00000000";
	public StandardRsuDevice(String dev, IDeviceComm comm) {
		super(dev, comm);
	}

	public RSU_Info_res RSU_Info(){
		throw new RuntimeException("RSU_Info接口未实现");
	}
	
	// 发送 F0	RSU_INIT(RSU 初始化应用)
	public RSU_INIT_res RSU_INIT(String time, int bstInterval, int retryInterval, int txPower, int pllChannelId) {
		RsuFrameBuilder rb=new RsuFrameBuilder();
		// The last field is the inherited timeout as 2 bytes, not a parameter.
		rb.setCmd("F0").appendData(time).appendData(bstInterval, 1).appendData(retryInterval, 1).appendData(txPower, 1).appendData(pllChannelId, 1).appendData(timeout,2);
		
		RSU_INIT_res res = new RSU_INIT_res(ETC_CONST.RTN_OK);
		try {
			// Reply layout is status byte, length byte, then that many bytes of info.
			RsuFrameBuilder rf = sendAndRecv(rb);
			// rsuStatus
			res.rsuStatus = rf.getIntData(0, 1);
			// rlen
			res.rlen = rf.getIntData(1, 1);
			// rsuInfo
			res.rsuInfo = rf.getStringData(2, res.rlen);
			
		} catch (FrameSendException e) {
			// Both failure kinds report RTN_DEVICE_NO_RESPONSE here, ignoring the exception's own
			// code, unlike the other methods.
			res.rtnValue = ETC_CONST.RTN_DEVICE_NO_RESPONSE;
		} catch (FrameReceiveException e) {
			res.rtnValue = ETC_CONST.RTN_DEVICE_NO_RESPONSE;
		}
		return res;
	}

	
	// 发送 F8	PSAM_Reset(PSAM 复位)
	public PSAM_Reset_res PSAM_Reset(int psamSlot, long baud) {
		RsuFrameBuilder rb=new RsuFrameBuilder();
		rb.setCmd("F8").appendData(psamSlot, 1).appendData(baud, 2);
		
		PSAM_Reset_res res = new PSAM_Reset_res(ETC_CONST.RTN_OK);
		try {
			RsuFrameBuilder rf = sendAndRecv(rb);
			
			// A nonzero first byte is thrown so the catch below sets rtnValue; rlen and data are
			// then left unset.
			if (rf.getIntData(0, 1) != 0) {
				throw new FrameReceiveException(ETC_CONST.RTN_DEVICE_NO_RESPONSE,"PSAM复位无响应");
			}

			// dlen
			res.rlen = rf.getIntData(1, 1);
			// data
			res.data = rf.getStringData(2, res.rlen);
			
		} catch (FrameSendException e) {
			res.rtnValue = e.getErrorCode();
		} catch (FrameReceiveException e) {
			res.rtnValue = e.getErrorCode();
		}
		
		return res;
	}

	// 发送 F9	PSAM_CHANNEL(PSAM 通道)
	public PSAM_CHANNEL_res PSAM_CHANNEL(int psamSlot, int apduList, String apdu){
		RsuFrameBuilder rb=new RsuFrameBuilder();
		rb.setCmd("F9").appendData(psamSlot,1).appendData(apduList, 1).appendData(apdu);
		
		PSAM_CHANNEL_res res = new PSAM_CHANNEL_res(ETC_CONST.RTN_OK);
		try {
			RsuFrameBuilder rf = sendAndRecv(rb);
			
			if (rf.getIntData(0, 1) != 0) {
				throw new FrameReceiveException(ETC_CONST.RTN_DEVICE_NO_RESPONSE,"PSAM通道指令无响应");
			}

			res.apduList = rf.getIntData(1, 1);
			// Data is everything after the status and apduList bytes, e.g. a 10-byte payload gives
			// 8 bytes from offset 2.
			res.data = rf.getStringData(2, rf.getDataByteLen()-2);
			
		} catch (FrameSendException e) {
			res.rtnValue = e.getErrorCode();
		} catch (FrameReceiveException e) {
			res.rtnValue = e.getErrorCode();
		}
		
		return res;
	}


	// 控制 F1  INITIALISATION(BST/VST)
	public INITIALISATION_res INITIALISATION(String beaconId, String time, int profile, int mandApplicationlist, String mandApplication, int profilelist){
		RsuFrameBuilder rb=new RsuFrameBuilder();
		rb.setCmd("F1")
		.appendData("FFFFFFFF")
		.appendData("500391C0")
		.appendData(beaconId)
		.appendData(time)
		.appendData(profile, 1)
		.appendData(mandApplicationlist, 1)
		.appendData(mandApplication)
		.appendData(profilelist, 1);
		
		INITIALISATION_res res = new INITIALISATION_res(ETC_CONST.RTN_OK);
		// Set before sending and regardless of outcome, so the first F2 command after
		// initialisation sends F7.
		llcCtrlBit8 = true; //控制字段,下帧使用1
		try {
			RsuFrameBuilder rf = sendAndRecv(rb);
			// returnStatus
			res.returnStatus = rf.getIntData(0, 1);
			if(res.returnStatus !=0 ){
				throw new FrameReceiveException(ETC_CONST.RTN_OBU_NO_RESPONSE, "没有收到VST");
			}
			// Stored before the D0 check, so a reply with a wrong frame structure still updates
			// the MAC used by later commands.
			currentMac = rf.getStringData(1, 4);
			
			// VST 帧结构标识
			if(rf.getIntData(8, 1) != 0xD0) {
				throw new FrameReceiveException(ETC_CONST.RTN_OTHER_ERROR, "VST帧结构错误");
			}
			// profile
			res.profile = rf.getIntData(9, 1);
			// applicationlist
			res.applicationlist = rf.getIntData(10, 1);
			// Length N-20 from offset 13 ends exactly at N-7, where the 7-byte obuConfiguration
			// starts; e.g. N=30 gives application bytes 13 to 22 and configuration 23 to 29, with
			// bytes 11 and 12 skipped.
			res.application = rf.getStringData(13, rf.getDataByteLen() - 20);
			
			// obuConfiguration
			res.obuConfiguration = rf.getStringData(rf.getDataByteLen() - 7, 7);
			
		} catch (FrameSendException e) {
			res.rtnValue  = e.getErrorCode();
		} catch (FrameReceiveException e) {
			res.rtnValue  =e.getErrorCode();
		}
		return res;
	}

	
	
	// 控制 F2  GetSecure(读安全文件)
	public GetSecure_res GetSecure(int accessCredentialsOp, int mode, int did, String accessCredentials, int keyIdForEncryptOp, int fid, int offset, int length,
				String randRsu, int keyIdForAuthen, int keyIdForEncrypt) {
		RsuFrameBuilder rb=new RsuFrameBuilder();
		// Data bytes so far are 01 (0), MAC (1 to 4), 40 (5), LLC (6), 99 (7), 00 (8), so
		// setBit(8, ...) edits the command format byte: bit 3 follows accessCredentialsOp, bit 2
		// is always set, bit 1 cleared, bit 0 follows mode.
		rb.setCmd("F2")
		.appendData("01") // 操作字符: 01-请求
		.appendData(currentMac) // 车载单元MAC地址
		.appendData("40") //MID 消息ID
		.appendData(llcCtrlBit8?"F7":"77") //LLC控制
		.appendData("99") //CMDTYPE 命令类型
		.appendData("00") //命令格式
		.setBit(8, 3, accessCredentialsOp != 0) // 操作标志
		.setBit(8, 2, true) // 同上
		.setBit(8, 1, false) // 同上
		.setBit(8, 0, mode != 0) // 同上
		.appendData(did,1) // 目录ID
		.appendData(0L,1) //SFI 短文件ID
		;
		// Offset of the 14 length byte, needed so the later setBit hits the type byte right after
		// it.
		int actionParameterPosi = 0;
		if(accessCredentialsOp != 0) {
			rb.appendData(8L, 1).appendData(accessCredentials); // 访问凭证
			// 11 bytes before plus the length byte plus 8 credential bytes gives 20, which holds
			// only if accessCredentials is 16 hex characters.
			actionParameterPosi = 20;
		} else {
			actionParameterPosi = 11;
		}
		
		rb.appendData("14") // 动作参数长度
		.appendData("00") // 动作参数类型=00
		.setBit(actionParameterPosi + 1, 7, keyIdForEncryptOp != 0) // 是否带加密密钥索引
		;

		rb.appendData(fid, 1) // 要读取的文件id
		.appendData(offset, 2) // 读取偏移量
		.appendData(length, 1) // 要读取的长度
		.appendData(randRsu) // 随机数rsu
		.appendData(keyIdForAuthen, 1); // 认证密钥表索引号
		// Must agree with bit 7 set on the action parameter type byte above.
		if(keyIdForEncryptOp != 0) {
			rb.appendData(keyIdForEncrypt, 1); // 加密密钥索引
		}
		

		
		GetSecure_res res = new GetSecure_res(ETC_CONST.RTN_OK);
		try {
			RsuFrameBuilder rf = sendAndRecv(rb);
			// Flipped after any completed exchange, even if the checks below reject the reply; a
			// send or receive exception skips the flip.
			llcCtrlBit8 = !llcCtrlBit8;
			// returnStatus
			if(rf.getIntData(0, 1) == 1) {
				throw new FrameReceiveException(ETC_CONST.RTN_OBU_NO_RESPONSE, "GetSecure:OBU无响应");
			}
			if(rf.getIntData(9, 1) != 0x18) {
				throw new FrameReceiveException(ETC_CONST.RTN_OTHER_ERROR, "接收GetSecure帧结构错误");
			}
			//did
			res.did = rf.getIntData(10, 1);
			if(rf.getIntData(11, 1) != 0x15) {
				throw new FrameReceiveException(ETC_CONST.RTN_OTHER_ERROR, "接收GetSecure帧结构错误");
			}
			res.fid = rf.getIntData(12, 1);
			// N-22 excludes the 13 leading bytes, 8 authenticator bytes and the final status byte;
			// e.g. N=38 gives file bytes 13 to 28, authenticator 29 to 36, status 37.
			res.length = rf.getDataByteLen() - 22;
			res.file = rf.getStringData(13, res.length);
			res.authenticator = rf.getStringData(rf.getDataByteLen() - 9, 8);
			res.returnStatus = rf.getIntData(rf.getDataByteLen() - 1, 1);
			
		} catch (FrameSendException e) {
			res.rtnValue = e.getErrorCode();
		} catch (FrameReceiveException e) {
			res.rtnValue = e.getErrorCode();
		}
		return res;
	}
	
	
	public TransferChannel_res TransferChannel(int mode, int did, int channelId, int apduList, String apdu ) {
		RsuFrameBuilder rb=new RsuFrameBuilder();
		rb.setCmd("F2")
		.appendData("01") // 操作字符: 01-请求
		.appendData(currentMac) // 车载单元MAC地址
		.appendData("40") //MID 消息ID
		.appendData(llcCtrlBit8?"F7":"77") //LLC控制
		.appendData("91") //CMDTYPE 命令类型
		;
		// Same layout as GetSecure, so byte 8 is again the command format byte, here with bit 3
		// always cleared.
		rb.appendData("00") //命令格式
		.setBit(8, 3, false) // 操作标志
		.setBit(8, 2, true) // 同上
		.setBit(8, 1, false) // 同上
		.setBit(8, 0, mode != 0) // 同上
		.appendData(did,1) // 目录ID
		.appendData(3L,1) //动作参数长度
		.appendData("18") // 动作参数类型-动作标识
		.appendData(channelId, 1) // 通道Id
		.appendData(apduList, 1) // Apdu List
		.appendData(apdu)  // apdu
		;
		
		TransferChannel_res res = new TransferChannel_res(ETC_CONST.RTN_OK);
		try {
			RsuFrameBuilder rf = sendAndRecv(rb);
			llcCtrlBit8 = !llcCtrlBit8;
			// returnStatus
			if(rf.getIntData(0, 1) == 1) {
				throw new FrameReceiveException(ETC_CONST.RTN_OBU_NO_RESPONSE, "TransferChannel:OBU无响应");
			}

			// Reply must carry 0x18 at byte 9 and 0x19 at byte 11 before its fields are read.
			if(rf.getIntData(9, 1) != 0x18) {
				throw new FrameReceiveException(ETC_CONST.RTN_OTHER_ERROR, "接收TransferChannel帧结构错误");
			}
			//did
			res.did = rf.getIntData(10, 1);
			if(rf.getIntData(11, 1) != 0x19) {
				throw new FrameReceiveException(ETC_CONST.RTN_OTHER_ERROR, "接收TransferChannel帧结构错误");
			}
			res.channelId = rf.getIntData(12, 1);
			res.apduList = rf.getIntData(13, 1);
			// Data runs from byte 14 to the byte before the last, e.g. N=20 gives 5 bytes (14 to
			// 18) and status at 19.
			res.data = rf.getStringData(14, rf.getDataByteLen() - 15);
			res.returnStatus = rf.getIntData(rf.getDataByteLen() - 1, 1);
			
		} catch (FrameSendException e) {
			res.rtnValue = e.getErrorCode();
		} catch (FrameReceiveException e) {
			res.rtnValue = e.getErrorCode();
		}
		return res;
	}

	
	public SetMMI_res SetMMI(int mode, int did, int setMMIPara) {
		RsuFrameBuilder rb=new RsuFrameBuilder();
		rb.setCmd("F2")
		.appendData("01") // 操作字符: 01-请求
		.appendData(currentMac) // 车载单元MAC地址
		.appendData("40") //MID 消息ID
		.appendData(llcCtrlBit8?"F7":"77") //LLC控制
		.appendData("91") //CMDTYPE 命令类型
		;
		
		rb.appendData("00") //命令格式
		.setBit(8, 3, false) // 操作标志
		.setBit(8, 2, true) // 同上
		.setBit(8, 1, false) // 同上
		.setBit(8, 0, mode != 0) // 同上
		.appendData(did,1) // 目录ID
		.appendData(4L, 1) //动作参数长度
		.appendData("1A") // 参数类型-设置MMI 指令
		.appendData(setMMIPara, 1); // MMI 相关参数
		
		SetMMI_res res = new SetMMI_res(ETC_CONST.RTN_OK);
		try {
			RsuFrameBuilder rf = sendAndRecv(rb);
			// Toggled on the same terms as in GetSecure.
			llcCtrlBit8 = !llcCtrlBit8;
			// returnStatus
			if(rf.getIntData(0, 1) == 1) {
				throw new FrameReceiveException(ETC_CONST.RTN_OBU_NO_RESPONSE, "SetMMI:OBU无响应");
			}
			if(rf.getIntData(9, 1) != 0x18) {
				throw new FrameReceiveException(ETC_CONST.RTN_OTHER_ERROR, "接收SETMMI帧结构错误");
			}
			//did
			res.did = rf.getIntData(10, 1);
			// A SetMMI reply is identified by 0x1B at byte 11 and carries only a status byte after
			// it.
			if(rf.getIntData(11, 1) != 0x1B) {
				throw new FrameReceiveException(ETC_CONST.RTN_OTHER_ERROR, "接收SETMMI帧结构错误");
			}
			res.returnStatus = rf.getIntData(12, 1);
			
		} catch (FrameSendException e) {
			res.rtnValue = e.getErrorCode();
		} catch (FrameReceiveException e) {
			res.rtnValue = e.getErrorCode();
		}
		return res;
	}

	
	
	// 事件上报, 只发送不等待响应
	public RsuRes EVENT_REPORT(int mode, int did, int eventType) {
		RsuFrameBuilder rb=new RsuFrameBuilder();
		// No LLC control byte is written here and llcCtrlBit8 is not flipped.
		rb.setCmd("F3")
		.appendData(currentMac) // 车载单元MAC地址
		.appendData("40039160") // CMDTYPE_MID_LEN_FLAG
		.setBit(7, 0, mode != 0) // 模式标志
		.appendData(did, 1) // 目录ID
		.appendData(eventType,1) // Event Type
		;

		RsuRes res = new RsuRes(ETC_CONST.RTN_OK);
		try {
			// Sent straight through comm as bytes from the builder's hex text, so no reply is read
			// and only a send failure can change rtnValue.
			comm.send(new ByteHex(rb.toString()).toBytes());
		} catch (FrameSendException e) {
			ETC_LOG.error(e);
			res.rtnValue = e.getErrorCode();
		}
		return res;
	}
	
	// 查询_RSU控制器-RTC时钟
	public RsuRes QueryRtcTime() {		
		RsuFrameBuilder rb=new RsuFrameBuilder();
		rb.setCmd("16")
		.appendData(0L, 1);
		RsuRes res = new RsuRes(ETC_CONST.RTN_OK);
		try {
			// The reply is discarded; the result only tells success from failure.
			sendAndRecv(rb,"1");
		} catch (FrameSendException | FrameReceiveException e) {
			res.rtnValue = e.getErrorCode();
		}
		return res;
	}

	
	
	/**
	 * Runs against MockCommImpl and sets currentMac and llcCtrlBit8 directly instead of calling
	 * INITIALISATION.
	 */
	public static void main(String[] args) {
		StandardRsuDevice d = new StandardRsuDevice("mockDev", new DeviceCommunication("mockDev",new MockCommImpl()));
		d.setTimeout(500);
		d.currentMac =  "03fffff3";
		d.llcCtrlBit8 = false;
		RSU_INIT_res rsuInitRes = d.RSU_INIT("11223444", 5, 20, 30, 0);
		ETC_LOG.info(String.format("rsuInitRes:status=%d,rlen=%d,rsuInfo=%s", rsuInitRes.rsuStatus, rsuInitRes.rlen, rsuInitRes.rsuInfo));
		// With accessCredentialsOp 0 the credential string is not sent, while keyIdForEncryptOp 1
		// appends the encryption key index 0 and sets its flag bit.
		GetSecure_res gsRes = d.GetSecure(0, 1, 1, "0000000000000000", 1, 1, 0, 16,
				"ed506a24c9ad1d92", 0, 0);
		ETC_LOG.info(String.format("gsRes:did=%d,fid=%d,length=%d\nfile=%s,authenticator=%s\nreturnStatus=%d"
				, gsRes.did, gsRes.fid, gsRes.length, gsRes.file, gsRes.authenticator, gsRes.returnStatus));
	}
}
