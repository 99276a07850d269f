/*
 * Lists the available payment ways. Each PayWay has a method code that can be compared with the
 * three constants 0, 1 and 2, plus an app id, an open flag and a parent client id.
 */
package com.elrinex.sdk.config;

import java.io.Serializable;
import java.util.List;

public class PayConfig implements Serializable {
    public static final int WEIXIN_PAY = 0;
    public static final int UNION_PAY = 1;
    public static final int ALI_PAY = 2;
    public List<PayWay> payWays;

    public static class PayWay implements Serializable {
        //支付方式
        public int payWay;
        public String appId;
        //是否可用
        public boolean open;
        //父级客户端 id
        public String parentId;
    }
}
