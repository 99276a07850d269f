/*
 * Converts an int array to JSON array text; null yields "[]".
 */
package com.elrinex.sdk.Others.Utils;

import org.json.JSONArray;

public class JSONUtils {

    /** int 数组转 JSON 数组字符串，如 [10,0,0,0]。 */
    public static String intArrayToJson(int[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (int v : values) {
                array.put(v);
            }
        }
        return array.toString();
    }
}
