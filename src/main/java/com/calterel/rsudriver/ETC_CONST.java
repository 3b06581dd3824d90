package com.calterel.rsudriver;

/**
 * 错误代码声明
 *
 */
public interface ETC_CONST {

	/**
	 * Values for the type argument of openCommunication and for mode of RSU_Open.
	 */
	int COMM_TYPE_SERIAL = 0;
	int COMM_TYPE_TCPIP = 1;
	int COMM_TYPE_USB = 2;

	/*
	 * 成功
	 */
	int RTN_OK = 0;

	//设备无响应
	int RTN_DEVICE_NO_RESPONSE = -100;
	/**
	 * Every failure code in this interface is negative; only RTN_OK is zero.
	 */
	int RTN_OBU_NO_RESPONSE = -101;
	//输入参数错误
	int RTN_INPUT_PARAM_ERROR = -1000;
	//设备被占用
	int RTN_DEVICE_OCCUPIED = -1001;
	//设备未打开
	int RTN_DEVICE_NOT_OPEN = -1002;
	//其它错误
	int RTN_OTHER_ERROR = -2000;
	//未检测到卡片
	int RTN_NO_CARD = -1010;
	//不是PSAM卡
	int RTN_NOT_PSAM = -1011;
	//PSAM执行失败
	int RTN_PSAM_EXECUTE_FAIL = -1012;
	
	int RTN_ANTENNA_CONTROLLER_ERROR = -1999;
	int RTN_CHANNEL_DEVICE_NO_RESPONSE = -103;
}
