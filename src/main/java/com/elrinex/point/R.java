package com.elrinex.point;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int AppTheme = 2131493016;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131361915;

        private string() {
        }
    }
}
