/*
 * Enumerates the commands the SDK can issue to a device and turns each one into its outgoing byte
 * frame by delegating to CommandCreator. getCommandBytes(Object) switches on the constant and, for
 * commands that take a parameter, casts the argument to the type that command expects: BpPlan,
 * Short, Byte, ECGMeasurePlan, or an Android Bundle. A wrong argument type throws
 * ClassCastException at the cast.
 */
package com.elrinex.sdk.Protocol.parser;

import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.device.ECGMeasurePlan;

public enum CommandCode {
	ECG_START, // ECG_OPENAI_ECG
	ECG_STOP,
	ECG_OPEN_SSC, // ECG_APP_OPEN_SSC
	ECG_CLOSE_SSC,

	BP_START, // BP_APP_MANUAL_START
	BP_STOP, // BP_APP_MANUAL_STOP
	BP_VOICE_STATUS, // BP_APP_VOICE_QUERY
	BP_OPEN_VOICE, // BP_APP_VOICE_OPEN
	BP_CLOSE_VOICE, // BP_APP_VOICE_CLOSE
	BP_CREATE_PLAN, // BP_APP_PLAN_SET,BP_APP_PLAN_DEL
	BP_MANUAL_RESULT, // BP_APP_MANUAL_RESULT
	BP_MANUAL_RESULT_DELETE,// BP_APP_MANUAL_RESULT_DEL
	BP_PLAN_RESULT, // BP_APP_PLAN_RESULT
	BP_DEVICE_STATUS, // BP_APP_STATUS_QUERY
	BP_PLAN_STATUS, // BP_APP_PLAN_QUERY

	HAND_SHOCK, // ECG_OPENAI_HANDSHAKE
	QUERY_VERSION, // ECG_APP_DEVICE_VERSION_QUERY
	BATTERY_QUERY, // ECG_APP_QUERY_BATTERY
	SYNC_TIME, // ECG_APP_SET_TIME
	GET_BACK_DATA, // ECG_APP_GET_BACK_DATA
	ECG_OPEN_LED,// ECG_APP_SET_ECGLED_CONTROL
	ECG_CLOSE_LED,// ECG_APP_SET_ECGLED_CONTROL
	WIFI_CONFIG,//设置SSID、密码；设置用户ID
	WIFI_RESPONSE,//wifi配置信息ack
	USER_CONFIG,// User config data

	QUERY_DEVICE_INFO, // 存储设备信息查询
	SECG_GET_FILE_SIZE, // 存储文件大小
	SECG_GET_FILE_HEAD, // 存储文件头
	SECG_GET_FILE_CONTENT, // 存储文件内容，obj 为带 "offset"、"length" 的 Bundle
	SECG_START_FILE_TRANS, // 设备开始传输文件（只作应答事件，不发送）
	SECG_STOP_TRANS_DATA, // 停止传输
	SECG_ORDER_PLAN, // 下发测量计划，obj 为 ECGMeasurePlan
	SECG_QUERY_PLAN, // 查询测量计划
	SECG_STOP_PLAN_MEASURE, // 停止计划测量
	SECG_MARK_UPLOADED, // 标记已上传
	YS_ECG_ORDER_PLAN, // YS 设备下发测量计划，obj 为 ECGMeasurePlan
	START_DFU, // 进入固件升级
	UPDATE_DEVICE_CONNECT_PARAM, // 更新连接参数，obj 为 Byte
	UPDATE_DEVICE_PHY; // 更新 PHY，obj 为 Byte

	public byte[] getCommandBytes(Object obj) {
		switch (this) {
		// USER_CONFIG produces the same frame as HAND_SHOCK.
		case USER_CONFIG:
			return CommandCreator.createHandShockCmd();
		case ECG_START:
			return CommandCreator.createStartEcgMeasureCmd();
		case HAND_SHOCK:
			return CommandCreator.createHandShockCmd();
		case SYNC_TIME:
			return CommandCreator.createSyncTimeCmd();
		case ECG_STOP:
			return CommandCreator.createStopEcgMeasureCmd();
		case QUERY_VERSION:
			return CommandCreator.createQueryDeviceVersionCmd();
		case ECG_OPEN_SSC:
			return CommandCreator.createOpenSSCAckCmd();
		case ECG_CLOSE_SSC:
			return CommandCreator.createStopSSCCmd();
		case BP_START:
			return CommandCreator.createStartBpMeasureCmd();
		case BP_STOP:
			return CommandCreator.createStopBpMeasureCmd();
		case BP_MANUAL_RESULT:
			return CommandCreator.createQueryBpManualResultCmd();
		case BP_MANUAL_RESULT_DELETE:
			return CommandCreator.createDeleteBpManualResultCmd();
		case BP_PLAN_RESULT:
			return CommandCreator.createQueryPlanResultCmd();
		case BP_VOICE_STATUS:
			return CommandCreator.createQueryBpVoiceStatusCmd();
		// Opening voice sends 0 and closing sends 1, so the byte is 0 for on.
		case BP_OPEN_VOICE: 
			return CommandCreator.createSetBpVoiceStatusCmd((byte) 0);
		case BP_CLOSE_VOICE:
			return CommandCreator.createSetBpVoiceStatusCmd((byte) 1);
		case BP_CREATE_PLAN:
			return CommandCreator.createSetBpPlanCmd((BpPlan) obj);
		case BP_DEVICE_STATUS:
			return CommandCreator.createQueryBpDeviceStatusCmd();
		case BP_PLAN_STATUS:
			return CommandCreator.createQueryBpPlanStatusCmd();
		case BATTERY_QUERY:
			return CommandCreator.createQueryECGBatteryCmd();
		case GET_BACK_DATA:
			// The argument must be a boxed Short; an Integer such as 5 throws ClassCastException,
			// while (short) 5 works.
			return CommandCreator.createGetBackData((Short) obj);
		case ECG_OPEN_LED:
			return CommandCreator.OpenECGLedControlCmd();
		case ECG_CLOSE_LED:
			return CommandCreator.CloseECGLedControlCmd();
		case WIFI_CONFIG:
			return CommandCreator.createWifiConfig(obj);
		case WIFI_RESPONSE:
			return CommandCreator.createWifiResponse(obj);
		case QUERY_DEVICE_INFO:
			return CommandCreator.querySDeviceInfo();
		case SECG_GET_FILE_SIZE:
			return CommandCreator.getSECGFileSize();
		case SECG_GET_FILE_HEAD:
			return CommandCreator.getSECGFileHead();
		case SECG_GET_FILE_CONTENT:
			// Bundle.getInt returns 0 for a missing key, so a Bundle with only "offset" = 1024
			// requests a length of 0 from offset 1024; a null argument throws NullPointerException
			// here.
			android.os.Bundle range = (android.os.Bundle) obj;
			return CommandCreator.getSECGFileContent(range.getInt("offset"), range.getInt("length"));
		case SECG_STOP_TRANS_DATA:
			return CommandCreator.stopSECGTransData();
		case SECG_ORDER_PLAN:
			return CommandCreator.orderSECGPlan((ECGMeasurePlan) obj);
		case SECG_QUERY_PLAN:
			return CommandCreator.querySECGPlan();
		case SECG_STOP_PLAN_MEASURE:
			return CommandCreator.stopSECGPlan();
		case SECG_MARK_UPLOADED:
			return CommandCreator.markUploaded();
		case YS_ECG_ORDER_PLAN:
			return CommandCreator.orderYSECGPlan((ECGMeasurePlan) obj);
		case START_DFU:
			return CommandCreator.startDFU();
		case UPDATE_DEVICE_CONNECT_PARAM:
			// Both device-parameter commands expect a boxed Byte and hand it on to CommandCreator
			// unchanged.
			return CommandCreator.updateDeviceConnectParam((Byte) obj);
		case UPDATE_DEVICE_PHY:
			return CommandCreator.updateDevicePHY((Byte) obj);
		// SECG_START_FILE_TRANS is the only constant without a case, so it lands here, as would
		// any constant added without a case.
		default:
			// The result is a zero-filled 9-byte array.
			return new byte[9];

		}
	}

	/**
	 * Passes null as the argument. That is enough for commands whose builders take no parameter,
	 * but it throws NullPointerException for SECG_GET_FILE_CONTENT and hands null to the other
	 * parameterized builders.
	 */
	public byte[] getCommandBytes() {
		return getCommandBytes(null);
	}

}
