/*
 * Gives each view id name in com.talnevel.app a fixed int, so code can name a view by field
 * instead of by number. A caller reads a field such as R$id.ll_back and gets its value; nothing
 * here runs, changes or is computed at run time, and there are no methods and no mutable shared
 * state. All fields are static, so no instance is needed. Names cluster by prefix (list, ll_,
 * log_, lelt_ and a few others), and within several clusters the values sit in small steps that
 * later comments trace. Those steps hold only while each initializer keeps its number.
 */
package com.talnevel.app;

/**
 * Holds the integer ids of views in com.talnevel.app, one public static final int per id name. Each
 * value is a compile-time constant, so Java copies it into every class that reads it. A changed
 * value here reaches those classes only after they are compiled again. No two fields should share
 * a value, or a lookup by id could not tell their views apart. Field order has no effect: each id
 * is read by name and takes only the value of its own initializer.
 */
public final class R$id
{

    /**
     * lerlt_edit_goal shares its prefix only with lerlt_Radio_sex below, yet the two values are 41
     * apart (2131232323 minus 2131232282). A shared prefix therefore says nothing about closeness
     * of ids. This field and the next few also sit ahead of the alphabetical run that starts at
     * line.
     */
    public static final int lerlt_edit_goal = 2131232282;
    /**
     * lelt_post_apply (2131233232) and lelt_post_task (2131233233) differ by exactly one. Both are
     * plain ints, so passing one where the other was meant still compiles and silently targets the
     * neighbouring view.
     */
    public static final int lelt_post_apply = 2131233232;
    public static final int lelt_post_task = 2131233233;
    /**
     * lelt_register_number is 2131231997 and lelt_verification is 2131231999, two apart. The
     * number between them belongs to neither field, so no code should step from one to the other
     * by adding one.
     */
    public static final int lelt_register_number = 2131231997;
    /**
     * lelt_user_tel (2131232308) belongs with the lelt_user_ fields declared near the end of the
     * class. Its value falls between lelt_user_phone (2131232306) and lelt_user_qq (2131232311),
     * so reading the whole group means looking in both places.
     */
    public static final int lelt_user_tel = 2131232308;
    public static final int lelt_verification = 2131231999;
    /**
     * Java names are case-sensitive, so the capital R in lerlt_Radio_sex must be typed exactly. A
     * reference spelled lerlt_radio_sex names no field here and fails to compile, rather than
     * falling back to this value.
     */
    public static final int lerlt_Radio_sex = 2131232323;
    /**
     * line (2131231810) and linearLayout (2131233334) are unrelated values despite the shared
     * letters. Only the complete field name selects an id; no prefix of a name does.
     */
    public static final int line = 2131231810;
    public static final int linearLayout = 2131233334;
    public static final int linear_all = 2131232933;
    public static final int linear_customer = 2131231880;
    public static final int linear_customer_browse = 2131231879;
    /**
     * linearlayout_collect (2131231956) and linearlayout_collection (2131231941) differ only by a
     * suffix and are 15 apart. Auto-completion can easily offer the wrong one, and the compiler
     * accepts either.
     */
    public static final int linearlayout_collect = 2131231956;
    public static final int linearlayout_collection = 2131231941;
    public static final int linearlayout_commentary = 2131231872;
    public static final int linearlayout_delete = 2131231877;
    public static final int linearlayout_repeater = 2131231940;
    public static final int linearlayout_zan = 2131231874;
    public static final int linechart_sale = 2131232569;
    /**
     * listMode, two lines down, holds the smallest value in the class, 2131230721. list is 170
     * above it (2131230891), and listView is far higher. The alphabetical neighbours list,
     * listMode and listView therefore share no numeric pattern.
     */
    public static final int list = 2131230891;
    public static final int listMode = 2131230721;
    /**
     * listView (2131233032) and listview (2131230816) differ only in letter case and are separate
     * fields with separate values. Renaming either to the other's spelling gives a duplicate
     * field, and the class stops compiling.
     */
    public static final int listView = 2131233032;
    public static final int list_advise = 2131230909;
    public static final int list_all = 2131233085;
    public static final int list_calendar = 2131231103;
    public static final int list_can_choose = 2131232478;
    public static final int list_colleagues_customer = 2131231781;
    public static final int list_company_customer = 2131231785;
    public static final int list_depart = 2131231915;
    public static final int list_department = 2131232474;
    public static final int list_department_se = 2131231916;
    public static final int list_from_public_customer = 2131231783;
    /**
     * list_id (2131233536) is an ordinary field like any other. Despite its name, it holds one
     * view id, not a list of ids.
     */
    public static final int list_id = 2131233536;
    public static final int list_item = 2131230797;
    public static final int list_item_layout = 2131233255;
    public static final int list_my_customer = 2131231779;
    public static final int list_remark = 2131231098;
    public static final int list_sign = 2131232518;
    public static final int list_signin_all = 2131232523;
    public static final int list_signin_detail = 2131232526;
    public static final int list_tablefragment = 2131231911;
    public static final int list_worker = 2131231211;
    /**
     * listviev is a third field, distinct from listView and listview, with its own value
     * 2131232611. Code must use this exact spelling to reach it.
     */
    public static final int listviev = 2131232611;
    public static final int listview = 2131230816;
    /**
     * The ll_ run below is alphabetical, but its values jump about. For example, ll_about_someone
     * is 2131231854, the next field ll_add is 2131232840, and ll_add_crm drops back to 2131231291.
     * Neither the name order nor the value order can derive one id from another.
     */
    public static final int ll_about_someone = 2131231854;
    public static final int ll_add = 2131232840;
    public static final int ll_add_crm = 2131231291;
    public static final int ll_add_more = 2131232797;
    public static final int ll_address = 2131233378;
    public static final int ll_agree = 2131230914;
    public static final int ll_agreement = 2131232891;
    public static final int ll_agreement_chance = 2131231517;
    public static final int ll_agreement_customer = 2131231511;
    /**
     * Several ll_agreement_ fields sit two apart: start_date 2131231522, end_date 2131231524,
     * signatory 2131231526. Pay_type (2131231530) breaks the step by four. Any arithmetic over
     * this group would already be off at pay_type.
     */
    public static final int ll_agreement_end_date = 2131231524;
    public static final int ll_agreement_pay_type = 2131231530;
    public static final int ll_agreement_plan = 2131232872;
    public static final int ll_agreement_product = 2131231514;
    public static final int ll_agreement_return_date = 2131232817;
    public static final int ll_agreement_signatory = 2131231526;
    public static final int ll_agreement_signatory_date = 2131231532;
    public static final int ll_agreement_start_date = 2131231522;
    /**
     * ll_agreement_state (2131233057) and ll_agreemnet_state (2131233060) are two separate fields
     * three apart. Code reading one never reaches the view of the other, so each use site must
     * keep the spelling it has.
     */
    public static final int ll_agreement_state = 2131233057;
    public static final int ll_agreement_type = 2131231534;
    public static final int ll_agreemnet_state = 2131233060;
    public static final int ll_all = 2131233086;
    public static final int ll_all_day = 2131231061;
    public static final int ll_all_lable = 2131231228;
    public static final int ll_all_record = 2131232867;
    /**
     * ll_all_toDetail (2131231959) and ll_all_todetail (2131231944) differ only in the case of one
     * letter and are 15 apart. Merging them into one spelling would either fail to compile or
     * change which view the callers of the dropped name reach.
     */
    public static final int ll_all_toDetail = 2131231959;
    public static final int ll_all_todetail = 2131231944;
    public static final int ll_announcement = 2131232287;
    public static final int ll_apply_approvel_name = 2131230929;
    public static final int ll_apply_email_remind = 2131230933;
    public static final int ll_apply_message_remind = 2131230931;
    public static final int ll_apply_null = 2131230936;
    public static final int ll_apply_select_customer = 2131230951;
    public static final int ll_apply_travel_fee = 2131230927;
    public static final int ll_approval = 2131230913;
    public static final int ll_approval_applyer_name = 2131231948;
    public static final int ll_approval_content = 2131231951;
    public static final int ll_approval_record_label = 2131233200;
    public static final int ll_attachment = 2131231659;
    public static final int ll_attention = 2131232327;
    public static final int ll_average_distribute = 2131232981;
    /**
     * Each field is a constant variable, so it can serve as a case label in a switch. If two
     * fields used as labels in the same switch held the same number, that switch would fail to
     * compile. An if-else chain comparing them would instead compile and take the first branch
     * that matches.
     */
    public static final int ll_back = 2131231043;
    public static final int ll_back_money = 2131232844;
    public static final int ll_big_customer = 2131232572;
    public static final int ll_bottom_view = 2131232434;
    public static final int ll_calendar_container = 2131231099;
    public static final int ll_calendar_notice_num = 2131232170;
    public static final int ll_call = 2131231294;
    public static final int ll_cancel = 2131232971;
    public static final int ll_ceo = 2131232153;
    public static final int ll_chance_comefrom = 2131231561;
    public static final int ll_chance_container = 2131233074;
    public static final int ll_chance_customer_name = 2131231552;
    public static final int ll_chance_detail_contact = 2131231678;
    public static final int ll_chance_detail_contract = 2131231681;
    public static final int ll_chance_detail_customer = 2131231684;
    public static final int ll_chance_end_time = 2131231559;
    public static final int ll_chance_information = 2131233081;
    public static final int ll_chance_record_mid = 2131232917;
    public static final int ll_chance_sale_state = 2131231557;
    public static final int ll_chance_stage_dialog = 2131232955;
    public static final int ll_chance_state = 2131232812;
    public static final int ll_chance_team_dialog = 2131232957;
    public static final int ll_chance_type = 2131231563;
    public static final int ll_checkbox = 2131232958;
    public static final int ll_chief_delegate = 2131232371;
    public static final int ll_click_more = 2131232826;
    public static final int ll_comment = 2131230920;
    public static final int ll_comment_unreadat = 2131232031;
    public static final int ll_company = 2131231032;
    public static final int ll_company_address = 2131231303;
    public static final int ll_conference_permissions = 2131232289;
    public static final int ll_contact = 2131232885;
    public static final int ll_contact_birthday = 2131231594;
    public static final int ll_contact_customer_name = 2131231575;
    public static final int ll_contact_detail_chance = 2131231699;
    public static final int ll_contact_header = 2131231567;
    public static final int ll_contact_info = 2131232381;
    public static final int ll_contact_remind = 2131231826;
    public static final int ll_contact_sex = 2131231588;
    public static final int ll_contacts_notice_num = 2131232182;
    public static final int ll_content = 2131233242;
    public static final int ll_content_view = 2131233222;
    public static final int ll_crm_ceo = 2131233108;
    public static final int ll_crm_collect = 2131233320;
    public static final int ll_crm_content_view = 2131231964;
    public static final int ll_crm_header = 2131231960;
    public static final int ll_crm_process = 2131233318;
    public static final int ll_crm_repeater = 2131233319;
    public static final int ll_crm_zan = 2131233323;
    public static final int ll_current_address = 2131232465;
    public static final int ll_custom = 2131233091;
    public static final int ll_custom_from = 2131231188;
    public static final int ll_custom_industry = 2131231169;
    public static final int ll_custom_label_view = 2131231857;
    public static final int ll_custom_level = 2131231177;
    public static final int ll_custom_search = 2131231214;
    public static final int ll_custom_state = 2131231175;
    public static final int ll_custom_type = 2131231179;
    public static final int ll_custome_level = 2131232935;
    public static final int ll_customer_agreement = 2131231843;
    public static final int ll_customer_chance = 2131231840;
    public static final int ll_customer_contact = 2131231846;
    public static final int ll_delete = 2131233446;
    public static final int ll_detail_agreement_label = 2131231647;
    public static final int ll_detail_agreement_state = 2131231641;
    public static final int ll_detail_chance_label = 2131231674;
    public static final int ll_detail_chance_num = 2131231677;
    public static final int ll_detail_chance_state = 2131231669;
    public static final int ll_detail_contact_label = 2131231695;
    public static final int ll_detail_contact_num = 2131231698;
    public static final int ll_detail_custom_label = 2131231836;
    public static final int ll_detail_custom_num = 2131231839;
    public static final int ll_detail_custom_state = 2131231832;
    public static final int ll_detail_customer = 2131231702;
    public static final int ll_detail_market_label = 2131231799;
    public static final int ll_detail_market_state = 2131231794;
    public static final int ll_detail_transfer_agreement = 2131231644;
    public static final int ll_detail_transfer_chance = 2131231672;
    public static final int ll_detail_transfer_custom = 2131231835;
    public static final int ll_detail_transfer_market = 2131231797;
    public static final int ll_disable_users = 2131231034;
    public static final int ll_dynamic_process = 2131233314;
    public static final int ll_dynamic_zan = 2131233315;
    public static final int ll_edit = 2131233445;
    public static final int ll_edit_agreement = 2131231640;
    public static final int ll_edit_chance = 2131231668;
    public static final int ll_edit_contact = 2131231694;
    public static final int ll_edit_customer = 2131231831;
    public static final int ll_edit_market = 2131231793;
    public static final int ll_email = 2131232926;
    /**
     * ll_email1 to ll_email5 rise in steps of three: 2131232053, 056, 059, 062, 065. As a trace,
     * 2131232053 + 3 × 3 = 2131232062, which is ll_email4. The fields are independent constants,
     * so editing one value does not shift the others.
     */
    public static final int ll_email1 = 2131232053;
    public static final int ll_email2 = 2131232056;
    public static final int ll_email3 = 2131232059;
    public static final int ll_email4 = 2131232062;
    public static final int ll_email5 = 2131232065;
    public static final int ll_employee = 2131232475;
    /**
     * Each ll_select_ time field is one below its plain counterpart. ll_select_endtime is
     * 2131231068 and ll_endtime is 2131231069; ll_select_starttime is 2131231063 and ll_starttime
     * is 2131231064.
     */
    public static final int ll_endtime = 2131231069;
    public static final int ll_event_log_content = 2131231970;
    public static final int ll_event_management = 2131232288;
    public static final int ll_event_null = 2131233126;
    public static final int ll_event_type = 2131233306;
    public static final int ll_expression = 2131231919;
    public static final int ll_face_container = 2131231922;
    public static final int ll_finish_task = 2131232708;
    public static final int ll_foot_label = 2131233405;
    public static final int ll_foot_view = 2131232920;
    public static final int ll_forward = 2131230916;
    public static final int ll_friend = 2131233038;
    public static final int ll_gather = 2131231044;
    public static final int ll_gather_excel = 2131232254;
    public static final int ll_gather_image = 2131232251;
    public static final int ll_general_record = 2131232865;
    public static final int ll_get_place = 2131231850;
    public static final int ll_gray_rate = 2131231045;
    public static final int ll_gray_rate_form = 2131232013;
    public static final int ll_gray_rate_image = 2131232010;
    public static final int ll_group_name = 2131233110;
    public static final int ll_gudong_info = 2131232383;
    public static final int ll_header = 2131230894;
    public static final int ll_header_view = 2131232915;
    public static final int ll_help_data = 2131233132;
    public static final int ll_id = 2131232005;
    public static final int ll_im_notice_num = 2131232176;
    public static final int ll_include_mine = 2131232976;
    public static final int ll_industry = 2131231384;
    public static final int ll_information = 2131233073;
    public static final int ll_investor = 2131232363;
    /**
     * The ll_invoice_ fields sit two apart in value order: date 2131230826, terms 2131230828,
     * is_back 2131230830. Type is 2131230834, four past is_back, so the step does not hold across
     * the whole group.
     */
    public static final int ll_invoice_date = 2131230826;
    public static final int ll_invoice_is_back = 2131230830;
    public static final int ll_invoice_record = 2131231656;
    public static final int ll_invoice_terms = 2131230828;
    public static final int ll_invoice_type = 2131230834;
    public static final int ll_is_notice = 2131231427;
    public static final int ll_label = 2131233403;
    public static final int ll_label_check = 2131232909;
    public static final int ll_legal_person = 2131232369;
    public static final int ll_loading = 2131230973;
    public static final int ll_loading_view = 2131232150;
    public static final int ll_location = 2131232845;
    public static final int ll_look_all_apply = 2131232291;
    public static final int ll_look_all_task = 2131232290;
    public static final int ll_market_add_activity_status = 2131231628;
    public static final int ll_market_add_activity_type = 2131231626;
    public static final int ll_market_add_end_date = 2131231606;
    public static final int ll_market_add_start_date = 2131231604;
    public static final int ll_market_dialog = 2131232975;
    public static final int ll_market_goal = 2131233106;
    public static final int ll_message = 2131232925;
    public static final int ll_message_notice_num = 2131232165;
    public static final int ll_message_unreadat = 2131232025;
    public static final int ll_message_unreadbulletin = 2131232037;
    public static final int ll_message_unreadsystem = 2131232043;
    public static final int ll_mine_and_my_subordinate = 2131232558;
    public static final int ll_money_back_plan = 2131231650;
    public static final int ll_money_back_record = 2131231653;
    /**
     * The money fields interleave plan and record entries by value: plan_date 2131230865,
     * plan_terms 867, plan_status 869, pay_date 873, record_terms 875, ll_moneyrecord_are_invoiced
     * 877, record_pay_type 881. Their alphabetical order differs from this.
     */
    public static final int ll_money_pay_date = 2131230873;
    public static final int ll_money_plan_date = 2131230865;
    public static final int ll_money_plan_status = 2131230869;
    public static final int ll_money_plan_terms = 2131230867;
    public static final int ll_money_record_pay_type = 2131230881;
    public static final int ll_money_record_terms = 2131230875;
    /**
     * ll_moneyrecord_are_invoiced has no underscore between money and record. A text search for
     * the ll_money_record_ prefix finds the other record fields but not this one.
     */
    public static final int ll_moneyrecord_are_invoiced = 2131230877;
    public static final int ll_monitor = 2131233109;
    public static final int ll_month_select = 2131231807;
    public static final int ll_more_info_container = 2131232875;
    public static final int ll_my_customer_layout = 2131232922;
    public static final int ll_mychancesub_container = 2131233080;
    public static final int ll_mysub_container = 2131233072;
    public static final int ll_name = 2131232929;
    public static final int ll_net_error_view = 2131231400;
    public static final int ll_new_chance = 2131232904;
    public static final int ll_new_state = 2131232895;
    public static final int ll_next = 2131233207;
    public static final int ll_no_chance_label = 2131232903;
    public static final int ll_no_data = 2131231811;
    public static final int ll_not_public = 2131232483;
    public static final int ll_ok = 2131232714;
    public static final int ll_old_password = 2131231193;
    public static final int ll_open = 2131232479;
    public static final int ll_operator = 2131232365;
    public static final int ll_partener = 2131232373;
    public static final int ll_permissions = 2131231035;
    public static final int ll_personel_ceo_info = 2131233034;
    public static final int ll_personel_info = 2131232002;
    public static final int ll_phone = 2131232924;
    public static final int ll_place = 2131232587;
    public static final int ll_popup = 2131233157;
    public static final int ll_prevent_the_same = 2131231705;
    public static final int ll_price = 2131232349;
    public static final int ll_process = 2131232918;
    public static final int ll_process_container = 2131232841;
    public static final int ll_product_num = 2131232931;
    public static final int ll_proportion_distribute = 2131232979;
    public static final int ll_province = 2131231389;
    public static final int ll_record = 2131232882;
    public static final int ll_record_label = 2131231852;
    public static final int ll_record_state = 2131231869;
    public static final int ll_red_gray_blue = 2131231049;
    public static final int ll_refresh = 2131231046;
    public static final int ll_refuse = 2131230918;
    public static final int ll_remark_container = 2131231094;
    public static final int ll_renotice_setting = 2131231077;
    public static final int ll_request = 2131232905;
    public static final int ll_responser = 2131232367;
    public static final int ll_return_and_agreement_container = 2131233067;
    public static final int ll_return_plan = 2131232833;
    public static final int ll_returnplan_notice_date = 2131231429;
    public static final int ll_root_layout = 2131233241;
    public static final int ll_sale = 2131232568;
    public static final int ll_sale_goal_boss_set_help = 2131231812;
    public static final int ll_sale_ranking = 2131232579;
    public static final int ll_search = 2131233118;
    public static final int ll_search_customer_image = 2131231215;
    public static final int ll_search_history = 2131231371;
    public static final int ll_search_result = 2131231247;
    public static final int ll_search_view = 2131231332;
    public static final int ll_see_location = 2131233365;
    public static final int ll_see_more_info = 2131232873;
    public static final int ll_select = 2131232555;
    public static final int ll_select_category = 2131232341;
    public static final int ll_select_customer = 2131232791;
    public static final int ll_select_endtime = 2131231068;
    public static final int ll_select_industry = 2131231383;
    public static final int ll_select_isopen = 2131232089;
    public static final int ll_select_photo = 2131232843;
    public static final int ll_select_province = 2131231388;
    public static final int ll_select_sex = 2131231720;
    public static final int ll_select_starttime = 2131231063;
    public static final int ll_select_time = 2131230844;
    public static final int ll_select_type = 2131232355;
    public static final int ll_send = 2131230922;
    public static final int ll_send_reply = 2131232414;
    public static final int ll_show_help_centre_overlays = 2131232018;
    public static final int ll_social_create = 2131232285;
    public static final int ll_source = 2131233406;
    public static final int ll_stage_select = 2131233044;
    public static final int ll_starttime = 2131231064;
    public static final int ll_statistics = 2131233107;
    public static final int ll_supplier = 2131233039;
    public static final int ll_take_photo = 2131232842;
    public static final int ll_task_approvel_label = 2131231945;
    public static final int ll_task_content_view = 2131231977;
    public static final int ll_task_overtime_select_time = 2131232715;
    public static final int ll_team_pandect = 2131232556;
    public static final int ll_the_administrator_permissions = 2131232284;
    public static final int ll_the_cloud = 2131232292;
    public static final int ll_time_remind = 2131231074;
    public static final int ll_time_select = 2131231803;
    public static final int ll_time_view = 2131230924;
    /**
     * ll_title (2131230886) and ll_title_right (2131230887) are adjacent values. ll_title_back
     * (2131231057) and ll_title_name (2131231106) lie far from both, so the ll_title_ names do not
     * form one numeric block.
     */
    public static final int ll_title = 2131230886;
    public static final int ll_title_back = 2131231057;
    public static final int ll_title_name = 2131231106;
    public static final int ll_title_right = 2131230887;
    public static final int ll_title_select = 2131232243;
    public static final int ll_today = 2131231898;
    public static final int ll_todo = 2131232888;
    public static final int ll_tomonth = 2131231904;
    public static final int ll_top = 2131232145;
    public static final int ll_toweek = 2131231901;
    public static final int ll_track_select_back = 2131232737;
    public static final int ll_track_select_time = 2131232738;
    public static final int ll_travel_fee = 2131230903;
    public static final int ll_warning = 2131231897;
    public static final int ll_way_select = 2131233041;
    public static final int ll_web_Card = 2131231130;
    public static final int ll_year_select = 2131231804;
    /**
     * locationRichIcon is camel case among mostly snake-case names. Callers must match this
     * casing, because a snake-case spelling names no field.
     */
    public static final int locationRichIcon = 2131233571;
    public static final int location_text = 2131232071;
    /**
     * log_add (2131233495), log_add_week (2131233496), log_add_month (2131233497) and log_cancel
     * (2131233498) are four consecutive values. Alphabetical order scatters them across this
     * group.
     */
    public static final int log_add = 2131233495;
    public static final int log_add_feeling = 2131232083;
    public static final int log_add_image = 2131232101;
    public static final int log_add_month = 2131233497;
    public static final int log_add_plan = 2131232081;
    public static final int log_add_select_time = 2131232076;
    public static final int log_add_summarize = 2131232079;
    public static final int log_add_week = 2131233496;
    public static final int log_all = 2131232094;
    public static final int log_cancel = 2131233498;
    public static final int log_center_layout = 2131232099;
    public static final int log_creattime = 2131232108;
    public static final int log_detail_mark = 2131232120;
    public static final int log_feeling_data = 2131232082;
    public static final int log_feelings_today = 2131232107;
    public static final int log_first_iv = 2131232100;
    public static final int log_gap = 2131233119;
    public static final int log_imageView_module = 2131232187;
    public static final int log_imageView_open = 2131232190;
    public static final int log_image_next = 2131232086;
    /**
     * log_ismark (2131232112), log_isremark (2131233373) and log_isremark_linear (2131233372) are
     * three distinct ids. The last two are adjacent, with the _linear field one below the plain
     * name.
     */
    public static final int log_ismark = 2131232112;
    public static final int log_isremark = 2131233373;
    public static final int log_isremark_linear = 2131233372;
    public static final int log_list = 2131233123;
    public static final int log_ll_title = 2131231042;
    public static final int log_logtitle = 2131233374;
    public static final int log_mark_grade = 2131232114;
    public static final int log_mark_message = 2131232129;
    public static final int log_name = 2131232077;
    public static final int log_next_image = 2131233375;
    public static final int log_null_text_one = 2131233120;
    public static final int log_null_text_two = 2131233121;
    public static final int log_plan_data = 2131232080;
    public static final int log_prompt = 2131232092;
    public static final int log_publish_name = 2131233369;
    public static final int log_remark = 2131233371;
    public static final int log_remark_content = 2131232127;
    public static final int log_remark_send = 2131232128;
    public static final int log_remarkmen = 2131233370;
    public static final int log_remind = 2131233376;
    /**
     * log_remsrk_person (2131232111) is a field of its own and is not an alias of log_remark
     * (2131233371). Code must use the spelling shown to reach its value.
     */
    public static final int log_remsrk_person = 2131232111;
    public static final int log_repair_image = 2131232109;
    public static final int log_select_department = 2131232087;
    public static final int log_select_mark = 2131232084;
    public static final int log_selectname_department = 2131232088;
    public static final int log_selectname_mark = 2131232085;
    public static final int log_shortcut_key = 2131232093;
    /**
     * The star fields are declared interleaved but form two blocks. log_star_no1 to no5 run
     * 2131232121 to 2131232125, and log_star_no11 to no55 run 2131232115 to 2131232119. Each
     * single-digit field is 6 above its doubled partner; for example, no4 at 2131232124 minus no44
     * at 2131232118 gives 6.
     */
    public static final int log_star_no1 = 2131232121;
    public static final int log_star_no11 = 2131232115;
    public static final int log_star_no2 = 2131232122;
    public static final int log_star_no22 = 2131232116;
    public static final int log_star_no3 = 2131232123;
    public static final int log_star_no33 = 2131232117;
    public static final int log_star_no4 = 2131232124;
    public static final int log_star_no44 = 2131232118;
    public static final int log_star_no5 = 2131232125;
    public static final int log_star_no55 = 2131232119;
    public static final int log_status = 2131233429;
    public static final int log_summary_data = 2131232078;
    public static final int log_summery = 2131233430;
    public static final int log_text_degree = 2131232126;
    public static final int log_text_mark_message = 2131232113;
    /**
     * log_title_back, log_title and log_title_right_btn hold the consecutive values 2131231218,
     * 2131231219 and 2131231220. They run in that order even though log_title is declared first.
     */
    public static final int log_title = 2131231219;
    public static final int log_title_back = 2131231218;
    public static final int log_title_right_btn = 2131231220;
    public static final int log_user_image = 2131233368;
    public static final int log_work_plan_tomorrow = 2131232106;
    public static final int log_work_summary_today = 2131232105;
    /**
     * logadd_ll_title (2131231203) and log_ll_title (2131231042) are unrelated values. The logadd_
     * trio is not evenly spaced: logadd_title_back 2131232072, logadd_title 2131232073,
     * logadd_title_right_btn 2131232075.
     */
    public static final int logadd_ll_title = 2131231203;
    public static final int logadd_title = 2131232073;
    public static final int logadd_title_back = 2131232072;
    public static final int logadd_title_right_btn = 2131232075;
    public static final int login_out = 2131232264;
    public static final int look_client = 2131232603;
    public static final int look_market = 2131232607;
    public static final int look_market_text = 2131232609;
    public static final int lookup_report_location_list = 2131232144;
    /**
     * mBottomTabView holds the largest value in the class, 2131233659, and mAbSlidingPlayView is 8
     * below it. The int maximum 2147483647 is 16249988 above mBottomTabView, so every value here
     * fits in a signed int.
     */
    public static final int mAbSlidingPlayView = 2131233651;
    public static final int mBottomTabView = 2131233659;
    public static final int mListView = 2131231265;
    /**
     * The fields from lin_dynamic_scope to the end fall out of the alphabetical order used above.
     * Someone scanning the listing for a name such as lelt_user_email must also check this tail.
     */
    public static final int lin_dynamic_scope = 2131231933;
    /**
     * The lelt_user_ values run head 2131232294, nick 295, sex 298, position 301, email 303, phone
     * 306, tel 308, qq 311, label 314, abstract 317 and superior 320. The declarations below list
     * them in a different order from these values.
     */
    public static final int lelt_user_email = 2131232303;
    public static final int lelt_user_phone = 2131232306;
    public static final int lelt_user_position = 2131232301;
    public static final int lelt_user_label = 2131232314;
    public static final int lelt_user_qq = 2131232311;
    public static final int lelt_user_sex = 2131232298;
    public static final int lelt_user_nick = 2131232295;
    public static final int lelt_user_head = 2131232294;
    public static final int lelt_user_abstract = 2131232317;
    public static final int lelt_user_superior = 2131232320;
    /**
     * lily_Login has a capital L and is 2131232130. lily_feedback is 2131231986, so the two
     * shared-prefix fields lie 144 apart and share no value pattern.
     */
    public static final int lily_Login = 2131232130;
    public static final int lily_feedback = 2131231986;


}
