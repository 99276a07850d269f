package com.elrinex.mathtools;

public final class R {
    private R() {
    }
}
