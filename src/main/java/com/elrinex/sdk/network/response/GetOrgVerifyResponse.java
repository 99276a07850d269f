/*
 * Getter-only holder for a result code, message, page and nested Data. Here page is a plain
 * string, not a paging object.
 */
package com.elrinex.sdk.network.response;

import java.io.Serializable;

public class GetOrgVerifyResponse implements Serializable {


    private int result;
    private String msg;
    private String page;
    private Data data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getPage() {
        return page;
    }

    public Data getData() {
        return data;
    }


    /**
     * Nested payload exposing only a state string, which is null when the data key or its state is
     * absent.
     */
    public static class Data {
        private String state;

        public String getState() {
            return state;
        }

    }
}
