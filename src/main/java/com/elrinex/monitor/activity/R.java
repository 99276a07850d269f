package com.elrinex.monitor.activity;

// Resource identifier constants of the app.
public final class R {

	public static final class drawable {
		public static final int arrow_go_press=0x7f08008d;
		public static final int arrow_go_white=0x7f08008e;
		public static final int back_black=0x7f08009d;//箭头
		public static final int base_report=0x7f08009e;
		public static final int bg_calendar_checked_standard=0x7f08009f;
		public static final int bg_calendar_unchecked_standard=0x7f0800a0;//日历背景
		public static final int bg_common_bottom_corner16=0x7f0800a1;
		public static final int bg_common_imaginary_line=0x7f0800a2;
		public static final int bg_default_cover=0x7f0800a3;
		public static final int bg_device_in_use=0x7f0800a4;
		public static final int bg_dialog_payment=0x7f0800a5;
		public static final int bg_ecg_measure_end_time=0x7f0800a6;
		public static final int bg_frame_26ccb2_corner21=0x7f0800a7;
		public static final int bg_frame_26ccb2_corner4=0x7f0800a8;
		public static final int bg_frame_26ccb2_corner6=0x7f0800a9;
		public static final int bg_frame_80707070_corner21=0x7f0800aa;
		public static final int bg_frame_b1b1b1_corner_6=0x7f0800ab;
		public static final int bg_frame_fdc21c_corner4=0x7f0800ac;	
		public static final int bg_friend_group_detail_del=0x7f0800ad;
		public static final int bg_friend_history_time=0x7f0800ae;
		public static final int bg_hospital_banner_channel=0x7f0800af;
		public static final int bg_hospital_banner_report=0x7f0800b0;
		public static final int bg_main_mine_title=0x7f0800b1;
		public static final int bg_member_center_content=0x7f0800b2;
		public static final int bg_member_friend_card_bg=0x7f0800b3;
		public static final int bg_member_service_card1=0x7f0800b4;
		public static final int bg_member_service_card2=0x7f0800b5;
		public static final int bg_member_service_card3=0x7f0800b6;
		public static final int bg_member_service_card3_sign=0x7f0800b7;
		public static final int bg_member_service_card4=0x7f0800b8;
		public static final int bg_member_service_card4_sign=0x7f0800b9;
		public static final int bg_member_service_card5=0x7f0800ba;
		public static final int bg_member_service_card5_sign=0x7f0800bb;
		public static final int bg_plan_btn_detail=0x7f0800bc;
		public static final int bg_report_prices=0x7f0800bd;
		public static final int bg_shape_00b099_corner_6=0x7f0800be;
		public static final int bg_shape_03e2ae_corner_21=0x7f0800bf;
		public static final int bg_shape_1a0a16ff_corner_2=0x7f0800c0;
		public static final int bg_shape_1a27d55a_corner_2=0x7f0800c1;
		public static final int bg_shape_1a619eff_corner_2=0x7f0800c2;
		public static final int bg_shape_1afdc238_corner_2=0x7f0800c3;
		public static final int bg_shape_26ccb2_corner_21=0x7f0800c4;
		public static final int bg_shape_26ccb2_corner_6=0x7f0800c5;
		public static final int bg_shape_29ffffff_corner_16=0x7f0800c6;
		public static final int bg_shape_3e414f_corner_16=0x7f0800c7;
		public static final int bg_shape_3e414f_corner_4=0x7f0800c8;
		public static final int bg_shape_4f99fe_corner_6=0x7f0800c9;
		public static final int bg_shape_7f7f7f_corner_21=0x7f0800ca;
		public static final int bg_shape_815137_corner_16=0x7f0800cb;
		public static final int bg_shape_c8c8c8_corner_6=0x7f0800cc;
		public static final int bg_shape_cfacfe_corner_21=0x7f0800cd;
		public static final int bg_shape_d0f8f8f8_corner_2=0x7f0800ce;
		public static final int bg_shape_d4a819_corner_21=0x7f0800cf;
		public static final int bg_shape_dddddd_corner_6=0x7f0800d0;
		public static final int bg_shape_e3e3e3_corner_6=0x7f0800d1;
		public static final int bg_shape_eae8e8_corner_6=0x7f0800d2;
		public static final int bg_shape_eaeaea_corner_20=0x7f0800d3;
		public static final int bg_shape_eeeeee_corner_6=0x7f0800d4;
		public static final int bg_shape_f4f4f4_corner_21=0x7f0800d5;
		public static final int bg_shape_f4f4f4_corner_5=0x7f0800d6;
		public static final int bg_shape_f5f5f5_corner_6=0x7f0800d7;
		public static final int bg_shape_f8f8f8_corner_16=0x7f0800d8;
		public static final int bg_shape_fafafa_corner_21=0x7f0800d9;
		public static final int bg_shape_fafafa_corner_6=0x7f0800da;
		public static final int bg_shape_fc7e7e_corner_14=0x7f0800db;
		public static final int bg_shape_fc7e7e_corner_5=0x7f0800dc;
		public static final int bg_shape_fc8e8e_corner_6=0x7f0800dd;
		public static final int bg_shape_fda700_corner_21=0x7f0800de;
		public static final int bg_shape_ff3131_corner_2=0x7f0800df;
		public static final int bg_shape_ff4848_corner_21=0x7f0800e0;
		public static final int bg_shape_ff6e6e_corner_21=0x7f0800e1;
		public static final int bg_shape_ffe3e3_corner_2=0x7f0800e2;
		public static final int bg_shape_ffebc3_corner_6=0x7f0800e3;
		public static final int bg_shape_fff8f8f8_corner_2=0x7f0800e4;
		public static final int bg_shape_ffff_corner_4=0x7f0800e5;
		public static final int bg_shape_ffffff_bottom_corner_6=0x7f0800e6;
		public static final int bg_shape_ffffff_corner_12=0x7f0800e7;
		public static final int bg_shape_ffffff_corner_21=0x7f0800e8;
		public static final int bg_shape_ffffff_corner_6=0x7f0800e9;
		public static final int bg_shape_ffffff_top_corner_6=0x7f0800ea;
		public static final int bg_shape_member_card_bg=0x7f0800eb;
		public static final int bg_user_common_wheel=0x7f0800ec;
		public static final int bg_verification_code_et_focus=0x7f0800ed;
		public static final int bg_verification_code_et_normal=0x7f0800ee;
		public static final int blue_arrow=0x7f0800ef;
		public static final int bluetooth_connect=0x7f0800f0;
		public static final int bluetooth_disconnect=0x7f0800f1;//蓝牙
		public static final int bp_back_selector=0x7f0800f2;
		public static final int bp_plan_button_selector=0x7f0800f3;
		public static final int bp_result_button_selector=0x7f0800f4;
		public static final int bpm_back=0x7f0800f5;
		public static final int bpm_best=0x7f0800f6;
		public static final int bpm_info_virtator=0x7f0800f7;
		public static final int bpm_info_voice=0x7f0800f8;
		public static final int bpm_max=0x7f0800f9;
		public static final int bpm_member_logo=0x7f0800fa;
		public static final int bpm_number=0x7f0800fb;
		public static final int bpm_pace=0x7f0800fc;
		public static final int bpm_store=0x7f0800fd;
		public static final int btn_back_gray=0x7f0800fe;
		public static final int cache=0x7f080107;
		public static final int calendar_background_item=0x7f080108;
		public static final int calendar_background_item_show=0x7f080109;
		public static final int calendar_blood=0x7f08010a;
		public static final int calendar_bp_dialog=0x7f08010b;
		public static final int calendar_button_bg=0x7f08010c;
		public static final int calendar_p=0x7f08010d;
		public static final int calendar_select_bg_item=0x7f08010e;
		public static final int card_blood=0x7f080112;//卡片
		public static final int card_bo_device=0x7f080113;
		public static final int card_glu_device=0x7f080114;
		public static final int card_helper=0x7f080115;
		public static final int card_single_ecg=0x7f080116;
		public static final int card_twelve_ecg=0x7f080117;
		public static final int chang_lead_bg_n=0x7f080118;
		public static final int chang_lead_bg_p=0x7f080119;
		public static final int choose_lead=0x7f08011a;
		public static final int circle=0x7f08011b;
		public static final int close_press=0x7f08011c;
		public static final int cloud_report_choice=0x7f08011d;
		public static final int company_logo=0x7f08011e;//logo
		public static final int dark_item_selector=0x7f08011f;
		public static final int default_icon=0x7f080120;
		public static final int detail_choose_leader_bg=0x7f08012a;//选择按钮背景样式
		public static final int detail_report=0x7f08012b;
		public static final int device_popup_selector=0x7f08012c;
		public static final int dialog_bottom_bg_normal=0x7f080132;
		public static final int dialog_bottom_bg_p=0x7f080133;
		public static final int dialog_connect_no_device=0x7f080134;
		public static final int dialog_device_blood=0x7f080135;
		public static final int dialog_device_bo=0x7f080136;
		public static final int dialog_device_glu=0x7f080137;
		public static final int dialog_device_single_ecg=0x7f080138;
		public static final int dialog_device_twelve_ecg=0x7f080139;
		public static final int dialog_tip_bg=0x7f08013a;
		public static final int ecg_back_selector=0x7f08013b;
		public static final int ecg_result_other_n=0x7f08013c;
		public static final int ecg_result_other_single_p=0x7f08013d;
		public static final int ecg_result_other_twelve_p=0x7f08013e;
		public static final int edit_p=0x7f08013f;
		public static final int edit_text_clear=0x7f080140;
		public static final int fill_mode=0x7f080142;
		public static final int fragment_setting_self_info_bg=0x7f080143;
		public static final int frame_member_center_desc=0x7f080144;
		public static final int free_service_content=0x7f080145;//免费服务
		public static final int free_service_content_down=0x7f080146;
		public static final int free_service_content_up=0x7f080147;
		public static final int free_service_title=0x7f080148;
		public static final int free_service_top=0x7f080149;
		public static final int friend_cb_selector=0x7f08014a;
		public static final int friend_data_normal_shape=0x7f08014b;
		public static final int friend_data_select_shape=0x7f08014c;
		public static final int friend_data_selector=0x7f08014d;
		public static final int friend_detail_back_selector=0x7f08014e;
		public static final int friend_edit_text_frame=0x7f08014f;
		public static final int friends_measure=0x7f080150;
		public static final int friends_measure_p=0x7f080151;
		public static final int get_code_text_selector=0x7f080152;
		public static final int glu_add_data_close=0x7f080153;
		public static final int glu_add_icon=0x7f080154;
		public static final int guide_1=0x7f080155;
		public static final int guide_2=0x7f080156;
		public static final int guide_3=0x7f080157;
		public static final int guide_4=0x7f080158;
		public static final int heart_gps=0x7f080159;
		public static final int help_1=0x7f08015a;
		public static final int help_1_en=0x7f08015b;
		public static final int help_2=0x7f08015c;
		public static final int help_2_en=0x7f08015d;
		public static final int help_3=0x7f08015e;
		public static final int help_3_en=0x7f08015f;
		public static final int hide_password=0x7f080160;
		public static final int home_ad_banner=0x7f080161;
		
		public static final int home_slide_menu=0x7f080162;
		
		public static final int home_slide_menu_p=0x7f080163;
		
		public static final int ic_anchor_point=0x7f080165;
		
		public static final int ic_launcher=0x7f080170;
		public static final int ic_launcher_background=0x7f080171;
		public static final int ic_launcher_foreground=0x7f080172;
		public static final int ic_main_selector_history=0x7f080177;
		public static final int ic_main_selector_home=0x7f080178;
		public static final int ic_main_selector_hospital=0x7f080179;
		public static final int ic_main_selector_mine=0x7f08017a;
		public static final int ic_ms_card4_sign=0x7f08017b;
		public static final int ic_ms_card5_sign=0x7f08017c;
		public static final int ic_new_vod_back_normal=0x7f080181;//返回
		public static final int ic_new_vod_bg=0x7f080182;//vod
		public static final int ic_qcode=0x7f080184;
		public static final int ic_vod_add=0x7f080187;
		public static final int ic_vod_search=0x7f080188;//查询
		public static final int img=0x7f08018a;
		public static final int img_permission_61=0x7f08018b;
		public static final int img_permission_62=0x7f08018c;
		public static final int img_permission_63=0x7f08018d;
		public static final int img_permission_64=0x7f08018e;
		public static final int img_permission_65=0x7f08018f;
		public static final int img_permission_66=0x7f080190;
		public static final int img_permission_71=0x7f080191;
		public static final int img_permission_72=0x7f080192;
		public static final int img_permission_73=0x7f080193;
		public static final int img_permission_74=0x7f080194;
		public static final int img_permission_81=0x7f080195;
		public static final int img_permission_82=0x7f080196;
		public static final int img_permission_83=0x7f080197;
		public static final int input_box=0x7f080198;//输入框样式
		public static final int lady_default=0x7f0801be;
		public static final int landscape=0x7f0801bf;//横着手机
		public static final int libary_loading=0x7f0801c0;
		public static final int loading_animation=0x7f0801cd;
		public static final int loading_image0=0x7f0801ce;
		public static final int loading_image1=0x7f0801cf;
		public static final int loading_image2=0x7f0801d0;
		public static final int loading_image3=0x7f0801d1;
		public static final int loading_image4=0x7f0801d2;
		public static final int loading_image5=0x7f0801d3;
		public static final int loading_image6=0x7f0801d4;
		public static final int loading_image7=0x7f0801d5;
		
		public static final int log_hidden=0x7f0801d6;
		public static final int log_show=0x7f0801d7;
		public static final int login_btn_n=0x7f0801d8;
		public static final int login_btn_p=0x7f0801d9;
		public static final int login_btn_selector=0x7f0801da;
		public static final int login_logo=0x7f0801db;
		public static final int logo=0x7f0801dc;
		public static final int logo_icon=0x7f0801dd;
		public static final int logo_new=0x7f0801de;
		public static final int long_time_measure=0x7f0801df;
		public static final int long_time_measure_p=0x7f0801e0;
		public static final int main_bkg=0x7f0801ed;
		public static final int man_default=0x7f0801ee;
		public static final int marker_drawable=0x7f0801ef;
		public static final int measure_heart=0x7f0801fa;
		public static final int measure_start=0x7f0801fb;
		public static final int measure_start_p=0x7f0801fc;
		public static final int measure_stop=0x7f0801fd;
		public static final int measure_symptom_bg=0x7f0801fe;
		public static final int member_disease_item_1_selector=0x7f0801ff;
		public static final int member_disease_item_2_selector=0x7f080200;
		public static final int member_disease_item_3_selector=0x7f080201;
		public static final int member_disease_item_normal_selector=0x7f080202;
		public static final int member_disease_item_select_selector=0x7f080203;
		public static final int member_info_back=0x7f080204;
		public static final int member_info_head=0x7f080205;
		public static final int member_info_head_edit=0x7f080206;
		public static final int member_info_head_info_edit_en=0x7f080207;
		public static final int member_info_item_button_selector=0x7f080208;
		public static final int member_info_quick=0x7f080209;
		public static final int member_item_consume_record=0x7f08020a;
		public static final int member_item_disease_history=0x7f08020b;
		public static final int member_item_emergency_contact=0x7f08020c;
		public static final int member_item_life_habit=0x7f08020d;
		public static final int member_item_my_service=0x7f08020e;
		public static final int menu_plus=0x7f08020f;
		public static final int modify_remark=0x7f080210;
		public static final int modify_remark_p=0x7f080211;
		public static final int next_btn_forbid=0x7f08023e;
		public static final int no_vip_image=0x7f08023f;
		public static final int open_vip_image=0x7f08024d;
		public static final int password=0x7f08024e;
		public static final int patient_cb_selector=0x7f08024f;
		public static final int pb_drawable=0x7f080250;
		public static final int pb_reservation=0x7f080251;
		public static final int phone=0x7f080252;
		public static final int play_pause=0x7f080253;//暂停按钮
		public static final int play_seekbar_icon=0x7f080254;//播放条
		public static final int play_start=0x7f080255;
		public static final int popup_blood_bind=0x7f080256;//血压绑定
		public static final int popup_blood_not_bind=0x7f080257;
		public static final int popup_bo_bind=0x7f080258;
		public static final int popup_bo_unbind=0x7f080259;//血氧未绑定
		public static final int popup_glu_bind=0x7f08025a;
		public static final int popup_glu_unbind=0x7f08025b;
		public static final int popup_menu_close=0x7f08025c;
		public static final int popup_single_ecg_bind=0x7f08025d;//单道已绑定
		public static final int popup_single_ecg_not_bind=0x7f08025e;
		public static final int popup_twelve_ecg_bind=0x7f08025f;
		public static final int popup_twelve_ecg_not_bind=0x7f080260;
		public static final int portrait=0x7f080261;//正着手机
		public static final int press_to_gift=0x7f080262;
		public static final int print=0x7f080263;
		public static final int qr_code=0x7f0802a4;				
		public static final int qr_code_scan_line=0x7f0802a5;
		public static final int question_link=0x7f0802a7;
		public static final int quick=0x7f0802a8;
		public static final int rect_frame=0x7f0802a9;
		public static final int regist_btn_n=0x7f0802aa;
		public static final int regist_btn_selector=0x7f0802ab;
		public static final int scan_bind_device=0x7f0802ac;
		public static final int select_user_common_wheel=0x7f0802c0;
		public static final int selector_album=0x7f0802c1;
		public static final int selector_back_icon=0x7f0802c2;
		public static final int selector_base_list_item=0x7f0802c3;//item背景
		public static final int selector_bo_card=0x7f0802c4;
		public static final int selector_bp_card=0x7f0802c5;
		public static final int selector_bp_dialog_left_button=0x7f0802c6;
		public static final int selector_bp_dialog_right_button=0x7f0802c7;//血压右边按钮
		public static final int selector_cloud_report_button=0x7f0802c8;
		public static final int selector_cloud_report_item=0x7f0802c9;
		public static final int selector_date_back_arrow_drawable=0x7f0802ca;
		public static final int selector_date_forward_arrow_drawable=0x7f0802cb;
		public static final int selector_ecg_card=0x7f0802cc;
		public static final int selector_free_service_button=0x7f0802cd;
		public static final int selector_glu_card=0x7f0802ce;
		public static final int selector_has_measuring=0x7f0802cf;
		public static final int selector_helper_card=0x7f0802d0;
		public static final int selector_photo_cancel=0x7f0802d1;
		public static final int selector_single_card=0x7f0802d2;
		public static final int selector_slide_icon=0x7f0802d3;
		public static final int selector_take_photo=0x7f0802d4;
		public static final int selector_tip_left_button=0x7f0802d5;
		public static final int selector_tip_right_button=0x7f0802d6;
		public static final int self_change_password=0x7f0802d7;
		public static final int self_name_icon=0x7f0802d8;
		public static final int self_vip_logo=0x7f0802d9;
		public static final int setting_default=0x7f0802da;
		public static final int setting_more=0x7f0802db;
		public static final int setting_select=0x7f0802dc;
		public static final int shape_blue_circle=0x7f0802dd;//蓝色小圈子
		public static final int shape_bottom_select_ecg=0x7f0802de;
		public static final int shape_bottom_single_ecg=0x7f0802df;
		public static final int shape_bottom_twelve_ecg=0x7f0802e0;
		public static final int shape_bp_data_back=0x7f0802e1;
		public static final int shape_bp_data_back_select=0x7f0802e2;
		public static final int shape_bp_data_circle=0x7f0802e3;
		public static final int shape_bp_data_circle_select=0x7f0802e4;
		public static final int shape_bp_dialog_left_button=0x7f0802e5;
		public static final int shape_bp_dialog_left_button_p=0x7f0802e6;
		public static final int shape_bp_dialog_right_button=0x7f0802e7;//血压右边按钮背景
		public static final int shape_bp_dialog_right_button_p=0x7f0802e8;
		public static final int shape_bp_measure_bottom=0x7f0802e9;
		public static final int shape_bp_measure_time=0x7f0802ea;
		public static final int shape_bp_measure_time_normal=0x7f0802eb;
		public static final int shape_bp_plan_back=0x7f0802ec;//血压检测计划背景
		public static final int shape_bp_plan_button=0x7f0802ed;
		public static final int shape_bp_plan_button_press=0x7f0802ee;
		public static final int shape_bp_result_button=0x7f0802ef;
		public static final int shape_bp_result_button_press=0x7f0802f0;
		public static final int shape_bp_result_data=0x7f0802f1;
		public static final int shape_bp_result_dialog_back=0x7f0802f2;
		public static final int shape_bp_result_dialog_time_back=0x7f0802f3;
		public static final int shape_bpm_back=0x7f0802f4;
		public static final int shape_btn_vod_known=0x7f0802f5;//VOD已知晓样式
		public static final int shape_card_blood=0x7f0802f6;
		public static final int shape_card_blood_p=0x7f0802f7;
		public static final int shape_card_bo=0x7f0802f8;
		public static final int shape_card_bo_p=0x7f0802f9;
		public static final int shape_card_glu=0x7f0802fa;
		public static final int shape_card_glu_p=0x7f0802fb;
		public static final int shape_card_helper=0x7f0802fc;
		public static final int shape_card_helper_p=0x7f0802fd;
		public static final int shape_card_shadow=0x7f0802fe;
		public static final int shape_card_single_ecg=0x7f0802ff;
		public static final int shape_card_single_ecg_p=0x7f080300;
		public static final int shape_card_twelve_ecg=0x7f080301;
		public static final int shape_card_twelve_ecg_p=0x7f080302;
		public static final int shape_circular=0x7f080303;//圆圈样式
		public static final int shape_connect_dialog_button=0x7f080304;
		public static final int shape_corner=0x7f080305;
		public static final int shape_corner_analysis_layout=0x7f080306;
		public static final int shape_corner_device_popup=0x7f080307;
		public static final int shape_corner_device_popup_press=0x7f080308;
		public static final int shape_corner_measure_button=0x7f080309;
		public static final int shape_corner_task_card=0x7f08030a;
		public static final int shape_dialog_device_back=0x7f08030b;
		public static final int shape_dialog_disease=0x7f08030c;
		public static final int shape_dialog_disease_button_left=0x7f08030d;
		public static final int shape_dialog_disease_button_right=0x7f08030e;
		public static final int shape_disease_1_item_normal=0x7f08030f;
		public static final int shape_disease_2_item_normal=0x7f080310;
		public static final int shape_disease_3_item_normal=0x7f080311;
		public static final int shape_disease_item_normal=0x7f080312;
		public static final int shape_disease_item_press=0x7f080313;
		public static final int shape_disease_item_select=0x7f080314;
		public static final int shape_ecg_history_item_time=0x7f080315;
		public static final int shape_free_service_back=0x7f080316;
		public static final int shape_free_service_back_p=0x7f080317;
		public static final int shape_glu_add_data_save=0x7f080318;//血糖保存样式
		public static final int shape_guide_button=0x7f080319;//引导页按钮
		public static final int shape_has_measuring=0x7f08031a;
		public static final int shape_has_measuring_p=0x7f08031b;
		public static final int shape_history_doctor_button_single=0x7f08031c;
		public static final int shape_history_doctor_button_single_p=0x7f08031d;
		public static final int shape_history_doctor_button_twelve=0x7f08031e;
		public static final int shape_history_doctor_button_twelve_p=0x7f08031f;
		public static final int shape_member_info_contact=0x7f080320;
		public static final int shape_rl_progress_mask=0x7f080321;
		public static final int shape_select_photo=0x7f080322;
		public static final int shape_select_photo_album_n=0x7f080323;//从相册
		public static final int shape_select_photo_album_p=0x7f080324;
		public static final int shape_select_photo_cancel_n=0x7f080325;//取消
		public static final int shape_select_photo_cancel_p=0x7f080326;
		public static final int shape_select_photo_take_n=0x7f080327;//拍照
		public static final int shape_select_photo_take_p=0x7f080328;
		public static final int shape_tip_left_button=0x7f080329;//提示框左边按钮样式
		public static final int shape_tip_left_button_p=0x7f08032a;
		public static final int shape_tip_right_button=0x7f08032b;//提示框右边按钮样式
		public static final int shape_tip_right_button_p=0x7f08032c;
		public static final int show_password=0x7f08032d;
		public static final int single_btn_selector=0x7f08032e;//单道按钮
		public static final int single_calendar=0x7f08032f;
		public static final int single_delete_selector=0x7f080330;
		public static final int single_delete_unselector=0x7f080331;
		public static final int single_ecg_back_selector=0x7f080332;
		public static final int single_ecg_measure_animation_bg=0x7f080333;//心电测量布局背景
		public static final int single_edit=0x7f080334;
		public static final int single_measure_logo=0x7f080335;
		public static final int single_po_seekbar=0x7f080336;
		public static final int single_thumb=0x7f080337;
		public static final int single_upload=0x7f080338;
		public static final int slide_device_blood=0x7f080339;
		public static final int slide_device_bo=0x7f08033a;
		public static final int slide_device_glu=0x7f08033b;
		public static final int slide_device_single_ecg=0x7f08033c;
		public static final int slide_device_twelve_ecg=0x7f08033d;
		public static final int slide_menu_add=0x7f08033e;//侧切菜单按钮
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
  public static final class menu {
    public static final int player_menu=0x7f0e0000;

    private menu() {}
  }
  public static final class mipmap {
    public static final int bg_bind_search=0x7f0f0002;
    public static final int bg_btn_buy_report=0x7f0f0003;
    public static final int bg_btn_get_vip=0x7f0f0004;
    public static final int bg_btn_go_renew_gold=0x7f0f0005;
    public static final int bg_btn_go_renew_platinum=0x7f0f0006;
    public static final int bg_btn_report_option=0x7f0f0007;
    public static final int bg_card_gold=0x7f0f0008;
    public static final int bg_card_platinum=0x7f0f0009;
    public static final int bg_history_obtain=0x7f0f000a;
    public static final int bg_home_btn_bind=0x7f0f000b;
    public static final int bg_hopsital_obtain=0x7f0f000c;
    public static final int bg_hospital_title=0x7f0f000d;
    public static final int bg_login=0x7f0f000e;
    public static final int bg_member_not=0x7f0f000f;
    public static final int bg_shape_member_card1=0x7f0f0010;
    public static final int bg_version_title=0x7f0f0011;
    public static final int btn_main_hospital_zj=0x7f0f0012;
    public static final int ic_add_device_btn=0x7f0f0019;
    public static final int ic_arrow_down_gray=0x7f0f001a;
    public static final int ic_arrow_down_green=0x7f0f001b;
    public static final int ic_arrow_left_black=0x7f0f001c;
    public static final int ic_arrow_left_white=0x7f0f001d;
    public static final int ic_arrow_right_black=0x7f0f001e;
    public static final int ic_arrow_right_gray=0x7f0f001f;
    public static final int ic_arrow_right_green=0x7f0f0020;
    public static final int ic_arrow_right_white=0x7f0f0021;
    public static final int ic_arrow_up_gray=0x7f0f0022;
    public static final int ic_bind_link=0x7f0f0023;
    public static final int ic_bind_search=0x7f0f0024;
    public static final int ic_btn_patient_info=0x7f0f0025;
    public static final int ic_buy_report=0x7f0f0026;
    public static final int ic_cb_select=0x7f0f0027;
    public static final int ic_cb_unselect=0x7f0f0028;
    public static final int ic_doctor_paitent_add=0x7f0f0029;
    public static final int ic_down_black=0x7f0f002a;
    public static final int ic_ecg_chart_btn=0x7f0f002b;
    public static final int ic_ecg_loading=0x7f0f002c;
    public static final int ic_ecg_report_vip=0x7f0f002d;
    public static final int ic_ecg_unred=0x7f0f002e;
    public static final int ic_error_no_exchange=0x7f0f002f;
    public static final int ic_friend_add=0x7f0f0030;
    public static final int ic_friend_allocate=0x7f0f0031;
    public static final int ic_friend_cb_focus=0x7f0f0032;
    public static final int ic_friend_cb_unfocus=0x7f0f0033;
    public static final int ic_friend_change_notes=0x7f0f0034;
    public static final int ic_friend_change_permis=0x7f0f0035;
    public static final int ic_friend_change_share=0x7f0f0036;
    public static final int ic_friend_del=0x7f0f0037;
    public static final int ic_friend_group_add=0x7f0f0038;
    public static final int ic_friend_group_del=0x7f0f0039;
    public static final int ic_friend_group_mine=0x7f0f003a;
    public static final int ic_friend_group_other=0x7f0f003b;
    public static final int ic_friend_history=0x7f0f003c;
    public static final int ic_friend_not_vip=0x7f0f003d;
    public static final int ic_friend_set=0x7f0f003e;
    public static final int ic_history_bpm=0x7f0f003f;
    public static final int ic_history_calendar=0x7f0f0040;
    public static final int ic_history_doctor=0x7f0f0041;
    public static final int ic_history_down=0x7f0f0042;
    public static final int ic_history_last_focus=0x7f0f0043;
    public static final int ic_history_last_unfocus=0x7f0f0044;
    public static final int ic_history_next_focus=0x7f0f0045;
    public static final int ic_history_next_unfocus=0x7f0f0046;
    public static final int ic_home_bind=0x7f0f0047;
    public static final int ic_home_connect=0x7f0f0048;
    public static final int ic_home_unbind=0x7f0f0049;
    public static final int ic_home_unconnect=0x7f0f004a;
    public static final int ic_hosp_recom1=0x7f0f004b;
    public static final int ic_hosp_recom2=0x7f0f004c;
    public static final int ic_hosp_recom3=0x7f0f004d;
    public static final int ic_hosp_recom4=0x7f0f004e;
    public static final int ic_hosp_recom5=0x7f0f004f;
    public static final int ic_hospital_banner_channle=0x7f0f0050;
    public static final int ic_hospital_banner_report=0x7f0f0051;
    public static final int ic_launcher=0x7f0f0052;
    public static final int ic_launcher_round=0x7f0f0053;
    public static final int ic_login_checkbox_focus=0x7f0f0054;
    public static final int ic_login_checkbox_unfocus=0x7f0f0055;
    public static final int ic_login_phone=0x7f0f0056;
    public static final int ic_login_pwd=0x7f0f0057;
    public static final int ic_login_title=0x7f0f0058;
    public static final int ic_logo_alipay=0x7f0f0059;
    public static final int ic_logo_wechat=0x7f0f005a;
    public static final int ic_main_history_24=0x7f0f005b;
    public static final int ic_main_history_48=0x7f0f005c;
    public static final int ic_main_history_focus=0x7f0f005d;
    public static final int ic_main_history_sd=0x7f0f005e;
    public static final int ic_main_history_ty=0x7f0f005f;
    public static final int ic_main_history_unfocus=0x7f0f0060;
    public static final int ic_main_home_focus=0x7f0f0061;
    public static final int ic_main_home_full_screen=0x7f0f0062;
    public static final int ic_main_home_led_close=0x7f0f0063;
    public static final int ic_main_home_led_open=0x7f0f0064;
    public static final int ic_main_home_measure_start=0x7f0f0065;
    public static final int ic_main_home_measure_stop=0x7f0f0066;
    public static final int ic_main_home_msg_center=0x7f0f0067;
    public static final int ic_main_home_pause=0x7f0f0068;
    public static final int ic_main_home_start=0x7f0f0069;
    public static final int ic_main_home_stop=0x7f0f006a;
    public static final int ic_main_home_unfocus=0x7f0f006b;
    public static final int ic_main_hospital_focus=0x7f0f006c;
    public static final int ic_main_hospital_unfocus=0x7f0f006d;
    public static final int ic_main_mine_focus=0x7f0f006e;
    public static final int ic_main_mine_unfocus=0x7f0f006f;
    public static final int ic_medical_channel_online=0x7f0f0070;
    public static final int ic_medical_channel_phone=0x7f0f0071;
    public static final int ic_member_exchange=0x7f0f0072;
    public static final int ic_member_not=0x7f0f0073;
    public static final int ic_mine_cancel=0x7f0f0074;
    public static final int ic_mine_completed=0x7f0f0075;
    public static final int ic_mine_customer_service=0x7f0f0076;
    public static final int ic_mine_device_manage=0x7f0f0077;
    public static final int ic_mine_distribution=0x7f0f0078;
    public static final int ic_mine_frienda_manage=0x7f0f0079;
    public static final int ic_mine_fx_count=0x7f0f007a;
    public static final int ic_mine_health_record=0x7f0f007b;
    public static final int ic_mine_member=0x7f0f007c;
    public static final int ic_mine_member_push=0x7f0f007d;
    public static final int ic_mine_ms=0x7f0f007e;
    public static final int ic_mine_obligation=0x7f0f007f;
    public static final int ic_mine_pdf_count=0x7f0f0080;
    public static final int ic_mine_pending=0x7f0f0081;
    public static final int ic_mine_personal_file=0x7f0f0082;
    public static final int ic_mine_refunded=0x7f0f0083;
    public static final int ic_mine_remind=0x7f0f0084;
    public static final int ic_mine_setting=0x7f0f0085;
    public static final int ic_mine_use_help=0x7f0f0086;
    public static final int ic_mine_wechat_share=0x7f0f0087;
    public static final int ic_ms_card1=0x7f0f0088;
    public static final int ic_ms_card2=0x7f0f0089;
    public static final int ic_ms_card3_sign=0x7f0f008a;
    public static final int ic_ms_card4_sign=0x7f0f008b;
    public static final int ic_ms_card5_sign=0x7f0f008c;
    public static final int ic_msg_answer=0x7f0f008d;
    public static final int ic_msg_service=0x7f0f008e;
    public static final int ic_msg_waring=0x7f0f008f;
    public static final int ic_order_logo_type1=0x7f0f0090;
    public static final int ic_order_logo_type10=0x7f0f0091;
    public static final int ic_order_logo_type11=0x7f0f0092;
    public static final int ic_order_logo_type12=0x7f0f0093;
    public static final int ic_order_logo_type2=0x7f0f0094;
    public static final int ic_order_logo_type3=0x7f0f0095;
    public static final int ic_order_logo_type4=0x7f0f0096;
    public static final int ic_order_logo_type5=0x7f0f0097;
    public static final int ic_order_logo_type6=0x7f0f0098;
    public static final int ic_order_logo_type7=0x7f0f0099;
    public static final int ic_order_logo_type8=0x7f0f009a;
    public static final int ic_order_point_complete=0x7f0f009b;
    public static final int ic_order_point_incomplete=0x7f0f009c;
    public static final int ic_order_reminder=0x7f0f009d;
    public static final int ic_patient_select=0x7f0f009e;
    public static final int ic_payment_close=0x7f0f009f;
    public static final int ic_payment_select_focus=0x7f0f00a0;
    public static final int ic_payment_select_unfocus=0x7f0f00a1;
    public static final int ic_personal_select=0x7f0f00a2;
    public static final int ic_report_get=0x7f0f00a3;
    public static final int ic_search=0x7f0f00a4;
    public static final int ic_splash_lolo=0x7f0f00a5;
    public static final int ic_user_def=0x7f0f00a6;
    public static final int ic_user_man=0x7f0f00a7;
    public static final int ic_user_woman=0x7f0f00a8;
    public static final int img_apply_success=0x7f0f00a9;
    public static final int img_crad_gold_title=0x7f0f00aa;
    public static final int img_crad_platinum_title=0x7f0f00ab;
    public static final int img_dev_single_ecg=0x7f0f00ac;
    public static final int img_dev_store_ecg=0x7f0f00ad;
    public static final int img_ecg_sync=0x7f0f00ae;
    public static final int img_empty_no_friend=0x7f0f00af;
    public static final int img_hosp_list_banner=0x7f0f00b0;
    public static final int img_member_bg=0x7f0f00b1;
    public static final int img_member_friend_bg=0x7f0f00b2;
    public static final int img_mine_vip_frame=0x7f0f00b3;
    public static final int img_pay_success=0x7f0f00b4;

    private mipmap() {}
  }
  public static final class raw {
    public static final int beep=0x7f110000;

    private raw() {}
  }
  public static final class string {
    public static final int BPM=0x7f120000;
    public static final int No_available_device_was_found=0x7f120014;
    public static final int a_data=0x7f120017;
    public static final int a_doctor=0x7f120018;
    public static final int a_result=0x7f120019;
    public static final int about_us=0x7f120035;
    public static final int activity_home_blood_next_measure_time=0x7f120036;
    public static final int activity_home_blood_next_measure_time_interval=0x7f120037;
    public static final int activity_home_blood_plan=0x7f120038;
    public static final int activity_home_blood_pressure_high_kPa=0x7f120039;
    public static final int activity_home_blood_pressure_high_mmHg=0x7f12003a;
    public static final int activity_home_blood_pressure_low_kPa=0x7f12003b;
    public static final int activity_home_blood_pressure_low_mmHg=0x7f12003c;
    public static final int activity_home_blood_pulse_rate=0x7f12003d;
    public static final int activity_home_blood_value_zero=0x7f12003e;
    public static final int activity_home_default_time=0x7f12003f;
    public static final int activity_home_device_blood=0x7f120040;
    public static final int activity_home_device_printer=0x7f120041;
    public static final int activity_home_device_single_ecg=0x7f120042;
    public static final int activity_home_device_twelve_ecg=0x7f120043;
    public static final int activity_home_device_ys_single_ecg=0x7f120044;
    public static final int activity_home_ecg_analysis=0x7f120045;
    public static final int activity_home_ecg_aver_rate=0x7f120046;
    public static final int activity_home_ecg_max_rate=0x7f120047;
    public static final int activity_home_ecg_min_rate=0x7f120048;
    public static final int activity_home_ecg_pvc=0x7f120049;
    public static final int activity_home_ecg_sves=0x7f12004a;
    public static final int activity_home_get_report_tips=0x7f12004b;
    public static final int activity_home_helper=0x7f12004c;
    public static final int activity_home_helper_bind_device_success=0x7f12004d;
    public static final int activity_home_helper_first_see_you=0x7f12004e;
    public static final int activity_home_helper_has_bind_device=0x7f12004f;
    public static final int activity_home_helper_has_counsel=0x7f120050;
    public static final int activity_home_helper_has_message=0x7f120051;
    public static final int activity_home_helper_search_device=0x7f120052;
    public static final int activity_home_measure_now=0x7f120053;
    public static final int activity_home_self_member_details=0x7f120054;
    public static final int activity_home_to_connect_device=0x7f120055;
    public static final int activity_home_to_measure_now=0x7f120056;
    public static final int activity_home_vip=0x7f120057;
    public static final int activity_home_vip_details=0x7f120058;
    public static final int add_friend_good_tip=0x7f120059;
    public static final int add_friend_success=0x7f12005a;
    public static final int add_friend_text=0x7f12005b;
    public static final int add_friend_tip_text=0x7f12005c;
    public static final int add_from=0x7f12005d;
    public static final int add_you_as_friend=0x7f12005e;
    public static final int agree=0x7f12005f;
    public static final int allow_bright_screen_connect_ble=0x7f120061;
    public static final int app_name=0x7f120063;
    public static final int app_name_other=0x7f120064;
    public static final int app_version=0x7f120072;
    public static final int apply_failed=0x7f120074;
    public static final int apply_friend_dialog=0x7f120075;
    public static final int apply_message=0x7f120076;
    public static final int apply_message_text=0x7f120077;
    public static final int apply_success=0x7f120078;
    public static final int atrial_heart_beat=0x7f120079;
    public static final int attention=0x7f12007a;
    public static final int avatar_upload_failed=0x7f12007f;
    public static final int avatar_upload_success=0x7f120080;
    public static final int avg_rate=0x7f120081;
    public static final int base_report=0x7f120084;
    public static final int beat_count=0x7f120085;
    public static final int bind_scan_desc=0x7f120086;
    public static final int bind_scan_title=0x7f120087;
    public static final int birthday=0x7f120088;
    public static final int bluetooth_compatible_tips=0x7f120089;
    public static final int bluetooth_connect=0x7f12008a;
    public static final int bluetooth_disconnect=0x7f12008b;
    public static final int bo_info=0x7f12008c;
    public static final int bo_pr_info=0x7f12008d;
    public static final int bp_experience_measure_tip=0x7f120094;
    public static final int bp_measure_device_connect_fail=0x7f120095;
    public static final int bp_measure_experience=0x7f120096;
    public static final int bp_measure_experience_measuring=0x7f120097;
    public static final int bp_measure_last_result=0x7f120098;
    public static final int bp_measure_normal=0x7f120099;
    public static final int bp_measure_normal_measuring=0x7f12009a;
    public static final int bp_measure_plan=0x7f12009b;
    public static final int bp_measure_plan_measuring=0x7f12009c;
    public static final int bp_measure_plan_will_execute=0x7f12009d;
    public static final int bp_measure_pre_connect_device_to_set_plan=0x7f12009e;
    public static final int bp_measure_pre_connect_device_to_stop_plan=0x7f12009f;
    public static final int bp_measure_pre_set_plan_fail=0x7f1200a0;
    public static final int bp_measure_pre_set_plan_success=0x7f1200a1;
    public static final int bp_measure_pre_stop_measure_to_set_plan=0x7f1200a2;
    public static final int bp_measure_pre_stop_measure_to_stop_plan=0x7f1200a3;
    public static final int bp_measure_pre_stop_plan_fail=0x7f1200a4;
    public static final int bp_measure_pre_stop_plan_success=0x7f1200a5;
    public static final int bp_measure_stop_fail=0x7f1200a6;
    public static final int bp_measure_view_high=0x7f1200a7;
    public static final int bp_measure_view_high_default=0x7f1200a8;
    public static final int bp_measure_view_low=0x7f1200a9;
    public static final int bp_measure_view_low_default=0x7f1200aa;
    public static final int bp_measure_view_rate=0x7f1200ab;
    public static final int bp_measure_view_rate_default=0x7f1200ac;
    public static final int bp_measure_view_start=0x7f1200ad;
    public static final int bp_measure_view_stop=0x7f1200ae;
    public static final int bp_measuring=0x7f1200af;
    public static final int bp_plan_cancel_dialog=0x7f1200b0;
    public static final int bp_plan_cancel_fail=0x7f1200b1;
    public static final int bp_plan_cancel_success=0x7f1200b2;
    public static final int bp_plan_exist_device=0x7f1200b3;
    public static final int bp_plan_exist_phone=0x7f1200b4;
    public static final int bp_plan_not_same=0x7f1200b5;
    public static final int bp_plan_view_begin_time=0x7f1200b6;
    public static final int bp_plan_view_start_plan=0x7f1200b7;
    public static final int bp_plan_view_stop_plan=0x7f1200b8;
    public static final int bp_result=0x7f1200b9;
    public static final int bp_result_beat_text_line=0x7f1200ba;
    public static final int bp_result_chart_no_after_result=0x7f1200bb;
    public static final int bp_result_chart_no_ambp_result=0x7f1200bc;
    public static final int bp_result_chart_no_before_result=0x7f1200bd;
    public static final int bp_result_high=0x7f1200be;
    public static final int bp_result_higher=0x7f1200bf;
    public static final int bp_result_highest=0x7f1200c0;
    public static final int bp_result_invalid=0x7f1200c1;
    public static final int bp_result_low=0x7f1200c2;
    public static final int bp_result_lower=0x7f1200c3;
    public static final int bp_result_lowest=0x7f1200c4;
    public static final int bp_result_normal=0x7f1200c5;
    public static final int bp_result_reach_text_line=0x7f1200c6;
    public static final int bp_result_ssy_text_line=0x7f1200c7;
    public static final int bp_result_szy_text_line=0x7f1200c8;
    public static final int bp_result_time_text_line=0x7f1200c9;
    public static final int bp_result_unit_kPa=0x7f1200ca;
    public static final int bp_result_unit_mmHg=0x7f1200cb;
    public static final int bpm=0x7f1200cc;
    public static final int bpm_info=0x7f1200cd;
    public static final int bpm_info_best=0x7f1200ce;
    public static final int bpm_info_max=0x7f1200cf;
    public static final int bpm_info_pace=0x7f1200d0;
    public static final int bpm_info_save=0x7f1200d1;
    public static final int bpm_info_warn=0x7f1200d2;
    public static final int bpm_info_warn_media=0x7f1200d3;
    public static final int bpm_unit=0x7f1200d4;
    public static final int btn_cancel=0x7f1200d5;
    public static final int btn_ok=0x7f1200d6;
    public static final int calc_ecg_end=0x7f1200d7;
    public static final int cancel=0x7f1200e2;
    public static final int change_password=0x7f1200e3;
    public static final int change_password_ing=0x7f1200e4;
    public static final int change_password_ok=0x7f1200e5;
    public static final int check_network=0x7f1200e9;
    public static final int choose_leader=0x7f1200ea;
    public static final int code_is_invalid=0x7f1200ed;
    public static final int code_is_null=0x7f1200ee;
    public static final int code_re_get=0x7f1200ef;
    public static final int complete=0x7f1200f0;
    public static final int confirm=0x7f1200f1;
    public static final int confirm_password=0x7f1200f2;
    public static final int confirm_stop=0x7f1200f3;
    public static final int connect_bluetooth=0x7f1200f4;
    public static final int connect_service_fail=0x7f1200f5;
    public static final int connect_tip_four=0x7f1200f6;
    public static final int connect_tip_one=0x7f1200f7;
    public static final int connect_tip_three=0x7f1200f8;
    public static final int connect_tip_two=0x7f1200f9;
    public static final int connect_to_the_network_and_try_again=0x7f1200fa;
    public static final int connected_ginding=0x7f1200fb;
    public static final int count=0x7f1200fc;
    public static final int country_code_china=0x7f1200fd;
    public static final int country_code_zone=0x7f1200fe;
    public static final int day=0x7f1200ff;
    public static final int default_height=0x7f120102;
    public static final int default_weight=0x7f120103;
    public static final int delete_account_content=0x7f120104;
    public static final int delete_account_success=0x7f120105;
    public static final int delete_account_tips=0x7f120106;
    public static final int delete_ecg_dialog=0x7f120107;
    public static final int delete_friend_success=0x7f120108;
    public static final int delete_text=0x7f120109;
    public static final int deleting_followed_user=0x7f12010a;
    public static final int device_connect_success=0x7f12010e;
    public static final int device_popup_bo=0x7f12010f;
    public static final int device_popup_bp=0x7f120110;
    public static final int device_popup_bp_measuring=0x7f120111;
    public static final int device_popup_ecg=0x7f120112;
    public static final int device_popup_ecg_measuring=0x7f120113;
    public static final int device_popup_glu=0x7f120114;
    public static final int device_popup_scan_bind=0x7f120115;
    public static final int device_popup_single_ecg=0x7f120116;
    public static final int device_popup_single_measuring=0x7f120117;
    public static final int device_popup_tkbp=0x7f120118;
    public static final int device_popup_twelve_ecg=0x7f120119;
    public static final int device_popup_ys_single_ecg=0x7f12011a;
    public static final int dialog_camera_per=0x7f12013a;
    public static final int dialog_contact_per=0x7f12013b;
    public static final int dialog_device_battery=0x7f12013c;
    public static final int dialog_device_mac=0x7f12013d;
    public static final int dialog_device_mac_default=0x7f12013e;
    public static final int dialog_device_model=0x7f12013f;
    public static final int dialog_device_model_bp=0x7f120140;
    public static final int dialog_device_model_ecg=0x7f120141;
    public static final int dialog_device_model_single=0x7f120142;
    public static final int dialog_device_status=0x7f120143;
    public static final int dialog_device_status_connect=0x7f120144;
    public static final int dialog_device_status_not_connect=0x7f120145;
    public static final int dialog_device_version=0x7f120146;
    public static final int dialog_device_version_default=0x7f120147;
    public static final int dialog_location_tops=0x7f120148;
    public static final int dialog_sdk_per=0x7f120149;
    public static final int dialog_send=0x7f12014a;
    public static final int dialog_storage_per=0x7f12014b;
    public static final int dialog_sync_data=0x7f12014c;
    public static final int disturb_heart_beat=0x7f12014d;
    public static final int downloading_ecg_data=0x7f12014e;
    public static final int ecg_details=0x7f12014f;
    public static final int ecg_gain=0x7f120150;
    public static final int ecg_item_aver_high=0x7f120151;
    public static final int ecg_item_aver_hr=0x7f120152;
    public static final int ecg_item_aver_left=0x7f120153;
    public static final int ecg_item_aver_low=0x7f120154;
    public static final int ecg_item_aver_mid=0x7f120155;
    public static final int ecg_item_aver_pvc=0x7f120156;
    public static final int ecg_item_aver_right=0x7f120157;
    public static final int ecg_item_aver_sp=0x7f120158;
    public static final int ecg_item_ecg_analysis=0x7f120159;
    public static final int ecg_leader_out=0x7f12015a;
    public static final int ecg_max_hr=0x7f12015b;
    public static final int ecg_min_hr=0x7f12015c;
    public static final int ecg_pdf_report=0x7f12015d;
    public static final int ecg_pvc=0x7f12015e;
    public static final int ecg_pvc_tv=0x7f12015f;
    public static final int ecg_rate=0x7f120160;
    public static final int ecg_sp=0x7f120167;
    public static final int ecg_sp_tv=0x7f120168;
    public static final int edit=0x7f120169;
    public static final int empty=0x7f12016a;
    public static final int enter_new_password=0x7f12016c;
    public static final int enter_new_password_again=0x7f12016d;
    public static final int enter_old_password=0x7f12016e;
    public static final int enter_user_name=0x7f12016f;
    public static final int exist_bp_measuring=0x7f120172;
    public static final int exist_ecg_measuring=0x7f120173;
    public static final int exist_single_measuring=0x7f120174;
    public static final int experience_measure_tip=0x7f120176;
    public static final int forget_password=0x7f12017a;
    public static final int free_service_deadline=0x7f12017b;
    public static final int free_service_deadline_former=0x7f12017c;
    public static final int free_service_get=0x7f12017d;
    public static final int free_service_get_failed=0x7f12017e;
        public static final int free_service_get_success = 0x7f12017f;
        public static final int free_service_get_success_des = 0x7f120180;
        public static final int free_service_getting = 0x7f120181;
        public static final int free_service_not_have = 0x7f120182;
        public static final int fri = 0x7f120183;
        public static final int friend_detail_no_network_1 = 0x7f120184;
        public static final int friend_detail_no_network_2 = 0x7f120185;
        public static final int friend_measure_text = 0x7f120186;
        public static final int friend_measure_tip = 0x7f120187;
        public static final int friend_no_data = 0x7f120188;
        public static final int friend_remind_to_measure = 0x7f120189;
        public static final int friend_up_limit_text = 0x7f12018a;
        public static final int from_local_icon = 0x7f12018b;
        public static final int from_take_icon = 0x7f12018c;
        public static final int gain = 0x7f12018d;
        public static final int generating_tasks = 0x7f12018e;
        public static final int get_all_report = 0x7f1201a1;
        public static final int get_code = 0x7f1201a2;
        public static final int get_pdf_report = 0x7f1201a3;
        public static final int get_report = 0x7f1201a4;
        public static final int get_report_fail_tip = 0x7f1201a5;
        public static final int get_report_service_close_tip1 = 0x7f1201a6;
        public static final int get_report_service_close_tip2 = 0x7f1201a7;
        public static final int get_report_service_close_tip3 = 0x7f1201a8;
        public static final int get_report_service_close_tip4 = 0x7f1201a9;
        public static final int get_report_service_close_tip5 = 0x7f1201aa;
        public static final int get_report_service_close_tip6 = 0x7f1201ab;
        public static final int get_report_success = 0x7f1201ac;
        public static final int glu_add_data = 0x7f1201ad;
        public static final int glu_add_data_date = 0x7f1201ae;
        public static final int glu_add_data_glu = 0x7f1201af;
        public static final int glu_add_data_status = 0x7f1201b0;
        public static final int glu_add_data_time = 0x7f1201b1;
        public static final int glu_measure_status = 0x7f1201b2;
        public static final int glu_normal_range = 0x7f1201b3;
        public static final int guide_button_experience = 0x7f1201b4;
        public static final int hand_measure_tip = 0x7f1201b5;
        public static final int have_bp_device = 0x7f1201b7;
        public static final int have_delete_print = 0x7f1201b8;
        public static final int have_single_device = 0x7f1201b9;
        public static final int have_twelve_device = 0x7f1201ba;
        public static final int history_doctor_get_service = 0x7f1201bc;
        public static final int history_doctor_no_service_1 = 0x7f1201bd;
        public static final int history_doctor_no_service_2 = 0x7f1201be;
        public static final int i_buy = 0x7f1201bf;
        public static final int i_confirm_use = 0x7f1201c0;
        public static final int i_count = 0x7f1201c1;
        public static final int i_count_base_report = 0x7f1201c2;
        public static final int i_count_pdf_report = 0x7f1201c3;
        public static final int i_have_agree = 0x7f1201c4;
        public static final int i_measure_time = 0x7f1201c5;
        public static final int i_notification = 0x7f1201c6;
        public static final int i_off = 0x7f1201c7;
        public static final int i_on = 0x7f1201c8;
        public static final int i_using = 0x7f1201c9;
        public static final int i_verification_failed = 0x7f1201ca;
        public static final int ignore_success = 0x7f1201d7;
        public static final int input_friend_phone_tip = 0x7f1201da;
        public static final int input_password = 0x7f1201db;
        public static final int input_phone = 0x7f1201dc;
        public static final int input_sms = 0x7f1201dd;
        public static final int keep_the_device_nearby = 0x7f1201e5;
        public static final int know = 0x7f1201e6;
        public static final int left_parenthesis = 0x7f1201e7;
        public static final int loading_data = 0x7f1201ec;
        public static final int login = 0x7f1201ee;
        public static final int login_connect_server_fail = 0x7f1201ef;
        public static final int login_error = 0x7f1201f0;
        public static final int login_ing = 0x7f1201f1;
        public static final int login_password_tab = 0x7f1201f2;
        public static final int login_quick_tab = 0x7f1201f3;
        public static final int login_user_agree = 0x7f1201f4;
        public static final int long_time_measure_text = 0x7f1201f5;
        public static final int long_time_measure_tip = 0x7f1201f6;
        public static final int long_time_tip = 0x7f1201f7;
        public static final int look_pdf_report = 0x7f1201f8;

        public static final int measure_device_choose_bo = 0x7f12021f;
        public static final int measure_device_choose_bp = 0x7f120220;
        public static final int measure_device_choose_ecg = 0x7f120221;
        public static final int measure_device_choose_glu = 0x7f120222;
        public static final int measure_device_choose_single_ecg = 0x7f120223;
        public static final int measure_device_choose_weight = 0x7f120224;
        public static final int measure_device_choose_ys_single_ecg = 0x7f120225;
        public static final int measuring_cant_edit = 0x7f120226;
        public static final int medical_history = 0x7f120227;
        public static final int member_code_not_be_null = 0x7f120228;
        public static final int member_info_birth_age = 0x7f120229;
        public static final int member_info_birth_not_over_now = 0x7f12022a;
        public static final int member_info_contact_mark_1 = 0x7f12022b;
        public static final int member_info_contact_mark_2 = 0x7f12022c;
        public static final int member_info_contact_modify_success = 0x7f12022d;
        public static final int member_info_contact_name = 0x7f12022e;
        public static final int member_info_contact_name_is_invalid = 0x7f12022f;
        public static final int member_info_contact_name_not_null = 0x7f120230;
        public static final int member_info_contact_name_two = 0x7f120231;
        public static final int member_info_contact_phone = 0x7f120232;
        public static final int member_info_contact_phone_is_invalid = 0x7f120233;
        public static final int member_info_contact_phone_not_null = 0x7f120234;
        public static final int member_info_contact_phone_two = 0x7f120235;
        public static final int member_info_disease_at_least_one = 0x7f120236;
        public static final int member_info_disease_info = 0x7f120237;
        public static final int member_info_disease_update_fail = 0x7f120238;
        public static final int member_info_disease_update_success = 0x7f120239;
        public static final int member_info_gender_man = 0x7f12023a;
        public static final int member_info_gender_woman = 0x7f12023b;
        public static final int member_info_habit_at_least_one = 0x7f12023c;
        public static final int member_info_habit_info = 0x7f12023d;
        public static final int member_info_habit_update_fail = 0x7f12023e;
        public static final int member_info_habit_update_success = 0x7f12023f;
        public static final int member_info_height_cm = 0x7f120240;
        public static final int member_info_item_consume_record = 0x7f120241;
        public static final int member_info_item_disease_history = 0x7f120242;
        public static final int member_info_item_emergency_contact = 0x7f120243;
        public static final int member_info_item_life_habit = 0x7f120244;
        public static final int member_info_item_my_service = 0x7f120245;
        public static final int member_info_item_not_add = 0x7f120246;
        public static final int member_info_item_not_set = 0x7f120247;
        public static final int member_info_modify_birth = 0x7f120248;
        public static final int member_info_modify_gender = 0x7f120249;
        public static final int member_info_modify_head = 0x7f12024a;
        public static final int member_info_modify_height = 0x7f12024b;
        public static final int member_info_modify_item_birth = 0x7f12024c;
        public static final int member_info_modify_item_gender = 0x7f12024d;
        public static final int member_info_modify_item_head = 0x7f12024e;
        public static final int member_info_modify_item_height = 0x7f12024f;
        public static final int member_info_modify_item_name = 0x7f120250;
        public static final int member_info_modify_item_weight = 0x7f120251;
        public static final int member_info_modify_name = 0x7f120252;
        public static final int member_info_modify_success = 0x7f120253;
        public static final int member_info_modify_weight = 0x7f120254;
        public static final int member_info_weight_kg = 0x7f120255;
        public static final int message_list_text = 0x7f120256;
        public static final int mon = 0x7f120257;
        public static final int month = 0x7f120258;

        public static final int name = 0x7f120297;
        public static final int need_attention = 0x7f120298;
        public static final int network_error = 0x7f120299;
        public static final int network_not_connect = 0x7f12029a;
        public static final int network_not_connected = 0x7f12029b;
        public static final int new_password = 0x7f12029c;
        public static final int new_password_cannot_be_the_same_as_the_original_password = 0x7f12029d;
        public static final int next = 0x7f12029e;
        public static final int no_apply_message = 0x7f12029f;
        public static final int no_connect_printer = 0x7f1202a0;
        public static final int no_data = 0x7f1202a1;
        public static final int no_data_text = 0x7f1202a2;
        public static final int no_data_text_tip = 0x7f1202a3;
        public static final int no_friend_text = 0x7f1202a4;
        public static final int no_plan_data = 0x7f1202a5;
        public static final int normal_heart_beat = 0x7f1202a8;
        public static final int not_select_all = 0x7f1202a9;
        public static final int old_password = 0x7f1202aa;
        public static final int old_user_login = 0x7f1202ab;
        public static final int password_is_error = 0x7f1202ac;
        public static final int password_is_null = 0x7f1202ad;
        public static final int password_reset_complete = 0x7f1202ae;
        public static final int password_tips_1 = 0x7f1202af;

        public static final int pdf_config_account = 0x7f1202b5;
        public static final int pdf_config_create_time = 0x7f1202b6;
        public static final int pdf_config_device_name = 0x7f1202b7;
        public static final int pdf_config_look_task = 0x7f1202b8;
        public static final int pdf_config_password = 0x7f1202b9;
        public static final int pdf_config_task = 0x7f1202ba;
        public static final int pdf_config_user_name = 0x7f1202bb;
        public static final int pdf_load_failed = 0x7f1202bc;
        public static final int pdf_report = 0x7f1202bd;
        public static final int pdf_report_loading = 0x7f1202be;
        public static final int pdf_show = 0x7f1202bf;
        public static final int phone_not_be_null = 0x7f1202c0;
        public static final int phone_not_input = 0x7f1202c1;
        public static final int physician_analysis_failed = 0x7f1202c2;

        public static final int play_error = 0x7f1202cf;
        public static final int please_agree_delete_account = 0x7f1202d0;
        public static final int please_enter_digits_letters = 0x7f1202d1;
        public static final int please_input_member_code = 0x7f1202d2;
        public static final int please_login_agree_user_privacy = 0x7f1202d3;
        public static final int press_once_back = 0x7f1202d4;
        public static final int prevent_quit_toast = 0x7f1202d5;

        public static final int quick_appointment = 0x7f120322;
        public static final int quit_toast = 0x7f120323;

        public static final int re_search_new_devices = 0x7f120326;
        public static final int reconnect_tip = 0x7f120327;
        public static final int reconnection = 0x7f120328;

        public static final int register = 0x7f12032b;
        public static final int register_time_count = 0x7f12032c;
        public static final int registering = 0x7f12032d;
        public static final int request_timeout = 0x7f12032e;
        public static final int right_parenthesis = 0x7f12032f;

        public static final int sat = 0x7f120330;
        public static final int save = 0x7f120331;

        public static final int search = 0x7f12033e;
        public static final int select_all = 0x7f120343;
        public static final int select_all_text = 0x7f120344;
        public static final int select_before_today = 0x7f120345;
        public static final int select_no_data = 0x7f120346;
        public static final int self_account = 0x7f120347;
        public static final int self_info_tip = 0x7f120348;
        public static final int send_success = 0x7f120349;
        public static final int setting_0KB = 0x7f12034b;
        public static final int setting_500M = 0x7f12034c;
        public static final int setting_about_us = 0x7f12034d;
        public static final int setting_ble_method = 0x7f12034e;
        public static final int setting_bp_unit_switch = 0x7f12034f;
        public static final int setting_bp_voice_switch = 0x7f120350;
        public static final int setting_clear_data = 0x7f120351;
        public static final int setting_clear_data_dialog = 0x7f120352;
        public static final int setting_clear_data_fail = 0x7f120353;
        public static final int setting_clear_data_success = 0x7f120354;
        public static final int setting_connect_device_first = 0x7f120355;
        public static final int setting_delete_account = 0x7f120356;
        public static final int setting_help = 0x7f120357;
        public static final int setting_info = 0x7f120358;
        public static final int setting_kPa = 0x7f120359;
        public static final int setting_keep_alive = 0x7f12035a;
        public static final int setting_led_method = 0x7f12035b;
        public static final int setting_measure_cycle = 0x7f12035c;
        public static final int setting_mmHg = 0x7f12035d;
        public static final int setting_no_bp_device = 0x7f12035e;
        public static final int setting_no_connect_device = 0x7f12035f;
        public static final int setting_on = 0x7f120360;
        public static final int setting_privacy = 0x7f120361;
        public static final int setting_soft_func_switch = 0x7f120362;
        public static final int setting_user_content = 0x7f120363;
        public static final int setting_version = 0x7f120364;
        public static final int setting_wifi_upload = 0x7f120365;
        public static final int settings = 0x7f120366;
        public static final int share_friends_tip = 0x7f120367;
        public static final int share_text = 0x7f120368;
        public static final int share_tips = 0x7f120369;
        public static final int single_ecg = 0x7f12036c;
        public static final int single_ecg_btn_measure = 0x7f12036d;
        public static final int single_ecg_download_data_fail = 0x7f12036e;
        public static final int single_ecg_measuring = 0x7f12036f;
        public static final int single_ecg_no_file = 0x7f120370;
        public static final int single_ecg_select_date_no_data = 0x7f120371;
        public static final int single_ecg_text_calender = 0x7f120372;
        public static final int single_ecg_text_disconnect = 0x7f120373;
        public static final int single_ecg_text_edit = 0x7f120374;
        public static final int single_ecg_text_edit_cancel = 0x7f120375;
        public static final int single_ecg_text_history = 0x7f120376;
        public static final int single_ecg_text_measure = 0x7f120377;

        public static final int slide_menu_add_home_doctor = 0x7f120378;
        public static final int slide_menu_bp_measuring = 0x7f120379;
        public static final int slide_menu_bp_measuring_to_delete = 0x7f12037a;
        public static final int slide_menu_delete_account = 0x7f12037b;
        public static final int slide_menu_device_blood = 0x7f12037c;
        public static final int slide_menu_device_bo = 0x7f12037d;
        public static final int slide_menu_device_glu = 0x7f12037e;
        public static final int slide_menu_device_single_ecg = 0x7f12037f;
        public static final int slide_menu_device_twelve_ecg = 0x7f120380;
        public static final int slide_menu_device_weight = 0x7f120381;
        public static final int slide_menu_device_ys_single_ecg = 0x7f120382;
        public static final int slide_menu_ecg_measuring = 0x7f120383;
        public static final int slide_menu_ecg_measuring_to_delete = 0x7f120384;
        public static final int slide_menu_has_no_device = 0x7f120385;
        public static final int slide_menu_home_doctor = 0x7f120386;
        public static final int slide_menu_is_logout = 0x7f120387;
        public static final int slide_menu_logout = 0x7f120388;
        public static final int slide_menu_logout_need_stop_plan = 0x7f120389;
        public static final int slide_menu_member_active = 0x7f12038a;
        public static final int slide_menu_member_active_input = 0x7f12038b;
        public static final int slide_menu_member_active_scan = 0x7f12038c;
        public static final int slide_menu_member_info = 0x7f12038d;
        public static final int slide_menu_my_device = 0x7f12038e;
        public static final int slide_menu_my_family = 0x7f12038f;

        public static final int slide_menu_my_service = 0x7f120390;
        public static final int slide_menu_service_record = 0x7f120391;
        public static final int slide_menu_setting = 0x7f120392;
        public static final int slide_menu_single_measuring = 0x7f120393;
        public static final int slide_menu_single_measuring_to_delete = 0x7f120394;
        public static final int slide_menu_wechat = 0x7f120395;
        public static final int small_housekeeper = 0x7f120396;
        public static final int speed = 0x7f120397;
        public static final int sport_fast_ful = 0x7f120398;
        public static final int sport_peaceful = 0x7f120399;
        public static final int sport_slow_ful = 0x7f12039a;
        public static final int stop_measure_change_cycle = 0x7f1203ae;
        public static final int stop_measure_clean = 0x7f1203af;
        public static final int stop_single_long_measure = 0x7f1203b0;
        public static final int storage_permission_tip = 0x7f1203b1;
        public static final int sun = 0x7f1203b2;
        public static final int symptoms = 0x7f1203b4;
        public static final int sync = 0x7f1203b5;
        public static final int sync_ble = 0x7f1203b6;
        public static final int sync_otg = 0x7f1203b7;
        public static final int tel_is_invalid = 0x7f1203b9;
        public static final int tel_is_null = 0x7f1203ba;
        public static final int the_password_entered_twice_is_consistent = 0x7f1203bb;
        public static final int thu = 0x7f1203bc;
        public static final int tips = 0x7f1203bd;

        public static final int title_activity_about_us = 0x7f1203c2;
        public static final int title_activity_add_friends = 0x7f1203c3;
        public static final int title_activity_agreement = 0x7f1203c4;
        public static final int title_activity_amb_chart = 0x7f1203c5;
        public static final int title_activity_apply_message = 0x7f1203c6;
        public static final int title_activity_bp_detail = 0x7f1203c7;
        public static final int title_activity_bp_measure = 0x7f1203c8;
        public static final int title_activity_bp_measure_pre = 0x7f1203c9;
        public static final int title_activity_bp_result_1 = 0x7f1203ca;
        public static final int title_activity_bp_result_2 = 0x7f1203cb;
        public static final int title_activity_bpm_info = 0x7f1203cc;
        public static final int title_activity_buy = 0x7f1203cd;
        public static final int title_activity_chat_doctor = 0x7f1203ce;
        public static final int title_activity_complete_self_info = 0x7f1203cf;
        public static final int title_activity_country = 0x7f1203d0;
        public static final int title_activity_delete_account = 0x7f1203d1;
        public static final int title_activity_detail = 0x7f1203d2;
        public static final int title_activity_ecg_detail = 0x7f1203d3;
        public static final int title_activity_ecg_report = 0x7f1203d4;
        public static final int title_activity_friend_detail = 0x7f1203d5;
        public static final int title_activity_home = 0x7f1203d6;
        public static final int title_activity_member_item_contact = 0x7f1203d7;
        public static final int title_activity_member_item_disease = 0x7f1203d8;
        public static final int title_activity_member_item_habit = 0x7f1203d9;
        public static final int title_activity_modify_info = 0x7f1203da;
        public static final int title_activity_modify_name = 0x7f1203db;
        public static final int title_activity_modify_remark = 0x7f1203dc;
        public static final int title_activity_my_relative = 0x7f1203dd;
        public static final int title_activity_my_service = 0x7f1203de;
        public static final int title_activity_network_hospital = 0x7f1203df;
        public static final int title_activity_pdf = 0x7f1203e0;
        public static final int title_activity_personal_doctor_list = 0x7f1203e1;
        public static final int title_activity_privacy = 0x7f1203e2;
        public static final int title_activity_result = 0x7f1203e3;
        public static final int title_activity_self_info = 0x7f1203e4;
        public static final int title_activity_service_record = 0x7f1203e5;
        public static final int title_activity_setting = 0x7f1203e6;
        public static final int title_activity_single_ecg_history = 0x7f1203e7;
        public static final int title_activity_sync_data = 0x7f1203e8;
        public static final int title_activity_twelve_ecg_history = 0x7f1203e9;
        public static final int title_activity_video = 0x7f1203ea;
        public static final int title_activity_video_play = 0x7f1203eb;
        public static final int title_activity_vip = 0x7f1203ec;
        public static final int title_activity_wave_detail = 0x7f1203ed;
        public static final int title_activity_wechat = 0x7f1203ee;
        public static final int title_activity_ys_single_ecg_history = 0x7f1203ef;
        public static final int try_again_later = 0x7f1203f2;
        public static final int tue = 0x7f1203f3;
        public static final int twelve_ecg_btn_measure = 0x7f1203f4;
        public static final int twelve_ecg_measuring = 0x7f1203f5;
        public static final int unagree = 0x7f1203f6;
        public static final int unlimited_count = 0x7f1203f8;
        public static final int unlimited_count_base_report = 0x7f1203f9;
        public static final int update_failed = 0x7f1203fa;
        public static final int upload_complete = 0x7f1203fb;
        public static final int upload_no = 0x7f1203fc;
        public static final int upload_text = 0x7f1203fd;
        public static final int upload_text_tip = 0x7f1203fe;
        public static final int upload_wait = 0x7f1203ff;
        public static final int uploading = 0x7f120400;
        public static final int username_is_error = 0x7f120401;
        public static final int username_is_null = 0x7f120402;

        public static final int ventricular_heart_beat = 0x7f120404;
        public static final int vip_info = 0x7f12040a;
        public static final int vip_pay_success = 0x7f12040b;
        public static final int vod_exo = 0x7f12040c;
        public static final int vod_ffplay = 0x7f12040d;

        public static final int wait_doctor_result = 0x7f12040e;
        public static final int wed = 0x7f12040f;

        public static final int year = 0x7f120411;
        public static final int your_body_disease = 0x7f120412;
        public static final int your_body_disease_tips = 0x7f120413;

        private string() {}
    }

    public static final class style {
        public static final int AnimationActivity = 0x7f13000b;
        public static final int AppTheme = 0x7f13000d;
        public static final int CommonTheme = 0x7f130128;
        public static final int Dialog = 0x7f130129;
        public static final int HaveBgDialog = 0x7f13012c;
        public static final int NoBgDialog = 0x7f130143;
        public static final int Theme_ThreeInOneNewGradle = 0x7f13028e;
        public static final int TransparentTheme = 0x7f130301;

        public static final int connect_dialog_style = 0x7f130480;
        public static final int custom_dialog_style = 0x7f130481;
        public static final int loadingDialogStyle = 0x7f130489;
        public static final int member_info_dialog = 0x7f13048a;
        public static final int popup_anim_style = 0x7f13048c;
        public static final int select_dialog = 0x7f13048d;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f150001;
        public static final int data_extraction_rules = 0x7f150002;
        public static final int device_filter = 0x7f150003;
        public static final int file_path = 0x7f150004;
        public static final int network_config = 0x7f150006;

        private xml() {
        }
    }

    public static final class styleable {
        public static final int[] BpWaveView = { 0x7f0400ba, 0x7f0400bb, 0x7f0400bc, 0x7f0400bd, 0x7f0400be, 0x7f0400bf, 0x7f0400c0, 0x7f0400c1, 0x7f0400c2, 0x7f0400c3, 0x7f0400c4, 0x7f0400c5, 0x7f0400c6, 0x7f0400c7, 0x7f0400c8, 0x7f0400c9, 0x7f0400ca, 0x7f0400cb, 0x7f0400cc, 0x7f0400cd, 0x7f0400ce, 0x7f0400cf, 0x7f0400d0, 0x7f0400d1, 0x7f0400d2 };
        public static final int BpWaveView_bwv_borderColor = 0;
        public static final int BpWaveView_bwv_borderWidth = 1;
        public static final int BpWaveView_bwv_progressValue = 2;
        public static final int BpWaveView_bwv_round_rectangle = 3;
        public static final int BpWaveView_bwv_round_rectangle_x_and_y = 4;
        public static final int BpWaveView_bwv_shapeType = 5;
        public static final int BpWaveView_bwv_titleBottom = 6;
        public static final int BpWaveView_bwv_titleBottomColor = 7;
        public static final int BpWaveView_bwv_titleBottomSize = 8;
        public static final int BpWaveView_bwv_titleBottomStrokeColor = 9;
        public static final int BpWaveView_bwv_titleBottomStrokeWidth = 10;
        public static final int BpWaveView_bwv_titleCenter = 11;
        public static final int BpWaveView_bwv_titleCenterColor = 12;
        public static final int BpWaveView_bwv_titleCenterSize = 13;
        public static final int BpWaveView_bwv_titleCenterStrokeColor = 14;
        public static final int BpWaveView_bwv_titleCenterStrokeWidth = 15;
        public static final int BpWaveView_bwv_titleTop = 16;
        public static final int BpWaveView_bwv_titleTopColor = 17;
        public static final int BpWaveView_bwv_titleTopSize = 18;
        public static final int BpWaveView_bwv_titleTopStrokeColor = 19;
        public static final int BpWaveView_bwv_titleTopStrokeWidth = 20;
        public static final int BpWaveView_bwv_triangle_direction = 21;
        public static final int BpWaveView_bwv_waveAmplitude = 22;
        public static final int BpWaveView_bwv_waveColor = 23;
        public static final int BpWaveView_bwv_wave_background_Color = 24;
        public static final int[] CalendarDateView = { 0x7f0400e7 };
        public static final int CalendarDateView_cbd_calendar_row = 0;
        public static final int[] Card = { 0x7f0403de, 0x7f040625 };
        public static final int Card_name = 0;
        public static final int Card_type = 1;
        public static final int[] GregorianLunarCalendarView = { 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285 };
        public static final int GregorianLunarCalendarView_glcv_GregorianThemeColor = 0;
        public static final int GregorianLunarCalendarView_glcv_LunarThemeColor = 1;
        public static final int GregorianLunarCalendarView_glcv_NormalTextColor = 2;
        public static final int GregorianLunarCalendarView_glcv_ScrollAnimation = 3;
        public static final int[] NumberPicker = { 0x7f04004c, 0x7f0401a3, 0x7f040214, 0x7f040246, 0x7f040247, 0x7f040248, 0x7f040482, 0x7f04053a, 0x7f0405b0, 0x7f0405c2, 0x7f0405e0, 0x7f04063b };
        public static final int NumberPicker_backgroundColor = 0;
        public static final int NumberPicker_currentNumber = 1;
        public static final int NumberPicker_endNumber = 2;
        public static final int NumberPicker_flagText = 3;
        public static final int NumberPicker_flagTextColor = 4;
        public static final int NumberPicker_flagTextSize = 5;
        public static final int NumberPicker_rowNumber = 6;
        public static final int NumberPicker_startNumber = 7;
        public static final int NumberPicker_textColor = 8;
        public static final int NumberPicker_textSize = 9;
        public static final int NumberPicker_timeType = 10;
        public static final int NumberPicker_verticalSpacing = 11;
        public static final int[] NumberPickerView = { 0x7f0403e8, 0x7f0403e9, 0x7f0403ea, 0x7f0403eb, 0x7f0403ec, 0x7f0403ed, 0x7f0403ee, 0x7f0403ef, 0x7f0403f0, 0x7f0403f1, 0x7f0403f2, 0x7f0403f3, 0x7f0403f4, 0x7f0403f5, 0x7f0403f6, 0x7f0403f7, 0x7f0403f8, 0x7f0403f9, 0x7f0403fa, 0x7f0403fb, 0x7f0403fc, 0x7f0403fd, 0x7f0403fe, 0x7f0403ff, 0x7f040400, 0x7f040401, 0x7f040402, 0x7f040403 };
        public static final int NumberPickerView_npv_AlternativeHint = 0;
        public static final int NumberPickerView_npv_AlternativeTextArrayWithMeasureHint = 1;
        public static final int NumberPickerView_npv_AlternativeTextArrayWithoutMeasureHint = 2;
        public static final int NumberPickerView_npv_DividerColor = 3;
        public static final int NumberPickerView_npv_DividerHeight = 4;
        public static final int NumberPickerView_npv_DividerMarginLeft = 5;
        public static final int NumberPickerView_npv_DividerMarginRight = 6;
        public static final int NumberPickerView_npv_EmptyItemHint = 7;
        public static final int NumberPickerView_npv_HintText = 8;
        public static final int NumberPickerView_npv_ItemPaddingHorizontal = 9;
        public static final int NumberPickerView_npv_ItemPaddingVertical = 10;
        public static final int NumberPickerView_npv_MarginEndOfHint = 11;
        public static final int NumberPickerView_npv_MarginStartOfHint = 12;
        public static final int NumberPickerView_npv_MaxValue = 13;
        public static final int NumberPickerView_npv_MinValue = 14;
        public static final int NumberPickerView_npv_RespondChangeInMainThread = 15;
        public static final int NumberPickerView_npv_RespondChangeOnDetached = 16;
        public static final int NumberPickerView_npv_ShowCount = 17;
        public static final int NumberPickerView_npv_ShowDivider = 18;
        public static final int NumberPickerView_npv_TextArray = 19;
        public static final int NumberPickerView_npv_TextColorHint = 20;
        public static final int NumberPickerView_npv_TextColorNormal = 21;
        public static final int NumberPickerView_npv_TextColorSelected = 22;
        public static final int NumberPickerView_npv_TextEllipsize = 23;
        public static final int NumberPickerView_npv_TextSizeHint = 24;
        public static final int NumberPickerView_npv_TextSizeNormal = 25;
        public static final int NumberPickerView_npv_TextSizeSelected = 26;
        public static final int NumberPickerView_npv_WrapSelectorWheel = 27;
        public static final int[] RefreshLayout = { 0x7f040337, 0x7f040338, 0x7f040339, 0x7f04033a };
        public static final int RefreshLayout_layout_refresh_empty = 0;
        public static final int RefreshLayout_layout_refresh_error = 1;
        public static final int RefreshLayout_layout_refresh_loading = 2;
        public static final int RefreshLayout_layout_refresh_nofind = 3;
        public static final int[] Ruler = { 0x7f04045a, 0x7f04045b, 0x7f04045c, 0x7f04045d, 0x7f04045e, 0x7f04045f, 0x7f040460, 0x7f040461, 0x7f040462, 0x7f040463, 0x7f040464, 0x7f040465, 0x7f040466, 0x7f040467, 0x7f040468, 0x7f040469, 0x7f04046a, 0x7f04046b };
        public static final int Ruler_rAnimTime = 0;
        public static final int Ruler_rBegin = 1;
        public static final int Ruler_rBorderColor = 2;
        public static final int Ruler_rBorderWidth = 3;
        public static final int Ruler_rEnd = 4;
        public static final int Ruler_rIndicateHeight = 5;
        public static final int Ruler_rIsRect = 6;
        public static final int Ruler_rIsTop = 7;
        public static final int Ruler_rLineColor = 8;
        public static final int Ruler_rLineHeight = 9;
        public static final int Ruler_rLineToText = 10;
        public static final int Ruler_rLineWidth = 11;
        public static final int Ruler_rMinVelocity = 12;
        public static final int Ruler_rPixel = 13;
        public static final int Ruler_rStep = 14;
        public static final int Ruler_rTextColor = 15;
        public static final int Ruler_rTextSize = 16;
        public static final int Ruler_rTrigonSize = 17;
        public static final int[] RulerView = { 0x7f040245, 0x7f0402bf, 0x7f0402ea, 0x7f0402eb, 0x7f040399, 0x7f0403a1, 0x7f0403a2, 0x7f0403a5, 0x7f04047b, 0x7f04047c, 0x7f040483, 0x7f040484, 0x7f04048a, 0x7f04048c, 0x7f04048d, 0x7f04048e, 0x7f04048f, 0x7f0404d5, 0x7f0404e4, 0x7f0404e5, 0x7f040626, 0x7f040627, 0x7f040628 };
        public static final int RulerView_firstScale = 0;
        public static final int RulerView_isBgRoundRect = 1;
        public static final int RulerView_largeScaleColor = 2;
        public static final int RulerView_largeScaleStroke = 3;
        public static final int RulerView_maxScale = 4;
        public static final int RulerView_midScaleColor = 5;
        public static final int RulerView_midScaleStroke = 6;
        public static final int RulerView_minScale = 7;
        public static final int RulerView_resultNumColor = 8;
        public static final int RulerView_resultNumTextSize = 9;
        public static final int RulerView_rulerHeight = 10;
        public static final int RulerView_rulerToResultgap = 11;
        public static final int RulerView_scaleCount = 12;
        public static final int RulerView_scaleGap = 13;
        public static final int RulerView_scaleLimit = 14;
        public static final int RulerView_scaleNumColor = 15;
        public static final int RulerView_scaleNumTextSize = 16;
        public static final int RulerView_showScaleResult = 17;
        public static final int RulerView_smallScaleColor = 18;
        public static final int RulerView_smallScaleStroke = 19;
        public static final int RulerView_unit = 20;
        public static final int RulerView_unitColor = 21;
        public static final int RulerView_unitTextSize = 22;
        public static final int[] Switcher = { 0x7f040658, 0x7f040659, 0x7f04065a, 0x7f04065b, 0x7f04065c, 0x7f04065d, 0x7f04065e, 0x7f04065f, 0x7f040660, 0x7f040661, 0x7f040662, 0x7f040663 };
        public static final int Switcher_xASPECTRATIO = 0;
        public static final int Switcher_xBackgroundFromColor = 1;
        public static final int Switcher_xBackgroundToColor = 2;
        public static final int Switcher_xChangedTime = 3;
        public static final int Switcher_xIconHeight = 4;
        public static final int Switcher_xIconWidth = 5;
        public static final int Switcher_xLeftIcon = 6;
        public static final int Switcher_xRadian = 7;
        public static final int Switcher_xRightIcon = 8;
        public static final int Switcher_xSLIDERRATIO = 9;
        public static final int Switcher_xSliderFromColor = 10;
        public static final int Switcher_xSliderToColor = 11;
        public static final int[] TCPointSeekBar = { 0x7f04044d, 0x7f04044e, 0x7f04044f, 0x7f040450, 0x7f040451, 0x7f040452 };
        public static final int TCPointSeekBar_psb_backgroundColor = 0;
        public static final int TCPointSeekBar_psb_max = 1;
        public static final int TCPointSeekBar_psb_progress = 2;
        public static final int TCPointSeekBar_psb_progressColor = 3;
        public static final int TCPointSeekBar_psb_progressHeight = 4;
        public static final int TCPointSeekBar_psb_thumbBackground = 5;
        public static final int[] VerificationCodeView = { 0x7f040630, 0x7f040631, 0x7f040632, 0x7f040633, 0x7f040634, 0x7f040635, 0x7f040636, 0x7f040637 };
        public static final int VerificationCodeView_vCodeBackgroundFocus = 0;
        public static final int VerificationCodeView_vCodeBackgroundNormal = 1;
        public static final int VerificationCodeView_vCodeDataLength = 2;
        public static final int VerificationCodeView_vCodeHeight = 3;
        public static final int VerificationCodeView_vCodeMargin = 4;
        public static final int VerificationCodeView_vCodeTextColor = 5;
        public static final int VerificationCodeView_vCodeTextSize = 6;
        public static final int VerificationCodeView_vCodeWidth = 7;
        public static final int[] ViewfinderView = { 0x7f040490, 0x7f040491, 0x7f040492, 0x7f040493, 0x7f040494, 0x7f040495, 0x7f040496, 0x7f040497, 0x7f040498, 0x7f040499, 0x7f04049a, 0x7f04049b, 0x7f04049c, 0x7f04049d, 0x7f04049e, 0x7f04049f, 0x7f0404a0, 0x7f0404a1, 0x7f0404a2, 0x7f0404a3, 0x7f0404a4, 0x7f0404a5, 0x7f0404a6, 0x7f0404a7, 0x7f0404a8, 0x7f0404a9, 0x7f0404aa, 0x7f0404ab, 0x7f0404ac, 0x7f0404ad, 0x7f0404ae };
        public static final int ViewfinderView_scan_line_color = 0;
        public static final int ViewfinderView_scan_line_move_speed = 1;
        public static final int ViewfinderView_scan_line_res = 2;
        public static final int ViewfinderView_scan_rect_corner_color = 3;
        public static final int ViewfinderView_scan_rect_corner_length = 4;
        public static final int ViewfinderView_scan_rect_corner_width = 5;
        public static final int ViewfinderView_scan_rect_padding_top = 6;
        public static final int ViewfinderView_scan_text_above_rect = 7;
        public static final int ViewfinderView_scan_text_padding_rect = 8;
        public static final int ViewfinderView_scan_tip_text = 9;
        public static final int ViewfinderView_scan_tip_text_size = 10;
        public static final int ViewfinderView_scan_view_title_text = 11;
        public static final int ViewfinderView_scankit_cornerColor = 12;
        public static final int ViewfinderView_scankit_frameColor = 13;
        public static final int ViewfinderView_scankit_frameHeight = 14;
        public static final int ViewfinderView_scankit_frameWidth = 15;
        public static final int ViewfinderView_scankit_gridColumn = 16;
        public static final int ViewfinderView_scankit_gridHeight = 17;
        public static final int ViewfinderView_scankit_labelText = 18;
        public static final int ViewfinderView_scankit_labelTextColor = 19;
        public static final int ViewfinderView_scankit_labelTextLocation = 20;
        public static final int ViewfinderView_scankit_labelTextPadding = 21;
        public static final int ViewfinderView_scankit_labelTextSize = 22;
        public static final int ViewfinderView_scankit_laserColor = 23;
        public static final int ViewfinderView_scankit_laserStyle = 24;
        public static final int ViewfinderView_scankit_line_anim = 25;
        public static final int ViewfinderView_scankit_maskColor = 26;
        public static final int ViewfinderView_scankit_resultPointColor = 27;
        public static final int ViewfinderView_scankit_showResultPoint = 28;
        public static final int ViewfinderView_scankit_titleColor = 29;
        public static final int ViewfinderView_scankit_titleSize = 30;
        public static final int[] amb_bottom_view = { 0x7f040032 };
        public static final int amb_bottom_view_amb_bottom_view_type = 0;
        public static final int[] bpMeasureTime = { 0x7f04008f, 0x7f040090, 0x7f040091, 0x7f040092, 0x7f040093 };
        public static final int bpMeasureTime_bmt_FirstText = 0;
        public static final int bpMeasureTime_bmt_FirstTextSize = 1;
        public static final int bpMeasureTime_bmt_SecondText = 2;
        public static final int bpMeasureTime_bmt_SecondTextSize = 3;
        public static final int bpMeasureTime_bmt_SelectStatus = 4;
        public static final int[] checked_item = { 0x7f0400f9, 0x7f0400fa, 0x7f0400fb, 0x7f0400fc, 0x7f0400fd, 0x7f0400fe, 0x7f0400ff, 0x7f04011b, 0x7f04011c, 0x7f04018c, 0x7f0402f0, 0x7f0402f1 };
        public static final int checked_item_checked_clear_visible = 0;
        public static final int checked_item_checked_content_pg = 1;
        public static final int checked_item_checked_content_text = 2;
        public static final int checked_item_checked_content_visible = 3;
        public static final int checked_item_checked_icon = 4;
        public static final int checked_item_checked_icon_visible = 5;
        public static final int checked_item_checked_name = 6;
        public static final int checked_item_clear_text = 7;
        public static final int checked_item_clear_text_color = 8;
        public static final int checked_item_content_visible = 9;
        public static final int checked_item_last_icon = 10;
        public static final int checked_item_last_icon_text = 11;
        public static final int[] common_ecg_wave_view = { 0x7f04008c, 0x7f04008d, 0x7f0401f4, 0x7f0401f5, 0x7f0401f6, 0x7f0401f7, 0x7f0401f8, 0x7f0401f9, 0x7f0401fa, 0x7f0401fb, 0x7f0401fc, 0x7f0401fd, 0x7f0401fe, 0x7f0401ff, 0x7f040200, 0x7f040201, 0x7f040202 };
        public static final int common_ecg_wave_view_bg_end_color = 0;
        public static final int common_ecg_wave_view_bg_start_color = 1;
        public static final int common_ecg_wave_view_ecg_amplitude_scale = 2;
        public static final int common_ecg_wave_view_ecg_animation_duration = 3;
        public static final int common_ecg_wave_view_ecg_antialias = 4;
        public static final int common_ecg_wave_view_ecg_buffer_size = 5;
        public static final int common_ecg_wave_view_ecg_grid_line_width = 6;
        public static final int common_ecg_wave_view_ecg_grid_thick_color = 7;
        public static final int common_ecg_wave_view_ecg_grid_thin_color = 8;
        public static final int common_ecg_wave_view_ecg_grids = 9;
        public static final int common_ecg_wave_view_ecg_line_width = 10;
        public static final int common_ecg_wave_view_ecg_point_spacing = 11;
        public static final int common_ecg_wave_view_ecg_show_grid = 12;
        public static final int common_ecg_wave_view_ecg_show_scale = 13;
        public static final int common_ecg_wave_view_ecg_wave_fps = 14;
        public static final int common_ecg_wave_view_ecg_wave_line_color = 15;
        public static final int common_ecg_wave_view_ecg_wave_style = 16;
        public static final int[] tab_view_item = { 0x7f040580 };
        public static final int tab_view_item_tab_view_item_content = 0;

        private styleable() {
        }
    }
}
