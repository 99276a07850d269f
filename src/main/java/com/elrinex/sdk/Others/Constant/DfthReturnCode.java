/*
 * Integer return codes: general results first, then codes for user verification, registration and
 * plan queries.
 */
package com.elrinex.sdk.Others.Constant;

public class DfthReturnCode {

  public static final int Ok                       = 0;
  public static final int Error                    = 1;
  public static final int ParamError               = 2;
  public static final int StateError               = 3;
  public static final int NotSupportBle            = 4;
  public static final int ServiceNotReady          = 5;
  public static final int BTAdapterOff             = 6;
  public static final int DeviceInfoError          = 7;
  public static final int UnknownError             = 100;
  /**
   * The values are not contiguous: they run 0 to 7, then 11, with UnknownError at 100, and 8 to 10
   * are not assigned here.
   */
  public static final int OutOfDate                = 11;

  // user
  public static final int VerifySuccess            = 12;
  public static final int VerifyFailed            = 13;
  public static final int UserRegisterSuccess      = 14;
  /**
   * The user codes run from 12 to 15. NoUserPlan below also equals 12, the same as VerifySuccess,
   * so a 12 can only be read in light of the request it answers.
   */
  public static final int UserRegisterFailed       = 15;

  //MsgQueryPlan
  public static final int NoUserPlan               = 12;


}
