/*
 * Maps Bluetooth advertised names to numeric device type codes, maps type codes back to name
 * lists, and maps a type plus a MAC address to a transport code of 1 or 2 (0 for an unhandled
 * type). It also holds the service, characteristic and descriptor UUIDs, and the firmware version
 * thresholds that the support checks compare against. Phone model and brand checks choose adapter
 * restarts and sleep times. Every method except getMacAddressList is static and keeps no state
 * between calls.
 */
package com.elrinex.sdk.Others.Constant;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.text.TextUtils;

import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.DfthDevice;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SupportedDevice
{

    private static final String LENOVO_PHONE = "Lenovo";
    private static final String NOTE2 = "GT-7100"; //note2手机的型号
    private static final String HAIWEI_6A = "DLI-AL10"; //华为
    private static final String COOLPAD = "Coolpad";


    public static final int BLUETOOTH_SOCKET_TIMEOUT_COUNT = 12;

    public static final long BLUETOOTH_SOCKET_TIMEOUT = 3 * 1000;                //3S
    /**
     * These thresholds go through atLeastVersion, which compares strings character by character.
     * So "V2.3.0I" sorts just after "V2.3.0".
     */
    public static final String BATTER_SOFT_VERSION = "V2.3.0";                   //电池模式支持下限
    public static final String LED_CONTROL_SOFT_VERSION = "V2.3.1";              //LED控制支持下限
    public static final String CACHE_SOFT_VERSION = "V2.3.0I";
    public static final String LOST_SOFT_VERSION = "V2.2.0";                     //丢包处理支持下限

    public static final int T_LOWEST_POWER = -300;
    public static final int T_LOWER_POWER = -200;
    public static final int T_NORMAL_POWER = -100;


    /**
     * Type codes returned by getDeviceTypeByName and taken by the other type-based lookups.
     * isDfthDevice(int) counts ECG, HF, BP and X only.
     */
    private static final int DFTH_DEVICE_ECG = 7;
    private static final int DFTH_DEVICE_X = 9;
    private static final int DFTH_DEVICE_HF = 8;
    private static final int DFTH_DEVICE_BP = 6;
    private static final int DFTH_DEVICE_EHL = 32;
    private static final String NAME_DF_ECG = "DFTHECG";
    private static final String NAME_TK_ECG = "TKECG-70";
    private static final String NAME_DF_BP = "DFTHBP";
    private static final String NAME_TK_BP = "TKBPH01";
    private static final String NAME_TK_HF = "TKECG-H01";
    private static final String NAME_TK_HF_ = "TKECGH01";
    private static final String NAME_TK_X = "TK-H01-";
    private static final String NAME_TK_XB = "TKECG-H01B";
    private static final String NAME_CHOICE = "ChoiceMMed_C208S";
    private static final String NAME_JY = "BJYC";
    private static final String NAME_EHL_H1 = "YSECG-H1";
    private static final String NAME_EHL_P1 = "YSECG-P1";


    /**
     * isDfthDevice(String) matches names against this fixed-size list exactly, with case.
     * "TK-H01-" must therefore be the whole name, unlike the prefix match in getDeviceTypeByName.
     */
    public static List<String> mDfthNameList = Arrays.asList("HMSoft", NAME_TK_HF_, "TKECG_H01", NAME_DF_ECG, NAME_TK_BP, NAME_TK_XB, NAME_DF_BP, "TKECGH_70_BLE", NAME_TK_ECG, NAME_TK_X);
    /**
     * filter checks this same prefix without the trailing colon. It rewrites such an address to
     * the 00:0E:0E prefix rather than dropping it.
     */
    public static final String DISCARDED_MAC = "00:0E:0B:";                     //不要的地址

    /**
     * Well-known Serial Port Profile UUID. getServiceUUID returns it for every transport code
     * except 2.
     */
    public static final UUID UUID_SE_SERVICE_2 = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");//芯片搜索服务UUID

    public static final UUID UUID_SE_SERVICE_4 = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SE_READ_4 = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SE_WRITE_4 = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    /**
     * Well-known client characteristic configuration descriptor. It is written to turn on
     * notifications for a GATT characteristic.
     */
    public static final UUID UUID_SE_DES_4 = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final UUID[] SERVICES_UUID = {UUID_SE_SERVICE_4};

    /**
     * Nothing in this class assigns these lists, so getMacAddressList returns null until some
     * other code sets them.
     */
    private List<String> mEcgDeviceMacList = null;
    private List<String> mBpMacList = null;
    private List<String> mPrinterMacList = null;

    public SupportedDevice()
    {
    }


    /**
     * Only BP (6) and Printer (1) get their own lists; HF, X and any unknown type share the ECG
     * list.
     */
    public List<String> getMacAddressList(int devType)
    {
        switch (devType)
        {
            case DFTH_DEVICE_ECG:

                return mEcgDeviceMacList;
            case DFTH_DEVICE_HF:

                return mEcgDeviceMacList;

            case DFTH_DEVICE_BP:

                return mBpMacList;

            case DfthDevice.Printer:

                return mPrinterMacList;

            default:

                return mEcgDeviceMacList;
        }
    }

    /**
     * Returned lists are fixed-size. An unknown type gets the ECG, HF, BP and X names combined,
     * but not the names for Printer, GluDevice, BoDevice or EHL.
     */
    public static List<String> getDeviceNameByType(int devType)
    {
        if (devType == DFTH_DEVICE_ECG)
        {
            return Arrays.asList(new String[]{NAME_DF_ECG, NAME_TK_ECG});
        } else if (devType == DFTH_DEVICE_HF)
        {
            return Arrays.asList(new String[]{"HMSoft", NAME_TK_HF_});
        } else if (devType == DFTH_DEVICE_BP)
        {
            return Arrays.asList(new String[]{NAME_TK_BP, NAME_DF_BP});
        } else if( devType == DfthDevice.Printer)
        {
            return Arrays.asList(new String[]{"QSprinter", "QSPrinter"});
        }else if( devType == DFTH_DEVICE_X)
        {
            return Arrays.asList(new String[]{NAME_TK_X, NAME_TK_XB});
        } else if ( devType == DfthDevice.GluDevice)
            return Arrays.asList(new String[]{NAME_JY});
        else if ( devType == DfthDevice.BoDevice)
            return Arrays.asList(NAME_CHOICE);
        else if(devType == DFTH_DEVICE_EHL)
            return Arrays.asList(NAME_EHL_H1,NAME_EHL_P1);
        else return Arrays.asList(NAME_DF_ECG, NAME_TK_ECG,"HMSoft", NAME_TK_HF_, NAME_TK_BP, NAME_DF_BP,NAME_TK_X,NAME_TK_XB
        );
    }

    /**
     * Returns 0 for null or unknown names. Only the ECG, glucose and oxygen checks, and
     * "YSECG-H1", ignore case, so "tkecg-70" gives ECG but "tkbph01" gives 0. X devices match by
     * prefix, so "TK-H01-0A3F" gives DFTH_DEVICE_X. "TKECG-H01B" is not equal to the HF name
     * "TKECG-H01", so it falls through to the X check.
     */
    public static int getDeviceTypeByName(String name)
    {
        if( name == null ) return 0;

        if ( name.equalsIgnoreCase(NAME_DF_ECG) || name.equalsIgnoreCase("TKECGH_70_BLE")
                || name.equalsIgnoreCase(NAME_TK_ECG))
            return DFTH_DEVICE_ECG;
        else if(name.equals("HMSoft") || name.equals(NAME_TK_HF_)
                 || name.equals(NAME_TK_HF))
            return DFTH_DEVICE_HF;
        else if(name.equals(NAME_TK_BP) || name.equals("TKBP-H01")
                 || name.equals(NAME_DF_BP))
            return DFTH_DEVICE_BP;
        else if(name.equals("QSprinter") || name.equals("QSPrinter"))
            return DfthDevice.Printer;
        else if(name.startsWith(NAME_TK_X) || name.equals(NAME_TK_XB))
            return DFTH_DEVICE_X;
        else if(name.equalsIgnoreCase(NAME_JY))
            return DfthDevice.GluDevice;
        else if(name.equalsIgnoreCase(NAME_CHOICE))
            return DfthDevice.BoDevice;
        else if(name.equalsIgnoreCase(NAME_EHL_H1) || name.equals("YSECGH1") || name.equals(NAME_EHL_P1) || name.equals("YSECGP1"))
            return DFTH_DEVICE_EHL;
        else
            return 0;
    }


    /**
     * Printer and BP always give 1, X and EHL give 2, and any other type gives 0. For ECG and HF,
     * three address prefixes give 1 without asking the adapter, so "00:15:83:12:34:56" gives 1.
     * Any other address asks the adapter's cached device type, so it needs a Bluetooth adapter and
     * a valid address, because getRemoteDevice throws IllegalArgumentException on a malformed
     * address. The raalECG setting decides how DEVICE_TYPE_UNKNOWN is treated: 2 when it is set, 1
     * when it is not. A dual-mode device gives 2 in both cases.
     */
    public static int getDeviceBtType(String addr, int nType)
    {
        switch (nType)
        {
            case DfthDevice.Printer:
                return 1;
            case DFTH_DEVICE_ECG:
            case DFTH_DEVICE_HF:
                if( addr.contains("00:0E:0E:") || addr.contains("00:15:83:") || addr.contains("00:1B:35:"))
                {
                    return 1;
                }
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(addr);
                if (DfthConfig.getConfig().ecgConfig.ecgUploadConfig.raalECG)
                {
                    if ( device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC)
                        return 1;
                    else return 2;
                }
                else
                {
                    if( device.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN || device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC)
                        return 1;
                    else return 2;
                }
            case DFTH_DEVICE_BP:
                return 1;
            case DFTH_DEVICE_X:
                return 2;
            case DFTH_DEVICE_EHL:
                return 2;
            default:
                return 0;
        }
    }


    /**
     * Exact, case-sensitive membership test against mDfthNameList. A null name gives false.
     */
    public static boolean isDfthDevice(String name)
    {
        return mDfthNameList.contains(name);
    }


    /**
     * Code 2 selects the ff00 GATT service, whose read, write and descriptor UUIDs the next
     * getters return. Codes 1 and 0 fall through to the serial port UUID.
     */
    public static UUID getServiceUUID(int nDevicetype)
    {
        if( nDevicetype == 2)
            return UUID_SE_SERVICE_4;
        else
            return UUID_SE_SERVICE_2;
    }

    public static UUID getReadUUID()
    {
        return UUID_SE_READ_4;
    }

    public static UUID getWriteUUID()
    {
        return UUID_SE_WRITE_4;
    }


    public static UUID getDesUUID()
    {
        return UUID_SE_DES_4;
    }


    /**
     * Case-insensitive substring match on Build.MODEL, so "Lenovo K50" gives true. An empty or
     * null model gives false.
     */
    public static boolean isNeedRestartBluetoothAdapter()
    {
        final String MODEL = Build.MODEL;
        return !TextUtils.isEmpty(MODEL) && ((MODEL.toLowerCase().contains(LENOVO_PHONE.toLowerCase()) ||
                MODEL.toLowerCase().contains(HAIWEI_6A.toLowerCase())));
    }


    /**
     * For an address starting 00:0E:0B, index 7 is the B of the third octet, so
     * "00:0E:0B:11:22:33" becomes "00:0E:0E:11:22:33". For c0:15:83, the first two characters
     * become "00", giving 00:15:83. Both results carry prefixes that getDeviceBtType maps to 1.
     * Any other address returns the same device object.
     */
    public static BluetoothDevice filter(BluetoothDevice candidate)
    {
        if (candidate == null)
            return null;

        String strMac = candidate.getAddress();
        if (strMac.toUpperCase().contains("00:0E:0B"))
        {
            char ch[] = strMac.toCharArray();
            ch[7] = 'E';
            return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(String.valueOf(ch));
        }

        if ( strMac.toLowerCase().contains("c0:15:83"))
        {
            char ch[] = strMac.toCharArray();
            ch[0] = '0';
            ch[1] = '0';
            return  BluetoothAdapter.getDefaultAdapter().getRemoteDevice(String.valueOf(ch));
        }
        return candidate;
    }

    //判断此类型的软件是否支持电池电量键盘
    public static boolean supportBatteryCheck(int nDevType, String strSoftVersion)
    {
        // The ECG type and the storage recorder (its firmware counts versions from 1.0) are
        // supported regardless of version. Here, unlike the LED and lost checks, a null or empty
        // version also counts as supported.
        if(nDevType == DFTH_DEVICE_ECG || nDevType == DFTH_DEVICE_EHL)
            return true;
        if (TextUtils.isEmpty(strSoftVersion))
        {
            return true;
        }
        return atLeastVersion(strSoftVersion, BATTER_SOFT_VERSION);
    }

    /**
     * The first position where the threshold and the version differ decides, then the length:
     * "V2.3.1" passes "V2.3.0"; "V2.2.9" fails at the fourth character. Case is ignored.
     */
    private static boolean atLeastVersion(String strSoftVersion, String threshold)
    {
        // Lexical, not numeric: "V2.10.0" compares below "V2.3.0", because '1' sorts before '3' at
        // the fifth character.
        return strSoftVersion.toUpperCase().compareTo(threshold.toUpperCase()) >= 0;
    }

    /**
     * An empty or null version gives false, and any exception from the comparison also gives
     * false. With threshold "V2.3.1", "V2.3.0" fails and "V2.3.1" passes.
     */
    public static boolean supportLEDControl(String strSoftVersion)
    {
        try
        {
            if (TextUtils.isEmpty(strSoftVersion))
            {
                return false;
            }
            return atLeastVersion(strSoftVersion, LED_CONTROL_SOFT_VERSION);
        } catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Ignores its argument, so cache checking is reported as unsupported for every version.
     */
    public static boolean supportCacheDataCheck(String strSoftVersion)
    {
        return false;
    }

    /**
     * Unlike supportBatteryCheck, a missing version counts as unsupported here. "V2.2.0" passes
     * and "V2.1.9" fails.
     */
    public static boolean supportLostCheck(String strSoftVersion)
    {
        if (TextUtils.isEmpty(strSoftVersion))
        {
            return false;
        }
        return atLeastVersion(strSoftVersion, LOST_SOFT_VERSION);
    }

    /**
     * The brand must equal "Redmi" exactly, with case, to get 200. Every other brand gets 100.
     */
    public static long getSleepTime()
    {
        if (Build.BRAND.equals("Redmi"))
        {
            return 200;
        } else
        {
            return 100;
        }
    }
    /**
     * Type-code counterpart of the name check above. EHL, printer, glucose and oxygen codes give
     * false.
     */
    public static boolean isDfthDevice(int deviceType)
    {
        return deviceType == DFTH_DEVICE_ECG || deviceType ==  DFTH_DEVICE_HF|| deviceType ==  DFTH_DEVICE_BP || deviceType == DFTH_DEVICE_X;
    }

}
