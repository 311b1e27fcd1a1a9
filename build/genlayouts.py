#!/usr/bin/env python3
"""Writes src/main/res/layout/<name>.xml for each binding class in com/alvevo/wedding/databinding (the
views it binds, by id and type; a layout without the "generated from" comment is left alone), plus
values/public.xml, which pins the ids that bindings name by number and the numbers that the rest of the
code gave (build/extra-ids.txt: a line each: type, number, name), and values/ids_binding.xml.
Run from the project's root: python3 build/genlayouts.py"""
import re, os, sys, collections
SRC = 'src/main/java/com/alvevo/wedding/databinding'
RES = 'src/main/res'
ANDROID_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')

def snake(name):
    s = re.sub(r'(?<=[a-z0-9])([A-Z])', r'_\1', name)
    s = re.sub(r'(?<=[A-Z])([A-Z][a-z])', r'_\1', s)
    return s.lower()

def layout_name(cls):
    return snake(cls[:-len('Binding')])

def imports(text):
    m = {}
    for q in re.findall(r'^import ([\w.]+);', text, re.M):
        m[q.rsplit('.', 1)[1]] = q
    return m

def fqcn(t, imp, pkg='com.alvevo.wedding.databinding'):
    if t.startswith(ANDROID_PKGS):
        return t.rsplit('.', 1)[1]
    if '.' in t:
        return t
    q = imp.get(t)
    if q is None:
        if t == 'View' or t == 'ViewGroup': return t
        return 'android.widget.' + t
    if q.startswith(ANDROID_PKGS):
        return q.rsplit('.', 1)[1]
    return q

CONTAINER_FILL = {'RecyclerView', 'ViewPager', 'ViewPager2', 'WebView', 'SwipeToLoadLayout', 'ListView',
                  'NestedScrollView', 'ScrollView', 'GridView'}
# Attributes the code needs beyond id and type, by (layout, id): one attribute, or a list of them; an app:
# attribute (a custom view's own, res-auto) puts its namespace on the root.
EXTRA_ATTRS = {}
# Words of the live-room screens: what each control the code listens on does, and what the
# labels it leaves empty say.
EXTRA_ATTRS.update({
    ('activity_live_finish', 'title_text_261'): 'android:text="@string/live_finish_title"',
    ('activity_live_finish', 'row_two_text'): 'android:text="@string/live_finish_male_guests"',
    ('activity_live_finish', 'row_three_text'): 'android:text="@string/live_finish_female_guests"',
    ('activity_live_finish', 'footer_text_one'): 'android:text="@string/live_finish_share_to"',
    ('activity_live_finish', 'footer_text_two'): 'android:text="@string/live_finish_share_wx"',
    ('activity_live_finish', 'footer_text_three'): 'android:text="@string/live_finish_share_timeline"',
    ('activity_live_finish', 'footer_text_four'): 'android:text="@string/live_finish_home"',
    ('layout_yule_link', 'call_anchor_divider'): 'android:src="@drawable/icon_live_control_link"',
    ('layout_yule_link', 'call_anchor_tv'): ['android:text="@string/live_seat_host"', 'android:textColor="@color/white"'],
    ('layout_proom_maixu', 'title_text_63c'): 'android:text="@string/live_online_users"',
    ('layout_proom_single_group', 'info_text_754'): 'android:text="@string/live_join_single_group"',
})
# The room invite's operator block shows only for an invite with a guest; the calls' controls
# have their words with the rooms' below.
EXTRA_ATTRS.update({
    ('dialog_activity_invite', 'action_layout'): 'android:visibility="gone"',
})
# Words of the start, login, Me, settings, profile, wallet, search and chat screens: the
# text, hint or custom attribute each clickable control and row name carries, or a placeholder picture
# where the control is an image or an empty container.
EXTRA_ATTRS.update({
    ('activity_reg_login', 'code_input_218'): 'android:hint="@string/login_phone_hint"',
    # The clear icon shows only once a number is typed (RegLoginActivity's text watcher).
    ('activity_reg_login', 'image_view1_341'): ['android:src="@drawable/ic_common_close_small"', 'android:visibility="gone"'],
    ('activity_reg_login', 'iv_arrow'): 'android:src="@drawable/icon_back_black"',
    ('activity_reg_login', 'text_view1_819'): 'android:text="@string/re_send"',
    ('activity_reg_login', 'text_view2_833'): 'android:text="@string/type_your_phone_num"',
    ('activity_reg_login', 'text_view3_834'): 'android:text="@string/never_blab_your_phone_num"',
    # Next starts disabled: RegLoginActivity enables it only once the number is complete.
    ('activity_reg_login', 'fourth_label'): ['android:text="@string/user_dialog_next"', 'android:enabled="false"'],
    # the code step starts hidden: RegLoginActivity shows it once a code is sent
    ('activity_reg_login', 'linear_layout2'): 'android:visibility="gone"',
    ('activity_complete_reg_info', 'avatar_layout'): 'android:background="@drawable/img_avatar_placeholder"',
    ('activity_complete_reg_info', 'info_title'): 'android:text="@string/reg_info_title"',
    ('activity_complete_reg_info', 'name_layout'): 'android:background="@drawable/reg_gender_male"',
    ('activity_complete_reg_info', 'iv_arrow'): 'android:src="@drawable/icon_back_black"',
    ('activity_complete_reg_info', 'name_value'): 'android:hint="@string/user_info_age"',
    ('activity_complete_reg_info', 'row_one'): 'android:background="@drawable/reg_gender_female"',
    ('activity_complete_reg_info', 'row_two'): 'android:background="@drawable/refresh_arrow"',
    ('activity_complete_reg_info', 'input_two'): 'android:hint="@string/user_info_nickname"',
    ('activity_complete_reg_info', 'label_five'): 'android:text="@string/user_dialog_next"',
    ('activity_complete_reg_info2', 'label_three'): ['android:hint="@string/user_info_birthday"',
                                                     'android:drawableEnd="@drawable/combox_arrow_icon"'],
    ('activity_complete_reg_info2', 'label_one'): 'android:text="@string/user_info_nickname"',
    ('activity_complete_reg_info2', 'label_two'): 'android:text="@string/user_info_gender"',
    ('activity_complete_reg_info2', 'input_one'): 'android:hint="@string/user_info_nickname"',
    ('activity_complete_reg_info2', 'row_one'): 'android:background="@drawable/reg_gender_male"',
    ('activity_complete_reg_info2', 'row_two'): 'android:background="@drawable/reg_gender_female"',
    ('activity_complete_reg_info2', 'row_four'): 'android:background="@drawable/refresh_arrow"',
    ('activity_complete_reg_info2', 'label_four'): 'android:text="@string/reg_invite_code"',
    ('activity_complete_reg_info2', 'input_two'): 'android:hint="@string/reg_invite_code"',
    ('activity_complete_reg_info2', 'label_five'): 'android:text="@string/user_dialog_next"',
    ('activity_reg_tag', 'text_view8_6ab'): 'android:text="@string/reg_tag_skip"',
    ('activity_reg_tag', 'label_five'): 'android:text="@string/reg_tag_done"',
    ('layout_quick_bind_phone', 'first_text_658'): 'android:text="@string/login_this_phone"',
    ('layout_quick_bind_phone', 'fourth_text_65b'): 'android:text="@string/login_other_phone"',
    ('layout_quick_bind_phone', 'fifth_text'): 'android:text="@string/login_bind_phone_title"',
    ('layout_quick_bind_phone', 'iv_arrow'): 'android:src="@drawable/icon_back_black"',
    ('activity_setting', 'setting_item_view1'): 'app:settingLeftText="@string/setting_black_list"',
    # The log-mode row starts hidden: SettingActivity shows it only once log mode is on.
    ('activity_setting', 'setting_item_view2'): ['app:settingLeftText="@string/setting_log_mode"', 'android:visibility="gone"'],
    ('activity_setting', 'setting_item_view3'): 'app:settingLeftText="@string/setting_upload_log"',
    ('activity_setting', 'setting_item_view4'): 'app:settingLeftText="@string/setting_noble"',
    ('activity_setting', 'setting_item_view5'): 'app:settingLeftText="@string/setting_privacy"',
    ('activity_setting', 'setting_item_view6'): 'app:settingLeftText="@string/setting_security"',
    ('activity_setting', 'setting_item_view7'): 'app:settingLeftText="@string/setting_check_update"',
    ('activity_setting', 'text_view_73e'): 'android:text="@string/setting_log_out"',
    ('activity_chat_setting', 'mute_item'): 'app:settingLeftText="@string/setting_beauty"',
    ('activity_chat_setting', 'clear_item'): 'app:settingLeftText="@string/setting_call_type"',
    ('activity_chat_setting', 'report_item'): 'app:settingLeftText="@string/setting_notification"',
    ('activity_contact_setting', 'setting_item_one'): 'app:settingLeftText="@string/setting_phone"',
    ('activity_contact_setting', 'setting_item_three'): 'app:settingLeftText="@string/setting_wechat"',
    ('activity_contact_setting', 'setting_item_two'): 'app:settingLeftText="@string/setting_qq"',
    ('activity_phone_setting', 'code_input_218'): 'android:hint="@string/setting_code_hint"',
    ('activity_phone_setting', 'code_button'): 'android:text="@string/setting_get_code"',
    ('activity_phone_setting', 'clear_button'): 'android:src="@drawable/ic_common_close_small"',
    ('activity_phone_setting', 'phone_input'): 'android:hint="@string/setting_phone_hint"',
    ('activity_phone_setting', 'code_label'): 'android:text="@string/setting_save"',
    ('activity_privacy_setting', 'item_one'): 'app:privacyItemLabel="@string/setting_push"',
    ('activity_privacy_setting', 'item_two'): 'app:privacyItemLabel="@string/setting_suggest"',
    ('layout_privacy_item', 'icon_view_5f8'): 'android:src="@drawable/selector_switch"',
    ('activity_feedback', 'tv_send'): 'android:text="@string/feedback_submit"',
    ('activity_feedback', 'contact'): 'android:hint="@string/feedback_contact_hint"',
    ('activity_feedback', 'context'): 'android:hint="@string/feedback_content_hint"',
    ('activity_feedback', 'fl_images'): 'android:background="@drawable/bg_upload_gallery_v"',
    ('activity_verify_setting', 'first_item_8ec'): 'app:verifyItemTitle="@string/verify_phone_item"',
    ('activity_verify_setting', 'second_item_904'): 'app:verifyItemTitle="@string/verify_real_name_item"',
    ('activity_verify_setting', 'third_item_906'): 'app:verifyItemTitle="@string/verify_people_item"',
    ('user_profile_info_fragment', 'text_view10'): ['android:text="@string/profile_edit"', 'android:gravity="end"'],
    ('user_profile_info_fragment', 'text_view11'): 'android:text="@string/profile_add_tags"',
    ('user_profile_info_fragment', 'text_view13'): ['android:text="@string/profile_edit"', 'android:gravity="end"'],
    ('user_profile_info_fragment', 'text_view14'): 'android:text="@string/profile_add_hobby"',
    ('user_profile_info_fragment', 'text_view16'): ['android:text="@string/profile_edit"', 'android:gravity="end"'],
    ('user_profile_info_fragment', 'text_view17'): 'android:text="@string/profile_add_signature"',
    ('user_profile_info_fragment', 'text_view20'): ['android:text="@string/profile_edit"', 'android:gravity="end"'],
    ('user_profile_info_fragment', 'text_view21'): 'android:text="@string/profile_add_require"',
    ('activity_user_modify', 'profile_section'): 'android:background="@drawable/bg_upload_avatar_v"',
    ('layout_modify_gallery_item', 'deleteIcon'): 'android:src="@drawable/ic_common_close_small"',
    ('layout_modify_user_base_info', 'titleText'): 'android:text="@string/user_info_signature"',
    ('layout_modify_user_base_info', 'nicknameItem'): 'app:modifyItemName="@string/user_info_nickname"',
    ('layout_modify_user_base_info', 'genderItem'): 'app:modifyItemName="@string/user_info_gender"',
    ('layout_modify_user_base_info', 'birthdayItem'): 'app:modifyItemName="@string/user_info_age"',
    ('layout_modify_user_base_info', 'heightItem'): 'app:modifyItemName="@string/user_info_height"',
    ('layout_modify_user_base_info', 'weightItem'): 'app:modifyItemName="@string/user_info_car"',
    ('layout_modify_user_base_info', 'educationItem'): 'app:modifyItemName="@string/user_info_education"',
    ('layout_modify_user_base_info', 'occupationItem'): 'app:modifyItemName="@string/user_info_work"',
    ('layout_modify_user_base_info', 'incomeItem'): 'app:modifyItemName="@string/user_info_income"',
    ('layout_modify_user_base_info', 'hometownItem'): 'app:modifyItemName="@string/user_info_hometown"',
    ('layout_modify_user_base_info', 'residenceItem'): 'app:modifyItemName="@string/user_info_residence"',
    ('layout_modify_user_base_info', 'containerLayout'): 'android:background="@drawable/background_shadow_radius_8"',
    ('layout_modify_user_base_info', 'marriageItem'): 'app:modifyItemName="@string/user_info_marriage"',
    ('layout_modify_user_base_info', 'childrenItem'): 'app:modifyItemName="@string/user_info_intent"',
    ('layout_modify_user_base_info', 'smokingItem'): 'app:modifyItemName="@string/user_info_tags"',
    ('layout_modify_user_base_info', 'drinkingItem'): 'app:modifyItemName="@string/user_info_property"',
    ('layout_modify_user_base_info', 'hobbyItem'): 'app:modifyItemName="@string/user_info_hobby"',
    ('layout_modify_user_require_info', 'ageRequireItem'): 'app:modifyItemName="@string/user_info_age"',
    ('layout_modify_user_require_info', 'heightRequireItem'): 'app:modifyItemName="@string/user_info_height"',
    ('layout_modify_user_require_info', 'educationRequireItem'): 'app:modifyItemName="@string/user_info_car"',
    ('layout_modify_user_require_info', 'incomeRequireItem'): 'app:modifyItemName="@string/user_info_property"',
    ('layout_modify_user_require_info', 'marriageRequireItem'): 'app:modifyItemName="@string/user_info_income"',
    ('layout_modify_user_require_info', 'hometownRequireItem'): 'app:modifyItemName="@string/dialog_require_city_title"',
    ('layout_modify_user_require_info', 'occupationRequireItem'): 'app:modifyItemName="@string/user_info_education"',
    ('activity_hobby_select', 'title_1'): 'android:text="@string/hobby_sport"',
    ('activity_hobby_select', 'title_2'): 'android:text="@string/hobby_food"',
    ('activity_hobby_select', 'title_3'): 'android:text="@string/hobby_music"',
    ('activity_hobby_select', 'title_4'): 'android:text="@string/hobby_movie"',
    ('activity_hobby_select', 'title_5'): 'android:text="@string/hobby_travel"',
    ('activity_hobby_select', 'title_6'): 'android:text="@string/hobby_book"',
    ('activity_recharge', 'agree_check_box'): 'android:text="@string/recharge_agree"',
    ('activity_recharge', 'rl_1'): 'android:background="@drawable/recharge_pay_wx"',
    ('activity_recharge', 'rl_2'): 'android:background="@drawable/recharge_pay_ali"',
    ('activity_recharge', 'submit_text'): 'android:text="@string/recharge_title"',
    ('activity_first_recharge', 'layout_price'): 'android:background="@drawable/ic_items_first_charge"',
    ('activity_first_recharge', 'iv_close_flash'): 'android:src="@drawable/title_bar_more"',
    ('activity_first_recharge', 'layout_web'): 'android:background="@drawable/icon_live_first_charge"',
    ('activity_first_recharge', 'tv_recharge'): 'android:text="@string/first_recharge_submit"',
    ('activity_search', 'image_view2_710'): 'android:src="@drawable/ic_common_close_small"',
    ('activity_search', 'edit_text'): 'android:hint="@string/search_hint"',
    ('activity_search', 'text_view_71d'): 'android:text="@string/user_dialog_cancel"',
    ('layout_search_history', 'keyword_text'): 'android:text="@string/search_clear_history"',
})
# Words of the controls still bare: what each handler does, in the language of the screen's
# other words; a placeholder picture where the control is an image or a button-like empty container.
def text_attr(name): return 'android:text="@string/%s"' % name
def hint_attr(name): return 'android:hint="@string/%s"' % name
def src_attr(name): return 'android:src="@drawable/%s"' % name
def bg_attr(name): return 'android:background="@drawable/%s"' % name
EXTRA_ATTRS.update({
    ('activity_account', 'avatar_image'): src_attr('img_avatar_placeholder'),
    ('activity_account', 'sign_text'): text_attr('account_sign'),
    ('activity_beauty_setting', 'back_button'): src_attr('icon_back_white'),
    ('activity_dynamic_publish', 'add_img'): src_attr('ic_topic_add'),
    # the topic's delete starts hidden: DynamicPublishActivity shows it only once a topic is chosen
    ('activity_dynamic_publish', 'delete_img'): [src_attr('ic_common_close_small'), 'android:visibility="gone"'],
    ('activity_dynamic_publish', 'tv_top_title'): text_attr('dynamic_publish_topic'),
    ('activity_dynamic_publish', 'tv_reg'): text_attr('dynamic_publish_location'),
    ('activity_feedback', 'img'): bg_attr('bg_upload_gallery_v'),
    ('activity_first_recharge_result', 'mine'): src_attr('ic_common_close_small'),
    ('activity_help', 'third_item'): 'app:settingLeftText="@string/help_email"',
    ('activity_help', 'fourth_item'): 'app:settingLeftText="@string/help_phone"',
    ('activity_help', 'fifth_item'): 'app:settingLeftText="@string/help_online"',
    ('activity_logmode', 'hlog_preview_button'): text_attr('log_mode_copy_token'),
    ('activity_modify_dazhaohu', 'dazhaohu'): text_attr('setting_save'),
    ('activity_modify_dazhaohu', 'content'): hint_attr('dazhaohu_content_hint'),
    ('activity_multi_image_preview', 'avatar_30c'): src_attr('icon_back_white'),
    ('activity_qq_setting', 'edit'): hint_attr('setting_qq_hint'),
    ('activity_qq_setting', 'label'): text_attr('setting_save'),
    ('activity_security_center', 'setting_item_view'): 'app:settingLeftText="@string/setting_log_off"',
    ('activity_topic_detail', 'share_icon'): src_attr('ic_topic_publish'),
    ('activity_verify_phone', 'phone_input_8f4'): hint_attr('setting_phone_hint'),
    ('activity_verify_phone', 'code_input_8f2'): hint_attr('setting_code_hint'),
    ('activity_verify_phone', 'clear_phone_icon'): src_attr('ic_common_close_small'),
    ('activity_verify_phone', 'clear_code_icon'): src_attr('ic_common_close_small'),
    ('activity_verify_phone', 'submit_text_8f9'): text_attr('setting_get_code'),
    ('activity_verify_phone', 'send_code_text'): text_attr('setting_get_code'),
    ('activity_verify_phone', 'help_text'): text_attr('verify_phone_submit'),
    ('activity_verify_real_name', 'name_edit'): hint_attr('verify_real_name_hint'),
    ('activity_verify_real_name', 'id_number_edit'): hint_attr('verify_id_number_hint'),
    ('activity_verify_real_name', 'submit_text_8fe'): text_attr('verify_submit'),
    ('activity_verify_zhenren', 'label4'): text_attr('verify_zhenren_rules'),
    ('activity_verify_zhenren', 'label6'): text_attr('verify_zhenren_start'),
    ('activity_wechat_setting', 'et_content'): hint_attr('setting_wechat_hint'),
    ('activity_wechat_setting', 'code_label'): text_attr('setting_save'),
    ('chat_list_fragment', 'image_view_65d'): src_attr('icon_message_speech_bubble'),
    ('dialog_activity_exclusive_apply_invite', 'invite_link_giveup'): text_attr('live_exclusive_give_up'),
    ('dialog_activity_exclusive_apply_invite', 'invite_link_accept'): text_attr('live_exclusive_accept'),
    # the invite's accept: joins the room (the word of the other button is set by the code)
    ('dialog_activity_invite', 'title_text_853'): bg_attr('base_btn_blue'),
    # the private room's invite stops invites for a while when ticked, as the anchor invite's box
    ('dialog_activity_proom_invite', 'check_box_1b0'): text_attr('live_invite_no_remind'),
    ('dialog_balance_not_enough', 'cancel_text_1cf'): text_attr('live_recharge_go'),
    ('dialog_balance_not_enough', 'title_text_853'): text_attr('word_cancel'),
    ('dialog_black_action', 'first_text'): text_attr('word_cancel'),
    ('dialog_black_action', 'third_text'): text_attr('word_unblock'),
    ('dialog_black_action', 'fourth_text'): text_attr('word_block'),
    ('dialog_confirm_switch_live_type', 'cancel_text_791'): text_attr('live_agree'),
    ('dialog_confirm_switch_live_type', 'title_text_853'): text_attr('live_refuse'),
    ('dialog_cp_income', 'second_value_text'): text_attr('cp_income_gift'),
    ('dialog_cp_income', 'third_value_text'): text_attr('cp_income_call'),
    ('dialog_cp_income', 'sixth_value_text'): text_attr('cp_income_duration'),
    ('dialog_cp_income', 'seventh_value_text'): text_attr('cp_income_title'),
    ('dialog_cp_income', 'title_text_853'): text_attr('word_got_it'),
    ('dialog_dynamic_action', 'first_action_text'): text_attr('user_dialog_cancel'),
    ('dialog_dynamic_action', 'second_action_text'): text_attr('dynamic_action_photo'),
    ('dialog_dynamic_action', 'third_action_text'): text_attr('dynamic_action_video'),
    ('dialog_exclusive_finish', 'title_text_853'): text_attr('word_got_it'),
    ('dialog_exclusive_not_enough_finish', 'title_text_805'): text_attr('word_cancel'),
    ('dialog_exclusive_not_enough_finish', 'title_text_853'): text_attr('live_recharge_go'),
    ('dialog_first_gift_mission', 'first_text_1a1'): text_attr('word_got_it'),
    ('dialog_invite_chat', 'first_icon'): src_attr('icon_live_control_share'),
    ('dialog_invite_chat', 'second_icon'): src_attr('ic_common_close_small'),
    ('dialog_link_accept', 'confirm_text_1bc'): text_attr('live_refuse'),
    ('dialog_link_accept', 'content_text_1bd'): text_attr('live_agree'),
    ('dialog_link_confirm', 'cancel_text'): text_attr('word_cancel'),
    ('dialog_link_confirm', 'confirm_text_1cc'): text_attr('live_go_on_mic'),
    ('dialog_live_feedback', 'title_text_3b3'): text_attr('live_feedback_bad'),
    ('dialog_live_feedback', 'cancel_text_232'): text_attr('live_feedback_normal'),
    ('dialog_live_feedback', 'submit_text'): text_attr('live_feedback_good'),
    ('dialog_live_feedback', 'close_icon_3ac'): src_attr('ic_common_close_small'),
    ('dialog_live_feedback', 'length_text'): text_attr('word_submit'),
    ('dialog_live_password', 'tip_text'): text_attr('word_cancel'),
    ('dialog_live_password', 'title_text_805'): text_attr('word_ok'),
    ('dialog_live_pk', 'left_avatar'): bg_attr('pk_head_blue'),
    ('dialog_live_pk', 'left_name'): text_attr('word_cancel'),
    ('dialog_live_pk', 'right_avatar'): bg_attr('pk_head_red'),
    ('dialog_meetroom_setnotice', 'title_text_729'): text_attr('word_cancel'),
    ('dialog_meetroom_setnotice', 'subtitle_text'): text_attr('setting_save'),
    ('dialog_pk_start', 'close_button'): src_attr('ic_common_close_small'),
    ('dialog_pk_start', 'start_button'): text_attr('live_pk_start_now'),
    ('dialog_send_gift', 'dialog_gift_confirm_checkbox'): src_attr('check_selector'),
    ('dialog_send_gift', 'dialog_gift_cancel_button'): text_attr('word_cancel'),
    ('dialog_send_gift', 'dialog_gift_confirm_button'): text_attr('live_gift_send_free'),
    # DialogSwitchLiveType keeps the layout's title for every room but the voice one
    ('dialog_switch_live_type', 'switch_live_title'): text_attr('live_switch_title_video'),
    ('dialog_switch_live_type', 'cancel_button'): text_attr('word_cancel'),
    ('dialog_switch_live_type', 'confirm_button'): text_attr('live_switch_confirm'),
    ('dialog_topic_select', 'title_view_7e8'): text_attr('user_dialog_cancel'),
    ('dialog_user_more', 'first_action_view'): text_attr('word_report'),
    ('dialog_user_more', 'second_action_view'): text_attr('word_block_or_unblock'),
    ('dialog_violation', 'image_view_922'): src_attr('ic_common_close_small'),
    ('dialog_violation', 'submit_view'): text_attr('word_submit'),
    ('fragment_contribute_wrapper', 'imageView'): src_attr('ic_common_close_small'),
    ('fragment_face_new', 'first_image'): src_attr('ic_face_backspace'),
    ('fragment_face_new', 'second_image'): src_attr('party_input_face'),
    ('fragment_face_new', 'third_image'): src_attr('ic_emoji'),
    ('fragment_face_new', 'fourth_image'): src_attr('icon_live_control_emotion'),
    ('fragment_face_new', 'title_text'): text_attr('party_face_close'),
    ('fragment_honored_guset_wrapper', 'imageView'): src_attr('ic_common_close_small'),
    ('fragment_logoff_confirm', 'second_action_text'): text_attr('logoff_notice'),
    # Next starts disabled: LogoffConfirmFragment enables it only while the agreement box is ticked.
    ('fragment_logoff_confirm', 'notice_text'): [text_attr('logoff_next'), 'android:enabled="false"'],
    ('fragment_logoff_confirm', 'agree_check_box'): text_attr('logoff_agree'),
    # LogoffPhoneFragment takes the number from code_edit (11 digits) and the code from phone_edit (4)
    ('fragment_logoff_phone', 'phone_edit'): hint_attr('setting_code_hint'),
    ('fragment_logoff_phone', 'code_edit'): hint_attr('setting_phone_hint'),
    ('fragment_logoff_phone', 'first_icon'): [src_attr('ic_common_close_small'), 'android:visibility="gone"'],
    ('fragment_logoff_phone', 'second_icon'): [src_attr('ic_common_close_small'), 'android:visibility="gone"'],
    ('fragment_logoff_phone', 'first_action_text'): text_attr('setting_get_code'),
    ('fragment_logoff_phone', 'second_action_text'): text_attr('logoff_notice'),
    # Submit starts disabled: LogoffPhoneFragment enables it only once canSubmit holds.
    ('fragment_logoff_phone', 'title_text'): [text_attr('logoff_submit'), 'android:enabled="false"'],
    ('fragment_main', 'icon'): src_attr('ic_search'),
    ('fragment_meet', 'image_left'): src_attr('ic_home_rank'),
    ('fragment_meet', 'image_right'): src_attr('ic_start_live'),
    # DialogMiniCardFragment fills the city and income with the user's; the party's card listens on them
    ('fragment_mini_card', 'age_text_131'): text_attr('mini_card_at'),
    ('fragment_mini_card', 'income_text'): text_attr('word_report'),
    ('fragment_mini_card', 'footer_layout_267'): bg_attr('icon_white_sixin'),
    ('fragment_mini_card', 'hobby_text'): text_attr('mini_card_manage'),
    ('fragment_mini_card', 'online_text'): text_attr('mini_card_gift'),
    ('fragment_mini_card', 'signature_text'): text_attr('mini_card_at'),
    ('fragment_mini_card', 'status_text_84d'): text_attr('word_report'),
    ('fragment_mystic_minicard', 'title_text_82f'): text_attr('word_report'),
    ('fragment_mystic_minicard', 'subtitle_text_825'): text_attr('mini_card_manage'),
    ('fragment_party_kickeduser_wrapper', 'icon_image_1e8'): src_attr('ic_common_close_small'),
    # the users sheets' panel holds nothing the code shows, so the list takes the sheet's room
    ('fragment_party_user_admin_wrapper', 'panel_layout_6c3'): 'android:visibility="gone"',
    ('fragment_party_user_admin_wrapper', 'icon_image_1e8'): src_attr('ic_common_close_small'),
    ('fragment_party_user_admin_wrapper', 'right_image'): src_attr('iv_mr_kick2'),
    ('fragment_party_user_wrapper', 'panel_layout_6c3'): 'android:visibility="gone"',
    ('fragment_party_user_wrapper', 'icon_image_1e8'): src_attr('ic_common_close_small'),
    ('fragment_proom_user_wrapper', 'icon_image_1e8'): src_attr('ic_common_close_small'),
    ('fragment_single_group_wrapper', 'icon'): src_attr('ic_common_close_small'),
    ('fragment_single_group_wrapper_watch', 'icon'): src_attr('ic_common_close_small'),
    ('item_im_interact_message', 'reply_text'): text_attr('input_dialog_hint_comment'),
    ('item_link_apply', 'action_button'): text_attr('live_agree'),
    ('item_msg_enter', 'prompt_msg'): text_attr('party_welcome'),
    ('item_single_group', 'arrow'): src_attr('check_selector'),
    ('layout_cp_audio_call', 'status_text'): text_attr('cp_hang_up'),
    ('layout_cp_audio_call', 'icon_image'): src_attr('ic_common_close_small'),
    # the connected call's recharge: CPAudioReceiveView and CPVideoReceiveView call it the payment button
    ('layout_cp_audio_receive', 'constraint_layout'): bg_attr('home_recharge'),
    ('layout_cp_audio_receive', 'first_text_view'): text_attr('cp_mute'),
    ('layout_cp_audio_receive', 'first_image_view'): src_attr('cp_call_hangup'),
    ('layout_cp_audio_receive', 'seventh_text_view'): text_attr('cp_end_call'),
    ('layout_cp_audio_receive', 'icon_image'): src_attr('ic_common_close_small'),
    ('layout_cp_match', 'second_image_view'): src_attr('ic_common_close_small'),
    ('layout_cp_video_call', 'icon_image'): src_attr('ic_common_close_small'),
    ('layout_cp_video_call', 'second_text_view_159'): text_attr('cp_beauty'),
    ('layout_cp_video_call', 'fourth_text_view_160'): text_attr('cp_hang_up'),
    ('layout_cp_video_call', 'ninth_text_view_165'): text_attr('cp_switch_camera'),
    ('layout_cp_video_receive', 'constraint_layout_129'): bg_attr('cp_call_hangup'),
    ('layout_cp_video_receive', 'first_text_view_148'): text_attr('cp_mute'),
    ('layout_cp_video_receive', 'icon_image'): src_attr('cp_call_hangup'),
    ('layout_cp_video_receive', 'third_text_view_14e'): text_attr('cp_mask'),
    ('layout_cp_video_receive', 'second_relative_layout_150'): bg_attr('home_recharge'),
    ('layout_cp_video_receive', 'eighth_text_view_15e'): text_attr('cp_switch_camera'),
    ('layout_cp_video_receive', 'ninth_text_view'): text_attr('cp_beauty'),
    ('layout_cp_video_receive', 'ninth_text_view_165'): text_attr('word_close'),
    ('layout_feed_item_footer', 'firstIcon'): src_attr('ic_feed_comment'),
    ('layout_feed_item_footer', 'secondIcon'): src_attr('title_bar_more'),
    ('layout_feed_item_footer', 'thirdIcon'): src_attr('ic_feed_like'),
    ('layout_hongbao_kai_dialog', 'icon_image_2d7'): src_attr('hongbao_open_icon'),
    ('layout_hongbao_kai_dialog', 'message_text_2d8'): text_attr('hongbao_detail'),
    ('layout_hongbao_send_dialog', 'unit_text'): text_attr('hongbao_send'),
    ('layout_input_dialog', 'send_text'): text_attr('party_quick_speak'),
    ('layout_live_pk', 'leftIcon'): src_attr('ic_common_close_small'),
    ('layout_live_pk', 'rankText'): text_attr('live_pk_match_now'),
    ('layout_single_group_item', 'first_text_752'): text_attr('single_group_quit'),
    ('layout_watch_room_limit', 'tv_room_limit_countdown_desc'): text_attr('live_room_limit_apply'),
})
# What shows from the start. (layout, None) is the root's. CustomBottomDialog puts its rows in
# the root, one under another; the topic's back icon is the expanded header's, which TopicDetailActivity
# swaps only as the header collapses; an empty photo-wall slot shows its add mark.
EXTRA_ATTRS.update({
    ('dialog_custom_bottom', None): 'android:orientation="vertical"',
    ('activity_topic_detail', 'topic_icon'): src_attr('icon_back_white'),
    ('layout_modify_gallery_item', 'coverImage'): src_attr('ic_gallery_add'),
    ('dialog_activity_anchor_invite', 'cb_no_remind'): text_attr('live_invite_no_remind'),
})
# Containers that get the room left over in a full-screen layout (they stay empty: code adds their content).
GROUPS_FILL = {'FrameLayout', 'LinearLayout', 'RelativeLayout', 'ConstraintLayout', 'CoordinatorLayout'}
NONGROUP = {'TextView', 'ImageView', 'View', 'EditText', 'Button', 'SimpleDraweeView', 'CheckBox',
            'ProgressBar', 'SeekBar', 'Switch', 'RadioButton', 'LottieAnimationView', 'Space', 'SurfaceView',
            'TextureView', 'ImageButton', 'CheckedTextView', 'RecyclerView', 'ViewStub', 'WebView'}
# A list gets the layout manager its code implies: a vertical LinearLayoutManager, or the one given here by
# (layout, id). A manager the code sets replaces it.
LINEAR_MANAGER = 'app:layoutManager="androidx.recyclerview.widget.LinearLayoutManager"'
LAYOUT_MANAGERS = {('layout_conversation_online_item', 'recyclerView'): [LINEAR_MANAGER, 'android:orientation="horizontal"'],
                   ('layout_beauty_view', 'recyclerView'): [LINEAR_MANAGER, 'android:orientation="horizontal"']}
# Views the code hides or looks up as one group go inside their parent: (layout, parent id) -> child ids.
# So do the words and pictures of a container the code listens on or hides.
NESTED = {('activity_setting', 'settings_container'): ['setting_item_view%d' % n for n in range(1, 9)],
          ('chat_list_fragment', 'swipe_to_load_layout'): ['message_load_header', 'message_recycler_view'],
          # the search's panels take the room between the search box and Cancel
          ('activity_search', 'linear_layout_71c'): ['search_history_view', 'recycler_view_713', 'recycler_list_view_wrapper'],
          # the invite's content, whose touch stops the dismiss timer; the gallery clipped by its container;
          # the word 去上麦 in the control that accepts
          ('dialog_activity_anchor_invite', 'dialog_content'): [
              'dialog_gallery_container', 'dialog_top_exclusive', 'dialog_top_from_tag', 'dialog_invite_maker_nickname',
              'dialog_invite_maker_level', 'dialog_invite_maker_info', 'cb_no_remind', 'll_shangmai', 'tv_cancel'],
          ('dialog_activity_anchor_invite', 'dialog_gallery_container'): ['dialog_gallery_gallery', 'dialog_gallery_gallery_count'],
          ('dialog_activity_anchor_invite', 'll_shangmai'): ['tv_shangmai', 'tv_shangmai_deduct'],
          # a post's rows of pictures and its #topic
          ('layout_feed_image', 'layout1'): ['image1', 'image2', 'image3'],
          ('layout_feed_image', 'layout2'): ['image4', 'image5', 'image6'],
          ('layout_feed_image', 'layout3'): ['image7', 'image8', 'image9'],
          ('layout_feed_image', 'extra_layout'): ['content_text'],
          # a video post's #topic; a post's location, greeting and avatar
          ('layout_feed_video', 'actionLayout'): ['durationText'],
          ('layout_feed_item_footer', 'actionContainer'): ['secondLabel'],
          ('layout_feed_item_header', 'infoLayout'): ['subtitleText'],
          ('layout_feed_item_header', 'constraintContainer'): ['avatar'],
          # a profile's sections: the title row with its edit prompt, the list of tags or hobbies, then the add
          # prompt or the text
          ('user_profile_info_fragment', 'relative_layout1'): ['text_view10'],
          ('user_profile_info_fragment', 'linear_layout1_604'): ['recycler_view1'],
          ('user_profile_info_fragment', 'relative_layout2'): ['text_view11', 'text_view12'],
          ('user_profile_info_fragment', 'relative_layout3_607'): ['text_view13'],
          ('user_profile_info_fragment', 'linear_layout2_60d'): ['recycler_view2'],
          ('user_profile_info_fragment', 'relative_layout4'): ['text_view14', 'text_view15'],
          ('user_profile_info_fragment', 'relative_layout5'): ['text_view16'],
          ('user_profile_info_fragment', 'relative_layout6'): ['text_view17', 'text_view18', 'text_view19'],
          ('user_profile_info_fragment', 'relative_layout7'): ['text_view20'],
          ('user_profile_info_fragment', 'relative_layout8'): ['text_view21', 'text_view22', 'text_view23'],
          # the other screens: each step, row or panel the code shows, hides or listens on holds what it stands for
          ('layout_modify_user_base_info', 'containerLayout'): ['titleText', 'subtitleText', 'hintText'],
          ('activity_complete_reg_info2', 'section_layout'): ['label_three'],
          ('activity_reg_login', 'linear_layout1'): ['code_input_218', 'image_view1_341', 'fourth_label'],
          ('activity_reg_login', 'linear_layout2'): ['code_input_view', 'text_view1_819'],
          ('activity_verify_phone', 'button_layout'): ['subtitle_text_8f5'],
          ('activity_verify_phone', 'code_layout'): ['code_input_view_8f8'],
          ('activity_verify_phone', 'phone_layout'): ['title_text_8fa', 'phone_input_8f4', 'clear_phone_icon', 'send_code_text',
                                                      'code_input_8f2', 'clear_code_icon', 'help_text'],
          ('activity_verify_real_name', 'content_layout_900'): ['name_edit', 'id_number_edit', 'submit_text_8fe'],
          ('activity_dynamic_publish', 'img_layout'): ['add_img', 'tv_top_title', 'delete_img'],
          ('activity_feedback', 'fl_images'): ['img'],
          ('activity_logmode', 'hnet_dump_layout'): ['hlog_cancel_button', 'hlog_preview_button'],
          ('activity_multi_image_preview', 'center'): ['toolbar', 'view_profile'],
          ('activity_multi_image_preview', 'toolbar'): ['view_profile_txt2'],
          ('activity_multi_image_preview', 'view_profile'): ['zhuxu', 'view_profile_txt3'],
          ('item_dynamic_comment', 'reply_layout'): ['image', 'content_text'],
          ('chat_list_fragment', 'linear_layout'): ['avatar_6e0', 'text_view_c3', 'user_verify_view', 'noble_level_view',
                                                    'user_level_view_899', 'user_plate_view'],
          ('dialog_violation', 'container_layout_923'): ['input_view', 'title_view_924'],
          ('fragment_main', 'container'): ['label'],
          # a mini card's CP and guard rows in their tag area; its matchmaker flag, name plate, noble and level
          # badges in the row hidden when none shows; its name and its ID in the rows that open the profile
          ('fragment_mini_card', 'tag_layout_4f2'): ['info_layout_2a2', 'detail_layout'],
          ('fragment_mini_card', 'action_layout_400'): ['flag_image', 'user_plate_view', 'noble_level_view', 'user_level_view_899'],
          ('fragment_mini_card', 'ribbon_layout'): ['more_text', 'sex_age_view', 'user_verify_view'],
          ('fragment_mini_card', 'detail_layout_407'): ['price_text_836'],
          ('fragment_mini_card', 'info_layout_2a2'): ['title_text_82f', 'subtitle_text_825'],
          ('fragment_mini_card', 'detail_layout'): ['title_text_14d'],
          ('blind_date_feed_item', 'layout_body'): ['photo_three', 'text_four'],
          ('layout_main_related', 'firstLayout'): ['firstAvatarView', 'firstNameText', 'firstDescText'],
          ('layout_main_related', 'secondLayout'): ['secondAvatarView', 'secondNameText', 'secondDescText'],
          ('recommend_user_item', 'headerContainer'): ['nameText'],
          ('user_recommend_item', 'relative_layout1_678'): ['text_view2_679'],
          # a joined single group's row: the name and ID in the part that opens it
          ('layout_single_group_item', 'content_layout'): ['second_text_753', 'third_text_756'],
          ('layout_input_dialog', 'input_layout_31e'): ['cancel_text_320', 'hint_text_322', 'count_text_321'],
          # the live finish screen: its figures by their labels (rows two and three hide with their counts)
          ('activity_live_finish', 'row_one_layout'): ['stat_text_one', 'stat_text_two'],
          ('activity_live_finish', 'row_two_layout'): ['row_two_text', 'stat_text_three'],
          ('activity_live_finish', 'row_three_layout'): ['row_three_text', 'row_three_value_text'],
          # calls: the state line and its close picture, which hides them
          ('layout_cp_audio_call', 'footer_layout'): ['duration_text', 'icon_image'],
          ('layout_cp_video_call', 'footer_layout'): ['fifth_text_view_161', 'icon_image'],
          ('layout_cp_audio_receive', 'second_relative_layout'): ['time_text_11d', 'icon_image'],
          # PK: the entry with its win streak, the match (its blinking icon, timer and the again views)
          ('layout_live_pk', 'contentLayout'): ['scoreText'],
          ('layout_live_pk', 'scoreLayout'): ['rightIcon', 'avatarImage', 'leftNameText', 'timeText', 'leftScoreText',
                                              'leftIcon', 'rightNameText', 'rankText'],
          ('layout_pking', 'pking_top_score_container'): ['pking_top_score'],
          ('layout_pking', 'pking_top_score_result_container'): ['pking_top_result_bg', 'pking_top_result_liansheng'],
          ('layout_pking', 'pking_bottom_score_container'): ['pking_bottom_score'],
          ('layout_pking', 'pking_bottom_result_layout'): ['pking_bottom_score_layout', 'pking_bottom_score_ls_layout',
                                                           'pking_bottom_score_extra_layout'],
          ('layout_pking', 'pking_bottom_score_layout'): ['pking_bottom_result_score'],
          ('layout_pking', 'pking_bottom_score_ls_layout'): ['pking_bottom_result_score_ls'],
          ('layout_pking', 'pking_bottom_score_extra_layout'): ['pking_bottom_result_score_extra'],
          # a finished room's recommended rooms; a red packet message's title and state; the party emoji
          # panel's backspace (first page only) and its tabs and close; a party seat's name and mute state;
          # the room invite's operator
          ('layout_watch_finish', 'watch_game_layout'): ['recycler_view'],
          ('item_msg_red_package', 'll_package'): ['text1', 'text2'],
          ('fragment_face_new', 'topLayout'): ['first_image'],
          ('fragment_face_new', 'bottomLayout'): ['third_image', 'fourth_image', 'second_image', 'title_text'],
          ('layout_maixu_party_item', 'infoLayout'): ['nameText', 'iconImage'],
          ('dialog_activity_invite', 'action_layout'): ['avatar_image_1b7', 'title_text_805', 'content_text'],
          # the topic's header: its content and pinned bar in the collapsing toolbar (whose least height is the
          # bar's), so the post list takes the room left
          ('activity_topic_detail', 'app_bar'): ['collapsing_toolbar'],
          ('activity_topic_detail', 'collapsing_toolbar'): ['content_layout_7da', 'header_layout_7db', 'bottom_bar_7e6']}
# The word of a container the code listens on or hides, where no view the code binds says it:
# (layout, container id) -> text of an id-less TextView, first in the container.
LABELS = {('activity_complete_reg_info', 'name_layout'): '@string/reg_male',
          ('activity_complete_reg_info', 'row_one'): '@string/reg_female',
          ('activity_complete_reg_info', 'row_two'): '@string/reg_suggest_nickname',
          ('activity_complete_reg_info2', 'row_one'): '@string/reg_male',
          ('activity_complete_reg_info2', 'row_two'): '@string/reg_female',
          ('activity_complete_reg_info2', 'row_four'): '@string/reg_suggest_nickname',
          ('activity_recharge', 'rl_1'): '@string/recharge_pay_wx',
          ('activity_recharge', 'rl_2'): '@string/recharge_pay_ali',
          # a profile section's title, at the start of the row whose end holds its edit prompt
          ('user_profile_info_fragment', 'relative_layout1'): '@string/profile_title_tags',
          ('user_profile_info_fragment', 'relative_layout3_607'): '@string/profile_title_hobby',
          ('user_profile_info_fragment', 'relative_layout5'): '@string/profile_title_signature',
          ('user_profile_info_fragment', 'relative_layout7'): '@string/profile_title_require',
          # a picture control's word lies over it
          ('fragment_meet', 'image_right'): '@string/meet_go_live'}
# In a RelativeLayout or ConstraintLayout the nested views follow one another downwards.
BELOW = {'RelativeLayout': 'android:layout_below="@id/%s"', 'ConstraintLayout': 'app:layout_constraintTop_toBottomOf="@id/%s"'}

class Binding:
    pass

def parse(path):
    text = open(path, encoding='utf-8').read()
    b = Binding()
    b.cls = os.path.basename(path)[:-5]
    b.imp = imports(text)
    b.layout = layout_name(b.cls)
    m = re.search(r'inflate\((R\.layout\.(\w+)|(\d+))', text)
    b.layout_num = None
    if m:
        if m.group(2):
            b.layout = m.group(2)
        else:
            b.layout_num = int(m.group(3))
    m = re.search(r'private final ([\w.]+) rootView;', text) or re.search(r'public ([\w.]+) getRoot\(\)', text)
    b.root = m.group(1) if m else 'View'
    b.merge = bool(re.search(r'inflate\(@NonNull LayoutInflater inflater,\s*@NonNull ViewGroup parent\)', text)) \
        or bool(re.search(r'inflate\(\w+,\s*root\);', text)) or bool(re.search(r'inflater\.inflate\([\w.]+, parent\);', text))
    # statements of bind()
    body = ''
    i = text.find('bind(@NonNull View rootView) {')
    if i >= 0:
        j = text.index('{', i); depth = 0
        for k in range(j, len(text)):
            if text[k] == '{': depth += 1
            elif text[k] == '}':
                depth -= 1
                if depth == 0: break
        body = text[j + 1:k]
    body = re.sub(r'//[^\n]*', '', body)
    views = []  # (var, type, idref)  idref: ('name', n) or ('num', n)
    cur = None
    for st in re.split(r';', body):
        st = st.strip()
        mm = re.match(r'.*\bid\s*=\s*(R\.id\.(\w+)|(\d+))$', st, re.S)
        if mm:
            cur = ('name', mm.group(2)) if mm.group(2) else ('num', int(mm.group(3)))
            continue
        mm = re.search(r'([\w.<>]+)\s+(\w+)\s*=\s*(?:\([\w.]+\)\s*)?(?:rootView\.findViewById|ViewBindings\.findChildViewById)\((?:rootView,\s*)?(id|R\.id\.(\w+)|(\d+))\)', st)
        if mm:
            t, var = mm.group(1), mm.group(2)
            if mm.group(3) == 'id':
                ref = cur
            elif mm.group(4):
                ref = ('name', mm.group(4))
            else:
                ref = ('num', int(mm.group(5)))
            views.append([var, t, ref, None])
            continue
        # a view declared before and looked up inside a condition: (divider = rootView.findViewById((i = N)))
        mm = re.search(r'\((\w+) = rootView\.findViewById\(\(i = (\d+)\)\)\)', st)
        if mm:
            t = re.search(r'([\w.]+) %s;' % mm.group(1), body).group(1)
            views.append([mm.group(1), t, ('num', int(mm.group(2))), None])
            continue
        mm = re.search(r'(\w+)Binding\s+(\w+)\s*=\s*(?:[\w.]+\.)?\w+Binding\.bind\((\w+)\)', st)
        if mm:
            for v in views:
                if v[0] == mm.group(3):
                    v[3] = mm.group(1) + 'Binding'
    b.views = views
    return b, text

def parse_impl(path, base_text, layout):
    """A data-binding layout: views found by id (sViewsWithIds) or by tag binding_N, root tagged."""
    text = open(path, encoding='utf-8').read()
    b = Binding()
    b.cls = os.path.basename(path)[:-5]
    b.imp = imports(base_text)
    b.layout = layout
    b.layout_num = None
    b.merge = False
    ids = {int(i): int(n) for n, i in re.findall(r'sViewsWithIds\.put\((\d+), (\d+)\)', text)}
    sup = re.search(r'super\(\w+, \w+, \d+(.*?)\);', text, re.S).group(1)
    casts = re.findall(r'\(([\w.]+)\) bindings\[(\d+)\]', sup)
    m = re.search(r'protected \w+\(Object \w+, View \w+, int \w+,(.*?)\)', base_text, re.S)
    params = re.findall(r'(\w+)\s*(?:,|$)', m.group(1).strip())
    b.root = re.search(r'private final ([\w.]+) mboundView0;', text).group(1)
    b.views = []
    b.tagged = []
    for (t, idx), name in zip(casts, params):
        idx = int(idx)
        if idx in ids:
            b.views.append([name, t, ('num', ids[idx]), None])
        else:
            b.tagged.append((idx, t))
    return b, text

def main():
    bindings = []
    for f in sorted(os.listdir(SRC)):
        if f.endswith('BindingImpl.java'):
            base = open(os.path.join(SRC, f.replace('Impl', ''))).read()
            bindings.append(parse_impl(os.path.join(SRC, f), base, layout_name(f[:-9])))
        elif f.endswith('Binding.java') and not os.path.exists(os.path.join(SRC, f[:-5] + 'Impl.java')):
            bindings.append(parse(os.path.join(SRC, f)))
    # numeric ids -> names
    num_fields = collections.defaultdict(list)
    for b, _ in bindings:
        for var, t, ref, inc in b.views:
            if ref and ref[0] == 'num':
                num_fields[ref[1]].append(var)
    extra = {}
    if os.path.exists(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'extra-ids.txt')):
        for line in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'extra-ids.txt')):
            p = line.split()
            if len(p) >= 3:
                extra[(p[0], int(p[1], 0))] = p[2]
    used_names = set()
    code_ids = set()
    for root, _, files in os.walk('src/main/java'):
        for f in files:
            if f.endswith(('.kt', '.java')):
                code_ids.update(re.findall(r'R\.id\.(\w+)', open(os.path.join(root, f), encoding='utf-8').read()))
    num_name = {}
    for n in sorted(num_fields):
        cands = collections.Counter(num_fields[n]).most_common()
        name = snake(cands[0][0])
        if name in used_names:
            name = '%s_%x' % (name, n & 0xffff)
        used_names.add(name)
        num_name[n] = name
    for (t, n), name in extra.items():
        if t == 'id' and n not in num_name:
            num_name[n] = name
    layout_nums = {}
    for b, _ in bindings:
        if b.layout_num:
            layout_nums[b.layout] = b.layout_num
    os.makedirs(RES + '/layout', exist_ok=True)
    written = 0
    for b, text in bindings:
        path = '%s/layout/%s.xml' % (RES, b.layout)
        out = render(b, num_name)
        if os.path.exists(path) and '<!-- generated from' not in open(path).read():
            continue
        open(path, 'w').write(out)
        written += 1
    # public.xml and ids
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<!-- Ids that the binding classes name and the code gave by number: each keeps its value here. -->',
             '<resources>']
    for n in sorted(num_name):
        lines.append('    <public type="id" name="%s" id="0x%08x" />' % (num_name[n], n))
    for name, n in sorted(layout_nums.items(), key=lambda x: x[1]):
        lines.append('    <public type="layout" name="%s" id="0x%08x" />' % (name, n))
    for (t, n), name in sorted(extra.items(), key=lambda x: x[0][1]):
        if t != 'id':
            lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, name, n))
    lines.append('</resources>')
    open(RES + '/values/public.xml', 'w').write('\n'.join(lines) + '\n')
    ids = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for n in sorted(num_name):
        ids.append('    <item type="id" name="%s" />' % num_name[n])
    ids.append('</resources>')
    open(RES + '/values/ids_binding.xml', 'w').write('\n'.join(ids) + '\n')
    print('layouts written', written, 'numeric ids', len(num_name), 'numeric layouts', len(layout_nums))

def short(t):
    return t.rsplit('.', 1)[-1]

# A custom view's (a class named with its package) nearest class outside the sources (src/main/java, stubs), read from the class declarations.
_bases = {}
def framework_base(t):
    if t not in _bases:
        _bases[t] = short(t)
        for root in ('src/main/java', 'stubs'):
            for ext in ('.kt', '.java'):
                path = os.path.join(root, t.replace('.', '/') + ext)
                if not os.path.exists(path):
                    continue
                text = open(path, encoding='utf-8').read()
                c = re.escape(short(t))
                m = re.search(r'class\s+%s\b[^{]*?\bextends\s+([\w.]+)' % c, text) if ext == '.java' else \
                    re.search(r'class\s+%s\b(?:\s*(?:@\w+\s*)*(?:constructor)?\s*\((?:[^()]|\([^()]*\))*\))?\s*:\s*([\w.]+)' % c, text)
                if m:
                    sup = m.group(1)
                    if '.' not in sup:
                        imp = imports(text)
                        pkg = re.search(r'^package ([\w.]+)', text, re.M)
                        sup = imp.get(sup) or (pkg.group(1) + '.' + sup if pkg and os.path.exists(os.path.join(
                            root, pkg.group(1).replace('.', '/'), sup + ext)) else sup)
                    _bases[t] = framework_base(sup) if '.' in sup else sup
    return _bases[t]

# Views that draw themselves and wrap no content: under wrap_content they would take all the room left.
DRAWN = {'View', 'TextureView', 'SurfaceView', 'GLSurfaceView'}
# Of those, a screen's video and render surfaces: a layer behind the screen's content, filling it.
RENDER = {'TextureView', 'SurfaceView', 'GLSurfaceView'}
# Roots whose children lie over one another, so a layer can lie behind the content.
LAYERED = {'RelativeLayout', 'FrameLayout', 'ConstraintLayout', 'CoordinatorLayout'}
# Views whose picture comes later or fills them (the avatar's children do): they get a size, as their subclasses.
PICTURES = {'ImageView', 'SimpleDraweeView', 'ImageButton', 'UserAvatarView'}

def extra_attrs(layout, idname):
    """EXTRA_ATTRS' entry for a view (idname None: the root) as a list."""
    attrs = EXTRA_ATTRS.get((layout, idname), [])
    return [attrs] if isinstance(attrs, str) else attrs

def view_xml(tag, idname, t, indent, include=None, full=False, layout=None, holds=False, layer=False):
    sp = ' ' * indent
    s = short(t)
    if include:
        return '%s<include\n%s    android:id="@+id/%s"\n%s    layout="@layout/%s" />\n' % (sp, sp, idname, sp, include)
    h = 'wrap_content'
    w = 'match_parent'
    extra = ''
    if layer:
        h = 'match_parent'
    elif s in CONTAINER_FILL or (full and s in GROUPS_FILL and not holds):
        # a list, or a screen's empty container that code fills: the room left (a container that holds
        # views wraps them)
        h = '0dp'
        extra = '\n%s    android:layout_weight="1"' % sp
    elif s in PICTURES or framework_base(t) in PICTURES or ('.' in t and framework_base(t) in DRAWN):
        w = h = '48dp'
    elif s == 'ConstraintLayout' and not holds:
        # an empty ConstraintLayout under wrap_content takes all the room left; it holds nothing to show
        h = '0dp'
    elif s == 'View':
        h = '1dp'
    elif s == 'CircleIndicator':
        # with one page or none it keeps the height it is given, all the room left under wrap_content
        h = '8dp'
    for a in extra_attrs(layout, idname):
        extra += '\n%s    %s' % (sp, a)
    if s.endswith('RecyclerView'):
        for a in LAYOUT_MANAGERS.get((layout, idname), [LINEAR_MANAGER]):
            extra += '\n%s    %s' % (sp, a)
    if s == 'Button':
        extra += '\n%s    android:text="%s"' % (sp, idname.replace('_', ' '))
    return '%s<%s\n%s    android:id="@+id/%s"\n%s    android:layout_width="%s"\n%s    android:layout_height="%s"%s />\n' % (
        sp, t, sp, idname, sp, w, sp, h, extra)

def render(b, num_name):
    root = fqcn(b.root, b.imp)
    out = ['<?xml version="1.0" encoding="utf-8"?>\n',
           '<!-- generated from %s: the views it binds, by id and type. -->\n' % b.cls]
    ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
    kids = []
    for var, t, ref, inc in b.views:
        if not ref:
            continue
        idname = ref[1] if ref[0] == 'name' else num_name[ref[1]]
        incl = layout_name(inc) if inc else None
        kids.append((idname, fqcn(t, b.imp), incl))
    # de-dup ids
    seen = set(); k2 = []
    for k in kids:
        if k[0] in seen: continue
        seen.add(k[0]); k2.append(k)
    # A screen's title bar or app bar heads it, wherever its binding names it.
    kids = sorted(k2, key=lambda k: short(k[1]) not in ('TopBar', 'TitleBarLayout', 'AppBarLayout'))
    # Screens fill the window; rows, dialogs and included parts wrap their content.
    full = b.layout.startswith(('activity_', 'fragment_'))
    height = 'match_parent' if full else 'wrap_content'
    nest = {p: c for (l, p), c in NESTED.items() if l == b.layout}
    inner = {c for cs in nest.values() for c in cs}
    byid = {k[0]: k for k in kids}

    def xml(i, t, inc, indent, fill, layer=False):
        label = LABELS.get((b.layout, i))
        if label and short(t) in PICTURES:
            # a picture's word lies over its middle and takes no touch, so a tap on it reaches the picture
            sp = ' ' * indent
            return '%s<FrameLayout\n%s    android:layout_width="wrap_content"\n%s    android:layout_height="wrap_content">\n%s' \
                '%s    <TextView\n%s        android:layout_width="wrap_content"\n%s        android:layout_height="wrap_content"\n' \
                '%s        android:layout_gravity="center"\n%s        android:textColor="@color/white"\n' \
                '%s        android:text="%s" />\n%s</FrameLayout>\n' % (
                    sp, sp, sp, view_xml(None, i, t, indent + 4, inc, fill, b.layout), sp, sp, sp, sp, sp, sp, label, sp)
        # a container wraps the views it holds, unless it holds a list, which takes the room left
        holds = bool(label) or (i in nest and not any(short(byid[c][1]) in CONTAINER_FILL for c in nest[i]))
        v = view_xml(None, i, t, indent, inc, fill, b.layout, holds, layer)
        if i in nest or label:
            sp = ' ' * indent
            below = BELOW.get(short(t))
            inner_xml = ''
            if label:
                inner_xml = '%s    <TextView\n%s        android:layout_width="wrap_content"\n%s        android:layout_height="wrap_content"\n' \
                    '%s        android:text="%s" />\n' % (sp, sp, sp, sp, label)
            for n, c in enumerate(nest.get(i, [])):
                cv = xml(*byid[c], indent + 4, False)
                if below and n:
                    # after the child's tag
                    cut = cv.index('\n') + 1
                    cv = cv[:cut] + '%s    %s\n' % (' ' * (indent + 4), below % nest[i][n - 1]) + cv[cut:]
                inner_xml += cv
            v = v[:-4] + ('\n%s    android:orientation="vertical"' % sp if short(t) == 'LinearLayout' else '') + '>\n' \
                + inner_xml + '%s</%s>\n' % (sp, t)
        return v
    rs = short(root)
    if rs in ('View', 'ViewGroup') and kids:
        root = rs = 'FrameLayout'
    # A full screen's video or render surface is a layer behind its content, as the rooms laid out by hand have it.
    layers = [k for k in kids if full and not b.merge and rs in LAYERED and k[0] not in inner and not k[2]
              and '.' in k[1] and framework_base(k[1]) in RENDER]
    body = ''.join(xml(i, t, inc, 8, full) for i, t, inc in kids if i not in inner and (i, t, inc) not in layers)
    tagged = getattr(b, 'tagged', None)
    if tagged is not None:
        for idx, t in tagged:
            v = view_xml(None, 'x', t, 8).replace('android:id="@+id/x"', 'android:tag="binding_%d"' % idx)
            body += v
        root_attr = '\n    android:tag="layout/%s_0"' % b.layout
    else:
        root_attr = ''
    root_attr += ''.join('\n    ' + a for a in extra_attrs(b.layout, None))
    kids = kids or tagged
    if 'app:' in body:
        ns += '\n    xmlns:app="http://schemas.android.com/apk/res-auto"'
    if b.merge:
        out.append('<merge %s>\n' % ns)
        out.append('    <LinearLayout\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"\n        android:orientation="vertical">\n')
        out.append(body)
        out.append('    </LinearLayout>\n</merge>\n')
        return ''.join(out)
    if not kids or rs in NONGROUP:
        # a single text as a row (a list's time or label) wraps its content too; a picture fills its page
        out.append('<%s %s\n    android:layout_width="match_parent"\n    android:layout_height="%s" />\n'
                   % (root, ns, height if rs == 'TextView' else 'match_parent'))
        return ''.join(out)
    out.append('<%s %s\n    android:layout_width="match_parent"\n    android:layout_height="%s"%s>\n\n' % (root, ns, height, root_attr))
    out.extend(xml(i, t, inc, 4, full, True) for i, t, inc in layers)
    out.append('    <LinearLayout\n        android:layout_width="match_parent"\n        android:layout_height="%s"\n        android:orientation="vertical">\n\n' % height)
    out.append(body)
    out.append('    </LinearLayout>\n</%s>\n' % root)
    return ''.join(out)

main()
