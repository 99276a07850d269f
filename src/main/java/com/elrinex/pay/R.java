package com.elrinex.pay;

public final class R {
    private R() {
    }

    public static final class color{
        public static final int pay_blue = 2131100559;
        public static final int pay_blue_p = 2131100560;

        private color() {
        }
    }

    public static final class drawable{
        public static final int ali_pay = 2131230846;
        public static final int ic_launcher_background = 2131231089;
        public static final int ic_launcher_foreground = 2131231090;
        public static final int dfth_pay_button_style = 2131231021;
        public static final int dfth_pay_button_style_p = 2131231022;
        public static final int dfth_pay_dialog_background = 2131231023;
        public static final int dfth_pay_selector_button_style = 2131231024;
        public static final int dfth_pay_white_button_style = 2131231025;
        public static final int weixin_pay = 2131231591;

        private drawable() {
        }
    }

    public static final class layout{
        public static final int dfth_pay_progress_dialog = 2131493060;
        public static final int dfth_pay_result_dialog = 2131493061;
        public static final int dfth_pay_result_query_dialog = 2131493062;
        public static final int bo_plan_simulate = 2131493034;
        public static final int bp_result_alter = 2131493037;

        private layout() {
        }
    }

    public static final class id{
        public static final int have_done_pay = 2131297019;
        public static final int have_no_done_pay = 2131297021;
        public static final int query = 2131297509;
        public static final int done = 2131296775;
        public static final int pay_order = 2131297438;
        public static final int bp_list = 2131296525;
        public static final int save_bp_result = 2131297643;
        public static final int bp_start_time = 2131296526;
        public static final int day_interval = 2131296672;
        public static final int night_interval = 2131297386;
        public static final int create_plan = 2131296660;
        public static final int select_interval = 2131297703;
        public static final int select_start_time = 2131297705;
        public static final int select_start_time_button = 2131297706;
        public static final int random_generate_bp = 2131297511;
        public static final int save_bps = 2131297644;
        public static final int save_bps_to_local = 2131297645;
        public static final int read_bps_to_local = 2131297513;
        public static final int input_ssy = 2131297078;
        public static final int measure_type = 2131297301;
        public static final int input_szy = 2131297079;
        public static final int file_handle = 2131296879;
        public static final int input_hr = 2131297077;
        public static final int other_handle = 2131297423;

        private id() {
        }
    }

    public static final class string{
        public static final int ali_pay = 2131886176;
        public static final int dfth_pay_have_done = 2131886363;
        public static final int dfth_pay_have_no_done = 2131886364;
        public static final int dfth_pay_loading = 2131886365;
        public static final int dfth_pay_weixin_result = 2131886366;
        public static final int union_pay = 2131887095;
        public static final int weixin_pay = 2131887120;
        public static final int ecg_result_1 = 2131886433;
        public static final int demo = 2131886347;
        public static final int ecg_result_2 = 2131886434;
        public static final int ecg_result_4 = 2131886435;
        public static final int ecg_result_5 = 2131886436;
        public static final int ecg_result_6 = 2131886437;
        public static final int ecg_result_7 = 2131886438;

        private string() {
        }
    }

    public static final class style{
        public static final int pay_dialog_style = 2131952779;

        private style() {
        }
    }
}
