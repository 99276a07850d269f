package com.elrinex.baidutts;

public final class R {

    public static final class drawable {
        public static final int ic_launcher_background = 2130837724;
        public static final int ic_launcher_foreground = 2130837725;

        private drawable() {
        }
    }

    private R() {
    }
}
