/*
 * Defines the type codes and small payload holders for ECG alarm uploads. ECGAlarm pairs an int
 * type with a String of data, while ECGLeader, Spo2, Battery and BluetoothStatus each turn
 * themselves into JSON through getString. ECGParm and Spo2Parm are bare field holders with no
 * methods.
 */
package com.elrinex.sdk.network.requestBody;

import com.google.gson.Gson;

import java.util.List;

public class NewECGuUploadRequestBody extends BaseRequestBody {

    public static final int TYPE_ECG = 0;
    public static final int TYPE_BLUETOOTH = 1;
    public static final int TYPE_LEAD_LOSS = 2;
    public static final int TYPE_MOBILE_PHONE_POWER = 3;
    public static final int TYPE_EQUIPMENT_CAPACITY = 4;
    /**
     * The codes run from 0 to 4 and then 6; no constant is defined for 5.
     */
    public static final int TYPE_SPO2_ALARM = 6;

    public NewECGuUploadRequestBody() {
        super(null);
    }

    public static class ECGAlarm {
        public int type;
        public String datas;

        public ECGAlarm() {
        }

        public static ECGAlarm create(int type, String datas) {
            ECGAlarm ecgAlarm = new ECGAlarm();
            ecgAlarm.type = type;
            ecgAlarm.datas = datas;
            return ecgAlarm;
        }
    }


    public static class ECGParm {
        public long peak;
        public int hr;
    }

    public static class Spo2Parm {
        public int spo2;
        public int peak;
        public int pulseRate;
    }

    /**
     * Gson leaves out null fields by default, so with status unset getString returns {}, and with
     * status [1,0] it returns {"status":[1,0]}.
     */
    public static class ECGLeader {
        public List<Integer> status;

        public String getString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    public static class Spo2 {
        public int status;

        public Spo2(int status) {
            this.status = status;
        }

        /**
         * A new Gson is built on each call; new Spo2(2).getString() returns {"status":2}.
         */
        public String getString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    public static class Battery {
        public int status;

        public Battery(int status) {
            this.status = status;
        }

        public String getString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    public static class BluetoothStatus {
        public int status;

        public BluetoothStatus(int status) {
            this.status = status;
        }

        public String getString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
