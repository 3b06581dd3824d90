/*
 * Example of a caller: one car enters and leaves a lane whose RSU and PSAM are the device
 * stand-ins of stubs/.
 */
package example;

import com.alibaba.fastjson.JSON;
import com.calterel.rsudriver.RsuDriverFactory;
import com.zalmebex.etcpos.core.ETCPOS;
import com.zalmebex.etcpos.core.IEtcPosConfig;
import com.zalmebex.etcpos.core.IRSU;
import com.zalmebex.etcpos.core.biz.BizHelperContainer;
import com.zalmebex.etcpos.core.biz.LocalPsamCryptographyEngine;
import com.zalmebex.etcpos.core.model.EtcVehicleInfo;
import com.zalmebex.etcpos.core.model.InitialDeviceRequest;
import com.zalmebex.etcpos.core.model.TradeRequest;
import com.zalmebex.etcpos.core.model.TradeResult;
import stubs.PsamStandIn;
import stubs.RsuStandIn;

public class LaneExample {

    public static void main(String[] args) throws Exception {
        PsamStandIn psam = new PsamStandIn();
        RsuDriverFactory.registerCommunicateDriver(new RsuStandIn(psam));
        // The engine is registered under the same name that CRYPTO_TYPE names below, which is what
        // links the two.
        BizHelperContainer.getInstance().registerCryptographyEngine("LOCAL_PSAM", new LocalPsamCryptographyEngine(psam));
        // These global properties are set before any RSU is opened below.
        ETCPOS.config().setGlobalProperty(IEtcPosConfig.CRYPTO_TYPE, "LOCAL_PSAM")
                .setGlobalProperty(IEtcPosConfig.ROAD_NET_ID, "1101")
                .setGlobalProperty(IEtcPosConfig.STATION_ID, "0001")
                .setGlobalProperty(IEtcPosConfig.GET_SECURE_LENGTH, 59)
                .setGlobalProperty(IEtcPosConfig.DECRYPT_VEHICLE_FILE, true);

        InitialDeviceRequest request = new InitialDeviceRequest();
        request.setRsuId("0001");
        // The address passed here is the key that closeRsu and rsuStatus use at the end.
        IRSU rsu = ETCPOS.etcPos().initRsu("127.0.0.1", 5000, request);
        System.out.println("initRsu: " + rsu.rsuStatus() + " " + JSON.toJSONString(rsu.getInitialDeviceResult()));

        EtcVehicleInfo car = rsu.fetchOBUInfo(true, 2000);
        System.out.println("fetchOBUInfo: " + JSON.toJSONString(car));
        TradeResult entry = rsu.entryTrade(car, new TradeRequest(car.getObuid(), 0), 2000);
        System.out.println("entryTrade: " + JSON.toJSONString(entry));

        // The OBU is read again for the exit, and its TradeRequest carries 150 where the entry
        // request carried 0.
        car = rsu.fetchOBUInfo(true, 2000);
        System.out.println("fetchOBUInfo: " + JSON.toJSONString(car));
        TradeResult exit = rsu.exitTrade(car, new TradeRequest(car.getObuid(), 150), 2000);
        System.out.println("exitTrade: " + JSON.toJSONString(exit));

        ETCPOS.etcPos().closeRsu("127.0.0.1");
        // The status is asked for by address after closing, so it shows the state that closeRsu
        // left.
        System.out.println("closeRsu: " + ETCPOS.etcPos().rsuStatus("127.0.0.1"));
    }
}
