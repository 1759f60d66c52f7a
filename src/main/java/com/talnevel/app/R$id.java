/*
 * Holds a flat table of named int constants and nothing else: there are no methods, no mutable
 * state and no call order to respect. Each field is public static final and initialized with an
 * int literal, so Java treats it as a constant variable and copies the value into every class that
 * reads it. Other code gets a number by naming a field here, and can use it directly as a switch
 * case label. Because the values are inlined, a changed number reaches a caller only after that
 * caller is recompiled. The class is final, so no subclass can add names or shadow these.
 */
package com.talnevel.app;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance made with it
 * carries nothing, because every member is static, and values are read through the class name.
 */
public final class R$id
{
	/**
	 * This is the only name here that starts with a capital letter. Java names are case-sensitive,
	 * so a reference spelled textView_task or Textview_task does not resolve to this field and
	 * fails at compile time.
	 */
	public static final int TextView_task                = 2131232238;
	public static final int abmapView                    = 2131231206;
	/**
	 * Name order and value order differ. action is 2131233189, while action_bar on the next line
	 * is 2131230784, 2405 lower. Neighbours in this listing are therefore not neighbours by value,
	 * and no value can be inferred from a field's position.
	 */
	public static final int action                       = 2131233189;
	public static final int action_bar                   = 2131230784;
	/**
	 * Most action_ names sit in a narrow band, from 2131230741 here to action_mode_close_button at
	 * 2131230792, a span of 51. The shared prefix does not guarantee membership in that band:
	 * action and action_settings both lie above 2131233000.
	 */
	public static final int action_bar_activity_content  = 2131230741;
	public static final int action_bar_container         = 2131230783;
	public static final int action_bar_overlay_layout    = 2131230787;
	public static final int action_bar_root              = 2131230782;
	public static final int action_bar_subtitle          = 2131230791;
	public static final int action_bar_title             = 2131230790;
	public static final int action_context_bar           = 2131230785;
	public static final int action_menu_divider          = 2131230742;
	public static final int action_menu_presenter        = 2131230743;
	public static final int action_mode_close_button     = 2131230792;
	/**
	 * Any of these fields can be used as a case label. If two fields with equal values are used in
	 * the same switch, the compiler rejects them as duplicate labels. Check for a clash before
	 * giving a field a value that another name already uses.
	 */
	public static final int action_settings              = 2131233772;
	public static final int actionbarLayoutId            = 2131233488;
	public static final int activity_back                = 2131232052;
	public static final int activity_back_imageview_id   = 2131230963;
	public static final int activity_cancel              = 2131231277;
	/**
	 * Renaming a field makes every caller that uses the old name fail to compile, so the break is
	 * visible. Changing only the number gives no such signal: callers compiled earlier keep the
	 * old inlined value until they are rebuilt.
	 */
	public static final int activity_changemy_nickname_edittext_id = 2131231191;
	public static final int activity_chooser_view_content = 2131230793;
	public static final int activity_city_back_imageview_id = 2131231224;
	public static final int activity_city_list_id        = 2131231225;
	public static final int activity_company_alter_back_imageview_id = 2131231271;
	public static final int activity_company_alter_button_id = 2131231275;
	public static final int activity_company_alter_new_password_id = 2131231273;
	public static final int activity_company_alter_old_password_id = 2131231272;
	/**
	 * By value, this group runs back image 2131231271, old 2131231272, new 2131231273, renew
	 * 2131231274, then button 2131231275. That is a different order from the one the names appear
	 * in here.
	 */
	public static final int activity_company_alter_renew_password_id = 2131231274;
	public static final int activity_company_create_imageview_id = 2131231281;
	public static final int activity_company_detail_imageview_id = 2131232487;
	public static final int activity_company_garden      = 2131231283;
	public static final int activity_company_house_num_id = 2131231318;
	public static final int activity_company_invitation_code = 2131232508;
	public static final int activity_company_join_back_imageview_id = 2131231322;
	public static final int activity_company_join_id     = 2131231326;
	public static final int activity_company_list        = 2131231325;
	public static final int activity_company_login_button_id = 2131231329;
	public static final int activity_company_login_findpass_textview_id = 2131231331;
	public static final int activity_company_login_password_id = 2131231328;
	public static final int activity_company_login_register_textview_id = 2131231330;
	public static final int activity_company_login_username_id = 2131231327;
	/**
	 * The bottom-bar entries form trios of layout, imageview and textview with consecutive values.
	 * Home is 2131231346, 347, 348. The unnamed trio is 349, 350, 351. Center is 352, 353, 354.
	 * The last trio is 355, 356, 357. Within each trio, the imageview is the layout plus one and
	 * the textview is the layout plus two.
	 */
	public static final int activity_company_main_bottom_imageview_center_id = 2131231353;
	public static final int activity_company_main_bottom_imageview_home_id = 2131231347;
	public static final int activity_company_main_bottom_imageview_id = 2131231350;
	public static final int activity_company_main_bottom_imageview_my_id = 2131231356;
	public static final int activity_company_main_bottom_layout_center_id = 2131231352;
	public static final int activity_company_main_bottom_layout_home_id = 2131231346;
	public static final int activity_company_main_bottom_layout_id = 2131231349;
	/**
	 * This layout is spelled with wode, while its image and text partners at 2131231356 and
	 * 2131231357 are spelled with my. A search by either spelling finds only part of the trio.
	 */
	public static final int activity_company_main_bottom_layout_wode_id = 2131231355;
	public static final int activity_company_main_bottom_textview_center_id = 2131231354;
	public static final int activity_company_main_bottom_textview_home_id = 2131231348;
	public static final int activity_company_main_bottom_textview_id = 2131231351;
	public static final int activity_company_main_bottom_textview_my_id = 2131231357;
	public static final int activity_company_my_back_imageview_id = 2131232757;
	public static final int activity_company_my_garden_back_imageview_id = 2131231314;
	public static final int activity_company_name        = 2131231276;
	public static final int activity_company_name_id     = 2131231317;
	public static final int activity_company_number      = 2131231288;
	public static final int activity_company_office_back_imageview_id = 2131232773;
	public static final int activity_company_phonenum_id = 2131231319;
	public static final int activity_company_register_button_id = 2131231369;
	public static final int activity_company_register_invitation_code_id = 2131231367;
	public static final int activity_company_register_invitation_help = 2131231368;
	/**
	 * By value, the register screen runs phone 2131231362, security_id 363, security_bt 364,
	 * password 365, username 366, invitation_code 367, invitation_help 368, button 369. That order
	 * differs from the order of the names listed here.
	 */
	public static final int activity_company_register_password_id = 2131231365;
	public static final int activity_company_register_phone_id = 2131231362;
	public static final int activity_company_register_security_bt = 2131231364;
	public static final int activity_company_register_security_id = 2131231363;
	public static final int activity_company_register_username_id = 2131231366;
	public static final int activity_company_service_need_id = 2131231320;
	public static final int activity_company_service_ok_id = 2131231321;
	public static final int activity_company_service_type_ll_id = 2131231315;
	public static final int activity_company_service_type_tv_id = 2131231316;
	public static final int activity_company_setting     = 2131232507;
	public static final int activity_company_short_name  = 2131231285;
	public static final int activity_company_type        = 2131231286;
	public static final int activity_company_type_back_id = 2131231402;
	public static final int activity_company_type_list_id = 2131231404;
	public static final int activity_company_type_name   = 2131231287;
	public static final int activity_content_id          = 2131232392;
	public static final int activity_create_company_ok   = 2131231282;
	public static final int activity_feedback_edittext_feedback_id = 2131231990;
	public static final int activity_findpass_back_imageview_id = 2131230824;
	public static final int activity_garden_name         = 2131231284;
	public static final int activity_go_home             = 2131232389;
	public static final int activity_invitation_back_imageview_id = 2131232046;
	public static final int activity_invitation_ok       = 2131232051;
	public static final int activity_message_back_imageview_id = 2131231359;
	public static final int activity_message_list_id     = 2131231360;
	/**
	 * Each change_ entry is followed by its textview_ partner one value higher. Nickname is
	 * 2131232267 then 268, gender 269 then 270, age 271 then 272, and qianming 273 then 274. The
	 * photo entry at 265 has no textview partner here, and mobile at 275 has no change_ partner.
	 */
	public static final int activity_my_age_textview_id  = 2131232272;
	public static final int activity_my_change_age_id    = 2131232271;
	public static final int activity_my_change_gender_id = 2131232269;
	public static final int activity_my_change_nickname_id = 2131232267;
	public static final int activity_my_change_photo_id  = 2131232265;
	public static final int activity_my_change_qianming_id = 2131232273;
	public static final int activity_my_gender_textview_id = 2131232270;
	public static final int activity_my_mobile_textview_id = 2131232275;
	public static final int activity_my_nickname_textview_id = 2131232268;
	public static final int activity_my_qianming_textview_id = 2131232274;
	public static final int activity_register_back_imageview_id = 2131231361;
	public static final int activity_register_button_submit_id = 2131231991;
	public static final int activity_remark_imageview_id = 2131232390;
	public static final int activity_report_back_imageview_id = 2131232415;
	public static final int activity_report_button_id    = 2131232426;
	public static final int activity_ring_create_imageview_id = 2131232436;
	public static final int activity_ring_dynamic_back_imageview_id = 2131232439;
	public static final int activity_selectimg_send      = 2131232437;
	public static final int activity_service_list_id     = 2131232490;
	public static final int activity_service_search_bt   = 2131232489;
	public static final int activity_service_search_content_id = 2131232488;
	public static final int activity_setting_company_back = 2131232505;
	public static final int activity_setting_company_ok  = 2131232506;
	public static final int activity_submit_id           = 2131232391;
	public static final int ad_iv                        = 2131232417;
	public static final int ad_layout                    = 2131232416;
	public static final int add                          = 2131232521;
	public static final int addAllBtn                    = 2131233655;
	public static final int addBtn                       = 2131233653;
	public static final int add_image                    = 2131233187;
	public static final int add_new                      = 2131233502;
	public static final int add_to_blacklist             = 2131233774;
	public static final int adjust_content               = 2131230757;
	public static final int agree                        = 2131230915;
	public static final int agreement_chance_select_label = 2131231519;
	public static final int agreement_detail_label       = 2131231648;
	public static final int agreement_name               = 2131231639;
	public static final int agreement_state              = 2131231642;
	public static final int album                        = 2131233510;
	public static final int all_layout                   = 2131232047;
	public static final int all_linear                   = 2131232906;
	public static final int all_relative                 = 2131232898;
	/**
	 * Short names with no shared prefix can still be value neighbours. always is 2131230731,
	 * collapseActionView 733, beginning 737, both 746, adjust_content 757, circle 760 and bottom
	 * 763, all within 32 of each other.
	 */
	public static final int always                       = 2131230731;
	public static final int answer_id                    = 2131233553;
	public static final int apply_approval               = 2131230905;
	public static final int apply_avatar                 = 2131230956;
	public static final int apply_detail_approval_state  = 2131230906;
	public static final int apply_end_time               = 2131230901;
	public static final int apply_endtime_linear         = 2131230900;
	/**
	 * The gap between a _module and its _open entry is not fixed. For apply it is 3 (2131232194 to
	 * 197), and the same holds for approval, bulletin, collect, backstage_settings and company.
	 * For calendar it is 4 (2131232168 to 172). Look each one up by name rather than adding an
	 * offset.
	 */
	public static final int apply_imageView_module       = 2131232194;
	public static final int apply_imageView_open         = 2131232197;
	public static final int apply_name                   = 2131230895;
	public static final int apply_reason                 = 2131230902;
	public static final int apply_select_department      = 2131230954;
	public static final int apply_select_department_name = 2131230955;
	public static final int apply_select_department_name_text = 2131231549;
	/**
	 * Each _linear entry sits one below its time field. starttime_linear is 2131230897 and
	 * start_time is 898; endtime_linear is 900 and end_time is 901.
	 */
	public static final int apply_start_time             = 2131230898;
	public static final int apply_starttime_linear       = 2131230897;
	public static final int apply_travel_fee             = 2131230904;
	public static final int apply_type                   = 2131230896;
	public static final int apply_viewpager              = 2131230944;
	public static final int approval_agree               = 2131233202;
	public static final int approval_apply_content       = 2131230959;
	public static final int approval_apply_create_time   = 2131230958;
	public static final int approval_apply_name          = 2131233199;
	public static final int approval_apply_time          = 2131230960;
	public static final int approval_apply_tpye          = 2131230957;
	public static final int approval_forward             = 2131233203;
	public static final int approval_imageView_module    = 2131232199;
	public static final int approval_imageView_open      = 2131232202;
	public static final int approval_name                = 2131230961;
	public static final int approval_refuse              = 2131233204;
	public static final int approval_result              = 2131230962;
	public static final int approve_edidtext             = 2131230912;
	public static final int arrow                        = 2131233545;
	public static final int attachment_label             = 2131231661;
	public static final int attachment_name              = 2131233206;
	public static final int attachment_num               = 2131231660;
	public static final int attachment_type              = 2131233205;
	/**
	 * The number suffix does not track the value with a fixed step. attend1 to attend4 fall by 3
	 * each time (636, 633, 630, 627). Continuing that step would give 624 for attend5, but attend5
	 * is 2131232626. Code that derives attend_k by arithmetic from attend1 would get the wrong id
	 * for k = 5.
	 */
	public static final int attend1                      = 2131232636;
	public static final int attend2                      = 2131232633;
	public static final int attend3                      = 2131232630;
	public static final int attend4                      = 2131232627;
	public static final int attend5                      = 2131232626;
	/**
	 * For every k from 1 to 5, attender_name_k is exactly attender_avatar_k plus one. For example,
	 * avatar1 is 2131232640 and name1 is 641, while avatar5 is 628 and name5 is 629. The avatars
	 * themselves step down by 3 as k rises.
	 */
	public static final int attender_avatar1             = 2131232640;
	public static final int attender_avatar2             = 2131232637;
	public static final int attender_avatar3             = 2131232634;
	public static final int attender_avatar4             = 2131232631;
	public static final int attender_avatar5             = 2131232628;
	public static final int attender_gridview            = 2131231981;
	public static final int attender_name1               = 2131232641;
	public static final int attender_name2               = 2131232638;
	public static final int attender_name3               = 2131232635;
	public static final int attender_name4               = 2131232632;
	public static final int attender_name5               = 2131232629;
	public static final int attender_picture             = 2131232649;
	public static final int avatar                       = 2131231861;
	public static final int avatar_container             = 2131233256;
	public static final int back                         = 2131233014;
	/**
	 * In every back_ pair of a _text and an _edit with the same stem, the edit value is the text
	 * value plus one. Examples are allow_edit 2131230990/991, company_name 978/979 and
	 * belong_to_depart 1026/1027. Where a _linear exists, it sits one below the text, as with
	 * allow_edit_linear at 989.
	 */
	public static final int back_allow_edit_edit         = 2131230991;
	public static final int back_allow_edit_linear       = 2131230989;
	public static final int back_allow_edit_text         = 2131230990;
	public static final int back_allow_image             = 2131230992;
	public static final int back_belong_to_depart_edit   = 2131231027;
	public static final int back_belong_to_depart_linear = 2131231025;
	public static final int back_belong_to_depart_text   = 2131231026;
	public static final int back_comduty_edit            = 2131231013;
	public static final int back_comduty_text            = 2131231012;
	public static final int back_company_logo_linear     = 2131230976;
	public static final int back_company_name_edit       = 2131230979;
	public static final int back_company_name_text       = 2131230978;
	public static final int back_company_short_name_edit = 2131230981;
	public static final int back_company_short_name_text = 2131230980;
	public static final int back_department_edit         = 2131231011;
	public static final int back_department_linear       = 2131231009;
	public static final int back_department_name_edit    = 2131231024;
	public static final int back_department_name_text    = 2131231023;
	public static final int back_department_text         = 2131231010;
	public static final int back_immediate_superior_edit = 2131231016;
	public static final int back_immediate_superior_linear = 2131231014;
	public static final int back_immediate_superior_text = 2131231015;
	public static final int back_invitation_permission_edit = 2131230984;
	public static final int back_invitation_permission_linear = 2131230982;
	public static final int back_invitation_permission_text = 2131230983;
	public static final int back_label_user_email_edit   = 2131231005;
	public static final int back_label_user_email_text   = 2131231004;
	public static final int back_main_account_type_edit  = 2131231000;
	public static final int back_main_account_type_image = 2131231001;
	public static final int back_main_account_type_linear = 2131230998;
	public static final int back_main_account_type_text  = 2131230999;
	public static final int back_move_time_limit_edit    = 2131230995;
	public static final int back_move_time_limit_linear  = 2131230993;
	public static final int back_move_time_limit_text    = 2131230994;
	public static final int back_password_text           = 2131231006;
	public static final int back_password_text2          = 2131231007;
	public static final int back_permission_edit         = 2131231022;
	public static final int back_permission_linear       = 2131231020;
	public static final int back_permission_text         = 2131231021;
	public static final int back_prompt                  = 2131231777;
	public static final int back_restore_the_password_text = 2131231008;
	public static final int back_sex_edit                = 2131231019;
	public static final int back_sex_linear              = 2131231017;
	public static final int back_sex_text                = 2131231018;
	public static final int back_use_audit_edit          = 2131230987;
	public static final int back_use_audit_linear        = 2131230985;
	public static final int back_use_audit_text          = 2131230986;
	public static final int back_use_mobile_edit         = 2131231003;
	public static final int back_use_mobile_text         = 2131231002;
	/**
	 * This image sits at 2131230988, one above back_use_audit_edit at 987, yet its stem is
	 * user_audit rather than use_audit. A search by the use_audit stem does not find it.
	 */
	public static final int back_user_audit_image        = 2131230988;
	public static final int back_username_edit           = 2131230997;
	public static final int back_username_text           = 2131230996;
	public static final int backmoney_list               = 2131232834;
	public static final int backstage_settings_imageView_module = 2131232228;
	public static final int backstage_settings_imageView_open = 2131232231;
	public static final int beginning                    = 2131230737;
	public static final int big_customer_barchart        = 2131232573;
	public static final int blue_line                    = 2131232838;
	/**
	 * bmapView (2131231037), abmapView (2131231206) and companyMapView (2131231358) are distinct
	 * names with distinct values. They are not interchangeable, so a caller must name the exact
	 * field it means.
	 */
	public static final int bmapView                     = 2131231037;
	public static final int both                         = 2131230746;
	public static final int bottom                       = 2131230763;
	public static final int bottom_layout                = 2131232724;
	public static final int bottom_scroll                = 2131232104;
	public static final int bottom_scrollview            = 2131230911;
	/**
	 * Unlike the attend entries, btn1 to btn8 are strictly consecutive. btn1 is 2131233640 and
	 * btn8 is 2131233647, so btn_k equals btn1 plus (k minus 1) for every k shown.
	 */
	public static final int btn1                         = 2131233640;
	public static final int btn2                         = 2131233641;
	public static final int btn3                         = 2131233642;
	public static final int btn4                         = 2131233643;
	public static final int btn5                         = 2131233644;
	public static final int btn6                         = 2131233645;
	public static final int btn7                         = 2131233646;
	public static final int btn8                         = 2131233647;
	public static final int btn_add                      = 2131231223;
	public static final int btn_choice_camera            = 2131233507;
	public static final int btn_choice_cancel            = 2131233508;
	public static final int btn_choice_picture           = 2131233506;
	public static final int btn_del                      = 2131231221;
	public static final int btn_feel                     = 2131232140;
	public static final int btn_get_verification_code    = 2131232001;
	public static final int btn_import_contact           = 2131232899;
	public static final int btn_login                    = 2131232139;
	public static final int btn_new_apply                = 2131232902;
	public static final int btn_new_contact              = 2131232900;
	public static final int btn_new_todo                 = 2131232901;
	public static final int btn_ok                       = 2131231248;
	public static final int btn_query                    = 2131231370;
	public static final int btn_register                 = 2131232387;
	public static final int btn_relative_me              = 2131233412;
	public static final int btn_submit                   = 2131231989;
	/**
	 * bulletin_content is 2131231056, far from the other bulletin_ fields. title, level, more,
	 * creater and time run consecutively from 2131233216 to 220.
	 */
	public static final int bulletin_content             = 2131231056;
	public static final int bulletin_creater             = 2131233219;
	public static final int bulletin_imageView_module    = 2131232204;
	public static final int bulletin_imageView_open      = 2131232207;
	public static final int bulletin_level               = 2131233217;
	public static final int bulletin_linearLayout        = 2131233341;
	public static final int bulletin_more                = 2131233218;
	public static final int bulletin_time                = 2131233220;
	public static final int bulletin_title               = 2131233216;
	public static final int but_close                    = 2131232788;
	public static final int button1                      = 2131233562;
	public static final int calendar                     = 2131231092;
	public static final int calendar_imageView_module    = 2131232168;
	public static final int calendar_imageView_open      = 2131232172;
	public static final int call                         = 2131231693;
	public static final int call_finish                  = 2131233554;
	public static final int call_image                   = 2131233260;
	public static final int calling_state                = 2131233557;
	public static final int camertRichIcon               = 2131233569;
	public static final int cancel                       = 2131232947;
	public static final int cancelBtn                    = 2131233679;
	public static final int cancel_btn                   = 2131232968;
	public static final int cancel_order                 = 2131232726;
	public static final int car_area                     = 2131231114;
	public static final int car_back                     = 2131231109;
	public static final int car_color                    = 2131231117;
	public static final int car_image                    = 2131231127;
	/**
	 * car_num (2131231115) and car_number (2131231124) differ only by suffix but are 9 apart.
	 * Using the wrong one still compiles and silently yields a different id.
	 */
	public static final int car_num                      = 2131231115;
	public static final int car_number                   = 2131231124;
	public static final int car_order_id                 = 2131231122;
	public static final int car_phone                    = 2131231118;
	public static final int car_record                   = 2131231110;
	public static final int car_submit                   = 2131231120;
	public static final int car_type                     = 2131231116;
	public static final int cate_tv                      = 2131233661;
	public static final int center_layout                = 2131231201;
	public static final int ceo_demand_logo              = 2131231161;
	/**
	 * Each ceo_ text entry is followed by its view entry one value higher. find_supplier is
	 * 2131233133/134, find_demand is 135/136 and mine_communty is 137/138, so the three pairs form
	 * one run of six.
	 */
	public static final int ceo_find_demand_text         = 2131233135;
	public static final int ceo_find_demand_view         = 2131233136;
	public static final int ceo_find_supplier_text       = 2131233133;
	public static final int ceo_find_supplier_view       = 2131233134;
	public static final int ceo_first_iv                 = 2131232156;
	public static final int ceo_list                     = 2131231167;
	public static final int ceo_member_detail            = 2131231892;
	public static final int ceo_mind_demand              = 2131233035;
	public static final int ceo_mind_information         = 2131233036;
	public static final int ceo_mine_communty_text       = 2131233137;
	public static final int ceo_mine_communty_view       = 2131233138;
	public static final int ceo_mine_resource            = 2131231895;
	public static final int ceo_supplier_eligibility     = 2131232550;
	/**
	 * Here the _num entry comes first and its _label one above. contact is 2131231679/680 and
	 * contract is 682/683.
	 */
	public static final int chance_detail_contact_label  = 2131231680;
	public static final int chance_detail_contact_num    = 2131231679;
	public static final int chance_detail_contract_label = 2131231683;
	public static final int chance_detail_contract_num   = 2131231682;
	public static final int chance_detail_customer_label = 2131231685;
	public static final int chance_detail_label          = 2131231675;
	public static final int chance_list                  = 2131233082;
	public static final int chance_name                  = 2131231667;
	public static final int chance_sale_end_time         = 2131231686;
	public static final int chance_sale_money            = 2131231687;
	public static final int chance_state                 = 2131231670;
	/**
	 * The chance_statistics group is four consecutive values: image 2131231436, text 437,
	 * text_count 438 and imageView_open 439. That leaves only 3 between image and open, with two
	 * text entries inside the gap.
	 */
	public static final int chance_statistics_image      = 2131231436;
	public static final int chance_statistics_imageView_open = 2131231439;
	public static final int chance_statistics_text       = 2131231437;
	public static final int chance_statistics_text_count = 2131231438;
	public static final int chancecount                  = 2131233280;
	public static final int chancemoney                  = 2131233279;
	public static final int change                       = 2131230964;
	public static final int chart                        = 2131233023;
	public static final int chart1                       = 2131233188;
	public static final int check_cancel                 = 2131233537;
	public static final int check_ok                     = 2131233538;
	public static final int checkbox                     = 2131230801;
	public static final int choose_back                  = 2131233521;
	public static final int choosedbt                    = 2131233526;
	public static final int circle                       = 2131230760;
	public static final int circleProgressBar            = 2131233543;
	public static final int clean                        = 2131231192;
	public static final int collapseActionView           = 2131230733;
	public static final int collect_imageView_module     = 2131232220;
	public static final int collect_imageView_open       = 2131232223;
	public static final int collect_label                = 2131231957;
	public static final int collect_num                  = 2131231958;
	/**
	 * The spelling comfirm is shared with comfirm_password_clear, which sits one above at
	 * 2131231199. A reference must use this exact spelling to compile.
	 */
	public static final int comfirm_password             = 2131231198;
	public static final int comfirm_password_clear       = 2131231199;
	public static final int comment                      = 2131233286;
	public static final int comment_back_imageview_id    = 2131231929;
	public static final int comment_content              = 2131230921;
	public static final int comment_content_name         = 2131233289;
	public static final int comment_edit_et              = 2131231343;
	public static final int comment_et                   = 2131232395;
	public static final int comment_list                 = 2131232453;
	public static final int comment_ll                   = 2131231342;
	public static final int comment_message_photo        = 2131233389;
	public static final int comment_name                 = 2131233288;
	public static final int comment_noread_list          = 2131231931;
	public static final int comment_num                  = 2131231873;
	public static final int comment_photo                = 2131233287;
	public static final int comment_save                 = 2131232394;
	public static final int comment_send                 = 2131231344;
	public static final int comment_time                 = 2131233290;
	public static final int comment_unreadat             = 2131232032;
	public static final int companyMapView               = 2131231358;
	public static final int company_area                 = 2131232753;
	public static final int company_bottom               = 2131231345;
	public static final int company_call                 = 2131231289;
	public static final int company_description          = 2131231297;
	public static final int company_detail_address       = 2131233007;
	public static final int company_detail_button        = 2131233012;
	public static final int company_detail_content       = 2131233008;
	/**
	 * The company_detail_ fields run from name at 2131233001 through photo at 009, with button at
	 * 012. This listing places type before photo, so line order is not a rule to rely on when
	 * placing a new name.
	 */
	public static final int company_detail_man_num       = 2131233004;
	public static final int company_detail_name          = 2131233001;
	public static final int company_detail_num           = 2131233003;
	public static final int company_detail_phonenum      = 2131233005;
	public static final int company_detail_time          = 2131233002;
	public static final int company_detail_type          = 2131233006;
	public static final int company_detail_photo         = 2131233009;
	public static final int company_garden_photo         = 2131232752;
	public static final int company_imageView_module     = 2131231462;
	public static final int company_imageView_open       = 2131231465;
	public static final int company_join_create_id       = 2131231323;
	public static final int company_join_name            = 2131231324;
	public static final int company_list                 = 2131231279;
	public static final int company_message              = 2131232751;
	public static final int company_my_call              = 2131232771;
	public static final int company_my_data_id           = 2131232760;
	public static final int company_my_feedback          = 2131232769;
	public static final int company_my_garden_id         = 2131232764;
	public static final int company_my_get_invitation_id = 2131232768;
	public static final int company_my_more_setting      = 2131232770;
	public static final int company_my_set_id            = 2131232772;
	/**
	 * setting_message, get_invitation, feedback, more_setting, call and set form a run of six
	 * consecutive values, 2131232767 to 772. data at 760 and garden at 764 stand apart from it.
	 */
	public static final int company_my_setting_message_id = 2131232767;
	public static final int company_name                 = 2131231134;
	public static final int company_office_gv            = 2131232775;
	public static final int company_office_img           = 2131233393;
	public static final int company_office_tv            = 2131233392;
	public static final int company_ring                 = 2131233246;
	public static final int company_ring_comment_num     = 2131232450;
	public static final int company_ring_create_id       = 2131232457;
	public static final int company_ring_empty_id        = 2131231930;
	public static final int company_ring_list            = 2131232759;
	public static final int company_ring_my_list         = 2131232461;
	/**
	 * new_message_num follows new_message by one (2131232776, 777). new_message_photo, despite the
	 * shared prefix, is 335 lower at 2131232441.
	 */
	public static final int company_ring_new_message     = 2131232776;
	public static final int company_ring_new_message_num = 2131232777;
	public static final int company_ring_new_message_photo = 2131232441;
	public static final int company_ring_photo           = 2131232458;
	public static final int company_ring_praise_line     = 2131233252;
	public static final int company_ring_praise_ll       = 2131233250;
	public static final int company_ring_praise_name     = 2131233251;
	public static final int company_ring_up_bg           = 2131232447;
	public static final int company_ring_up_iv           = 2131232448;
	public static final int company_ring_up_num          = 2131232449;
	public static final int company_ring_username        = 2131232460;
	public static final int company_select_bycontact     = 2131232468;
	public static final int company_select_byindustry    = 2131232467;
	public static final int company_select_bynumber      = 2131232471;
	public static final int company_service_address      = 2131233436;
	public static final int company_service_call         = 2131233437;
	/**
	 * address (2131233436) and call (437) are consecutive, while img is three below address. As
	 * elsewhere, a shared prefix gives no fixed offset between members.
	 */
	public static final int company_service_img          = 2131233433;

}
