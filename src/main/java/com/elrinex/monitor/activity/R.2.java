package com.elrinex.monitor.activity;

/**
 * Resource identifier constants.
 */
public final class R {

    public static final class drawable {
        public static final int slide_menu_has_no=0x7f08033f;
        public static final int sms_code=0x7f080340;

        public static final int spd=0x7f080341;

        public static final int spd1_5=0x7f080342;

        public static final int spd2=0x7f080343;

        public static final int standard_item_selector=0x7f080344;

        public static final int super_vod_left_guide=0x7f080345;

        public static final int super_vod_middle_guide=0x7f080346;

        public static final int super_vod_progress_pointer=0x7f080347;

        public static final int super_vod_right_guide=0x7f080348;

        public static final int super_vod_small_point=0x7f080349;

        public static final int twelve_btn_selector=0x7f08034f;

        public static final int twelve_calendar=0x7f080350;

        public static final int twelve_delete_selector=0x7f080351;

        public static final int twelve_delete_unselector=0x7f080352;

        public static final int twelve_edit=0x7f080353;

        public static final int twelve_measure_bottom_bg=0x7f080354;

        public static final int twelve_measure_logo=0x7f080355;

        public static final int twelve_measure_start=0x7f080356;

        public static final int twelve_po_seekbar=0x7f080357;

        public static final int twelve_thumb=0x7f080358;

        public static final int twelve_un_measure_bottom_bg=0x7f080359;

        public static final int twelve_upload=0x7f08035a;

        public static final int upload_success=0x7f08035b;

        public static final int uploaded=0x7f08035c;

        public static final int user_vip=0x7f08035d;

        public static final int vip_1=0x7f08035e;

        public static final int vip_2=0x7f08035f;

        public static final int vip_3=0x7f080360;

        public static final int vip_4=0x7f080361;

        public static final int vip_5=0x7f080362;

        public static final int vip_6=0x7f080363;

        public static final int vip_7=0x7f080364;

        public static final int vip_8=0x7f080365;

        public static final int vip_user=0x7f080366;

        public static final int welcome=0x7f080368;

        public static final int welcome_en=0x7f080369;


        private drawable() {}
    }

    public static final class id {
        public static final int ItemImage=0x7f09001a;

        public static final int ItemText=0x7f09001b;

        public static final int activity_amb_chart_acv=0x7f09006c;

        public static final int activity_base_slide_menu=0x7f09006d;

        public static final int activity_bp_measure_bottom_ll=0x7f09006e;

        public static final int activity_bp_measure_bottom_measure_ll=0x7f09006f;

        public static final int activity_bp_measure_bottom_measuring_ll=0x7f090070;

        public static final int activity_bp_measure_bottom_measuring_tv=0x7f090071;

        public static final int activity_bp_measure_experience_start_ll=0x7f090072;

        public static final int activity_bp_measure_plan_view=0x7f090073;

        public static final int activity_bp_measure_pre_last_time_tv=0x7f090074;

        public static final int activity_bp_measure_pre_view=0x7f090075;

        public static final int activity_bp_measure_start_ll=0x7f090076;

        public static final int activity_bp_measure_view=0x7f090077;

        public static final int activity_bp_result_twice_time_center_ll=0x7f090078;

        public static final int activity_bp_result_viewpager=0x7f090079;

        public static final int activity_contant=0x7f09007b;

        public static final int activity_free_service_get_btn=0x7f09007c;

        public static final int activity_free_service_iv=0x7f09007d;

        public static final int activity_friend_content_viewpager=0x7f09007e;

        public static final int activity_friend_head_iv=0x7f09007f;

        public static final int activity_friend_indicator=0x7f090080;

        public static final int activity_friend_name_tv=0x7f090081;

        public static final int activity_friend_phone_tv=0x7f090082;

        public static final int activity_friend_remark_iv=0x7f090083;

        public static final int activity_friend_remark_ll=0x7f090084;

        public static final int activity_friend_remark_tv=0x7f090085;

        public static final int activity_history_data_list=0x7f090086;

        public static final int activity_home_device_plus_iv=0x7f090087;

        public static final int activity_home_head_ad_rl=0x7f090088;

        public static final int activity_home_head_login_iv=0x7f090089;

        public static final int activity_home_press_gift_iv=0x7f09008a;

        public static final int activity_home_task_card_blood_pressure_rl=0x7f09008b;

        public static final int activity_home_task_card_bo_rl=0x7f09008c;

        public static final int activity_home_task_card_ecg_rl=0x7f09008d;

        public static final int activity_home_task_card_glu_rl=0x7f09008e;

        public static final int activity_home_task_card_helper_rl=0x7f09008f;

        public static final int activity_home_task_card_single_ecg_rl=0x7f090090;

        public static final int activity_home_task_card_sl=0x7f090091;

        public static final int activity_home_task_card_weight_rl=0x7f090092;

        public static final int activity_main=0x7f090093;

        public static final int activity_member_bpm_info=0x7f090094;

        public static final int activity_member_change_password=0x7f090095;

        public static final int activity_member_info_consume_record_item=0x7f090096;

        public static final int activity_member_info_disease_history_item=0x7f090097;

        public static final int activity_member_info_emergency_contact_item=0x7f090098;

        public static final int activity_member_info_life_habit_item=0x7f090099;

        public static final int activity_member_info_my_service_item=0x7f09009a;

        public static final int activity_member_info_quick_item=0x7f09009b;

        public static final int activity_member_info_rl=0x7f09009c;

        public static final int activity_member_item=0x7f09009d;

        public static final int activity_register_qr_code_ll=0x7f09009e;

        public static final int activity_web_no_data_info_1=0x7f09009f;

        public static final int activity_web_no_data_info_2=0x7f0900a0;

        public static final int activity_web_no_data_ll=0x7f0900a1;

        public static final int activity_web_view=0x7f0900a2;

        public static final int add_address_cancel=0x7f0900a4;

        public static final int add_address_ok=0x7f0900a5;

        public static final int add_address_text=0x7f0900a6;

        public static final int add_date=0x7f0900a7;

        public static final int add_friend_ll=0x7f0900a8;

        public static final int add_friends_iv=0x7f0900a9;

        public static final int add_friends_tv=0x7f0900aa;

        public static final int allow_bright_screen_connect_ble=0x7f0900af;

        public static final int alpha_bet_layout=0x7f0900b0;

        public static final int alphabet_item_name=0x7f0900b1;

        public static final int anxin=0x7f0900b7;

        public static final int appBarLayout=0x7f0900b8;

        public static final int app_logo=0x7f0900b9;

        public static final int apply_confirm=0x7f0900ba;

        public static final int apply_delete=0x7f0900bb;

        public static final int apply_message=0x7f0900bc;

        public static final int apply_message_iv=0x7f0900bd;

        public static final int apply_message_tv=0x7f0900be;

        public static final int apply_to_add=0x7f0900bf;

        public static final int attention=0x7f0900c3;

        public static final int back=0x7f0900dc;

        public static final int back_ll=0x7f0900e0;

        public static final int back_tv=0x7f0900e1;

        public static final int banner=0x7f0900e2;

        public static final int banner_home=0x7f0900e4;

        public static final int base_ecg_history_viewpager=0x7f0900e6;

        public static final int base_history_content=0x7f0900e7;

        public static final int base_history_other_layout=0x7f0900e8;

        public static final int base_history_time=0x7f0900e9;

        public static final int base_history_title_layout=0x7f0900ea;

        public static final int beat_layout=0x7f0900ec;

        public static final int bitrate_view=0x7f0900f1;

        public static final int bo_bottom_view=0x7f0900f3;

        public static final int bo_chart_view=0x7f0900f4;

        public static final int bo_history_add=0x7f0900f5;

        public static final int bo_history_after_day_iv=0x7f0900f6;

        public static final int bo_history_before_day_iv=0x7f0900f7;

        public static final int bo_history_stat_info=0x7f0900f8;

        public static final int body_d_cancel=0x7f0900f9;

        public static final int body_d_confirm=0x7f0900fa;

        public static final int body_d_tips=0x7f0900fb;

        public static final int body_d_title=0x7f0900fc;

        public static final int body_disease_item_check=0x7f0900fd;

        public static final int body_disease_item_content=0x7f0900fe;

        public static final int body_disease_list_view=0x7f0900ff;

        public static final int body_time_radio_1=0x7f090100;

        public static final int body_time_radio_2=0x7f090101;

        public static final int body_time_radio_group=0x7f090102;

        public static final int bottom_progressbar=0x7f090107;

        public static final int bpm_animation=0x7f09010f;

        public static final int bpm_info_best_sport_hr=0x7f090110;

        public static final int bpm_info_max_hr=0x7f090111;

        public static final int bpm_info_pace_hr=0x7f090112;

        public static final int bpm_info_store_hr=0x7f090113;

        public static final int bpm_measure=0x7f090114;

        public static final int bpm_measure_time=0x7f090115;

        public static final int bpm_media_method=0x7f090116;

        public static final int bpm_rate=0x7f090117;

        public static final int bpm_unit=0x7f090118;

        public static final int bpm_vibrator_method=0x7f090119;

        public static final int bt_recharge=0x7f09011a;

        public static final int btnAdd=0x7f09011b;

        public static final int btnCache=0x7f09011c;

        public static final int btnHWDecode=0x7f09011e;

        public static final int btnLog=0x7f09011f;

        public static final int btnOrientation=0x7f090121;

        public static final int btnPlay=0x7f090122;

        public static final int btnRenderMode=0x7f090123;

        public static final int btnScan=0x7f090124;

        public static final int btnSpd=0x7f090125;

        public static final int btnStop=0x7f090126;

        public static final int btn_dev_check_info=0x7f09012b;

        public static final int btn_dev_close_led=0x7f09012c;

        public static final int btn_dev_firmware_update=0x7f09012d;

        public static final int btn_sms_code=0x7f090130;

        public static final int btn_update=0x7f090132;

        public static final int bv_button1=0x7f090134;

        public static final int bv_button2=0x7f090135;

        public static final int bv_button3=0x7f090136;

        public static final int bv_button4=0x7f090137;

        public static final int cache_img=0x7f090138;

        public static final int calendar=0x7f09013a;

        public static final int calendarDateView=0x7f09013b;

        public static final int calendar_month=0x7f09013c;

        public static final int cancel=0x7f090140;

        public static final int cancel_edit=0x7f090143;

        public static final int cancel_edit_ll=0x7f090144;

        public static final int card_btn=0x7f090145;

        public static final int card_ecg_show=0x7f090146;

        public static final int card_time=0x7f090147;

        public static final int card_title_view=0x7f090148;

        public static final int card_view=0x7f090149;

        public static final int cb_answer=0x7f09014b;

        public static final int cb_select=0x7f09014d;

        public static final int cb_select_patient=0x7f09014e;

        public static final int cb_user_agree=0x7f09014f;

        public static final int cd_view=0x7f090150;

        public static final int change_confirm=0x7f090159;

        public static final int change_lead_ll=0x7f09015a;

        public static final int change_password=0x7f09015b;

        public static final int check_item_add_content_tv=0x7f09015c;

        public static final int check_item_clear_data_iv=0x7f09015d;

        public static final int check_item_content_ll=0x7f09015e;

        public static final int check_item_content_tv=0x7f09015f;

        public static final int check_item_end_ll=0x7f090160;

        public static final int check_item_go_iv=0x7f090161;

        public static final int check_item_icon_iv=0x7f090162;

        public static final int check_item_name_tv=0x7f090163;

        public static final int circle=0x7f090167;

        public static final int cl_content=0x7f090169;

        public static final int cloth_layer_mask=0x7f09016f;

        public static final int cloud_report_base_report=0x7f090170;

        public static final int cloud_report_details_report=0x7f090171;

        public static final int cloud_report_item_content=0x7f090172;

        public static final int cloud_report_item_img=0x7f090173;

        public static final int code_bottom_line=0x7f090174;

        public static final int code_login_tab=0x7f090175;

        public static final int code_view=0x7f090176;

        public static final int coll=0x7f090177;

        public static final int complate=0x7f090179;

        public static final int confirm=0x7f09017b;

        public static final int country_code=0x7f090188;

        public static final int country_code_alphabet_image=0x7f090189;

        public static final int country_code_content=0x7f09018a;

        public static final int country_code_item_code=0x7f09018b;

        public static final int country_code_item_name=0x7f09018c;

        public static final int country_code_layout=0x7f09018d;

        public static final int country_code_tip=0x7f09018e;

        public static final int country_list=0x7f09018f;

        public static final int country_list_float_letter=0x7f090190;

        public static final int country_list_slideBar=0x7f090191;

        public static final int cover=0x7f090192;

        public static final int current=0x7f090195;

        public static final int cv_bg=0x7f09019a;

        public static final int cv_get_report=0x7f09019b;

        public static final int cv_resend_btn=0x7f09019c;

        public static final int date_picker=0x7f09019d;

        public static final int datepicker=0x7f09019f;

        public static final int day_picker=0x7f0901a1;

        public static final int delete_account_check=0x7f0901a6;

        public static final int delete_account_tips=0x7f0901a7;

        public static final int delete_history=0x7f0901a8;

        public static final int delete_history_tv=0x7f0901a9;

        public static final int delete_i_have=0x7f0901aa;

        public static final int delete_printer=0x7f0901ab;

        public static final int delete_recycle_view=0x7f0901ac;

        public static final int departemnt_nav_bar=0x7f0901ae;

        public static final int detail_home_view=0x7f0901b5;

        public static final int device_battery_group=0x7f0901b6;

        public static final int dialog_bind_device_cancel_tv=0x7f0901b7;

        public static final int dialog_bind_device_confirm_tv=0x7f0901b8;

        public static final int dialog_bind_device_tv=0x7f0901b9;

        public static final int dialog_birth_calendar=0x7f0901ba;

        public static final int dialog_birth_cancel_tv=0x7f0901bb;

        public static final int dialog_birth_confirm_tv=0x7f0901bc;

        public static final int dialog_bp_data_after_month_iv=0x7f0901bd;

        public static final int dialog_bp_data_before_month_iv=0x7f0901be;

        public static final int dialog_bp_data_cancel_tv=0x7f0901bf;

        public static final int dialog_bp_data_confirm_tv=0x7f0901c0;

        public static final int dialog_bp_data_control_ll=0x7f0901c1;

        public static final int dialog_bp_data_date_tv=0x7f0901c2;

        public static final int dialog_bp_data_rv=0x7f0901c3;

        public static final int dialog_bp_data_time_ll=0x7f0901c4;

        public static final int dialog_bp_experience_dialog_tip_confirm=0x7f0901c5;

        public static final int dialog_bp_experience_show_tip_text=0x7f0901c6;

        public static final int dialog_button_layout=0x7f0901c8;

        public static final int dialog_connect_animation=0x7f0901c9;

        public static final int dialog_connect_cancel_btn=0x7f0901ca;

        public static final int dialog_connect_device_iv=0x7f0901cb;

        public static final int dialog_connect_help_iv=0x7f0901cc;

        public static final int dialog_connect_no_device_cancel_btn=0x7f0901cd;

        public static final int dialog_connect_no_device_iv=0x7f0901ce;

        public static final int dialog_connect_no_device_ll=0x7f0901cf;

        public static final int dialog_connect_no_device_reconnect_btn=0x7f0901d0;

        public static final int dialog_connect_no_device_tv=0x7f0901d1;

        public static final int dialog_connect_remind_tv=0x7f0901d2;

        public static final int dialog_connect_search_ll=0x7f0901d3;

        public static final int dialog_device_battery_tv=0x7f0901d4;

        public static final int dialog_device_connect_status_tv=0x7f0901d5;

        public static final int dialog_device_mac_tv=0x7f0901d6;

        public static final int dialog_device_model_tv=0x7f0901d7;

        public static final int dialog_device_name_tv=0x7f0901d8;

        public static final int dialog_device_version_tv=0x7f0901d9;

        public static final int dialog_download_name_tv=0x7f0901da;

        public static final int dialog_download_progress=0x7f0901db;

        public static final int dialog_free_service_content_tv=0x7f0901dc;

        public static final int dialog_free_service_title_tv=0x7f0901dd;

        public static final int dialog_gender_cancel_tv=0x7f0901de;

        public static final int dialog_gender_confirm_tv=0x7f0901df;

        public static final int dialog_gender_np=0x7f0901e0;

        public static final int dialog_height_cancel_tv=0x7f0901e1;

        public static final int dialog_height_confirm_tv=0x7f0901e2;

        public static final int dialog_height_np=0x7f0901e3;

        public static final int dialog_height_unit=0x7f0901e4;

        public static final int dialog_month_calendar=0x7f0901e5;

        public static final int dialog_name_cancel_tv=0x7f0901e6;

        public static final int dialog_name_confirm_tv=0x7f0901e7;

        public static final int dialog_name_et=0x7f0901e8;

        public static final int dialog_plan_cancel_tv=0x7f0901e9;

        public static final int dialog_plan_confirm_tv=0x7f0901ea;

        public static final int dialog_plan_name_tv=0x7f0901eb;

        public static final int dialog_privacy_agree=0x7f0901ec;

        public static final int dialog_privacy_cancel=0x7f0901ed;

        public static final int dialog_privacy_confirm=0x7f0901ee;

        public static final int dialog_privacy_tips=0x7f0901ef;

        public static final int dialog_privacy_tv=0x7f0901f0;

        public static final int dialog_privacy_unagree=0x7f0901f1;

        public static final int dialog_select_bottom=0x7f0901f2;

        public static final int dialog_single_tip_cancel_tv=0x7f0901f3;

        public static final int dialog_single_tip_confirm_tv=0x7f0901f4;

        public static final int dialog_time_calendar=0x7f0901f7;

        public static final int dialog_tip_confirm=0x7f0901f8;

        public static final int doctor_ll=0x7f090201;

        public static final int doctor_name=0x7f090202;

        public static final int doctor_rv=0x7f090203;

        public static final int doctor_service_result=0x7f090204;

        public static final int doctor_service_time=0x7f090205;

        public static final int doctor_vp=0x7f090206;

        public static final int duration=0x7f090212;

        public static final int east=0x7f090218;

        public static final int ecg_bpm=0x7f090219;

        public static final int ecg_config=0x7f09021a;

        public static final int ecg_config_confirm=0x7f09021b;

        public static final int ecg_data_aver=0x7f09021c;

        public static final int ecg_data_beat_count=0x7f09021d;

        public static final int ecg_data_other=0x7f09021e;

        public static final int ecg_data_tab=0x7f09021f;

        public static final int ecg_detail_leader_view=0x7f090220;

        public static final int ecg_details_other=0x7f090221;

        public static final int ecg_doctor_tab=0x7f090222;

        public static final int ecg_gain_spinner=0x7f090223;

        public static final int ecg_heart_chart=0x7f090224;

        public static final int ecg_history_item=0x7f090225;

        public static final int ecg_history_item_heart=0x7f090226;

        public static final int ecg_history_item_look=0x7f090227;

        public static final int ecg_history_item_pdf_report=0x7f090228;

        public static final int ecg_history_item_pdf_report_ll=0x7f090229;

        public static final int ecg_history_item_pvc_count=0x7f09022a;

        public static final int ecg_history_item_report=0x7f09022b;

        public static final int ecg_history_item_sp_count=0x7f09022c;

        public static final int ecg_history_item_time=0x7f09022d;

        public static final int ecg_history_item_total_count=0x7f09022e;

        public static final int ecg_history_item_uploader=0x7f09022f;

        public static final int ecg_history_item_uploader_icon=0x7f090230;

        public static final int ecg_history_view_grid=0x7f090231;

        public static final int ecg_history_view_leader=0x7f090232;

        public static final int ecg_history_view_wave=0x7f090233;

        public static final int ecg_history_viewpager=0x7f090234;

        public static final int ecg_history_wave_view=0x7f090235;

        public static final int ecg_item_bottom=0x7f090236;

        public static final int ecg_look_bpm=0x7f090237;

        public static final int ecg_look_progress=0x7f090238;

        public static final int ecg_look_time=0x7f090239;

        public static final int ecg_pause_image_horizontal=0x7f09023a;

        public static final int ecg_pause_tv_horizontal=0x7f09023b;

        public static final int ecg_speed_spinner=0x7f09023c;

        public static final int ecg_sport_status=0x7f09023d;

        public static final int ecg_state_rl=0x7f09023e;

        public static final int edit_bottom=0x7f090240;

        public static final int editing=0x7f090243;

        public static final int et_allocate_num=0x7f09024e;

        public static final int et_appid=0x7f09024f;

        public static final int et_appid_text=0x7f090250;

        public static final int et_code=0x7f090251;

        public static final int et_contact1_name=0x7f090252;

        public static final int et_contact1_phone=0x7f090253;

        public static final int et_contact2_name=0x7f090254;

        public static final int et_contact2_phone=0x7f090255;

        public static final int et_device_sn=0x7f090256;

        public static final int et_fileid=0x7f090257;

        public static final int et_fileid_text=0x7f090258;

        public static final int et_id_num=0x7f090259;

        public static final int et_search=0x7f09025b;

        public static final int et_search_phone=0x7f09025c;

        public static final int et_url=0x7f09025d;

        public static final int et_user_age=0x7f09025e;

        public static final int et_user_code=0x7f09025f;

        public static final int et_user_hight=0x7f090260;

        public static final int et_user_name=0x7f090261;

        public static final int et_user_notes=0x7f090262;

        public static final int et_user_phone=0x7f090263;

        public static final int et_user_pwd=0x7f090264;

        public static final int et_user_weight=0x7f090265;

        public static final int et_verifiy_code=0x7f090266;

        public static final int experience_start_iv=0x7f09026a;

        public static final int experience_start_tv=0x7f09026b;

        public static final int family_doctor=0x7f09026e;

        public static final int first=0x7f090274;

        public static final int fm_nav_bar=0x7f090281;

        public static final int fragment_bo_time_iv=0x7f090285;

        public static final int fragment_bo_time_rl=0x7f090286;

        public static final int fragment_bo_time_select=0x7f090287;

        public static final int fragment_bo_time_tv=0x7f090288;

        public static final int fragment_bp_result_acv=0x7f090289;

        public static final int fragment_bp_result_effect_times_tv=0x7f09028a;

        public static final int fragment_bp_result_high_aver_tv=0x7f09028b;

        public static final int fragment_bp_result_low_aver_tv=0x7f09028c;

        public static final int fragment_bp_result_rate_aver_tv=0x7f09028d;

        public static final int fragment_bp_result_rv=0x7f09028e;

        public static final int fragment_bp_result_time_iv=0x7f09028f;

        public static final int fragment_bp_result_time_rl=0x7f090290;

        public static final int fragment_bp_result_time_tv=0x7f090291;

        public static final int fragment_bp_result_twice_after_day_iv=0x7f090292;

        public static final int fragment_bp_result_twice_before_day_iv=0x7f090293;

        public static final int fragment_bp_result_twice_time_center_ll=0x7f090294;

        public static final int fragment_bp_result_twice_time_iv=0x7f090295;

        public static final int fragment_bp_result_twice_time_ll=0x7f090296;

        public static final int fragment_bp_result_twice_time_tv=0x7f090297;

        public static final int fragment_contact_name_clear_iv=0x7f090298;

        public static final int fragment_contact_name_clear_iv_two=0x7f090299;

        public static final int fragment_contact_name_et=0x7f09029a;

        public static final int fragment_contact_name_et_two=0x7f09029b;

        public static final int fragment_contact_phone_clear_iv=0x7f09029c;

        public static final int fragment_contact_phone_clear_iv_two=0x7f09029d;

        public static final int fragment_contact_phone_et=0x7f09029e;

        public static final int fragment_contact_phone_et_two=0x7f09029f;

        public static final int fragment_disease_info_tv=0x7f0902a2;

        public static final int fragment_disease_view=0x7f0902a3;

        public static final int fragment_family_doctor_lv=0x7f0902a4;

        public static final int fragment_friend_data_xv=0x7f0902a5;

        public static final int fragment_friend_result_acv=0x7f0902a6;

        public static final int fragment_friend_result_effect_times_tv=0x7f0902a7;

        public static final int fragment_friend_result_high_aver_tv=0x7f0902a8;

        public static final int fragment_friend_result_low_aver_tv=0x7f0902a9;

        public static final int fragment_friend_result_rate_aver_tv=0x7f0902aa;

        public static final int fragment_friend_result_rv=0x7f0902ab;

        public static final int fragment_friend_result_time_iv=0x7f0902ac;

        public static final int fragment_friend_result_time_rl=0x7f0902ad;

        public static final int fragment_friend_result_time_tv=0x7f0902ae;
    }
}
