package com.elrinex.sdk.Protocol.parser;

import com.elrinex.sdk.model.bp.BpPlan;

/**
 * getCommandBytes maps each constant to the bytes built by CommandCreator.
 */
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
	USER_CONFIG;// User config data

	public byte[] getCommandBytes(Object obj) {
		switch (this) {
		// USER_CONFIG builds the same bytes as HAND_SHOCK.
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
		case BP_OPEN_VOICE: 
			// 0 opens and 1 closes. BpCommandParser's 0xD9 reply maps 0 back to BP_OPEN_VOICE.
			return CommandCreator.createSetBpVoiceStatusCmd((byte) 0);
		case BP_CLOSE_VOICE:
			return CommandCreator.createSetBpVoiceStatusCmd((byte) 1);
		case BP_CREATE_PLAN:
			// obj must be a BpPlan, or any other type throws ClassCastException. The no-argument
			// form passes null.
			return CommandCreator.createSetBpPlanCmd((BpPlan) obj);
		case BP_DEVICE_STATUS:
			return CommandCreator.createQueryBpDeviceStatusCmd();
		case BP_PLAN_STATUS:
			return CommandCreator.createQueryBpPlanStatusCmd();
		case BATTERY_QUERY:
			return CommandCreator.createQueryECGBatteryCmd();
		case GET_BACK_DATA:
			// obj must be a Short.
			return CommandCreator.createGetBackData((Short) obj);
		case ECG_OPEN_LED:
			return CommandCreator.OpenECGLedControlCmd();
		case ECG_CLOSE_LED:
			return CommandCreator.CloseECGLedControlCmd();
		case WIFI_CONFIG:
			// obj is passed on uncast, so CommandCreator decides what type it accepts.
			return CommandCreator.createWifiConfig(obj);
		case WIFI_RESPONSE:
			return CommandCreator.createWifiResponse(obj);
		// Every constant has a case above, so these 9 zero bytes are returned only for a constant
		// added without one.
		default:
			return new byte[9];

		}
	}

	/**
	 * Passes null, so use this form only for commands that ignore obj.
	 */
	public byte[] getCommandBytes() {
		return getCommandBytes(null);
	}

}
