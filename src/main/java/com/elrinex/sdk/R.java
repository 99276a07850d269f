package com.elrinex.sdk;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int measure_type = 0x7f090415;
        public static final int bp_start_time = 0x7f09010e;
        public static final int select_interval = 0x7f0905a7;
        public static final int select_start_time = 0x7f0905a9;
        public static final int select_start_time_button = 0x7f0905aa;
        public static final int input_hr = 0x7f090335;
        public static final int input_ssy = 0x7f090336;
        public static final int input_szy = 0x7f090337;
        public static final int save_bps = 0x7f09056c;
        public static final int create_plan = 0x7f090194;
        public static final int bp_list = 0x7f09010d;
        public static final int save_bps_to_local = 0x7f09056d;
        public static final int read_bps_to_local = 0x7f0904e9;
        public static final int night_interval = 0x7f09046a;
        public static final int day_interval = 0x7f0901a0;
        public static final int file_handle = 0x7f09026f;
        public static final int other_handle = 0x7f09048f;
        public static final int random_generate_bp = 0x7f0904e7;
        public static final int save_bp_result = 0x7f09056b;
    }

    public static final class layout {
        private layout() {}

        public static final int bo_plan_simulate = 0x7f0c00aa;
        public static final int bp_result_alter = 0x7f0c00ad;
    }

    public static final class string {
        private string() {}

        public static final int ecg_result_2 = 0x7f120162;
        public static final int ecg_result_4 = 0x7f120163;
        public static final int ecg_result_6 = 0x7f120165;
        public static final int ecg_result_1 = 0x7f120161;
        public static final int ecg_result_5 = 0x7f120164;
        public static final int ecg_result_7 = 0x7f120166;
        public static final int demo = 0x7f12010b;
    }
}
