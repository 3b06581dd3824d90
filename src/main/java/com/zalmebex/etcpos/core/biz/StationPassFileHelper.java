/*
 * Converts between StationPassInfo and its fixed-layout hex string. buildStationPassInfo slices
 * fields at fixed offsets, and createStationPassFile writes them back at the same positions. The
 * entry and exit factories fill a record from global config and the trade time, and they differ
 * only in state.
 */
package com.zalmebex.etcpos.core.biz;

import com.zalmebex.etcpos.core.ETCPOS;
import com.zalmebex.etcpos.core.IEtcPosConfig;
import com.zalmebex.etcpos.core.model.EtcVehicleInfo;
import com.zalmebex.etcpos.core.model.InitialDeviceRequest;
import com.zalmebex.etcpos.core.model.StationPassInfo;

import java.util.Date;

public class StationPassFileHelper {
	public static StationPassInfo buildStationPassInfo(String file0019) {
		StationPassInfo s = new StationPassInfo();
		// Offsets count hex chars and skip chars 0-6. Lane, type and state are 2-char hex bytes;
		// for example, "0a" gives 10.
		s.setRoadNetId(file0019.substring(6, 10));
		s.setStationId(file0019.substring(10, 14));
		s.setLaneId(Short.parseShort(file0019.substring(14, 16), 16));
		// Eight hex chars of seconds are scaled to milliseconds.
		s.setPassTime(new Date(Long.parseLong(file0019.substring(16, 24),16)*1000));
		s.setVehicleType(Short.parseShort(file0019.substring(24, 26),16));
		s.setState(Short.parseShort(file0019.substring(26, 28),16));
		// Chars 52-54, where createStationPassFile writes the class order, are not read back.
		s.setTollCollectorId(file0019.substring(46, 52));
		s.setVehicleLicencePlateNumber(HexGBK.hex2gbk(file0019.substring(54, 78)));
		return s;
	}

	public static String createStationPassFile(StationPassInfo spi) {
		return String.format(
				// 路网 收费站 车道 通行时间(秒) 车型 状态
				// 收费员ID 班次 车牌号码
				"aa2900%s%s%02x%08x%02x%02x000000000000000000%s%02x%s00000000", spi.getRoadNetId(), 
				spi.getStationId(), 
				spi.getLaneId(),
				spi.getPassTime().getTime()/1000,
				spi.getVehicleType(),
				spi.getState(),
				spi.getTollCollectorId(),
				spi.getClassOrder(),
				HexGBK.gbk2Hex(spi.getVehicleLicencePlateNumber(),12));
	}
	
	private static StationPassInfo generateCommonStationPassInfo(EtcVehicleInfo etcInfo, 
			InitialDeviceRequest initRequest,Date tradeDatetime) {
		StationPassInfo spi = new StationPassInfo();
		spi.setRoadNetId(ETCPOS.config().getGlobalProperty(IEtcPosConfig.ROAD_NET_ID));
		spi.setStationId(ETCPOS.config().getGlobalProperty(IEtcPosConfig.STATION_ID));
		// Lane and vehicle type are fixed at 1, the collector id is all zeros, and the class order
		// is 0.
		spi.setLaneId((short)1);
		spi.setPassTime(tradeDatetime);
		spi.setVehicleType((short)1);
		spi.setTollCollectorId("000000");
		spi.setClassOrder((short)0);
		spi.setVehicleLicencePlateNumber(etcInfo.getIssuerInfo().getVehicleLicencePlateNumber());
		return spi;
	}
	
	public static StationPassInfo createNewStationPassForEntry(EtcVehicleInfo etcInfo,
			InitialDeviceRequest initRequest,Date tradeDatetime) {
		StationPassInfo spi = generateCommonStationPassInfo(etcInfo,initRequest,tradeDatetime);
		spi.setState((short)1);
		return spi;
	}
	public static StationPassInfo createNewStationPassForExit(EtcVehicleInfo etcInfo, 
			InitialDeviceRequest initRequest,Date tradeDatetime) {
		StationPassInfo spi = generateCommonStationPassInfo(etcInfo,initRequest,tradeDatetime);
		spi.setState((short)2);
		return spi;
	}
}
