package com.elrinex.lib.print;

public final class R {

	private R() {
	}

	public static final class drawable {
		public static final int ic_launcher = 2130837723;
		public static final int print = 2130837900;
		public static final int edit_back = 2130837687;
		public static final int ic_launcher_background = 2130837724;
		public static final int ic_launcher_foreground = 2130837725;

		private drawable() {
		}
	}

	public static final class layout {
		public static final int scan_dialog = 2130968794;
		public static final int device_name = 2130968688;
		public static final int activity_printsetting = 2130968639;
		public static final int listitem_device = 2130968768;
		public static final int print_info_dialog = 2130968784;
		public static final int print_progress_layout = 2130968785;

		private layout() {
		}
	}

	public static final class id {
		public static final int progress_id = 2131821621;
		public static final int layoutscan = 2131820999;
		public static final int device_address = 2131821590;
		public static final int bt_scan = 2131820998;
		public static final int progress_text = 2131821622;
		public static final int print_info_confirm = 2131821620;
		public static final int device_name = 2131821589;
		public static final int iv_test = 2131820997;
		public static final int print_info_gender = 2131821618;
		public static final int scan_list = 2131821659;
		public static final int tv_status = 2131820996;
		public static final int print_info_age = 2131821619;
		public static final int scan_button = 2131821658;
		public static final int progressBar2 = 2131821000;
		public static final int print_info_name = 2131821617;

		private id() {
		}
	}

	public static final class anim {
		public static final int print_progress = 2131034140;

		private anim() {
		}
	}

	public static final class color {
		public static final int print_dialog_title = 2131689695;
		public static final int setting_bg = 2131689709;

		private color() {
		}
	}

	public static final class style {
		public static final int AppTheme = 2131493016;
		public static final int dfth_print_custom_dialog_style = 2131493371;

		private style() {
		}
	}

	public static final class array {
		public static final int print_gender = 2131755028;

		private array() {
		}
	}

	public static final class string {
		public static final int open_print_fuction = 2131362518;
		public static final int print_stop = 2131362534;
		public static final int print_title_info = 2131362535;
		public static final int print_have_binded = 2131362526;
		public static final int str_connecting = 2131362545;
		public static final int str_device = 2131362546;
		public static final int print_name = 2131362532;
		public static final int print_confirm = 2131362524;
		public static final int select_gender = 2131362542;
		public static final int is_printing = 2131362516;
		public static final int close_print_fuction = 2131362485;
		public static final int bind_print = 2131362476;
		public static final int str_printer_bufferfull = 2131362550;
		public static final int print_scan = 2131362533;
		public static final int str_connected = 2131362544;
		public static final int str_exit = 2131362548;
		public static final int print_info_age = 2131362527;
		public static final int str_printer_state = 2131362555;
		public static final int print_info_gender = 2131362530;
		public static final int str_printer_lowpower = 2131362553;
		public static final int print_info_age_invalid = 2131362528;
		public static final int str_disconnected = 2131362547;
		public static final int str_scanover = 2131362558;
		public static final int str_scaning = 2131362557;
		public static final int str_lose = 2131362549;
		public static final int print_connecting = 2131362525;
		public static final int str_printer_nopaper = 2131362554;
		public static final int self_print = 2131362543;
		public static final int str_printer_buffernull = 2131362551;
		public static final int connect_print_success = 2131362488;
		public static final int have_no_doctor_result = 2131362495;
		public static final int connect_print_lost = 2131362487;
		public static final int str_scan = 2131362556;
		public static final int str_printer_hightemperature = 2131362552;
		public static final int print_info_age_zero = 2131362529;
		public static final int connect_print_failed = 2131362486;
		public static final int print_info_name = 2131362531;

		private string() {
		}
	}

}
