/*
 * Turns a string map with memo, resultStatus and result entries into typed fields. The two plain
 * strings are copied, and the result entry, which holds JSON text, is decoded by Gson into a
 * nested Result that holds a PayResponse.
 */
package com.elrinex.pay.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * 支付宝的对象
 */
public class AliPayResult implements Serializable {


    public String memo;
    public String resultStatus;
    public Result result;


    public static class Result {

        /**
         * Filled from the nested JSON object under alipay_trade_app_pay_response.
         */
        @SerializedName("alipay_trade_app_pay_response")
        public PayResponse payResponse;

        @SerializedName("sign_type")
        public String signType;

        public String sign;

    }

    /**
     * Private, so instances come only from create.
     */
    private AliPayResult() {
    }

    public static class PayResponse {
        public String code;
        public String msg;
        public String app_id;
        public String out_trade_no;
        public String trade_no;
        public String charset;
        public String total_amount;
        public String seller_id;
        public String timestamp;
    }

    /**
     * Visits each key and fills only the three it knows, so other keys are ignored and a missing
     * key leaves its field null. For example, a map with only resultStatus and result leaves memo
     * null.
     */
    public static AliPayResult create(Map<String, String> map) {
        AliPayResult aliPayResult = new AliPayResult();
        for (String key :
                map.keySet()) {
            if ("memo".equals(key)) {
                aliPayResult.memo = map.get("memo");
            } else if ("resultStatus".equals(key)) {
                aliPayResult.resultStatus = map.get("resultStatus");
            } else if ("result".equals(key)) {
                String result = map.get("result");
                // A new Gson is built on each call. Gson returns null for a null result string and
                // throws JsonSyntaxException on malformed JSON.
                aliPayResult.result = new Gson().fromJson(result, Result.class);
            }
        }
        return aliPayResult;
    }

}
