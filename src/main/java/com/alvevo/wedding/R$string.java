/*
 * Holds one fixed int ID for each named string resource, so code can refer to a string through a
 * compile-time constant instead of through its text. The class has only public static final int
 * fields and a private constructor, so it keeps no state, needs no call order and is never
 * instantiated. Every value starts with 0x7f10, and the low 16 bits rise with the field names
 * sorted by character code, not with the order the fields are written in. Because each initializer
 * is a constant expression, javac copies the number into every class that reads it, so a changed
 * value reaches a caller only once that caller is recompiled.
 */
package com.alvevo.wedding;

/**
 * Final, and its only constructor is private, so the class can be neither subclassed nor
 * instantiated. Code reads its members statically, for example R$string.app_name. The dollar sign
 * is a legal identifier character in Java, so the name is used exactly as written.
 */
public final class R$string {
    /**
     * Declared first but numbered second. Sorting puts the uppercase 'T' (84) ahead of every
     * lowercase initial such as 'a' (97), so both TKN_ entries take the two lowest indexes.
     * Between the two, "failed" sorts before "success" because 'f' < 's', which gives failed index
     * 0 and success index 1.
     */
    public static final int TKN_copy_msg_success = 0x7f100001;

    /**
     * The private constructor is declared so that the compiler does not add a public default one.
     * As a result, new R$string() fails to compile outside this class, and an instance would carry
     * nothing anyway, since every member is static.
     */
    private R$string() {
    }

    /**
     * The ID splits in the usual Android layout. 0x7f is the application package byte, and 0x10 is
     * the type byte, shared by every field in this class. 0x0000 is the entry index, so this is
     * entry 0. Each later field differs only in the low 16 bits.
     */
    public static final int TKN_copy_msg_failed = 0x7f100000;
    /**
     * The abc_ run occupies 0x7f100002 through 0x7f10001c without gaps. That is 0x1c - 0x02 + 1 =
     * 27 entries, one for each of the 27 abc_ fields written consecutively here. Inside the run,
     * the order follows the names, for example action_bar_home before action_bar_up because 'h' <
     * 'u'.
     */
    public static final int abc_action_bar_home_description = 0x7f100002;
    public static final int abc_action_bar_up_description = 0x7f100003;
    public static final int abc_action_menu_overflow_description = 0x7f100004;
    public static final int abc_action_mode_done = 0x7f100005;
    public static final int abc_activity_chooser_view_see_all = 0x7f100006;
    public static final int abc_activitychooserview_choose_application = 0x7f100007;
    public static final int abc_capital_off = 0x7f100008;
    public static final int abc_capital_on = 0x7f100009;
    /**
     * The nine menu shortcut labels, alt, ctrl, delete, enter, function, meta, shift, space and
     * sym, take 0x0a to 0x12 in alphabetical order. Inserting another label between them would
     * shift the index of every later string.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f10000a;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f10000b;
    public static final int abc_menu_delete_shortcut_label = 0x7f10000c;
    public static final int abc_menu_enter_shortcut_label = 0x7f10000d;
    public static final int abc_menu_function_shortcut_label = 0x7f10000e;
    public static final int abc_menu_meta_shortcut_label = 0x7f10000f;
    public static final int abc_menu_shift_shortcut_label = 0x7f100010;
    public static final int abc_menu_space_shortcut_label = 0x7f100011;
    public static final int abc_menu_sym_shortcut_label = 0x7f100012;
    /**
     * prepend follows the menu labels at 0x13 because "abc_m" sorts before "abc_p". It ends the
     * menu-related entries that started at 0x0a.
     */
    public static final int abc_prepend_shortcut_label = 0x7f100013;
    public static final int abc_search_hint = 0x7f100014;
    public static final int abc_searchview_description_clear = 0x7f100015;
    public static final int abc_searchview_description_query = 0x7f100016;
    public static final int abc_searchview_description_search = 0x7f100017;
    public static final int abc_searchview_description_submit = 0x7f100018;
    public static final int abc_searchview_description_voice = 0x7f100019;
    public static final int abc_shareactionprovider_share_with = 0x7f10001a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f10001b;
    public static final int abc_toolbar_collapse_description = 0x7f10001c;

    /**
     * Takes 0x1d, right after the last abc_ value 0x1c. The names first differ at their third
     * character, and 'c' (99) < 'o' (111), so every abc_ name sorts before "above".
     */
    public static final int above_postgraduate = 0x7f10001d;

    public static final int account_detail = 0x7f10001e;

    public static final int add_friend = 0x7f10001f;

    /**
     * The run add_friend (0x1f), add_friend_need_20_sweet (0x20), add_friend_see_you_first (0x21)
     * shows the prefix rule. A name that is a prefix of another sorts first, and the two suffixes
     * then order by 'n' < 's'.
     */
    public static final int add_friend_need_20_sweet = 0x7f100020;

    public static final int add_friend_see_you_first = 0x7f100021;

    /**
     * Holds 0x22. The next index, 0x23, opens the agc_ series below, because "af" sorts before
     * "ag".
     */
    public static final int affirm = 0x7f100022;

    /**
     * Written here, yet its value 0x3d lies between age (0x3c) and album__loading (0x3e), which
     * are declared further down. "age" sorts before "agree" because 'e' (101) < 'r' (114). Java
     * ignores declaration order for static constants, and only the number matters to anything that
     * looks it up.
     */
    public static final int agree = 0x7f10003d;

    /**
     * Its value 0xd3 fills the slot after dialog_upgrade_now (0xd2). "dia" sorts before "dis"
     * because 'a' < 's', so all the dialog_ names come first.
     */
    public static final int disagree = 0x7f1000d3;

    /**
     * Follows disagree at 0xd4 by the prefix rule: "disagree" is a prefix of "disagree_exit", so
     * the shorter name gets the lower index.
     */
    public static final int disagree_exit = 0x7f1000d4;

    /**
     * 0xd5 continues the stretch that starts with disagree. These fields are written near the top
     * of the class, but their values sit in the middle of the d-range.
     */
    public static final int downloading_update = 0x7f1000d5;

    /**
     * With dummy_content at 0xd7, this closes the five-slot stretch from 0xd3 to 0xd7. That
     * stretch sits between dialog_upgrade_now (0xd2) and emotion_link_title (0xd8), even though
     * those two are declared much further down.
     */
    public static final int dummy_button = 0x7f1000d6;
    public static final int dummy_content = 0x7f1000d7;

    /**
     * Opens a run of 25 fields from 0x7f100023 to 0x7f10003b (0x3b - 0x23 + 1 = 25). Their names
     * are used exactly as they stand, and only their order matters here. Digit characters (48 to
     * 57) sort below uppercase letters (65 to 90), so the entries whose suffix starts with a digit
     * take the lowest indexes in the run.
     */
    public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f100023;

    /**
     * 0x24 is the second entry of the run, one above the previous field. Each neighbour in the
     * series differs by exactly 1, so the run has no holes.
     */
    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f100024;

    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f100025;

    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f100026;

    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f100027;

    public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f100028;

    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f100029;

    /**
     * The first suffix in the series to start with a letter takes 0x2a, after the digit-led
     * suffixes that hold 0x23 through 0x29. That is the eighth entry, since 0x2a - 0x23 = 7.
     */
    public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f10002a;

    public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f10002b;

    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f10002c;

    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f10002d;

    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f10002e;

    public static final int agc_6C6B3B93A39A541F47CB95B8F08281F4958C96852C1DF3FBF88375A342464B0F = 0x7f10002f;

    public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f100030;

    public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f100031;

    public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f100032;

    public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f100033;

    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f100034;

    public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f100035;

    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f100036;

    public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f100037;

    public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f100038;

    public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f100039;

    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f10003a;

    /**
     * Ends the series at 0x3b. Its suffix starts with the highest character used in the run, and
     * the next value, 0x3c, goes to age, because "agc" sorts before "age" ('c' < 'e').
     */
    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f10003b;

    /**
     * Index 0x3c = 60. With agree already placed at 0x3d, the two entries sit side by side
     * numerically although they are declared far apart.
     */
    public static final int age = 0x7f10003c;

    /**
     * The double underscore explains why this entry precedes album_complete (0x3f). After "album_"
     * the next characters compare as '_' (95) against 'c' (99), so this name takes the smaller
     * index, 0x3e.
     */
    public static final int album__loading = 0x7f10003e;

    public static final int album_complete = 0x7f10003f;

    public static final int album_preview = 0x7f100040;

    public static final int another_like_you = 0x7f100041;
    /**
     * Index 0x42 = 66. Nearby values follow the same name order: another_like_you (0x41) <
     * app_name (0x42) < appbar_scrolling_view_behavior (0x43), because '_' (95) < 'b' (98).
     */
    public static final int app_name = 0x7f100042;
    public static final int appbar_scrolling_view_behavior = 0x7f100043;

    public static final int apply_join = 0x7f100044;

    public static final int at_lease_one_photo = 0x7f100045;

    public static final int at_ren = 0x7f100046;

    public static final int avatar_verifying = 0x7f100047;

    public static final int avoid_fraud = 0x7f100048;
    public static final int avoid_fraud_tip = 0x7f100049;

    public static final int back = 0x7f10004a;

    public static final int bailiang_1 = 0x7f10004b;

    public static final int balance_not_enough = 0x7f10004c;

    /**
     * banner_adapter_null_error (0x4d) precedes banner_adapter_use_error (0x4e) because 'n' < 'u'
     * at the first character where the names differ.
     */
    public static final int banner_adapter_null_error = 0x7f10004d;
    public static final int banner_adapter_use_error = 0x7f10004e;

    /**
     * The baseui_ entries run from 0x4f to 0x67 without gaps. That is 0x67 - 0x4f + 1 = 25 values,
     * one for each of the 25 baseui_ fields that follow.
     */
    public static final int baseui_camera_cannot_turn_on = 0x7f10004f;

    public static final int baseui_cancel = 0x7f100050;

    public static final int baseui_known = 0x7f100051;

    public static final int baseui_need_access_location_tips = 0x7f100052;

    public static final int baseui_need_camera_permissions_tips_content = 0x7f100053;

    public static final int baseui_need_camera_permissions_tips_title = 0x7f100054;

    public static final int baseui_need_phone_permissions_tips = 0x7f100055;

    public static final int baseui_need_storage_permissions_tips = 0x7f100056;

    public static final int baseui_need_storage_permissions_tips_content = 0x7f100057;

    public static final int baseui_need_storage_permissions_tips_title = 0x7f100058;

    public static final int baseui_not_access_to_phone_permissions = 0x7f100059;

    public static final int baseui_not_access_to_storage_permissions = 0x7f10005a;

    public static final int baseui_one_key_open = 0x7f10005b;

    public static final int baseui_open_camera_permission_step_1 = 0x7f10005c;

    public static final int baseui_open_camera_permission_step_2 = 0x7f10005d;

    public static final int baseui_open_camera_permission_step_3 = 0x7f10005e;

    public static final int baseui_open_camera_with_problem = 0x7f10005f;

    public static final int baseui_permission_apply = 0x7f100060;

    public static final int baseui_permission_cancel = 0x7f100061;

    public static final int baseui_permission_open = 0x7f100062;

    /**
     * 0x63, one above baseui_permission_open (0x62). Under the prefix rule, "open" sorts before
     * "open2", so a trailing digit places a variant directly after its base name.
     */
    public static final int baseui_permission_open2 = 0x7f100063;

    public static final int baseui_refresh = 0x7f100064;

    public static final int baseui_solution = 0x7f100065;

    public static final int baseui_sure = 0x7f100066;

    public static final int baseui_use_app_need_open_permission_tips = 0x7f100067;

    /**
     * The beautify_ names (0x68 to 0x6b) come before every beauty_ name (from 0x6c). "beauti"
     * sorts before "beauty" because 'i' (105) < 'y' (121).
     */
    public static final int beautify_head_slim = 0x7f100068;
    public static final int beautify_hip_slim = 0x7f100069;
    public static final int beautify_leg_thin_slim = 0x7f10006a;
    public static final int beautify_shoulder = 0x7f10006b;

    public static final int beauty_box_cheek_narrow = 0x7f10006c;
    public static final int beauty_box_cheek_small = 0x7f10006d;
    public static final int beauty_box_cheek_thinning = 0x7f10006e;
    public static final int beauty_box_cheek_v = 0x7f10006f;
    public static final int beauty_box_cheekbones = 0x7f100070;

    /**
     * Continues beauty_box_ at 0x71 after the five cheek entries (0x6c to 0x70), because "cheek"
     * sorts before "color". The beauty_box_ entries as a whole span 0x6c to 0x7d.
     */
    public static final int beauty_box_color_level = 0x7f100071;
    public static final int beauty_box_eye_bright = 0x7f100072;
    public static final int beauty_box_eye_circle = 0x7f100073;
    public static final int beauty_box_eye_enlarge = 0x7f100074;

    public static final int beauty_box_heavy_blur_fine = 0x7f100075;
    public static final int beauty_box_intensity_chin = 0x7f100076;
    public static final int beauty_box_intensity_forehead = 0x7f100077;
    public static final int beauty_box_intensity_mouth = 0x7f100078;
    public static final int beauty_box_intensity_nose = 0x7f100079;
    public static final int beauty_box_lower_jaw = 0x7f10007a;
    public static final int beauty_box_red_level = 0x7f10007b;
    public static final int beauty_box_sharpen = 0x7f10007c;
    public static final int beauty_box_tooth_whiten = 0x7f10007d;

    /**
     * beauty_micro_ entries take 0x7e to 0x85, immediately after beauty_box_tooth_whiten (0x7d),
     * because "box" sorts before "micro".
     */
    public static final int beauty_micro_canthus = 0x7f10007e;
    public static final int beauty_micro_eye_rotate = 0x7f10007f;
    public static final int beauty_micro_eye_space = 0x7f100080;
    public static final int beauty_micro_long_nose = 0x7f100081;
    public static final int beauty_micro_nasolabial = 0x7f100082;
    public static final int beauty_micro_philtrum = 0x7f100083;
    public static final int beauty_micro_pouch = 0x7f100084;

    public static final int beauty_micro_smile = 0x7f100085;

    /**
     * The four beauty_radio_ values, 0x86 to 0x89, finish the beauty_ names. face_shape, filter,
     * skin_beauty and style keep alphabetical order within them.
     */
    public static final int beauty_radio_face_shape = 0x7f100086;

    public static final int beauty_radio_filter = 0x7f100087;

    public static final int beauty_radio_skin_beauty = 0x7f100088;

    public static final int beauty_radio_style = 0x7f100089;

    /**
     * black_list at 0x8a comes before its _alert_content (0x8b) and _alert_title (0x8c) variants,
     * again because a name sorts ahead of any longer name it prefixes.
     */
    public static final int black_list = 0x7f10008a;
    public static final int black_list_alert_content = 0x7f10008b;
    public static final int black_list_alert_title = 0x7f10008c;

    public static final int blind_date_history = 0x7f10008d;
    public static final int bottom_sheet_behavior = 0x7f10008e;

    public static final int camera_dialog_back = 0x7f10008f;

    public static final int camera_dialog_message = 0x7f100090;

    public static final int camera_dialog_open = 0x7f100091;

    public static final int camera_dialog_title = 0x7f100092;

    /**
     * Index 0x93 = 147. cancel_black_list and the other cancel_ entries follow in turn, up to
     * cancel_silence_success at 0x98.
     */
    public static final int cancel = 0x7f100093;

    public static final int cancel_black_list = 0x7f100094;

    public static final int cancel_follow_success = 0x7f100095;

    public static final int cancel_friend_success = 0x7f100096;

    public static final int cancel_silence = 0x7f100097;

    public static final int cancel_silence_success = 0x7f100098;

    public static final int cellphone_login_reg = 0x7f100099;

    public static final int cellphone_one_key_login = 0x7f10009a;

    public static final int cellphone_other_login = 0x7f10009b;

    public static final int change_your_age = 0x7f10009c;

    public static final int change_your_birthday = 0x7f10009d;

    public static final int character_counter_content_description = 0x7f10009e;

    public static final int character_counter_pattern = 0x7f10009f;

    public static final int chat_delete = 0x7f1000a0;

    public static final int chat_history_clear = 0x7f1000a1;

    public static final int chat_top = 0x7f1000a2;

    public static final int choose_education = 0x7f1000a3;

    public static final int click_again_to_exit = 0x7f1000a4;

    public static final int click_to_open = 0x7f1000a5;

    public static final int click_to_see = 0x7f1000a6;

    public static final int comment_accord = 0x7f1000a7;

    public static final int comment_cant_empty = 0x7f1000a8;

    public static final int comment_delete_success = 0x7f1000a9;

    public static final int comment_delete_tip = 0x7f1000aa;

    public static final int comment_sent_success = 0x7f1000ab;

    public static final int complete_reg_desc = 0x7f1000ac;

    public static final int complete_reg_info_back_hint = 0x7f1000ad;

    public static final int complete_reg_title = 0x7f1000ae;

    /**
     * 0xaf = 175. complete_reg_title (0xae) sorts just before it, because "com" < "con" ('m' <
     * 'n').
     */
    public static final int confirm = 0x7f1000af;

    public static final int contribution_title_female = 0x7f1000b0;

    public static final int contribution_title_male = 0x7f1000b1;

    public static final int contribution_title_matchmaker = 0x7f1000b2;

    public static final int conversation_gift = 0x7f1000b3;

    public static final int conversation_gift_send = 0x7f1000b4;

    public static final int conversation_pic = 0x7f1000b5;

    public static final int conversation_pic_send = 0x7f1000b6;

    public static final int cp_call_auto_quit_tips = 0x7f1000b7;

    public static final int cp_call_busy_tips = 0x7f1000b8;

    public static final int cp_call_cancel = 0x7f1000b9;

    public static final int cp_call_me_reject = 0x7f1000ba;

    public static final int cp_call_other_reject = 0x7f1000bb;

    public static final int cp_call_tips = 0x7f1000bc;

    public static final int cp_match_auto_quit_tips = 0x7f1000bd;

    public static final int cp_match_bottom_tips = 0x7f1000be;

    public static final int cp_match_finish = 0x7f1000bf;

    public static final int cp_match_title = 0x7f1000c0;

    public static final int cp_match_top_tips = 0x7f1000c1;

    public static final int cp_receive_tips = 0x7f1000c2;

    public static final int cp_seat_desc = 0x7f1000c3;

    public static final int cp_seat_title = 0x7f1000c4;

    public static final int dashan = 0x7f1000c5;

    public static final int dashan_new_tips = 0x7f1000c6;

    public static final int dazhaohu_delete_content = 0x7f1000c7;

    public static final int dazhaohu_readme = 0x7f1000c8;

    /**
     * 0xc9 = 201. default_signature precedes delete_conversation_hint (0xca) because "def" < "del"
     * ('f' < 'l').
     */
    public static final int default_signature = 0x7f1000c9;
    public static final int delete_conversation_hint = 0x7f1000ca;

    public static final int delete_friends_confirm_tip = 0x7f1000cb;

    public static final int delete_group_hint = 0x7f1000cc;
    public static final int delete_message_hint = 0x7f1000cd;

    public static final int dialog_confirm_delete = 0x7f1000ce;

    public static final int dialog_reset_avatar_model = 0x7f1000cf;

    public static final int dialog_review_new_version = 0x7f1000d0;

    public static final int dialog_title = 0x7f1000d1;

    /**
     * 0xd2 is followed numerically by disagree, which is declared near the top of the class. The
     * next field written here, emotion_link_title, jumps to 0xd8.
     */
    public static final int dialog_upgrade_now = 0x7f1000d2;

    /**
     * emotion_link_title (0xd8) precedes emotion_title (0xd9). After "emotion_" the names compare
     * 'l' (108) against 't' (116).
     */
    public static final int emotion_link_title = 0x7f1000d8;
    public static final int emotion_title = 0x7f1000d9;

    public static final int exclusive_at_tips = 0x7f1000da;

    public static final int expand_for_more_reply = 0x7f1000db;
    public static final int fab_transformation_scrim_behavior = 0x7f1000dc;
    public static final int fab_transformation_sheet_behavior = 0x7f1000dd;

    public static final int feed_full_text = 0x7f1000de;

    public static final int feed_pack_up = 0x7f1000df;

    public static final int fennen_1 = 0x7f1000e0;

    public static final int fetch_code = 0x7f1000e1;

    public static final int friend_liked = 0x7f1000e2;

    public static final int friend_remove_confirm = 0x7f1000e3;

    public static final int friend_remove_txt = 0x7f1000e4;

    public static final int friend_text = 0x7f1000e5;

    public static final int friends_list = 0x7f1000e6;

    public static final int friends_online = 0x7f1000e7;

    public static final int fu_base_is_tracking_text = 0x7f1000e8;

    public static final int get_picture_from_album_fail = 0x7f1000e9;

    public static final int gift_diamond_value = 0x7f1000ea;

    public static final int gift_status_has_open = 0x7f1000eb;

    public static final int gift_status_normal = 0x7f1000ec;

    public static final int gift_value = 0x7f1000ed;

    public static final int guard_rank = 0x7f1000ee;

    public static final int guard_seat_desc = 0x7f1000ef;

    public static final int guard_seat_title = 0x7f1000f0;

    public static final int has_been_blocked = 0x7f1000f1;

    public static final int has_been_blocked_passive = 0x7f1000f2;

    public static final int hello_blank_fragment = 0x7f1000f3;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1000f4;
    public static final int hint = 0x7f1000f5;

    /**
     * The hms_ entries occupy 0xf6 through 0xfe, which is nine values. hms_is_spoof (0xfa) sorts
     * before hms_push_channel (0xfb) because 'i' < 'p'.
     */
    public static final int hms_apk_not_installed_hints = 0x7f1000f6;

    public static final int hms_bindfaildlg_message = 0x7f1000f7;

    public static final int hms_bindfaildlg_title = 0x7f1000f8;

    public static final int hms_confirm = 0x7f1000f9;

    public static final int hms_is_spoof = 0x7f1000fa;
    public static final int hms_push_channel = 0x7f1000fb;
    public static final int hms_push_google = 0x7f1000fc;
    public static final int hms_push_vmall = 0x7f1000fd;

    public static final int hms_spoof_hints = 0x7f1000fe;

    /**
     * 0xff = 255 is the last index that fits in one byte. The next field, home_bottom_tab_main,
     * takes 0x0100 = 256, which shows that the entry index uses the whole low 16 bits and not only
     * the last byte.
     */
    public static final int home_bottom_tab_dynamic = 0x7f1000ff;

    public static final int home_bottom_tab_main = 0x7f100100;

    public static final int home_bottom_tab_meet = 0x7f100101;

    public static final int home_bottom_tab_message = 0x7f100102;

    public static final int home_bottom_tab_mine = 0x7f100103;

    public static final int home_function_name_beauty = 0x7f100104;

    public static final int home_function_name_beauty_body = 0x7f100105;

    public static final int home_function_name_makeup = 0x7f100106;

    public static final int home_function_name_sticker = 0x7f100107;
    public static final int home_im_contact = 0x7f100108;

    public static final int home_im_message = 0x7f100109;

    public static final int home_main_1v1 = 0x7f10010a;

    public static final int home_main_dynamic = 0x7f10010b;

    public static final int home_main_recommend = 0x7f10010c;

    public static final int home_main_same_city = 0x7f10010d;

    public static final int home_meet_blind_date = 0x7f10010e;

    public static final int home_meet_exclusive = 0x7f10010f;

    public static final int home_meet_hailiao = 0x7f100110;

    public static final int home_meet_jiaoyou = 0x7f100111;

    public static final int home_meet_yule = 0x7f100112;

    public static final int honored_female = 0x7f100113;

    public static final int honored_male = 0x7f100114;

    public static final int how_many_people_like_you = 0x7f100115;

    /**
     * 0x116 = 278. It sits after how_many_people_like_you (0x115) because "how" < "hun" ('o' <
     * 'u').
     */
    public static final int hundred_million_suffix = 0x7f100116;

    public static final int indicator_color_error = 0x7f100117;

    public static final int indicator_null_error = 0x7f100118;

    public static final int inform = 0x7f100119;

    public static final int input_empty_alert = 0x7f10011a;

    public static final int install_apk_permission = 0x7f10011b;

    public static final int interaction_notification = 0x7f10011c;
    public static final int invite = 0x7f10011d;

    public static final int join_single_group = 0x7f10011e;

    public static final int join_single_group_short = 0x7f10011f;

    public static final int join_single_group_success = 0x7f100120;

    public static final int joined_group = 0x7f100121;

    public static final int junior_college = 0x7f100122;

    public static final int kick_link = 0x7f100123;

    public static final int kick_out = 0x7f100124;

    public static final int kick_out_party = 0x7f100125;

    public static final int kick_out_room = 0x7f100126;

    public static final int kick_out_room_success = 0x7f100127;

    public static final int leave_your_footprint = 0x7f100128;

    public static final int lengsediao_1 = 0x7f100129;

    public static final int link_apply_text_applied = 0x7f10012a;

    public static final int link_apply_text_connect = 0x7f10012b;

    public static final int link_apply_text_connected = 0x7f10012c;

    public static final int link_apply_text_normal = 0x7f10012d;

    public static final int link_audio_close = 0x7f10012e;

    public static final int link_audio_open = 0x7f10012f;

    public static final int link_empty_apply_text = 0x7f100130;

    public static final int link_empty_auto_invite_text = 0x7f100131;

    public static final int link_empty_auto_inviting_text = 0x7f100132;

    public static final int link_empty_female_apply_text = 0x7f100133;

    public static final int link_empty_female_text = 0x7f100134;

    public static final int link_empty_invite_text = 0x7f100135;

    public static final int link_empty_male_text = 0x7f100136;

    public static final int link_invite_title = 0x7f100137;

    public static final int link_video_close = 0x7f100138;

    public static final int link_video_open = 0x7f100139;

    public static final int listview_loading = 0x7f10013a;

    public static final int listview_loosen_refresh = 0x7f10013b;

    public static final int listview_more = 0x7f10013c;

    public static final int listview_nomore = 0x7f10013d;

    public static final int listview_pull_refresh = 0x7f10013e;

    public static final int listview_refreshing = 0x7f10013f;
    public static final int live_fail_net = 0x7f100140;
    public static final int live_feedback_hint = 0x7f100141;
    public static final int live_photo_save_succeed = 0x7f100142;

    public static final int living_tip = 0x7f100143;

    public static final int local_upload = 0x7f100144;

    public static final int login_agree_dlg_confirm = 0x7f100145;

    public static final int login_agree_dlg_msg = 0x7f100146;

    public static final int login_agree_dlg_title = 0x7f100147;

    public static final int login_agree_part1 = 0x7f100148;

    public static final int login_agree_part2 = 0x7f100149;

    public static final int login_agree_part3 = 0x7f10014a;

    public static final int login_agree_part4 = 0x7f10014b;

    public static final int login_agree_part5 = 0x7f10014c;
    /**
     * The logoff_confirm_ trio, rmb (0x14d), str (0x14e) and xitang (0x14f), come before logout
     * (0x150). "logof" sorts before "logou" because 'f' < 'u'.
     */
    public static final int logoff_confirm_rmb = 0x7f10014d;

    public static final int logoff_confirm_str = 0x7f10014e;
    public static final int logoff_confirm_xitang = 0x7f10014f;
    public static final int logout = 0x7f100150;

    public static final int long_legs = 0x7f100151;
    public static final int love_me = 0x7f100152;

    public static final int makeup_combination_chaoa = 0x7f100153;

    public static final int makeup_combination_dousha = 0x7f100154;

    public static final int makeup_combination_naicha = 0x7f100155;

    public static final int makeup_radio_remove = 0x7f100156;

    public static final int manage = 0x7f100157;

    public static final int matchmaker = 0x7f100158;

    public static final int matchmaker_male = 0x7f100159;

    public static final int max_characters = 0x7f10015a;

    public static final int message_hint = 0x7f10015b;

    public static final int message_parse_error = 0x7f10015c;

    public static final int message_send_fail = 0x7f10015d;

    public static final int message_sort = 0x7f10015e;

    /**
     * The mine_ entries run from 0x15f to 0x179. That is 0x179 - 0x15f + 1 = 27 values, one for
     * each of the 27 mine_ fields through mine_xitang.
     */
    public static final int mine_bind_master = 0x7f10015f;

    public static final int mine_chat_setting = 0x7f100160;

    public static final int mine_contact_setting = 0x7f100161;

    public static final int mine_dashan_setting = 0x7f100162;

    public static final int mine_feedback = 0x7f100163;

    public static final int mine_go_input = 0x7f100164;

    public static final int mine_go_setting = 0x7f100165;

    public static final int mine_help = 0x7f100166;

    public static final int mine_id_str = 0x7f100167;

    public static final int mine_improve_info_tips = 0x7f100168;

    public static final int mine_income = 0x7f100169;

    public static final int mine_info_str = 0x7f10016a;

    public static final int mine_mission_center = 0x7f10016b;

    public static final int mine_mission_center_text = 0x7f10016c;

    public static final int mine_not_disturb = 0x7f10016d;

    public static final int mine_not_verify = 0x7f10016e;

    public static final int mine_setting = 0x7f10016f;

    public static final int mine_user_info = 0x7f100170;

    public static final int mine_user_level = 0x7f100171;

    public static final int mine_user_noble = 0x7f100172;

    public static final int mine_verify_center = 0x7f100173;

    public static final int mine_verify_phone = 0x7f100174;

    public static final int mine_verify_shiming = 0x7f100175;

    public static final int mine_verify_zhenren = 0x7f100176;

    public static final int mine_verify_zhenren_tips = 0x7f100177;
    public static final int mine_wait_bind = 0x7f100178;

    public static final int mine_xitang = 0x7f100179;

    public static final int mini_card_id = 0x7f10017a;

    public static final int mission_avatar_tip = 0x7f10017b;
    public static final int mission_info_tip = 0x7f10017c;
    public static final int mission_jiaoyou_tip = 0x7f10017d;

    public static final int mtrl_chip_close_icon_content_description = 0x7f10017e;

    public static final int my_friends = 0x7f10017f;

    public static final int my_love = 0x7f100180;

    public static final int mystery_tip_link = 0x7f100181;

    public static final int mystery_tip_title = 0x7f100182;

    public static final int need_location_permission_tip = 0x7f100183;

    /**
     * The net_ entries take 0x184 to 0x18a. network_disabled follows at 0x18b because "net_" sorts
     * before "netw": '_' (95) < 'w' (119).
     */
    public static final int net_2g_net = 0x7f100184;

    public static final int net_3g_net = 0x7f100185;

    public static final int net_4g_net = 0x7f100186;

    public static final int net_no_net = 0x7f100187;

    public static final int net_parse_failed = 0x7f100188;

    public static final int net_unkonw_net = 0x7f100189;

    public static final int net_wifi_net = 0x7f10018a;

    public static final int network_disabled = 0x7f10018b;

    public static final int network_request_failure_later_retry = 0x7f10018c;

    public static final int never_blab_your_phone_num = 0x7f10018d;

    public static final int next = 0x7f10018e;

    public static final int no = 0x7f10018f;

    public static final int no_backpack_tips = 0x7f100190;

    public static final int no_content_refresh_tips = 0x7f100191;

    public static final int no_focus_tips = 0x7f100192;

    public static final int no_more = 0x7f100193;
    public static final int noble_mystery_desc = 0x7f100194;
    public static final int not_support_message = 0x7f100195;
    public static final int online = 0x7f100196;

    public static final int only_friend_can_send_pic = 0x7f100197;
    public static final int open_fail_need_chrome = 0x7f100198;
    public static final int open_notification_avoid_miss_important_msg = 0x7f100199;
    public static final int opposite_apply_friends = 0x7f10019a;

    public static final int origin = 0x7f10019b;

    public static final int other_login_method = 0x7f10019c;

    public static final int page_load_fail = 0x7f10019d;

    public static final int party_newbie_content = 0x7f10019e;

    public static final int password_toggle_content_description = 0x7f10019f;
    /**
     * The four path_password_ entries (0x1a0 to 0x1a3) follow password_toggle_content_description
     * (0x19f), because "pas" < "pat".
     */
    public static final int path_password_eye = 0x7f1001a0;
    public static final int path_password_eye_mask_strike_through = 0x7f1001a1;
    public static final int path_password_eye_mask_visible = 0x7f1001a2;
    public static final int path_password_strike_through = 0x7f1001a3;

    public static final int pay_for_to_see = 0x7f1001a4;

    public static final int pay_for_to_see1 = 0x7f1001a5;

    public static final int pay_for_to_see2 = 0x7f1001a6;

    public static final int payment_get_recharge_result = 0x7f1001a7;

    public static final int payment_recharge_fail = 0x7f1001a8;

    public static final int payment_recharge_make_sure = 0x7f1001a9;

    public static final int payment_user_cancel_recharge = 0x7f1001aa;
    public static final int phone_state_permission_tip = 0x7f1001ab;

    /**
     * The picturecreate_ entries span 0x1ac to 0x1bb, which is 16 values. Within them, the names
     * order by their first differing character, for example video_length_less before
     * video_length_more ('l' < 'm').
     */
    public static final int picturecreate_album_error = 0x7f1001ac;

    public static final int picturecreate_camera_film = 0x7f1001ad;

    public static final int picturecreate_cannot_select_pic_with_video = 0x7f1001ae;
    public static final int picturecreate_have_no_data = 0x7f1001af;

    public static final int picturecreate_most_select_9_pics = 0x7f1001b0;
    public static final int picturecreate_no_pictures_were_found = 0x7f1001b1;
    public static final int picturecreate_not_exist = 0x7f1001b2;

    public static final int picturecreate_not_found_video_or_pic = 0x7f1001b3;
    public static final int picturecreate_not_get_pic = 0x7f1001b4;
    public static final int picturecreate_not_get_preview_pic = 0x7f1001b5;
    public static final int picturecreate_not_select_pic = 0x7f1001b6;
    public static final int picturecreate_pictures_not_found = 0x7f1001b7;

    public static final int picturecreate_read_pic_fail = 0x7f1001b8;
    public static final int picturecreate_video_length_less_5s = 0x7f1001b9;

    public static final int picturecreate_video_length_more_60s = 0x7f1001ba;
    public static final int picturecreate_video_size = 0x7f1001bb;

    public static final int please_install_wx = 0x7f1001bc;

    public static final int please_wait_for_location = 0x7f1001bd;

    public static final int please_wait_with_point = 0x7f1001be;

    public static final int private_agree_dlg_msg2 = 0x7f1001bf;

    public static final int private_agree_dlg_msg4 = 0x7f1001c0;

    public static final int private_agree_dlg_msg5 = 0x7f1001c1;

    public static final int private_agree_dlg_title = 0x7f1001c2;

    public static final int push_cat_body = 0x7f1001c3;

    public static final int push_cat_head = 0x7f1001c4;

    public static final int quick_bind_agree_part1 = 0x7f1001c5;

    public static final int quick_bind_agree_part2 = 0x7f1001c6;

    public static final int quick_bind_agree_part3 = 0x7f1001c7;

    public static final int quick_bind_agree_part4 = 0x7f1001c8;

    public static final int quick_bind_other_phone = 0x7f1001c9;

    public static final int quick_bind_text = 0x7f1001ca;

    public static final int quick_bind_title = 0x7f1001cb;

    public static final int quit_chat_top = 0x7f1001cc;
    public static final int quit_group_success = 0x7f1001cd;
    public static final int quit_single_group = 0x7f1001ce;

    public static final int quit_single_group_success = 0x7f1001cf;
    public static final int re_fetch = 0x7f1001d0;
    public static final int re_send = 0x7f1001d1;

    /**
     * recharge_record (0x1d2) precedes the recharge_title_ entries (0x1d3 to 0x1dd) because
     * "recharge_r" < "recharge_t".
     */
    public static final int recharge_record = 0x7f1001d2;

    public static final int recharge_title_contact = 0x7f1001d3;

    public static final int recharge_title_exclusive = 0x7f1001d4;

    public static final int recharge_title_gift = 0x7f1001d5;

    public static final int recharge_title_im = 0x7f1001d6;

    public static final int recharge_title_normal_link = 0x7f1001d7;

    public static final int recharge_title_qinglv = 0x7f1001d8;

    public static final int recharge_title_redpacket = 0x7f1001d9;

    public static final int recharge_title_video_call = 0x7f1001da;

    public static final int recharge_title_video_match = 0x7f1001db;

    public static final int recharge_title_voice_call = 0x7f1001dc;

    public static final int recharge_title_voice_match = 0x7f1001dd;
    public static final int recover = 0x7f1001de;

    public static final int reg_login = 0x7f1001df;

    public static final int reg_phone_tips = 0x7f1001e0;

    public static final int reg_tag_jiaoyou = 0x7f1001e1;

    public static final int reg_tag_title = 0x7f1001e2;

    public static final int reg_type_nickname_hint = 0x7f1001e3;

    public static final int reg_type_nickname_toast = 0x7f1001e4;

    public static final int reply_liked_me = 0x7f1001e5;

    public static final int reply_nickname = 0x7f1001e6;

    public static final int room_audience = 0x7f1001e7;

    public static final int save_success = 0x7f1001e8;

    public static final int say_hello = 0x7f1001e9;
    public static final int search_empty_text = 0x7f1001ea;

    public static final int search_menu_title = 0x7f1001eb;

    public static final int send_gift = 0x7f1001ec;

    public static final int send_invite = 0x7f1001ed;

    public static final int send_message = 0x7f1001ee;

    public static final int send_ta_gift = 0x7f1001ef;

    public static final int send_you_gift = 0x7f1001f0;

    public static final int sent_your_phone = 0x7f1001f1;

    public static final int server_data_parse_exception = 0x7f1001f2;

    public static final int setting = 0x7f1001f3;
    public static final int share_wx_app_not_installed = 0x7f1001f4;

    public static final int silence = 0x7f1001f5;

    public static final int silence_success = 0x7f1001f6;

    public static final int single_group = 0x7f1001f7;

    public static final int single_group_title = 0x7f1001f8;

    public static final int single_group_title_me = 0x7f1001f9;

    public static final int sixin = 0x7f1001fa;

    public static final int skip = 0x7f1001fb;

    public static final int slimming = 0x7f1001fc;

    public static final int slogan = 0x7f1001fd;

    public static final int sorry_no_permission = 0x7f1001fe;

    public static final int soubrette_link = 0x7f1001ff;
    /**
     * A mixed-case name sorts by raw character code like any other. "sta" ties with
     * status_bar_notification_info_overflow until "startup" meets "status" at 'r' < 't', so this
     * name takes 0x200 and status_bar takes 0x201.
     */
    public static final int startupProvider = 0x7f100200;

    public static final int status_bar_notification_info_overflow = 0x7f100201;

    public static final int step1_subtitle = 0x7f100202;

    public static final int step1_title = 0x7f100203;

    public static final int step2_subtitle = 0x7f100204;

    public static final int step2_title = 0x7f100205;

    public static final int step3_subtitle = 0x7f100206;

    public static final int step3_title = 0x7f100207;

    public static final int sure_pay = 0x7f100208;

    public static final int switch_room_is_exclusive = 0x7f100209;

    public static final int switch_room_unavailable = 0x7f10020a;
    public static final int system_default_channel = 0x7f10020b;

    public static final int system_notification = 0x7f10020c;

    public static final int take_pic_upload = 0x7f10020d;

    /**
     * 0x20e precedes text_loading0 (0x20f) because "ten" < "tex" ('n' < 'x').
     */
    public static final int ten_thousand_suffix = 0x7f10020e;
    public static final int text_loading0 = 0x7f10020f;
    public static final int text_loading_error = 0x7f100210;
    public static final int text_waiting = 0x7f100211;

    public static final int thin_waist = 0x7f100212;

    public static final int think_more = 0x7f100213;

    public static final int title_activity_user_detail = 0x7f100214;

    public static final int toast_delete_failed = 0x7f100215;

    public static final int toast_delete_succeed = 0x7f100216;

    public static final int toast_not_detect_body = 0x7f100217;

    public static final int toast_not_detect_face = 0x7f100218;

    public static final int toast_not_detect_face_or_body = 0x7f100219;

    public static final int toast_not_detect_gesture = 0x7f10021a;

    public static final int type_your_phone_num = 0x7f10021b;

    public static final int type_your_verification_code = 0x7f10021c;

    /**
     * The ucrop_ entries take 0x21d to 0x224, which is 8 values from ucrop_crop to ucrop_scale.
     */
    public static final int ucrop_crop = 0x7f10021d;

    public static final int ucrop_error_input_data_is_absent = 0x7f10021e;

    public static final int ucrop_label_edit_photo = 0x7f10021f;

    public static final int ucrop_label_original = 0x7f100220;

    public static final int ucrop_menu_crop = 0x7f100221;

    public static final int ucrop_mutate_exception_hint = 0x7f100222;

    public static final int ucrop_rotate = 0x7f100223;

    public static final int ucrop_scale = 0x7f100224;

    /**
     * Takes 0x225, ahead of undergraduate (0x226). After "under" the names compare '_' (95)
     * against 'g' (103).
     */
    public static final int under_junior_college = 0x7f100225;

    public static final int undergraduate = 0x7f100226;
    public static final int up_to_max_selected_pictures = 0x7f100227;

    public static final int upgrade_failed_bralefen = 0x7f100228;

    public static final int upgrade_failed_bralefen_retry = 0x7f100229;

    public static final int upgrade_is_latest_version_tip = 0x7f10022a;

    public static final int upgrade_jiadui_upgrading = 0x7f10022b;

    public static final int upgrade_upgrading = 0x7f10022c;

    public static final int upload_avatar = 0x7f10022d;

    public static final int upload_avatar_capture = 0x7f10022e;

    public static final int upload_avatar_hint = 0x7f10022f;

    public static final int upload_avatar_local = 0x7f100230;
    public static final int upload_gallery = 0x7f100231;

    public static final int upload_gallery_hint = 0x7f100232;

    public static final int user_copyed_content = 0x7f100233;

    public static final int user_modify_age = 0x7f100234;

    /**
     * Part of the user_modify_ entries, which run from user_modify_age (0x234) through
     * user_modify_work_hint (0x255). That is 0x255 - 0x234 + 1 = 34 values.
     */
    public static final int user_modify_base_info = 0x7f100235;
    public static final int user_modify_car = 0x7f100236;

    public static final int user_modify_car_hint = 0x7f100237;
    public static final int user_modify_edu = 0x7f100238;

    public static final int user_modify_edu_hint = 0x7f100239;

    public static final int user_modify_gender = 0x7f10023a;
    public static final int user_modify_height = 0x7f10023b;

    public static final int user_modify_height_hint = 0x7f10023c;
    public static final int user_modify_hometown = 0x7f10023d;

    public static final int user_modify_hometown_hint = 0x7f10023e;
    public static final int user_modify_house = 0x7f10023f;

    public static final int user_modify_house_hint = 0x7f100240;
    public static final int user_modify_income = 0x7f100241;

    public static final int user_modify_income_hint = 0x7f100242;
    public static final int user_modify_intent = 0x7f100243;
    public static final int user_modify_jiaoyou = 0x7f100244;

    public static final int user_modify_jiaoyou_hint = 0x7f100245;
    public static final int user_modify_jiaoyou_tips = 0x7f100246;

    public static final int user_modify_location = 0x7f100247;
    public static final int user_modify_marriage = 0x7f100248;

    public static final int user_modify_marriage_hint = 0x7f100249;

    public static final int user_modify_nickname = 0x7f10024a;
    public static final int user_modify_no_location = 0x7f10024b;

    /**
     * The require_ entries sort among the other user_modify_ names by their letters after
     * "user_modify_". Because "req" < "sav", they all come before user_modify_save (0x252).
     */
    public static final int user_modify_require_car = 0x7f10024c;

    public static final int user_modify_require_house = 0x7f10024d;

    public static final int user_modify_require_income = 0x7f10024e;

    public static final int user_modify_require_info = 0x7f10024f;

    public static final int user_modify_require_item_hint = 0x7f100250;

    public static final int user_modify_require_min_edu = 0x7f100251;
    public static final int user_modify_save = 0x7f100252;

    public static final int user_modify_title = 0x7f100253;
    public static final int user_modify_work = 0x7f100254;

    public static final int user_modify_work_hint = 0x7f100255;

    public static final int utils_hour_before = 0x7f100256;

    public static final int utils_jiadui = 0x7f100257;

    public static final int utils_jiadui_album = 0x7f100258;

    public static final int utils_jiadui_local_video = 0x7f100259;

    public static final int utils_just_now = 0x7f10025a;

    public static final int utils_min_before = 0x7f10025b;

    public static final int utils_second_before = 0x7f10025c;
    public static final int verify_zhenren_content = 0x7f10025d;

    public static final int verify_zhenren_houyi = 0x7f10025e;

    public static final int views_unread_msg = 0x7f10025f;
    public static final int wait_to_be_friend_send_pic = 0x7f100260;

    public static final int watch_single_group_title = 0x7f100261;

    /**
     * The wbcf_ entries span 0x262 to 0x26b, which is ten values. web_error follows at 0x26c
     * because "wb" < "we".
     */
    public static final int wbcf_error_msg = 0x7f100262;

    public static final int wbcf_light_get_pic_failed = 0x7f100263;

    public static final int wbcf_no_try = 0x7f100264;

    public static final int wbcf_open_camera_permission = 0x7f100265;

    public static final int wbcf_quit_verify = 0x7f100266;

    public static final int wbcf_request_fail = 0x7f100267;

    public static final int wbcf_sure = 0x7f100268;

    public static final int wbcf_try_again = 0x7f100269;

    public static final int wbcf_verify_failed = 0x7f10026a;

    public static final int wbcf_verify_success = 0x7f10026b;
    public static final int web_error = 0x7f10026c;
    public static final int window_maximized = 0x7f10026d;
    public static final int x_item_comment = 0x7f10026e;
    /**
     * 0x26f. The two names after it, zhiganhui_1 and ziran_1, take the last indexes because 'z' is
     * the highest initial here.
     */
    public static final int yes = 0x7f10026f;

    public static final int zhiganhui_1 = 0x7f100270;

    /**
     * The highest value in the class, 0x7f100271. Its entry index is 0x271 = 625, so the IDs
     * written here span index values 0 through 625, which is 626 slots.
     */
    public static final int ziran_1 = 0x7f100271;
}
