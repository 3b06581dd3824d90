/*
 * Drives one roadside unit over TCP/IP through a vendor driver and runs ETC transactions against
 * the on-board unit (OBU) and its IC card. initRsu opens the connection, initialises the unit and
 * activates a cryptography engine. fetchOBUInfo then reads the OBU, its encrypted vehicle file and
 * the card data into an EtcVehicleInfo. entryTrade and exitTrade build a MAC request map and pass
 * it to commonTrade, which runs the card purchase exchange: initialise the purchase, get MAC1 from
 * the engine, debit the card, then verify MAC2. The connection handle, initial request and result,
 * engine and status are shared instance state, so initRsu must come first and fetchOBUInfo must
 * fill the vehicle info before a trade.
 */
package com.zalmebex.etcpos.core.biz;

import com.alibaba.fastjson.JSON;
import com.calterel.rsudriver.ETC_CONST;
import com.calterel.rsudriver.IRsuDriver;
import com.calterel.rsudriver.RsuDriverFactory;
import com.calterel.rsudriver.model.GetSecure_res;
import com.calterel.rsudriver.model.INITIALISATION_res;
import com.calterel.rsudriver.model.RSU_INIT_res;
import com.calterel.rsudriver.model.TransferChannel_res;
import com.zalmebex.etcpos.core.ETCPOS;
import com.zalmebex.etcpos.core.ETC_LOG;
import com.zalmebex.etcpos.core.IEtcPosConfig;
import com.zalmebex.etcpos.core.IRSU;
import com.zalmebex.etcpos.core.exceps.CryptographyEngineException;
import com.zalmebex.etcpos.core.exceps.HttpUtilsException;
import com.zalmebex.etcpos.core.exceps.NoOBUFoundException;
import com.zalmebex.etcpos.core.exceps.OBUInvalidException;
import com.zalmebex.etcpos.core.exceps.OnlineOverstockException;
import com.zalmebex.etcpos.core.exceps.RSUCommunicationException;
import com.zalmebex.etcpos.core.model.CreditMac2Req;
import com.zalmebex.etcpos.core.model.EtcVehicleInfo;
import com.zalmebex.etcpos.core.model.ICCIssuerInfo;
import com.zalmebex.etcpos.core.model.InitialDeviceRequest;
import com.zalmebex.etcpos.core.model.InitialDeviceResult;
import com.zalmebex.etcpos.core.model.RsuPubInfo;
import com.zalmebex.etcpos.core.model.RsuStatus;
import com.zalmebex.etcpos.core.model.StationPassInfo;
import com.zalmebex.etcpos.core.model.TradeRequest;
import com.zalmebex.etcpos.core.model.TradeResult;
import com.zalmebex.etcpos.core.util.HttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

/**
 * IRSU implementation for a single device address; the driver handle fd and the cryptography
 * engine are owned per instance.
 */
public class TradingRSUDevice implements IRSU {

    private String ip;
    private int port;
    /**
     * -1 until RSU_Open returns a handle; disconnect closes it only when positive.
     */
    private long fd = -1l;
    private IRsuDriver rd;
    private InitialDeviceRequest initRequest;
    private InitialDeviceResult initResult;
    /**
     * Incremented before each VST unless the lane mode is 0x04, so the first beacon id is
     * "00000001".
     */
    private AtomicLong beaconIdSerial = new AtomicLong(0);
    /**
     * Null until initRsu reaches engine creation; fetchOBUInfo and commonTrade throw
     * CryptographyEngineException while it is null.
     */
    private IConcreteCryptographyEngine cryptoEng;
    private IEtcTradeNotifier tradeNotifier = BizHelperContainer.getInstance();
    private IEtcPosConfig cfg = EtcPosConfig.getInstance();
    /**
     * Moves UNINITIALIZED -> DISCONNECTED (_initRsu) -> NORMAL or ACCESS_ILLEGAL; if RSU_INIT
     * fails it stays DISCONNECTED, and disconnect resets it to UNINITIALIZED.
     */
    protected RsuStatus currentStatus = RsuStatus.UNINITIALIZED;
    private DeviceDiagnosis deviceDiagnosis = new DeviceDiagnosis();
    /**
     * Only set through setRsuPubInfo; httpPost dereferences it, so it must be set before httpPost
     * runs.
     */
    private RsuPubInfo rsuPubInfo;

    /**
     * Only stores the address and gets the standard driver; no connection is made until initRsu.
     */
    protected TradingRSUDevice(String ip, int port) {
        this.ip = ip;
        this.port = port;
        this.rd = RsuDriverFactory.getStandardDriverInstance();
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    /**
     * Posts the vehicle info as JSON to the configured callback; a null or empty callback means
     * nothing is sent.
     */
    private void httpPost(EtcVehicleInfo etcVehicleInfo) throws HttpUtilsException {
        if (getRsuPubInfo().getCallBack() != null && !"".equals(getRsuPubInfo().getCallBack())) {
            HttpUtils.doPost(getRsuPubInfo().getCallBack(), JSON.toJSONString(etcVehicleInfo));
        }
    }

    /**
     * An interruption is logged and the sleep simply ends early instead of propagating.
     */
    private void delay(long millisecond) {
        try {
            Thread.sleep(millisecond);
        } catch (InterruptedException e) {
            ETC_LOG.error(e);
        }
    }

    /**
     * Waits 10 s and reruns the full initRsu with the stored request, so initRequest must already
     * be set.
     */
    private void reInit(TradingRSUDevice device) {
        delay(10000);
        device.initRsu(device.getInitRequest());
    }

    public InitialDeviceRequest getInitRequest() {
        return initRequest;
    }

    /**
     * Records the request and marks the device DISCONNECTED without touching the hardware.
     */
    public TradingRSUDevice _initRsu(InitialDeviceRequest initRequest) {
        this.currentStatus = RsuStatus.DISCONNECTED;
        this.initRequest = initRequest;
        return this;
    }

    public TradingRSUDevice initRsu(InitialDeviceRequest initRequest) {
        _initRsu(initRequest);
        this.fd = rd.RSU_Open(ETC_CONST.COMM_TYPE_TCPIP, this.ip, port);
        // A failed open returns null rather than this, so callers must check the result.
        if (fd == ETC_CONST.RTN_DEVICE_NOT_OPEN) {
            return null;
        }
        // The handle is stored in the request, which is later handed to initCryptographyEngine.
        this.initRequest.setDeviceFd(fd);
        // The unit clock is set to Unix seconds as 8 hex digits, e.g. 1700000000 s gives
        // "6553F100".
        RSU_INIT_res rsuInit = rd.RSU_INIT(fd, String.format("%08X", System.currentTimeMillis() / 1000), 0x0a,
                0x30, initRequest.getTxPower(), initRequest.getPllChannelId(), 1000);
        ETC_LOG.info("INIT:" + JSON.toJSONString(rsuInit));
        // The calibrated transmit power is applied through the custom driver whatever the RSU_INIT
        // outcome.
        RsuDriverFactory.getCustomDriverInstance().setPowAfterCal(fd, initRequest.getTxPower(), 2000);
        // On failure the RSU diagnosis item is flagged and the method returns early, leaving
        // initResult and the engine untouched.
        if (rsuInit.rtnValue != ETC_CONST.RTN_OK) {
            deviceDiagnosis.setDiagnosisItem(DeviceDiagnosis.ItemName.RSU, true, "请检查设备");
            return this;
        }
        deviceDiagnosis.setDiagnosisItem(DeviceDiagnosis.ItemName.RSU, false, "");

        initResult = new InitialDeviceResult();
        initResult.setRsuStatus((short) rsuInit.rsuStatus);
        // rsuInfo must hold at least 12 characters: chars 0-2 give the manufacturer and chars 8-12
        // the version.
        initResult.setRsuManuId(rsuInit.rsuInfo.substring(0, 2));
        initResult.setRsuId(initRequest.getRsuId());
        initResult.setRsuVersion(rsuInit.rsuInfo.substring(8, 12));

        // An engine creation or activation failure is logged and turns the status into
        // ACCESS_ILLEGAL instead of failing initRsu.
        try {
            cryptoEng = BizHelperContainer.getInstance().initCryptographyEngine(ip, initRequest);
            cryptoEng.activeCryptographyEngine();
            this.currentStatus = RsuStatus.NORMAL;
        } catch (CryptographyEngineException e) {
            ETC_LOG.error("初始化设备异常，异常信息：" + e.getMessage());
            this.currentStatus = RsuStatus.ACCESS_ILLEGAL;
        }
        return this;
    }

    public void disconnect() {
        this.currentStatus = RsuStatus.UNINITIALIZED;
        if (fd > 0) {
            rd.RSU_Close(fd);
        }
    }

    @Override
    public EtcVehicleInfo fetchOBUInfo(boolean fetchStationInfo, int timeout) throws RSUCommunicationException, NoOBUFoundException, OBUInvalidException, CryptographyEngineException {
        EtcVehicleInfo res = new EtcVehicleInfo();
        String time = String.format("%08X", System.currentTimeMillis() / 1000);
        // Lane mode 0x04 uses a fixed beacon id; other modes use the running serial as 8 hex
        // digits.
        String beaconId = initRequest.getLaneMode() == 0x04 ? "24000001" : String.format("%08X", beaconIdSerial.incrementAndGet());

        INITIALISATION_res vst = rd.INITIALISATION(fd, beaconId, time, 0x00, 0x01, "418729a01a0004002b", 0x00, 2000);
        ETC_LOG.info("VST:" + JSON.toJSONString(vst));
        // A closed or silent device is a communication error; any other non-OK return or non-zero
        // status means no OBU answered.
        if (vst.rtnValue == ETC_CONST.RTN_DEVICE_NOT_OPEN || vst.rtnValue == ETC_CONST.RTN_DEVICE_NO_RESPONSE) {
            throw new RSUCommunicationException();
        } else if (vst.rtnValue != ETC_CONST.RTN_OK || vst.returnStatus != 0) {
            throw new NoOBUFoundException();
        }

        VSTDataParser.processObuConfiguration(vst.obuConfiguration, res);
        VSTDataParser.processApplication(vst.application, res);

        int length = (int) ETCPOS.config().getGlobalProperty(IEtcPosConfig.GET_SECURE_LENGTH);
        // The read length comes from global config; a missing file is treated as a communication
        // failure, like no response.
        GetSecure_res getSecure = rd.GetSecure(fd, 0, 1, 1, "0000000000000000", 1, 1, 0, length, "ed506a24c9ad1d92", 0, 0, 2000);
        if (getSecure.rtnValue == ETC_CONST.RTN_DEVICE_NO_RESPONSE || getSecure.file == null) {
            throw new RSUCommunicationException();
        }
        res.setEncryptedVehicleInfoFile(getSecure.file);

        // Checked only after the vehicle file is read, so the exception carries the partly filled
        // res.
        if (!res.isIccExists()) {
            throw new OBUInvalidException(res, "OBU未正确插入IC卡");
        }

        // The card data needs at least 152 hex chars: issuer info starts at char 58 and the
        // balance sits in chars 144-152.
        if (vst.application.length() < 152) {
            throw new OBUInvalidException(res, "IC卡读卡错误");
        }

        ICCIssuerInfo issuerInfo = VSTDataParser.buildIssuerInfo(vst.application.substring(58));
        res.setIssuerInfo(issuerInfo);
        // Balance as 8 hex digits, e.g. "00002710" gives 10000.
        res.setCardRestMoney(Long.parseLong(vst.application.substring(144, 152), 16));

        if (this.cryptoEng == null) {
            throw new CryptographyEngineException("加密引擎未初始化");
        }

        // When configured, the vehicle file is decrypted now and cached in res so commonTrade can
        // reuse it; the vehicle class is then cleared.
        if ((boolean) ETCPOS.config().getGlobalProperty(IEtcPosConfig.DECRYPT_VEHICLE_FILE)) {
            res.setVehicleInfoDe(this.cryptoEng.decryptEsamEtcVehicleFile(res));
            res.setVehicleClass("");
        }

        if (fetchStationInfo) {
            TransferChannel_res tcres = transferICChannelWithValid(0x01, "0500B201cc2b", "读取过站信息文件", res);
            // The first 2 characters of the channel reply are dropped before the station pass file
            // is parsed.
            res.setLastStation(StationPassFileHelper.buildStationPassInfo(tcres.data.substring(2)));
        }

        BizHelperContainer.getInstance().notifyObuInfo(res);
        return res;
    }

    /**
     * Maps a channel reply to exceptions: device silent, OBU silent, or non-zero status / data not
     * ending in status word 9000. Null data with zero status is returned as is.
     */
    private TransferChannel_res transferICChannelWithValid(int apduList, String apdu, String message, EtcVehicleInfo res)
            throws RSUCommunicationException, OBUInvalidException, NoOBUFoundException {
        TransferChannel_res tcres = this.rd.TransferChannel(fd, 1, 1, 1, apduList, apdu, 2000);
        if (tcres.rtnValue == ETC_CONST.RTN_DEVICE_NO_RESPONSE) {
            throw new RSUCommunicationException();
        } else if (tcres.rtnValue == ETC_CONST.RTN_OBU_NO_RESPONSE) {
            throw new NoOBUFoundException();
        } else if (tcres.returnStatus != 0 || (tcres.data != null && !tcres.data.endsWith("9000"))) {
            throw new OBUInvalidException(res, message + "失败:" + tcres.data);
        }
        return tcres;
    }

    @Override
    public void cancelTrading(EtcVehicleInfo etcInfo, boolean mMIFlag) throws RSUCommunicationException {
        if (mMIFlag) {
            rd.SetMMI(fd, 1, 1, 0, 1000);
        }
        rd.EVENT_REPORT(fd, 1, 1, 1, 1000);
    }

    /**
     * synchronized, so only one purchase runs per device at a time; money is in the card's minor
     * unit and is 0 for entry.
     */
    private synchronized TradeResult commonTrade(EtcVehicleInfo etcInfo, int money, StationPassInfo newStationPassInfo, Map<String, String> macReq) throws RSUCommunicationException, OBUInvalidException, CryptographyEngineException, NoOBUFoundException {

        if (this.cryptoEng == null) {
            throw new CryptographyEngineException("加密引擎未初始化");
        }

        String etcVehicleFile = "";

        // Only the LOCAL_PSAM type uses the vehicle file here, taking the cached plaintext from
        // fetchOBUInfo or decrypting it now.
        if (EtcPosConfig.getInstance().getGlobalProperty(IEtcPosConfig.CRYPTO_TYPE).equals(IEtcPosConfig.LOCAL_PSAM)) {

            etcVehicleFile = etcInfo.getVehicleInfoDe() == null ? this.cryptoEng.decryptEsamEtcVehicleFile(etcInfo) : etcInfo.getVehicleInfoDe();

            ETC_LOG.info("etcVehicleFile:{}" + etcVehicleFile);

            // 从解密后的车辆信息文件中取车牌号
            String plateNoFromEVF = HexGBK.hex2gbk(etcVehicleFile.substring(18, 42));
            ETC_LOG.info("plateNoFromEVF:{}" + plateNoFromEVF);

        }

        String stationPassFile = StationPassFileHelper.createStationPassFile(newStationPassInfo);

        // Amount as 8 hex digits, e.g. 500 gives "000001F4".
        String debitMoney = String.format("%08X", money);
        // 获取PSAM卡号
        String psamTerminalId = cryptoEng.distributeTerminalId();
        // The debit amount, PSAM terminal id and new station pass file are joined into one command
        // sent as a two-APDU list.
        String apdu = "10805003020b01" + debitMoney + psamTerminalId + "3080dcaac82b" + stationPassFile;
        TransferChannel_res initPurRes = this.transferICChannelWithValid(0x02, apdu, "初始化IC卡消费", etcInfo);

        // Fixed offsets in the reply: chars 2-10 balance, 10-14 card transaction number, 20-22 key
        // version, 22-24 algorithm id, 24-32 random; e.g. "0000C350" is 50000.
        String oldAccount = initPurRes.data.substring(2, 10);
        String tradeNo = initPurRes.data.substring(10, 14);
        String keyVersion = initPurRes.data.substring(20, 22);
        String agrId = initPurRes.data.substring(22, 24);
        String random = initPurRes.data.substring(24, 32);

        ETC_LOG.info("oldAccount:" + Long.parseLong(oldAccount, 16));
        ETC_LOG.info("tradeNo:" + tradeNo);
        ETC_LOG.info("agrId:" + agrId);
        ETC_LOG.info("keyVersion:" + keyVersion);
        ETC_LOG.info("random:" + random);

        // 准备MAC1计算数据
        String tradeTime = new SimpleDateFormat("yyyyMMddHHmmss").format(newStationPassInfo.getPassTime());
        String iccNo = etcInfo.getIssuerInfo().getCpuCardInnerId();
        String iccNetId = etcInfo.getIssuerInfo().getIssuerIdentity().substring(0, 8);

        macReq.put("random", random);
        macReq.put("tradeNo", tradeNo);
        macReq.put("debitMoney", debitMoney);
        macReq.put("tradeTime", tradeTime);
        macReq.put("keyVersion", keyVersion);
        macReq.put("agrId", agrId);
        macReq.put("iccNo", iccNo);
        macReq.put("iccNetId", iccNetId);
        // State 0x01 is reported as ENTERING and any other state as EXITING.
        macReq.put("action", newStationPassInfo.getState() == 0x01 ? "ENTERING" : "EXITING");
        macReq.put("balance", Long.toString(Long.parseLong(oldAccount, 16)));
        macReq.put("chargereceivable", Integer.toString(money));
        macReq.put("chargereceipt", Integer.toString(money));
        // These overwrite the placeholder texts put in by toBaseMacReq.
        macReq.put("discount", "1000");
        macReq.put("purchasetime", tradeTime);

        macReq.put("exvehplate", etcInfo.getIssuerInfo().getVehicleLicencePlateNumber());
        macReq.put("cardsern", tradeNo);
        macReq.put("keyVersion", keyVersion);
        macReq.put("algthidenth", agrId);
        macReq.put("pserandom", random);

        // The engine returns an array whose elements 0, 1 and 4 are used, so it must have at least
        // five entries.
        String[] tradeSnAndMac1 = {};
        try {
            tradeSnAndMac1 = this.cryptoEng.calcMac1(macReq, etcInfo);
        } catch (CryptographyEngineException e) {
            ETC_LOG.error(e);
            // Rethrown as a new exception of the same type with the same message.
            throw new CryptographyEngineException(e.getMessage());
        }
        String tradeSn = tradeSnAndMac1[0];
        String mac1 = tradeSnAndMac1[1];
        String purchaseTime = tradeSnAndMac1[4];
        ETC_LOG.info("mac1:" + mac1 + ",tradeSn:" + tradeSn + ",perchaseTime:" + purchaseTime);

        Map<String, String> macRes = new HashMap<>();
        macRes.put("mac1", mac1);
        macRes.put("obuCardInfoDe", etcVehicleFile);
        macRes.put("termtransern", tradeSn);

        // Only LOCAL_PSAM deciphers the vehicle file here; other engines leave etcVehicleFile "".
        if (EtcPosConfig.getInstance().getGlobalProperty(IEtcPosConfig.CRYPTO_TYPE).equals(IEtcPosConfig.LOCAL_PSAM) && (etcVehicleFile == null || "".equals(etcVehicleFile))) {
            throw new OBUInvalidException(etcInfo, "etcVehicleFile is empty");
        }

        // The debit command carries the terminal serial, purchase time and MAC1 returned by the
        // engine.
        String debitApdu = "14805401000f" + tradeSn + purchaseTime + mac1;
        TransferChannel_res debitRes = this.transferICChannelWithValid(0x01, debitApdu, "触发消费", etcInfo);
        // TAC is chars 2-10 of the debit reply and MAC2 chars 10-18.
        String tac = debitRes.data.substring(2, 10);
        String mac2 = debitRes.data.substring(10, 18);
        // 调用加密机验证MAC2
        creditMac2(etcInfo.getIssuerInfo().getCardNetId() + etcInfo.getIssuerInfo().getCpuCardInnerId(), mac1, mac2);
        // 设置MMI并上报事件
        rd.SetMMI(fd, 1, 1, 0, 1000);
        rd.EVENT_REPORT(fd, 1, 1, 1, 1000);
        // 数据转换
        TradeResult tradeResult = new TradeResult();
        tradeResult.setObuid(etcInfo.getObuid());
        tradeResult.setPsamNo(psamTerminalId);
        tradeResult.setPsamTransSerial(tradeSn);
        tradeResult.setTac(tac);
        tradeResult.setMac2(mac2);
        tradeResult.setTradeResult((short) 0);
        // _transTime is the station pass time, while transTime below comes from the engine's
        // purchase time.
        tradeResult.set_transTime(tradeTime);
        Date transTime = null;
        try {
            // purchaseTime must be yyyyMMddHHmmss; anything else ends in a RuntimeException after
            // the card was already debited.
            transTime = new SimpleDateFormat("yyyyMMddHHmmss").parse(purchaseTime);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        tradeResult.setTransTime(transTime);
        tradeResult.setWrFileTime(transTime);
        tradeResult.setIccPaySerial(tradeNo);
        tradeResult.setTransType((short) 0x10);
        // Balance after the trade is computed locally, e.g. 50000 - 500 = 49500.
        tradeResult.setCardBalance(Long.parseLong(oldAccount, 16) - money);
        tradeResult.setCurretStationPassInfo(newStationPassInfo);
        tradeResult.setMacReq(macReq);
        tradeResult.setMacRes(macRes);
        // listNo is only present when entryTrade or exitTrade put it into macReq.
        tradeResult.setListNo(macReq.get("listNo"));

        return tradeResult;
    }

    /**
     * Wraps both MACs and the card number for the engine's MAC2 check.
     */
    private void creditMac2(String cardNo, String mac1, String mac2) throws CryptographyEngineException {
        CreditMac2Req creditMac2Req = new CreditMac2Req();
        creditMac2Req.setMac2(mac2);
        creditMac2Req.setMac1(mac1);
        creditMac2Req.setCardNo(cardNo);
        cryptoEng.creditMac2(creditMac2Req);
    }

    /**
     * Builds the fields shared by entry and exit as an anonymous HashMap subclass; it reads
     * initResult, so RSU_INIT must have succeeded.
     */
    private Map<String, String> toBaseMacReq(EtcVehicleInfo etcInfo) {
        return new HashMap<String, String>() {{
            ICCIssuerInfo ic = etcInfo.getIssuerInfo();
            put("obuIssuerId", ic.getIssuerIdentity());
            // The first 8 hex chars of the issuer identity are decoded as 4 GBK bytes to get the
            // issuer name.
            put("obuIssuer", HexGBK.hex2gbk(ic.getIssuerIdentity().substring(0, 8)));
            put("obuNetNo", etcInfo.getSerialNumber().substring(0, 4));
            put("contractSn", etcInfo.getSerialNumber());
            put("contractType", etcInfo.getContractType());
            put("contractVersion", etcInfo.getContractVersion());
            put("cardIssuerId", ic.getIssuerIdentity());
            put("cardIssuer", HexGBK.hex2gbk(ic.getIssuerIdentity().substring(0, 8)));
            put("cardNetNo", ic.getCardNetId());
            put("cardPlateNo", ic.getVehicleLicencePlateNumber());
            put("cardVersion", ic.getCardVersion());
            put("enparking", "入口停车场编号");
            put("entype", "03");
            put("envehclass", String.valueOf(ic.getVehicleType()));
            put("cardNo", ic.getCardNetId() + ic.getCpuCardInnerId());
            put("cardType", Integer.toString(ic.getCardType()));
            // Placeholder texts that commonTrade replaces with real amounts and discount.
            put("balance", "\t卡余额");
            put("chargereceivable", "\t应收费用");
            put("chargereceipt", "\t实收通行费");
            put("discount", "\t折扣");

            put("obuCardInfo", etcInfo.getEncryptedVehicleInfoFile());
            put("rsuVersion", initResult.getRsuVersion());
            put("rsuId", initResult.getRsuId());
            put("obuId", etcInfo.getObuid());
            put("obuStatus", etcInfo.getObuStatus());

        }

        };
    }

    @Override
    public TradeResult entryTrade(EtcVehicleInfo etcInfo, TradeRequest tradeRequest, int timeout) throws RSUCommunicationException, NoOBUFoundException, OBUInvalidException, OnlineOverstockException, CryptographyEngineException {


        // The pass time is the current time; the new pass also replaces the vehicle's last
        // station.
        StationPassInfo stationPassInfo = StationPassFileHelper.createNewStationPassForEntry(etcInfo, this.initRequest, new Date());
        etcInfo.setLastStation(stationPassInfo);

        Map<String, String> macReq = toBaseMacReq(etcInfo);
        if (stationPassInfo != null) {
            // listNo = road net id + station id + lane id as 2 hex digits + pass seconds in
            // lowercase hex, e.g. lane 3 and 1700000000000 ms give "...036553f100".
            macReq.put("listNo", String.format("%s%s%02x%8x", stationPassInfo.getRoadNetId(), stationPassInfo.getStationId(), stationPassInfo.getLaneId(), stationPassInfo.getPassTime().getTime() / 1000));
            macReq.put("enlane", "01");
            macReq.put("entime", String.valueOf(stationPassInfo.getPassTime().getTime()));
        }

        // Entry debits nothing and only writes the station pass file through the purchase.
        TradeResult res = this.commonTrade(etcInfo, 0, stationPassInfo, macReq);
        this.tradeNotifier.notifyEntryTrade(etcInfo, tradeRequest, res);
        return res;
    }

    @Override
    public TradeResult exitTrade(EtcVehicleInfo etcInfo, TradeRequest tradeRequest, int timeout) throws RSUCommunicationException, NoOBUFoundException, OBUInvalidException, OnlineOverstockException, CryptographyEngineException {

        StationPassInfo stationPassInfo = StationPassFileHelper.createNewStationPassForExit(etcInfo, this.initRequest, new Date());
        long parkingTime = 0;

        // Balance is checked against the read-time card balance before any card command.
        if (etcInfo.getCardRestMoney() < tradeRequest.getConsumeMoney()) {
            throw new OBUInvalidException(etcInfo, "ETC余额不足");
        }

        // 获取并判断是否允许出口
        Map<String, String> macReq = toBaseMacReq(etcInfo);
        // When an entry trade is forced, the last station must exist, be in the opposite state and
        // match road net and station.
        if (tradeRequest.isForceObuEntryTraded()) {
            if (etcInfo.getLastStation() == null) {
                throw new OBUInvalidException(etcInfo, "OBU没有读取过站信息");
            } else if (stationPassInfo.getState() == etcInfo.getLastStation().getState()
                    || !Objects.equals(stationPassInfo.getRoadNetId(), etcInfo.getLastStation().getRoadNetId())
                    || !Objects.equals(stationPassInfo.getStationId(), etcInfo.getLastStation().getStationId())) {
                throw new OBUInvalidException(etcInfo, "OBU中没有入场交易");
            }
        }

        // A matching entry supplies listNo and entry time from the OBU's own record.
        if (etcInfo.getLastStation() != null
                && stationPassInfo.getState() != etcInfo.getLastStation().getState()
                && Objects.equals(stationPassInfo.getRoadNetId(), etcInfo.getLastStation().getRoadNetId())
                && Objects.equals(stationPassInfo.getStationId(), etcInfo.getLastStation().getStationId())) {
            StationPassInfo lastStation = etcInfo.getLastStation();
            macReq.put("listNo", String.format("%s%s%02x%8x", lastStation.getRoadNetId(), lastStation.getStationId(), lastStation.getLaneId(), lastStation.getPassTime().getTime() / 1000));
            macReq.put("enlane", "01");
            macReq.put("entime", String.valueOf(lastStation.getPassTime().getTime()));
        } else {
            if (!tradeRequest.isForceObuEntryTraded()) {
                // Without a matching entry, a positive parking time is required to back-date the
                // entry time.
                if (tradeRequest.getParkingTime() <= 0) {
                    throw new OBUInvalidException(etcInfo, "obu不强制要求有入站信息时，需要停车时长");
                }
                parkingTime = tradeRequest.getParkingTime();
            }
            macReq.put("listNo", String.format("%s%s%02x%8x", stationPassInfo.getRoadNetId(), stationPassInfo.getStationId(), stationPassInfo.getLaneId(), stationPassInfo.getPassTime().getTime() / 1000));
            macReq.put("enlane", "01");
            // Parking time is subtracted from milliseconds, e.g. 1700000000000 - 3600000 gives
            // 1699996400000.
            macReq.put("entime", String.valueOf(stationPassInfo.getPassTime().getTime() - parkingTime));
        }

        macReq.put("exparking", "出口停车场编号");
        macReq.put("exlane", "02");
        macReq.put("extime", String.valueOf(stationPassInfo.getPassTime().getTime()));
        macReq.put("extype", "06");
        macReq.put("exvehclass", String.valueOf(etcInfo.getIssuerInfo().getVehicleType()));
        macReq.put("explatecolor", etcInfo.getIssuerInfo().getPlateColor());


        // The exit amount goes to commonTrade, which debits it and reports the new balance.
        TradeResult res = this.commonTrade(etcInfo, tradeRequest.getConsumeMoney(), stationPassInfo, macReq);
        this.tradeNotifier.notifyExitTrade(etcInfo, tradeRequest, res);
        return res;
    }

    @Override
    public RsuStatus rsuStatus() {
        return this.currentStatus;
    }

    @Override
    public InitialDeviceResult getInitialDeviceResult() {
        return initResult;
    }

    public DeviceDiagnosis getDeviceDiagnosis() {
        return deviceDiagnosis;
    }

    public RsuPubInfo getRsuPubInfo() {
        return rsuPubInfo;
    }

    public void setRsuPubInfo(RsuPubInfo rsuPubInfo) {
        this.rsuPubInfo = rsuPubInfo;
    }

    @Override
    public long getFd() {
        return fd;
    }
}
