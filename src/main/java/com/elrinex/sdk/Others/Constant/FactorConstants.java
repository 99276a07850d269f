/*
 * Numeric factor codes in separate bands: short diagnosis codes from 0 to 64, short heart-rate and
 * ST-T codes from 100 to 302, and int codes for diseases (20000s), sport (30000s), eating habits
 * (40000s), sleep (50000), user info (60000s) and NAME. Derived members add an offset to a band
 * base, so changing a base shifts every member built on it. Diagnosis codes are not declared in
 * numeric order, so check the whole file before choosing a value.
 */
package com.elrinex.sdk.Others.Constant;

public class FactorConstants {
  /**
   * ECG_BASE is 0, the same number as WITHIN_NORMAL_LIMITS further down, so a 0 on its own does
   * not tell the two apart.
   */
  public static final int ECG_BASE                  = 0;
  /**
   * Codes 2, 3, 4, 22, 23, 24 and 44 are declared here, away from their numeric neighbours lower
   * in the file.
   */
  public static final short ARTIFICIAL_PACEMAKER_RHYTHM   = 44;
  public static final short SHORT_RUN                     = 4;
  public static final short SINUS_TACHYCARDIA             = 2;
  public static final short SUPRAVENTRICULAR_TACHYCARDIA  = 3;
  public static final short ATRIAL_FIBRILLATION           = 23;
  public static final short SINUS_ARRHYTHMIA              = 24;
  public static final short A_V_BLOCK                     = 22;

  // 用户基本信息因子
  public static final int USER_INFO  = 60000;
  /**
   * Offsets from USER_INFO give GENDER 60001 up to CROWD 60006. These exceed Short.MAX_VALUE
   * (32767), so this band has to be int.
   */
  public static final int GENDER     = USER_INFO + 1;
  public static final int HEIGHT     = USER_INFO + 2;
  public static final int WEIGHT     = USER_INFO + 3;
  public static final int BODY_FORM  = USER_INFO + 4;
  public static final int BIRTH      = USER_INFO + 5;
  public static final int CROWD      = USER_INFO + 6;

  //所有的疾病 疾病从 20000, 20001 开始
  public static final int OTHER_DISEASE             = 20000; //其他疾病
  /**
   * Each disease is OTHER_DISEASE plus its offset, from HYPERTENSION 20001 to NONE_DISEASE 20019.
   */
  public static final int HYPERTENSION              = OTHER_DISEASE + 1;  //高血压
  public static final int CEREBRALINFARACTION       = OTHER_DISEASE + 2;  //脑梗塞
  public static final int CEREBRAL_HEMORRHAGE       = OTHER_DISEASE + 3;  //脑出血
  public static final int ANGINA_PECTORIS           = OTHER_DISEASE + 4;  //心绞痛
  public static final int MYOCARDIAL_INFARCTION     = OTHER_DISEASE + 5;  //冠心病/心肌梗死
  public static final int BYPASS                    = OTHER_DISEASE + 6;  //冠脉搭桥
  public static final int STENTING                  = OTHER_DISEASE + 7;  //冠脉支架
  public static final int CARDIAC_PACING            = OTHER_DISEASE + 8;  //心脏起搏器
  public static final int RADIOFREQUENCY_ABLATION   = OTHER_DISEASE + 9;  //射频消融
  public static final int HEART_FAILURE             = OTHER_DISEASE + 10; //心力衰竭
  public static final int OTHER_ATRIAL_FIBRILLATION = OTHER_DISEASE + 11; //心房颤动/心房扑动
  public static final int DIABETES_MELLITUS         = OTHER_DISEASE + 12; //糖尿病
  public static final int CKD                       = OTHER_DISEASE + 13; //慢性肾脏疾病
  public static final int EYE_DISEASE               = OTHER_DISEASE + 14; //眼部疾患 G1
  public static final int APNEA                     = OTHER_DISEASE + 15; //睡眠呼吸暂停综合症(睡眠中断) G2
  public static final int ARRHYTHMIA                = OTHER_DISEASE + 16; //心律失常 G3
  public static final int MYOCARDITIS               = OTHER_DISEASE + 17; //心肌炎 G4
  public static final int CARDIOMYOPATHY            = OTHER_DISEASE + 18; //心肌病 G5
  public static final int NONE_DISEASE              = OTHER_DISEASE + 19; //无 G0

  ////所有的风险隐患因子 如运动、吸烟等等
  // 运动
  public static final int SPORT_HIBIT               = 30000;  //运动
  /**
   * SPORT_RUNNING is 30001 and is the only member derived from SPORT_HIBIT.
   */
  public static final int SPORT_RUNNING             = SPORT_HIBIT + 1;  //跑步 X1
  // 生活习惯
  public static final int EAT_HIBIT                 = 40000;  //吃
  /**
   * The eating-habit codes run from 40001 for SMOKING to 40007 for NONE_HABIT. SLEEP_HIBIT below
   * has no derived members.
   */
  public static final int SMOKING                   = EAT_HIBIT + 1;    //吸烟 C0J1_Y
  public static final int ALCOHOLISM                = EAT_HIBIT + 2;    //酗酒 C0J2_Y
  public static final int SALT_LARGER               = EAT_HIBIT + 3;    //偏咸 C0J3_Y
  public static final int FRUIT_POOR                = EAT_HIBIT + 4;    //水果不足 C0J4_Y
  public static final int VEGETABLE_POOR            = EAT_HIBIT + 5;    //蔬菜不足 C0J5_Y
  public static final int OIL_LARGER                = EAT_HIBIT + 6;    //油较多  C0J6_Y
  public static final int NONE_HABIT                = EAT_HIBIT + 7;    //无  C0J0_Y X2
  // 睡眠
  public static final int SLEEP_HIBIT               = 50000;

  // 体征指数 体征指数的范围
  public static final short HIGH_HR   = 100;
  /**
   * The heart-rate, RR and exception codes from 100 to 202 are short and lie above every diagnosis
   * code, which stop at 64, so the two bands never collide.
   */
  public static final short LOW_HR    = 101;
  public static final short LONG_RR   = 200;
  public static final short SHORT_RR  = 201;

  // 体征指数 体征指数的范围
  public static final short OTHER_EXCEPTION  = 202;

  //ST-T改变
  public static final short ST_T_CHANGE     = 300;
  /**
   * ST_T_CHANGE 300 to BUNDLE_BRANCH_BLOCK 302 form the 300 band, apart from the bundle branch
   * block codes 60 to 63 at the end of the file.
   */
  public static final short T_INVERSION     = 301;
  public static final short BUNDLE_BRANCH_BLOCK     = 302;

  /**
   * NAME, at 1000001, is the largest value in the file and sits outside every band.
   */
  public static final int NAME = 1000001;


  /**
   * Among the short diagnosis codes, each value from 0 to 64 is used exactly once, so a new code
   * below 65 would duplicate an existing one.
   */
  public static final short LEAK_HEARTBEAT          = 9;    // 漏搏 C0F2_Y

  public static final short EARLY_PVC               = 19;   // 早搏  C0F3_Y
  public static final short MULTIFOCAL_PVC          = 18;   // 多源PVC C0F4_Y
  public static final short POLYMORPHIC_PVC         = 17;   // 多形PVC C0F5_Y
  public static final short TRIGEMINY               = 16;   // 三联律 C0F6_Y
  public static final short BIGEMINY                = 15;   // 二联律 C0F7_Y
  public static final short PAIR_PVC                = 14;   // 成对PVC C0F8_Y
  public static final short PREMATURE_VENTRICULAR_CONTRACTION     = 13;   // 室性期前收缩 C0F9_Y
  public static final short VENTRICULAR_TACHYCARDIA               = 12;   // 室性心动过速 C0F10_Y
  public static final short R_On_T_PVC                            = 20;   // RonT-PVC C0F0_Y
  public static final short NON_HEARTBEAT                         = 10; // 保留扩展值,非心搏编号，例如：原发性T波
  /**
   * PVC_BEGIN 11 and PVC_END 21 lie on either side of codes 12 to 20, which are the entries
   * declared above in descending order.
   */
  public static final short PVC_BEGIN               = 11;   // PVC开始 C0M1_Y
  public static final short PVC_END                 = 21;   // PVC结束 C0M2_Y
  /**
   * Codes 5 to 8 fill the gap below LEAK_HEARTBEAT, and NORMAL_SINUS_RHYTHM takes 1.
   */
  public static final short SINUS_BRADYCARDIA       = 6;    // 窦性心动过缓 C0F11_Y
  public static final short SUPRAVENTRICULAR_BRADYCARDIA = 7;    // 房性心动过缓 C0F12_Y
  public static final short SUPRAVENTRICULAR_PREMATURE_BEAT = 8;    // 房性期前收缩 C0F13_Y
  public static final short VENTRICULAR_BRADYCARDIA = 5;    // 室性心动过缓 C0F15_Y
  public static final short NORMAL_SINUS_RHYTHM     = 1;    // 窦性心律     C0F14_Y


  //  st&T改变
  public static final short ST_SEGMENT_NORMAL       = 25;

  /**
   * Codes 26 to 30 lie strictly between ST_SEGMENT_NORMAL 25 and ST_SEGMENT_END 31. The T-wave
   * codes 32 to 36 come after that end marker.
   */
  public static final short ST_SEGMENT_TOO_LOW_I    = 26;
  public static final short ST_SEGMENT_TOO_LOW_II   = 27;
  public static final short ST_SEGMENT_TOO_LOW_III  = 28;
  public static final short ST_SEGMENT_TOO_HIGH_I   = 29;
  public static final short ST_SEGMENT_TOO_HIGH_II  = 30;

  public static final short ST_SEGMENT_END          = 31;
  public static final short T_Flat_I                = 32;
  public static final short T_Flat_II               = 33;
  public static final short NEGATIVE_T_I            = 34;
  public static final short NEGATIVE_T_II           = 35;
  public static final short GIANT_NEGATIVE_T        = 36; // 巨大倒置T波

  //心电轴
  public static final short WITHIN_NORMAL_LIMITS    = 0;
  /**
   * VENTRICULAR_FIBRILLATION, at 37, sits under the axis heading but below AXIS_NORMAL 38, outside
   * the span from 38 to 43.
   */
  public static final short VENTRICULAR_FIBRILLATION = 37; // 心室颤动 C0F73_Y
  public static final short AXIS_NORMAL             = 38; // 心电轴正常值 C0F6_Y
  public static final short SLIGHT_LEFT_AXIS_DEVIATION = 39; // 轻度左偏 C0F5_Y
  public static final short RIGHT_AXIS_DEVIATION    = 40; // 右心电轴偏移 C0F7_Y
  public static final short MARKED_RIGHT_AXIS_DEVIATION = 41; // 显著右偏
  public static final short LEFT_AXIS_DEVIATION     = 42; // 左心电轴偏移 C0F4_Y
  /**
   * The axis deviation codes 39 to 42 lie strictly between AXIS_NORMAL and AXIS_END.
   */
  public static final short AXIS_END                = 43; // 心电轴结束

  // 波形编码
  public static final short WAVEFORM_NORMAL = 45;
  public static final short LEFT_VENTRICULAR_HYPERTROPHY = 46; // 左心室高电压/肥大 C0F20_Y
  public static final short RIGHT_VENTRICULAR_HYPERTROPHY = 47; // 右心室高电压/肥大 C0F21_Y
  public static final short BOTH_VENTRICULAR_HYPERTROPHY = 48; // 双侧心室高电压/肥大 C0F22_Y
  public static final short ANTERIOR_MYOCARDIAL_INFARCTION = 49;
  public static final short INFERIOR_MYOCARDIAL_INFARCTION = 50;
  public static final short MIX_MYOCARDIAL_INFARCTION = 51;
  public static final short VH_AND_MI = 52;
  /**
   * Codes 46 to 52 lie strictly between WAVEFORM_NORMAL 45 and WAVEFORM_END 53. Codes 54 to 59
   * below fall after this span.
   */
  public static final short WAVEFORM_END = 53;
  /**
   * ECGDISTRUB is the only code above 53 that EcgConstant.DISEASE_LIST includes.
   */
  public static final short ECGDISTRUB                = 54;
  public static final short ECG_DISTRUB_PREMATURE     = 55;
  public static final short SUPRAVENTRICULAR_PAIR     = 56;
  public static final short SUPRAVENTRICULAR_BIGEMINY = 57;
  public static final short SUPRAVENTRICULAR_TRIGEMINY = 58;
  public static final short ATIAL_FLUTTER             = 59;
  /**
   * END_OF_DIAGNOSE_CODE, at 64, is declared before codes 60 to 63 but is still larger than every
   * code from 0 to 63.
   */
  public static final short END_OF_DIAGNOSE_CODE      = 64;


  /**
   * These four codes fill 60 to 63, the values between ATIAL_FLUTTER 59 and END_OF_DIAGNOSE_CODE
   * 64.
   */
  public static final short COMPLETE_LEFT_BUNDLE_BRANCH_BLOCK = 60;//完全左束支=传导阻滞 C0F31?
  public static final short COMPLETE_RIGHT_BUNDLE_BRANCH_BLOCK = 61;// 完全右束支=传导阻滞 C0F30?
  public static final short INCOMPLETE_LEFT_BUNDLE_BRANCH_BLOCK = 62; //不完全左束支=传导阻滞 C0F33?
  public static final short INCOMPLETE_RIGHT_BUNDLE_BRANCH_BLOCK = 63; //不完全右束支=传导阻滞 C0F32?

}
