/*
 * Drives the ETCPOS lane API end to end on the TestRsu lane. lane() registers a LOCAL_PSAM engine
 * over the shared PSAM, sets the global properties and initialises the one rsu that the tests
 * share. Tests cover init, close and status, OBU reads, entry and exit trades with their
 * notifiers, cancel, logging, issuer checks and diagnosis. Config, engines, notifiers, the OBU
 * flag and the card balance are shared, so tests that change them restore them in finally, and
 * trade tests enter first instead of relying on test order.
 */
package com.zalmebex.etcpos.core;

import com.calterel.rsudriver.TestRsu;
import com.zalmebex.etcpos.core.biz.BizHelperContainer;
import com.zalmebex.etcpos.core.biz.DeviceDiagnosis;
import com.zalmebex.etcpos.core.biz.HexGBK;
import com.zalmebex.etcpos.core.biz.IEtcObuInfoNotifier;
import com.zalmebex.etcpos.core.biz.IEtcTradeNotifier;
import com.zalmebex.etcpos.core.biz.LocalPsamCryptographyEngine;
import com.zalmebex.etcpos.core.exceps.CryptographyEngineException;
import com.zalmebex.etcpos.core.exceps.NoOBUFoundException;
import com.zalmebex.etcpos.core.exceps.OBUInvalidException;
import com.zalmebex.etcpos.core.model.EtcVehicleInfo;
import com.zalmebex.etcpos.core.model.InitialDeviceRequest;
import com.zalmebex.etcpos.core.model.RsuStatus;
import com.zalmebex.etcpos.core.model.TradeRequest;
import com.zalmebex.etcpos.core.model.TradeResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EtcPosTest {
    /**
     * A second address for initRsu, so tests can open and close their own RSU and leave the rsu at
     * TestRsu.LANE alone.
     */
    private static final String OTHER_LANE = "localhost";
    private static IRSU rsu;

    /**
     * Keeps every entry and exit result it is told about, in order, so a test can check which
     * trades were reported.
     */
    static class TradeNotifier implements IEtcTradeNotifier {
        final List<TradeResult> entries = new ArrayList<>();
        final List<TradeResult> exits = new ArrayList<>();

        public void notifyEntryTrade(EtcVehicleInfo etcInfo, TradeRequest tradeRequest, TradeResult res) {
            entries.add(res);
        }

        public void notifyExitTrade(EtcVehicleInfo etcInfo, TradeRequest tradeRequest, TradeResult res) {
            exits.add(res);
        }
    }

    static class ObuInfoNotifier implements IEtcObuInfoNotifier {
        final List<EtcVehicleInfo> told = new ArrayList<>();

        public void notifyObuInfo(EtcVehicleInfo etcVehicleInfo) {
            told.add(etcVehicleInfo);
        }
    }

    private static InitialDeviceRequest request() {
        InitialDeviceRequest request = new InitialDeviceRequest();
        request.setRsuId("0001");
        return request;
    }

    @BeforeAll
    static void lane() {
        // The first call to TestRsu runs its static block, which registers RsuStandIn with the
        // driver factory before initRsu needs it.
        TestRsu.driver();
        BizHelperContainer.getInstance().registerCryptographyEngine("LOCAL_PSAM", new LocalPsamCryptographyEngine(TestRsu.PSAM));
        ETCPOS.config().setGlobalProperty(IEtcPosConfig.CRYPTO_TYPE, "LOCAL_PSAM")
                .setGlobalProperty(IEtcPosConfig.ROAD_NET_ID, "1101")
                .setGlobalProperty(IEtcPosConfig.STATION_ID, "0001")
                .setGlobalProperty(IEtcPosConfig.GET_SECURE_LENGTH, 59)
                .setGlobalProperty(IEtcPosConfig.DECRYPT_VEHICLE_FILE, true);
        // Runs once; each test reuses this rsu, so its state carries from test to test.
        rsu = ETCPOS.etcPos().initRsu(TestRsu.LANE, 5000, request());
    }

    private static EtcVehicleInfo car() throws Exception {
        return rsu.fetchOBUInfo(true, 2000);
    }

    /**
     * Reads the OBU again first, so each entry works on the card as it is now; amount 0 leaves the
     * balance unchanged.
     */
    private static TradeResult enter() throws Exception {
        EtcVehicleInfo car = car();
        return rsu.entryTrade(car, new TradeRequest(car.getObuid(), 0), 2000);
    }

    @Test
    void initRsuReachesNormalWithTheRsuInfo() {
        assertEquals(RsuStatus.NORMAL, rsu.rsuStatus());
        assertEquals(RsuStatus.NORMAL, ETCPOS.etcPos().rsuStatus(TestRsu.LANE));
        assertSame(rsu, ETCPOS.etcPos().getRsu(TestRsu.LANE));
        assertEquals("A1", rsu.getInitialDeviceResult().getRsuManuId());
        assertEquals("0102", rsu.getInitialDeviceResult().getRsuVersion());
        assertEquals("0001", rsu.getInitialDeviceResult().getRsuId());
        // With nothing marked abnormal, diagnosisResult gives the no-fault text, as
        // diagnosisListsOnlyAbnormalItems also shows.
        assertEquals("未诊断出异常", ETCPOS.etcPos().fetchDeviceDiagnosis(TestRsu.LANE).diagnosisResult());
    }

    @Test
    void failingCryptoEngineGivesAccessIllegal() {
        // An engine that always throws makes initRsu end in ACCESS_ILLEGAL status rather than
        // throw.
        BizHelperContainer.getInstance().registerCryptographyEngine("BROKEN", (ip, request) -> {
            throw new CryptographyEngineException("加密机不可用");
        });
        ETCPOS.config().setGlobalProperty(IEtcPosConfig.CRYPTO_TYPE, "BROKEN");
        try {
            assertEquals(RsuStatus.ACCESS_ILLEGAL, ETCPOS.etcPos().initRsu(OTHER_LANE, 5000, request()).rsuStatus());
        } finally {
            ETCPOS.config().setGlobalProperty(IEtcPosConfig.CRYPTO_TYPE, "LOCAL_PSAM");
            ETCPOS.etcPos().closeRsu(OTHER_LANE);
        }
    }

    @Test
    void closeRsuForgetsTheDeviceAndClosesItsHandle() {
        IRSU other = ETCPOS.etcPos().initRsu(OTHER_LANE, 5000, request());
        assertEquals(RsuStatus.NORMAL, other.rsuStatus());
        ETCPOS.etcPos().closeRsu(OTHER_LANE);
        assertEquals(RsuStatus.UNINITIALIZED, ETCPOS.etcPos().rsuStatus(OTHER_LANE));
        // The IRSU that was handed out also reports UNINITIALIZED, not just the lookup by address.
        assertEquals(RsuStatus.UNINITIALIZED, other.rsuStatus());
        assertNull(ETCPOS.etcPos().getRsu(OTHER_LANE));
        // closeRsu has closed the driver handle too, so closing the same fd again gives -1002.
        assertEquals(-1002, TestRsu.driver().RSU_Close(other.getFd()).rtnValue);
    }

    @Test
    void fetchObuInfoReadsObuCardAndStationFile() throws Exception {
        EtcVehicleInfo car = car();
        assertEquals("A1B2C3D4", car.getObuid());
        assertTrue(car.isIccExists());
        assertEquals("1101190000000001", car.getSerialNumber());
        assertEquals("京A12345", car.getIssuerInfo().getVehicleLicencePlateNumber());
        assertEquals("2001190000012345", car.getIssuerInfo().getCpuCardInnerId());
        assertEquals(TestRsu.RSU.getBalance(), car.getCardRestMoney());
        assertEquals(118, car.getEncryptedVehicleInfoFile().length());
        // The decrypted vehicle file is hex; its 24 characters from offset 18 are 12 bytes that
        // decode as GBK to the plate.
        assertEquals("京A12345", HexGBK.hex2gbk(car.getVehicleInfoDe().substring(18, 42)));
        // Decryption keeps the length: both files are 118 characters.
        assertEquals(car.getVehicleInfoDe().length(), car.getEncryptedVehicleInfoFile().length());
        assertTrue(car.getLastStation() != null);
    }

    @Test
    void noObuGivesNoObuFound() {
        TestRsu.RSU.setObuPresent(false);
        try {
            assertThrows(NoOBUFoundException.class, EtcPosTest::car);
        } finally {
            // Restored in finally so later tests still find an OBU.
            TestRsu.RSU.setObuPresent(true);
        }
    }

    @Test
    void obuInfoNotifiersAreToldUntilRemoved() throws Exception {
        ObuInfoNotifier notifier = new ObuInfoNotifier();
        BizHelperContainer.getInstance().registerObuInfoNotifier(notifier);
        EtcVehicleInfo car = car();
        // Removal is by class, so the second read is not reported and the list holds only the
        // first car.
        BizHelperContainer.getInstance().removeEtcObuInfoNotifier(ObuInfoNotifier.class);
        car();
        assertEquals(Arrays.asList(car), notifier.told);
    }

    @Test
    void entryTradeWritesTheEntryAndTellsNotifiers() throws Exception {
        TradeNotifier notifier = new TradeNotifier();
        BizHelperContainer.getInstance().registerEtcTradeNotifier(notifier);
        TradeResult entry;
        try {
            entry = enter();
        } finally {
            // Removed in finally so a failed entry leaves no notifier collecting later trades.
            BizHelperContainer.getInstance().removeEtcTradeNotifier(TradeNotifier.class);
        }
        assertEquals(Arrays.asList(entry), notifier.entries);
        assertEquals(0, entry.getTradeResult());
        assertEquals(TestRsu.RSU.getBalance(), entry.getCardBalance());

        EtcVehicleInfo car = car();
        // After entry the station record has state 1 and the road net and station set in lane().
        assertEquals(1, car.getLastStation().getState());
        assertEquals("1101", car.getLastStation().getRoadNetId());
        assertEquals("0001", car.getLastStation().getStationId());
        // Compared in whole seconds, so 12345678901 ms and 12345678000 ms both count as 12345678.
        assertEquals(entry.getCurretStationPassInfo().getPassTime().getTime() / 1000,
                car.getLastStation().getPassTime().getTime() / 1000);
        // The notifier is gone by now, so this second entry leaves the count at 1.
        enter();
        assertEquals(1, notifier.entries.size());
    }

    @Test
    void tradeRunsOverAnEngineOfAnotherType() throws Exception {
        // The same engine class under another name shows that a trade works with whichever engine
        // CRYPTO_TYPE names.
        BizHelperContainer.getInstance().registerCryptographyEngine("OTHER", new LocalPsamCryptographyEngine(TestRsu.PSAM));
        ETCPOS.config().setGlobalProperty(IEtcPosConfig.CRYPTO_TYPE, "OTHER");
        try {
            IRSU other = ETCPOS.etcPos().initRsu(OTHER_LANE, 5000, request());
            EtcVehicleInfo car = other.fetchOBUInfo(true, 2000);
            assertEquals(0, other.entryTrade(car, new TradeRequest(car.getObuid(), 0), 2000).getTradeResult());
        } finally {
            ETCPOS.config().setGlobalProperty(IEtcPosConfig.CRYPTO_TYPE, "LOCAL_PSAM");
            ETCPOS.etcPos().closeRsu(OTHER_LANE);
        }
    }

    @Test
    void exitTradeDeductsOnTheCard() throws Exception {
        enter();
        EtcVehicleInfo car = car();
        // Read right before the exit so the check covers only this trade: 1000 before gives 850
        // after.
        long before = TestRsu.RSU.getBalance();
        TradeNotifier notifier = new TradeNotifier();
        BizHelperContainer.getInstance().registerEtcTradeNotifier(notifier);
        TradeResult exit;
        try {
            exit = rsu.exitTrade(car, new TradeRequest(car.getObuid(), 150), 2000);
        } finally {
            BizHelperContainer.getInstance().removeEtcTradeNotifier(TradeNotifier.class);
        }
        assertEquals(before - 150, TestRsu.RSU.getBalance());
        assertEquals(before - 150, exit.getCardBalance());
        assertEquals(Arrays.asList(exit), notifier.exits);
        // The exit MAC request carries the entry pass time in milliseconds, as a decimal string,
        // under entime.
        assertEquals(String.valueOf(car.getLastStation().getPassTime().getTime()), exit.getMacReq().get("entime"));
        // A fresh read after the exit shows station state 2.
        assertEquals(2, car().getLastStation().getState());
    }

    @Test
    void exitWithoutMatchingEntry() throws Exception {
        enter();
        EtcVehicleInfo entered = car();
        // An exit of 1 leaves the card with no open entry, which is the case the rest of this test
        // needs.
        rsu.exitTrade(entered, new TradeRequest(entered.getObuid(), 1), 2000);
        EtcVehicleInfo car = car();

        // Balance plus one is refused for insufficient balance even with a parking time set.
        TradeRequest tooMuch = new TradeRequest(car.getObuid(), (int) car.getCardRestMoney() + 1);
        tooMuch.setParkingTime(60000);
        assertEquals("ETC余额不足", assertThrows(OBUInvalidException.class,
                () -> rsu.exitTrade(car, tooMuch, 2000)).getMessage());
        // With no entry on the OBU and no parking time, the exit is refused for lacking a parking
        // duration.
        assertEquals("obu不强制要求有入站信息时，需要停车时长", assertThrows(OBUInvalidException.class,
                () -> rsu.exitTrade(car, new TradeRequest(car.getObuid(), 100), 2000)).getMessage());
        TradeRequest forced = new TradeRequest(car.getObuid(), 100);
        forced.setForceObuEntryTraded(true);
        // forceObuEntryTraded demands an entry record, so the exit is refused even though a
        // parking time would not help.
        assertEquals("OBU中没有入场交易", assertThrows(OBUInvalidException.class,
                () -> rsu.exitTrade(car, forced, 2000)).getMessage());

        long before = TestRsu.RSU.getBalance();
        TradeRequest parked = new TradeRequest(car.getObuid(), 100);
        parked.setParkingTime(60000);
        // With a 60000 ms parking time the exit goes through and entime is extime minus 60000,
        // e.g. extime 90000 gives entime 30000.
        TradeResult exit = rsu.exitTrade(car, parked, 2000);
        assertEquals(before - 100, TestRsu.RSU.getBalance());
        assertEquals(Long.parseLong(exit.getMacReq().get("extime")) - 60000, Long.parseLong(exit.getMacReq().get("entime")));
    }

    @Test
    void cancelTradingSetsMmiAndReportsTheEvent() throws Throwable {
        EtcVehicleInfo car = car();
        // Cancel with true sends F2 and then F3 and receives E2; with false it sends only F3.
        List<String> lines = TestRsu.logOf(() -> rsu.cancelTrading(car, true));
        assertEquals(Arrays.asList("F2", "F3"), TestRsu.frames(lines, "->"));
        assertEquals(Arrays.asList("E2"), TestRsu.frames(lines, "<-"));
        lines = TestRsu.logOf(() -> rsu.cancelTrading(car, false));
        assertEquals(Arrays.asList("F3"), TestRsu.frames(lines, "->"));
    }

    @Test
    void registeredLoggerReceivesTheLibraryLines() throws Throwable {
        // Setting a global property logs one line naming the key, and that line reaches the logger
        // given to registerLogger.
        List<String> lines = TestRsu.logOf(() -> ETCPOS.config().setGlobalProperty("LOG_TYPE", "CONSOLE"));
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).contains("LOG_TYPE"));
    }

    @Test
    void allowedObuIssuers() throws Exception {
        EtcVehicleInfo car = car();
        // The issuer list is global: with "北京" this car passes the check, and with "天津" it fails.
        ETCPOS.config().setAllowObuIssuers(new String[]{"北京"});
        assertTrue(BizHelperContainer.fetchObuIssuerQuerier().checkObuIssuer(car));
        ETCPOS.config().setAllowObuIssuers(new String[]{"天津"});
        assertFalse(BizHelperContainer.fetchObuIssuerQuerier().checkObuIssuer(car));
    }

    @Test
    void diagnosisListsOnlyAbnormalItems() {
        DeviceDiagnosis diagnosis = new DeviceDiagnosis();
        // An item set with true is listed with its message; one set with false is left out.
        diagnosis.setDiagnosisItem(DeviceDiagnosis.ItemName.RSU, true, "请检查设备");
        diagnosis.setDiagnosisItem(DeviceDiagnosis.ItemName.PSAM, false, "");
        // Listed items are numbered from 1, and each ends with ";".
        assertEquals("1.请检查设备;", diagnosis.diagnosisResult());
        diagnosis.setDiagnosisItem(DeviceDiagnosis.ItemName.RSU, false, "");
        // Clearing the last abnormal item brings back the no-fault text.
        assertEquals("未诊断出异常", diagnosis.diagnosisResult());
    }
}
