/*
 * String names for events, grouped by connection, handshake, device, user, Bp, ECG and push. Every
 * value is distinct, so a single equals test identifies an event. These are compile-time
 * constants, so classes that use them hold copies of the values, and changing a value needs those
 * classes recompiled.
 */
package com.elrinex.sdk.Others.Constant;

public class DfthEvent {

  // connection
  public static final String DeviceDiscovered = "DeviceDiscovered";
  public static final String DiscoverTimeOut = "DiscoverTimeOut";
  public static final String ConnectFailed = "ConnectFailed";
  public static final String ConnectTimeOut = "ConnectTimeOut";
  public static final String DeviceDisconnected = "DeviceDisconnected";

  public static final String DisconnectTimeOut = "DisconnectTimeOut";
  public static final String DisconnectedOk = "DisconnectedOk";
  public static final String AdapterOff = "AdapterOff";
  public static final String AdapterOn = "AdapterOn";

  /**
   * These names are upper case while their values are mixed case, e.g. UPLOADSUCCESS holds
   * "UploadSuccess"; matching is done on the value, not the name.
   */
  public static final String UPLOADSUCCESS = "UploadSuccess";
  public static final String UPLOADFAIL = "UploadFail";
  /**
   * The value is "PrintBuffer", which is not the same as the constant's name.
   */
  public static final String PRINTER_BUFFER = "PrintBuffer";

  // handshock
  public static final String StartHandShock = "StartHandShock";
  public static final String HandShockOk = "HandShockOk";
  public static final String StartMeasureTimeOut = "StartMeasureTimeOut";
  public static final String StopMeasureTimeOut = "StopMeasureTimeOut";
  public static final String MESSAGE_READ = "MessageRead";

  /**
   * All three values start with "SeqidError", so a startsWith test matches all three, while equals
   * tells them apart.
   */
  public static final String SEQIDERROR = "SeqidError";
  public static final String SEQIDERRORBEFORE = "SeqidErrorBefore";
  public static final String SEQIDERRORAFTER = "SeqidErrorAfter";

  /**
   * These two values are lower case with underscores, unlike the mixed-case values around them, so
   * a case-sensitive comparison must use them exactly as written.
   */
  public static final String CONFIG_RECV = "config_recv";
  public static final String GET_BACK_DATA = "get_back_data";


  public static final String SyncTimeOk = "SyncTimeOk";


  // device
  public static final String DeviceVersion = "DeviceVersion";
  public static final String BpBattery = "BpBattery";
  public static final String SSCStatus = "SSCStatus";
  public static final String SSCStopOk = "SSCStopOk";
  public static final String BpSleep = "BpSleep";
  public static final String LowBattery = "LowBattery";
  public static final String PowerOff = "PowerOff";

  // user
  public static final String AuthenticationResult = "AuthenticationResult";
  public static final String UserRegisterResult = "UserRegisterResult";

  // bp
  public static final String BpPlanResult = "BpPlanResult";
  public static final String BpMeasureResult = "BpMeasureResult";
  public static final String BpManualResult = "BpManualResult";
  public static final String BpHaveManualData = "BpHaveManualData";

  /**
   * These three share the prefix "BpMeasure" with BpMeasureResult, so prefix matching would catch
   * all four.
   */
  public static final String BpMeasureStopped = "BpMeasureStopped";
  public static final String BpMeasureStarted = "BpMeasureStarted";
  public static final String BpMeasureFailed = "BpMeasureFailed";
  public static final String BpException = "BpException";
  public static final String BpCurrentPressure = "BpCurrentPressure";


  public static final String BpSetPlanOk = "BpSetPlanOk";
  public static final String BpSetPlanError = "BpSetPlanError";
  public static final String BpClearPlanOk = "BpClearPlanOk";

  public static final String BpVoiceStatus = "BpVoiceStatus";
  public static final String BpVoiceOpened = "BpVoiceOpened";
  public static final String BpVoiceClosed = "BpVoiceClosed";

  // ecg
  public static final String EcgDataArrived = "EcgDataArrived";
  public static final String EcgMeasureStarted = "EcgMeasureStarted";
  public static final String EcgMeasureStopped = "EcgMeasureStopped";
  public static final String EcgLeadOff = "EcgLeadOff";
  public static final String EcgAccel = "EcgAccel";
  /**
   * LeadOut is a separate value from EcgLeadOff, and an equals test on one never matches the
   * other.
   */
  public static final String LeadOut = "LeadOut";

  // PUSH
  public static final String QueryPlanAck = "QueryPlanAck";
  /**
   * The numeric suffix is part of each string, so the two reminders are distinct values.
   */
  public static final String MeasureRemind_30 = "MeasureRemind_30";
  public static final String MeasureRemind_120 = "MeasureRemind_120";

  // 广告推送消息
  public static final String ADUNIT = "adunit";

}
