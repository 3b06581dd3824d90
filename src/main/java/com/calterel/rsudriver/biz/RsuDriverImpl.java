/*
 * Opens a communication channel through one shared AbstractCommunicationDriver, hands back a
 * numeric handle, and routes each later call by that handle to one of two device objects built
 * over the same DeviceCommunication. Standard protocol calls go to the StandardRsuDevice map and
 * custom maintenance calls go to the CustomRsuDevice map. Each routed call first stores the
 * caller's timeout on the device and then issues the command, so the timeout stays on the device
 * until the next call overwrites it. An unknown handle produces a result object carrying
 * RTN_DEVICE_NOT_OPEN instead of an exception. Where a parameter range is checked, the check runs
 * before the lookup, so bad input reports RTN_INPUT_PARAM_ERROR even for an unknown handle.
 */
package com.calterel.rsudriver.biz;

import com.calterel.rsudriver.AbstractCommunicationDriver;
import com.calterel.rsudriver.ETC_CONST;
import com.calterel.rsudriver.ICustomRsuDriver;
import com.calterel.rsudriver.IRsuDriver;
import com.calterel.rsudriver.exceptions.CommunicationException;
import com.calterel.rsudriver.model.ADValue_res;
import com.calterel.rsudriver.model.EepromAck_res;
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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class RsuDriverImpl implements IRsuDriver,ICustomRsuDriver{
	/**
	 * Shared by every handle; the open, close and logging calls all act on this one driver, with
	 * devices told apart only by their device name.
	 */
	private AbstractCommunicationDriver commDriver;
	/**
	 * Both maps are keyed by the same handle; RSU_Open adds to both and RSU_Close removes from
	 * both, so a handle is present in both or in neither.
	 */
	private Map<Long, StandardRsuDevice> standardDeviceContainer;
	private Map<Long, CustomRsuDevice> customDeviceContainer;
	/**
	 * Starts at 1 and is incremented before use, so the first handle returned is 2; handles are
	 * not reused for the life of this instance.
	 */
	private AtomicLong deviceIdGenerator=new AtomicLong(1);
    public RsuDriverImpl (AbstractCommunicationDriver commDriver){
    	this.commDriver = commDriver;
    	standardDeviceContainer = new HashMap<Long, StandardRsuDevice>();
    	customDeviceContainer = new HashMap<Long, CustomRsuDevice>();
    }
	@Override
	public long RSU_Open(int mode, String dev, int port) {
		// 1,打开串口/网口
		try {
			// If opening fails, no handle is generated and nothing is stored, and the error
			// constant is returned in place of a handle.
			commDriver.openCommunication(mode, dev, port);
		} catch (CommunicationException e) {
			ETC_LOG.error(e);
			return ETC_CONST.RTN_DEVICE_NOT_OPEN;
		}
		// 2，生成device实例（对与自定义rsu要产生2个实例）
		long fd = deviceIdGenerator.incrementAndGet();
		// The standard and custom device objects share this one DeviceCommunication, so both
		// command sets go over the same channel object for this handle.
		DeviceCommunication comm = new DeviceCommunication(dev, commDriver);
		StandardRsuDevice srd = new StandardRsuDevice(dev, comm);
		CustomRsuDevice crd = new CustomRsuDevice(dev, comm);
		// 3，保存到device容器中
		standardDeviceContainer.put(fd, srd);
		customDeviceContainer.put(fd, crd);
		// 4，返回实例id
		return fd;
	}

	@Override
	public RsuRes RSU_Close(long fd) {
		// Only the standard map is consulted; because both maps are filled together, its absence
		// means the handle is not open.
		StandardRsuDevice device = standardDeviceContainer.get(fd);
		if (device == null)
			return new RsuRes(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		// The channel is closed by device name, and then both entries are dropped so later calls
		// with this handle report not-open.
		commDriver.closeCommunication(device.getDev());
		standardDeviceContainer.remove(fd);
		customDeviceContainer.remove(fd);
		return new RsuRes(ETC_CONST.RTN_OK);
	}

	@Override
	public RSU_INIT_res RSU_INIT(long fd, String time, int bstInterval, int retryInterval, int txPower,
			int pllChannelId,int timeout) {
		StandardRsuDevice device = standardDeviceContainer.get(fd);
		if (device == null)
			return new RSU_INIT_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		// The timeout must be set before the command is issued, since the device call itself takes
		// no timeout argument.
		device.setTimeout(timeout);
		return device.RSU_INIT(time, bstInterval, retryInterval, txPower, pllChannelId);
	}

	@Override
	public PSAM_Reset_res PSAM_Reset(long fd, int psamSlot, long baud,int timeout) {
		StandardRsuDevice device = standardDeviceContainer.get(fd);
		if (device == null)
			return new PSAM_Reset_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.PSAM_Reset(psamSlot, baud);
	}

	@Override
	public PSAM_CHANNEL_res PSAM_CHANNEL(long fd, int psamSlot, int apduList, String apdu,int timeout) {
		StandardRsuDevice device = standardDeviceContainer.get(fd);
		if (device == null)
			return new PSAM_CHANNEL_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.PSAM_CHANNEL(psamSlot, apduList, apdu);
	}

	@Override
	public RSU_Info_res RSU_Info(long fd,int timeout) {
		StandardRsuDevice device = standardDeviceContainer.get(fd);
		if (device == null)
			return new RSU_Info_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.RSU_Info();
	}

	@Override
	public void RSUDoLog(boolean isWriteLog) {
		// No handle is involved; the flag is set on the shared driver and so applies to every open
		// device.
		commDriver.setLog(isWriteLog);
	}

	@Override
	public INITIALISATION_res INITIALISATION(long fd, String beaconId, String time, int profile,
			int mandApplicationlist, String mandApplication, int profilelist,int timeout) {
		StandardRsuDevice device = standardDeviceContainer.get(fd);
		if (device == null)
			return new INITIALISATION_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.INITIALISATION(beaconId, time, profile, mandApplicationlist, mandApplication, profilelist);
	}

	@Override
	public GetSecure_res GetSecure(long fd, int accessCredentialsOp, int mode, int did, String accessCredentials,
			int keyIdForEncryptOp, int fid, int offset, int length, String randRsu, int keyIdForAuthen,
			int keyIdForEncrypt,int timeout) {
		StandardRsuDevice device = standardDeviceContainer.get(fd);
		if (device == null)
			return new GetSecure_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.GetSecure(accessCredentialsOp, mode, did, accessCredentials, keyIdForEncryptOp, fid, offset,
				length, randRsu, keyIdForAuthen, keyIdForEncrypt);
	}

	@Override
	public TransferChannel_res TransferChannel(long fd, int mode, int did, int channelId, int apduList, String apdu,int timeout) {
		StandardRsuDevice device = standardDeviceContainer.get(fd);
		if (device == null)
			return new TransferChannel_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.TransferChannel(mode, did, channelId, apduList, apdu);
	}

	@Override
	public SetMMI_res SetMMI(long fd, int mode, int did, int setMMIPara,int timeout) {
		StandardRsuDevice device = standardDeviceContainer.get(fd);
		if (device == null)
			return new SetMMI_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.SetMMI(mode, did, setMMIPara);
	}

	@Override
	public RsuRes EVENT_REPORT(long fd, int mode, int did, int eventType,int timeout) {
		StandardRsuDevice device = standardDeviceContainer.get(fd);
		if (device == null)
			return new RsuRes(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.EVENT_REPORT(mode, did, eventType);
	}

	@Override
	public RsuRes QueryRtcTime(long fd,int timeout) {
		StandardRsuDevice device = standardDeviceContainer.get(fd);
		if (device == null)
			return new RsuRes(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.QueryRtcTime();
	}

	@Override
	public RsuRes changeDatt(long fd, short attenuation,int timeout) {
		// The accepted range is 0 to 63 inclusive; for example, 64 returns an input error without
		// touching the device map.
		if (attenuation < 0 || attenuation > 63)
			return new RsuRes(ETC_CONST.RTN_INPUT_PARAM_ERROR);
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new RsuRes(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.changeDatt(attenuation);
	}

	@Override
	public RsuRes changeTxPower(long fd, String txPowerInHex,int timeout) {
		// The hex string must pass HexStrValidator with argument 2, or an input error is returned
		// before the lookup.
		if (!HexStrValidator.isHexStrValid(txPowerInHex, 2))
			return new RsuRes(ETC_CONST.RTN_INPUT_PARAM_ERROR);
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new RsuRes(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.changeTxPower(txPowerInHex);
	}

	@Override
	public RsuRes clearCounter(long fd,int timeout) {
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new RsuRes(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.clearCounter();
	}

	@Override
	public RsuRes disSingleTone(long fd,int timeout) {
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new RsuRes(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.disSingleTone();
	}

	@Override
	public RsuRes enSingleTone(long fd, String content,int timeout) {
		// Only the exact strings "02" and "30" are accepted, and content must be non-null because
		// equals is called on it.
		if (!(content.equals("02") || content.equals("30"))) {
			return new RsuRes(ETC_CONST.RTN_INPUT_PARAM_ERROR);
		} else {
			CustomRsuDevice device = customDeviceContainer.get(fd);
			if (device == null)
				return new RsuRes(ETC_CONST.RTN_DEVICE_NOT_OPEN);
			device.setTimeout(timeout);
			return device.enSingleTone(content);
		}
	}

	@Override
	public ADValue_res getRssi(long fd,int timeout) {
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new ADValue_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.getRssi();
	}

	@Override
	public ADValue_res getTemperature(long fd,int timeout) {
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new ADValue_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.getTemperature();
	}

	@Override
	public ADValue_res powerDetect(long fd,int timeout) {
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new ADValue_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.powerDetect();
	}

	@Override
	public EepromAck_res readEeprom(long fd, String address,int timeout) {
		// The address must pass HexStrValidator with argument 1 before the device is looked up.
		if (!HexStrValidator.isHexStrValid(address, 1))
			return new EepromAck_res(ETC_CONST.RTN_INPUT_PARAM_ERROR);
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new EepromAck_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.readEeprom(address);
	}

	@Override
	public RsuRes setPowAfterCal(long fd, short powerLevel,int timeout) {
		// The accepted range is 10 to 20 inclusive; for example, 9 or 21 returns an input error.
		if (powerLevel < 10 || powerLevel > 20)
			return new RsuRes(ETC_CONST.RTN_INPUT_PARAM_ERROR);
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new EepromAck_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.setPowAfterCal(powerLevel);
	}

	@Override
	public RsuRes toggleTest1(long fd,int timeout) {
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new EepromAck_res(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.toggleTest1();
	}

	@Override
	public RsuRes writeEeprom(long fd, String address, String content,int timeout) {
		// Both address and content are validated with argument 1, and either one failing returns
		// an input error before the lookup.
		if (!HexStrValidator.isHexStrValid(address, 1))
			return new EepromAck_res(ETC_CONST.RTN_INPUT_PARAM_ERROR);
		if (!HexStrValidator.isHexStrValid(content, 1))
			return new EepromAck_res(ETC_CONST.RTN_INPUT_PARAM_ERROR);
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new RsuRes(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.writeEeprom(address, content);
	}

	@Override
	public RsuRes testSensitivity(long fd,int timeout) {
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new RsuRes(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.testSensitivity();
	}

	@Override
	public RsuRes setTxFrequency(long fd, int flag,int timeout) {
		// Only 0 or 1 are accepted as the flag value.
		if (flag != 0 && flag != 1)
			return new RsuRes(ETC_CONST.RTN_INPUT_PARAM_ERROR);
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new RsuRes(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.setTxFrequency(flag);
	}

	@Override
	public RsuRes setModulateIndex(long fd, int timeout, int modulateIndex) {
		// The accepted range is 0 to 12 inclusive.
		if (modulateIndex < 0 || modulateIndex > 12)
			return new RsuRes(ETC_CONST.RTN_INPUT_PARAM_ERROR);
		CustomRsuDevice device = customDeviceContainer.get(fd);
		if (device == null)
			return new RsuRes(ETC_CONST.RTN_DEVICE_NOT_OPEN);
		device.setTimeout(timeout);
		return device.setModulateIndex(modulateIndex);
	}
}
