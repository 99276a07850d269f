package com.elrinex.pay.model;

import java.io.Serializable;

/**
 * 支付后台返回
 */

public class PayOrder implements Serializable {

}
