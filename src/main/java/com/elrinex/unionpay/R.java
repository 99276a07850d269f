package com.elrinex.unionpay;

public final class R {
    private R() {
    }
}
