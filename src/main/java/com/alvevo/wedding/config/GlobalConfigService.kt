/*
 * Fetches the app's global configuration from the server and stores each received value so the
 * rest of the app can read it through the companion object. getConfig sends a GlobalConfigRequest
 * and, on a 200 response that carries a GlobalConfigBean, copies each non-null field into a
 * companion property. Most properties are backed by PreferenceManager keys and keep their values
 * across restarts. liveEnabled, cpEnabled and openEnabled live only in memory and start as false
 * in each process. After all values are written, the service marks the config as opened and posts
 * ConfigGetEvent; failures are only logged.
 */
package com.alvevo.wedding.config

import android.text.TextUtils
import com.alvevo.wedding.R
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.message.MsgUtil
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * 全局配置服务
 */
class GlobalConfigService {

    /**
     * Each call sends one request and returns nothing. Callers learn the result only by reading
     * the companion properties or by subscribing to ConfigGetEvent. If it is called twice,
     * whichever response is handled last overwrites the values of the earlier one.
     */
    fun getConfig() {
        val request = GlobalConfigRequest()
        // The request and the listener are both attached inside apply before get() is called at
        // the end, so the listener is already in place when the request goes out.
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, httpResponse: IResponse) {
                    // Only code 200 reaches the parsing branch; every other code goes to the log
                    // branch. A 200 whose data is not a GlobalConfigBean falls through silently:
                    // nothing is stored, isOpenEnabled stays as it was and no event is posted.
                    if (httpResponse.getCode() == 200) {
                        val baseData = httpResponse.getData()
                        // Every field below except property_17 is guarded by ?.let, so a field
                        // missing from the response leaves the previously stored value, or the
                        // getter default, in place instead of resetting it.
                        if (baseData is GlobalConfigBean) {
                            //easy_gift_id	string	快捷礼物id
                            baseData.easy_gift_id?.let {
                                setGiftEasyId(it)
                            }
                            //friend_gift_name	string	设置礼物面板
                            baseData.friend_gift_name?.let {
                                giftPanelGiftName = it
                            }
                            //normal_link_price	加入连麦单价
                            baseData.normal_link_price?.let {
                                // The three link prices are converted with toLong() because the
                                // target properties are Long preferences.
                                normalLinkPrice = it.toLong()
                            }
                            //exclusive_link_price	专属房、普通视频礼物副播单价
                            baseData.exclusive_link_price?.let {
                                exclusiveLinkPrice = it.toLong()
                            }
                            //voice_link_price	音频礼物单价
                            baseData.voice_link_price?.let {
                                exclusiveVoiceLinkPrice = it.toLong()
                            }
                            //live_alarm	string	直播账单提示
                            baseData.live_alarm?.let {
                                setLiveAlarm(it)
                            }
                            //im_alarm	string	私信提示
                            baseData.im_alarm?.let {
                                imAlarm = it
                            }
                            //warning_gift_price	礼物提醒价格
                            baseData.warning_gift_price?.let {
                                setWarningGiftPrice(it.toLong())
                            }
                            //property_1	bool	连麦是否需要实名认证，默认false
                            baseData.property_1?.let {
                                isLinkRealname = it
                            }
                            //property_2	string	开播页连麦中提示消息（普通视频）
                            baseData.property_2?.let {
                                safeMsgNormal = it
                            }
                            //property_3	string	开播页连麦中提示消息（专属视频）
                            baseData.property_3?.let {
                                safeMsgExclusive = it
                            }
                            //property_4	string	礼物面板填充礼物
                            baseData.property_4?.let {
                                setGiftPanelFriend(it)
                            }
                            //property_5	bool	是否启用cp
                            baseData.property_5?.let {
                                isCpEnabled = it
                            }
                            //property_6	bool	是否开启旧主持邀请弹窗
                            // 字段意义为反，取反后保存
                            baseData.property_6?.let {
                                // The flag is saved inverted: property_6 = true stores
                                // isNewInviteDialog = false, and false stores true.
                                isNewInviteDialog = !it
                            }
                            //property_7	天使列表邀请弹窗展示时长 毫秒
                            baseData.property_7?.let {
                                // Only positive durations are accepted. A value of 0 or below
                                // keeps the stored duration, which defaults to 9000.
                                if (it > 0) {
                                    angelDuration = it.toLong()
                                }
                            }
                            //property_8	bool	是否开启旧推送通知弹窗
                            // 字段意义为反，取反后保存
                            baseData.property_8?.let {
                                // Inverted like property_6: property_8 = true writes false under
                                // key_push_notice_dialog.
                                setPushNoticeDialog(!it)
                            }
                            // 下播推荐页顶部装饰
                            baseData.property_9?.let {
                                setLiveEquipmentUrl(it)
                            }
                            // 守护
                            baseData.property_10?.let {
                                isShowGuard = it
                            }
                            // cp
                            baseData.property_11?.let {
                                isShowCp = it
                            }
                            //property_12	string	1v1提示消息
                            baseData.property_12?.let {
                                // An empty string is ignored, so the built-in default text
                                // survives. property_2, property_3 and property_21, by contrast,
                                // are stored even when empty.
                                if (!TextUtils.isEmpty(it)) {
                                    safeMsg1v1 = it
                                }
                            }
                            //property_13	cp语音单价
                            baseData.property_13?.let {
                                // Non-positive prices are skipped. For example, 0 keeps
                                // cpVoicePrice at its default of 30, or at the last stored value.
                                if (it > 0) {
                                    cpVoicePrice = it.toInt()
                                }
                            }
                            //property_14	cp视频单价
                            baseData.property_14?.let {
                                if (it > 0) {
                                    // Same rule as the voice price: only values above 0 replace
                                    // cpVideoPrice, whose default is 50.
                                    cpVideoPrice = it.toInt()
                                }
                            }
                            //property_15	bool	超匹
                            baseData.property_15?.let {
                                isCpSupei = it
                            }
                            //timestamp	服务器时间戳(ms)
                            baseData.timestamp?.let {
                                // Values of 1000 or less are skipped. Any larger value is
                                // converted to Long and passed to MsgUtil.setTimeOffset.
                                if (it > 1000) {
                                    MsgUtil.setTimeOffset(it.toLong())
                                }
                            }
                            //property_16	联系方式价格 默认:1880
                            baseData.property_16?.let {
                                if (it > 0) {
                                    // contactPrice changes only for positive values; otherwise it
                                    // stays at 1880 or at the last stored price.
                                    contactPrice = it
                                }
                            }
                            //property_17   string  首页bang配置，为空时清空
                            if (!TextUtils.isEmpty(baseData.property_17)) {
                                // This is the only field that is always written. A null or empty
                                // property_17 takes the else branch and stores "", so getHomeBang
                                // then returns "" instead of an older value.
                                setHomeBang(baseData.property_17)
                            }else{
                                setHomeBang("")
                            }
                            //property_18	bool	首页是否显示1v1
                            baseData.property_18?.let {
                                //是否显示1v1
                                isShowHome1v1 = it
                            }
                            //property_19	bool  是否显示PK
                            baseData.property_19?.let {
                                isShowPk = it
                            }
                            //property_20	bool  是否显示派对
                            baseData.property_20?.let {
                                isShowGroup = it
                            }
                            //property_21	string  派对提示语
                            baseData.property_21?.let {
                                safeMsgParty = it
                            }
                            //property_22	bool	首页-添加直播的字段
                            baseData.property_22?.let {
                                isLiveEnabled = it
                            }
                            //property_26	string	huoshan配置信息
                            baseData.property_26?.let {
                                huoshanConfig = it
                            }
                            baseData.banner_hidden?.let {
                                // These four switches are written straight under their private
                                // keys and are read back through isBannerHidden, isImHidden,
                                // isCustomMsgHidden and isLikedMeDisabled.
                                PreferenceManager.putBoolean(KEY_BANNER_HIDDEN, it)
                            }
                            baseData.im_hidden?.let {
                                PreferenceManager.putBoolean(KEY_IM_HIDDEN, it)
                            }
                            baseData.custom_msg_hidden?.let {
                                PreferenceManager.putBoolean(KEY_CUSTOM_MSG_HIDDEN, it)
                            }
                            baseData.liked_me_disabled?.let {
                                PreferenceManager.putBoolean(KEY_LIKED_ME_DISABLED, it)
                            }
                            baseData.close_new_player_mode?.let {
                                closeNewPlayerMode = it
                            }

                            // This is set only after a parsed 200 response. Because openEnabled is
                            // an in-memory field, it reads false again in a new process until a
                            // fetch succeeds.
                            isOpenEnabled = true
                            // The event is posted after every write above, so subscribers that
                            // read the companion properties in their handler see the new values.
                            EventBusManager.getInstance().eventBus.post(ConfigGetEvent())
                        }

                    } else {
                        // On failure, only a log line is written under the "config" tag. Stored
                        // values stay untouched and no ConfigGetEvent is posted.
                        val errorMsg = getFailureCodeMsg(httpResponse)
                        LogManager.getInstance()
                            .log("config", "getGlobalConfig code, ${errorMsg.code}, ${errorMsg.message}")
                    }
                }
            })
            get()
        }
    }

    /**
     * Holds the shared configuration state read across the app. Each property's getter returns its
     * default until getConfig or another caller writes the key.
     */
    companion object {
        /**
         * These three flags are kept in memory rather than in preferences. Each starts as false
         * when the process starts.
         */
        private var liveEnabled: Boolean = false
        private var cpEnabled: Boolean = false
        private var openEnabled: Boolean = false

        /**
         * 快捷礼物id
         */
        fun getGiftEasyId(): String? {
            // Returns the built-in default id when no id has been stored under key_easy_gift_id
            // yet.
            return PreferenceManager.getStringWithDefault(
                "key_easy_gift_id",
                "2012157631"
            )
        }

        fun setGiftEasyId(giftId: String) {
            PreferenceManager.putString("key_easy_gift_id", giftId)
        }
        /**
         * 加入连麦单价
         */
        var normalLinkPrice: Long
            get() {
                // Defaults to 20 until a normal_link_price has been stored.
                return PreferenceManager.getLong(
                    "key_normal_link_price",
                    20L
                )
            }
            set(value) {
                PreferenceManager.putLong("key_normal_link_price", value)
            }
        /**
         * 专属房、普通视频礼物副播单价
         */
        var exclusiveLinkPrice: Long
            get() {
                // Defaults to 20 until exclusive_link_price has been stored.
                return PreferenceManager.getLong(
                    "key_exclusive_link_price",
                    20L
                )
            }
            set(value) {
                PreferenceManager.putLong("key_exclusive_link_price", value)
            }
        /**
         * 音频礼物单价
         */
        var exclusiveVoiceLinkPrice: Long
            get() {
                // Defaults to 10 until voice_link_price has been stored under this key.
                return PreferenceManager.getLong(
                    "key_exclusive_voice_link_price",
                    10L
                )
            }
            set(value) {
                PreferenceManager.putLong("key_exclusive_voice_link_price", value)
            }
        /**
         * 设置礼物面板
         */
        var giftPanelGiftName: String
            get() {
                // The built-in default name is returned until friend_gift_name is stored.
                return PreferenceManager.getStringWithDefault(
                    "key_gift_panel_giftname",
                    "\u84dd\u8272\u5996\u59ec"
                )
            }
            set(value) {
                PreferenceManager.putString("key_gift_panel_giftname", value)
            }

        /**
         * 是否实名认证
         */
        var isLinkRealname: Boolean
            get() {
                // Defaults to false, so no real-name check applies until property_1 arrives.
                return PreferenceManager.getBoolean(
                    "key_link_realname",
                    false
                )
            }
            set(value) {
                PreferenceManager.putBoolean("key_link_realname", value)
            }
        /**
         * 加入好友的价格
         */
        fun getHaoyouPrice(): Int {
            // This class never writes key_haoyou_price, so this returns a previously stored value
            // or 20.
            return PreferenceManager.getInt(
                "key_haoyou_price",
                20
            )
        }

        /**
         * The built-in default text applies until property_2 is stored; an empty string from the
         * server replaces it.
         */
        var safeMsgNormal: String
            get() {
                return PreferenceManager.getStringWithDefault(
                    "key_safe_msg_normal",
                    "\u63d0\u5021\u79ef\u6781\u9633\u5149\u4ea4\u53cb\uff0c\u4e25\u7981\u6d89\u9ec4\uff0c\u6d89\u653f\uff0c\u6d89\u6050\uff0c\u4f4e\u4fd7\uff0c\u8fb1\u9a82\u7b49\u4e0d\u6587\u660e\u884c\u4e3a\u3002\u53d1\u73b0\u8fdd\u89c4\u884c\u4e3a\u5c06\u88ab\u7981\u5c01\u3002\u4fdd\u62a4\u7f51\u7edc\u7eff\u8272\u73af\u5883\uff0c\u4ece\u4f60\u6211\u505a\u8d77\uff01"
                )
            }
            set(value) {
                PreferenceManager.putString("key_safe_msg_normal", value)
            }

        /**
         * The built-in default text applies until property_3 is stored.
         */
        var safeMsgExclusive: String
            get() {
                return PreferenceManager.getStringWithDefault(
                    "key_safe_msg_exclusive",
                    "\u63d0\u5021\u79ef\u6781\u9633\u5149\u4ea4\u53cb\uff0c\u4e25\u7981\u6d89\u9ec4\uff0c\u6d89\u653f\uff0c\u6d89\u6050\uff0c\u4f4e\u4fd7\uff0c\u8fb1\u9a82\u7b49\u4e0d\u6587\u660e\u884c\u4e3a\u3002\u53d1\u73b0\u8fdd\u89c4\u884c\u4e3a\u5c06\u88ab\u7981\u5c01\u3002\u4e13\u5c5e\u623f\u95f4\u4e3a\u79c1\u5bc6\u7a7a\u95f4\uff0c\u5e73\u53f0\u4f1a\u66f4\u52a0\u4e25\u683c\u76d1\u7ba1\uff0c\u8bf7\u81ea\u89c9\u9075\u5b88\u76f8\u5173\u89c4\u7ae0\u5236\u5ea6\u3002\u4fdd\u62a4\u7f51\u7edc\u7eff\u8272\u73af\u5883\uff0c\u4ece\u4f60\u6211\u505a\u8d77\uff01"
                )
            }
            set(value) {
                PreferenceManager.putString("key_safe_msg_exclusive", value)
            }

        /**
         * The built-in default text applies until property_21 is stored.
         */
        var safeMsgParty: String
            get() {
                return PreferenceManager.getStringWithDefault(
                    "key_safe_msg_party",
                    "\u6587\u660e\u516c\u544a\uff1a\n\u7fa4\u804a\u4e2d\u8bf7\u4fdd\u6301\u6587\u660e\u7528\u8bed\uff0c\u4f4e\u4fd7\u3001\u8272\u60c5\u3001\u653f\u6cbb\u654f\u611f\u3001\u5e7f\u544a\u7b49\u4e0d\u826f\u804a\u5929\u5185\u5bb9\u5c06\u4f1a\u88ab\u4e25\u5389\u5904\u7406\uff01"
                )
            }
            set(value) {
                PreferenceManager.putString("key_safe_msg_party", value)
            }

        var safeMsg1v1: String
            get() {
                // The built-in default text is returned until a non-empty property_12 has been
                // stored.
                return PreferenceManager.getStringWithDefault(
                    "key_safe_msg_1v1",
                    "\u4e25\u7981\u51fa\u73b0\u8272\u60c5\uff08\u5305\u542b\u4f46\u4e0d\u4ec5\u9650\u4e8e\u6deb\u4eb5\u6027\u5730\u63cf\u8ff0\u6027\u884c\u4e3a\u3001\u6027\u6280\u5de7\uff09\u3001\u8bc8\u9a97\u6216\u8bf1\u5bfc\u7b2c\u4e09\u65b9\u4ea4\u6613\u884c\u4e3a\uff0c\u4e25\u7981\u8c08\u8bba\u6d89\u53ca\u515a\u653f\u519b\u76f8\u5173\u8bdd\u9898\uff0c\u4e00\u7ecf\u53d1\u73b0\u5c06\u5c01\u53f7\u5904\u7406\uff0c\u5e76\u4e0a\u62a5\u4e0a\u7ea7\u6709\u5173\u90e8\u95e8\uff0c\u5021\u5bfc\u7eff\u8272\u6587\u660e\u4ea4\u53cb\u3002"
                )
            }
            set(value) {
                PreferenceManager.putString("key_safe_msg_1v1", value)
            }

        /**
         * Write-only in this class; no getter for key_gift_panel_friend appears here.
         */
        fun setGiftPanelFriend(str: String) {
            PreferenceManager.putString("key_gift_panel_friend", str)
        }

        var angelDuration: Long
            get() {
                // Defaults to 9000 until a positive property_7 is stored.
                return PreferenceManager.getLong(
                    "key_angel_duration",
                    9000L
                )
            }
            set(value) {
                PreferenceManager.putLong("key_angel_duration", value)
            }

        /**
         * Mirrors openEnabled. It becomes true only after a successful getConfig in the current
         * process.
         */
        var isOpenEnabled: Boolean
            get() {
                return openEnabled
            }
            set(value) {
                openEnabled = value
            }
        //开启cp，并且华为渠道
        fun isCpEnabledInApp(): Boolean {
            // Both the server flag and the AppEnv channel check must hold. Before the first
            // successful fetch, cpEnabled is false, so this returns false.
            return cpEnabled && AppEnv.isHuaweiChannel()
        }
        var isCpEnabled: Boolean
            get() {
                return cpEnabled
            }
            set(value) {
                cpEnabled = value
            }

        /**
         * Defaults to true and holds the inverse of property_6.
         */
        var isNewInviteDialog: Boolean
            get() {
                return PreferenceManager.getBoolean(
                    "key_new_invite_dialog",
                    true
                )
            }
            set(value) {
                PreferenceManager.putBoolean(
                    "key_new_invite_dialog",
                    value
                )
            }

        /**
         * Backed by the in-memory liveEnabled, so it reads false until property_22 is received in
         * this process.
         */
        var isLiveEnabled: Boolean
            get() {
                return liveEnabled
            }
            set(value) {
                liveEnabled = value
            }

        var isShowGuard: Boolean
            get() {
                // Defaults to false until property_10 is stored.
                return PreferenceManager.getBoolean(
                    "key_show_guard",
                    false
                )
            }
            set(value) {
                PreferenceManager.putBoolean("key_show_guard", value)
            }

        var isShowCp: Boolean
            get() {
                // Defaults to false until property_11 is stored.
                return PreferenceManager.getBoolean(
                    "key_show_cp",
                    false
                )
            }
            set(value) {
                PreferenceManager.putBoolean("key_show_cp", value)
            }

        var isShowHome1v1: Boolean
            get() {
                // The home page flags below default to true, so these sections show until the
                // server sends false.
                return PreferenceManager.getBoolean(
                    "key_show_home_1v1",
                    true
                )
            }
            set(value) {
                PreferenceManager.putBoolean("key_show_home_1v1", value)
            }
        var isShowPk: Boolean
            get() {
                return PreferenceManager.getBoolean(
                    "key_show_pk",
                    true
                )
            }
            set(value) {
                PreferenceManager.putBoolean("key_show_pk", value)
            }
        var isShowGroup: Boolean
            get() {
                return PreferenceManager.getBoolean(
                    "key_show_group",
                    true
                )
            }
            set(value) {
                PreferenceManager.putBoolean("key_show_group", value)
            }

        var isCpSupei: Boolean
            get() {
                // Defaults to true until property_15 is stored.
                return PreferenceManager.getBoolean(
                    "key_cp_supei",
                    true
                )
            }
            set(value) {
                PreferenceManager.putBoolean("key_cp_supei", value)
            }

        /**
         * 设置直播账单提示
         */
        fun setLiveAlarm(alarm: String) {
            // Write-only here; key_live_alarm is not read in this class.
            PreferenceManager.putString("key_live_alarm", alarm)
        }

        var imAlarm: String
            get() {
                // When nothing is stored, the default is resolved from the avoid_fraud_tip string
                // resource on each read.
                return PreferenceManager.getStringWithDefault(
                    "key_im_alarm",
                    StringUtils.getString(R.string.avoid_fraud_tip)
                )
            }
            set(value) {
                PreferenceManager.putString("key_im_alarm", value)
            }

        fun setWarningGiftPrice(price: Long) {
            // Write-only here; key_warning_gift_price has no getter in this class.
            PreferenceManager.putLong("key_warning_gift_price", price)
        }

        fun setPushNoticeDialog(isOpen: Boolean) {
            PreferenceManager.putBoolean("key_push_notice_dialog", isOpen)
        }

        var cpVoicePrice: Int
            get() {
                // Defaults to 30; only positive property_13 values replace it.
                return PreferenceManager.getInt(
                    "key_cp_voice_price",
                    30
                )
            }
            set(value) {
                PreferenceManager.putInt("key_cp_voice_price", value)
            }

        var cpVideoPrice: Int
            get() {
                // Defaults to 50; only positive property_14 values replace it.
                return PreferenceManager.getInt(
                    "key_cp_video_price",
                    50
                )
            }
            set(value) {
                PreferenceManager.putInt("key_cp_video_price", value)
            }

        var contactPrice: Int
            get() {
                return PreferenceManager.getInt("key_contact_price", 1880)
            }
            set(value) {
                PreferenceManager.putInt("key_contact_price", value)
            }

        fun getHomeBang(): String {
            // Returns "" when nothing is stored, which matches what getConfig writes for an empty
            // property_17.
            return PreferenceManager.getStringWithDefault(
                "key_home_bang",
                ""
            )
        }

        fun setHomeBang(value: String?) {
            PreferenceManager.putString("key_home_bang", value)
        }
        var huoshanConfig: String
            get() {
                // Unlike the other string properties, this one reads with getString and passes no
                // default of its own.
                return PreferenceManager.getString("key_huoshan_config")
            }
            set(value) {
                PreferenceManager.putString("key_huoshan_config", value)
            }
        fun setLiveEquipmentUrl(str: String) {
            // Write-only here; key_live_equipment_url is not read in this class.
            PreferenceManager.putString("key_live_equipment_url", str)
        }

        /**
         * These keys are shared by the writes in getConfig and the readers below, so renaming one
         * key silently splits the writer from its readers.
         */
        private const val KEY_BANNER_HIDDEN = "key_banner_hidden"
        private const val KEY_IM_HIDDEN = "key_im_hidden"
        private const val KEY_CUSTOM_MSG_HIDDEN = "key_custom_msg_hidden"
        private const val KEY_LIKED_ME_DISABLED = "key_liked_me_disabled"

        /**
         * Server switches below are all off until the config turns them on.
         * Banners of the live rooms and chats.
         */
        fun isBannerHidden(): Boolean = PreferenceManager.getBoolean(KEY_BANNER_HIDDEN, false)
        /**
         * All four aliases read the same stored flag. isLiveBannerEnabled is its negation, so a
         * stored true makes it return false while the others return true.
         */
        fun isLiveBannerHidden() = isBannerHidden()
        fun shouldHideLiveBanner() = isBannerHidden()
        fun isBannerDisabled() = isBannerHidden()
        fun isLiveBannerEnabled() = !isBannerHidden()

        /**
         * The private-message entry and its unread badge in the live rooms.
         */
        fun isImHidden(): Boolean = PreferenceManager.getBoolean(KEY_IM_HIDDEN, false)
        /**
         * All four names resolve to the single key_im_hidden flag, so they always agree.
         */
        fun isSixinDisabled() = isImHidden()
        fun isLiveBottomEntryHidden() = isImHidden()
        fun isLiveHidden() = isImHidden()
        val isLiveChatHidden: Boolean
            get() = isImHidden()

        /**
         * Custom text messages of type 194 (room say-hi).
         */
        fun isCustomMsgHidden(): Boolean = PreferenceManager.getBoolean(KEY_CUSTOM_MSG_HIDDEN, false)
        /**
         * Both aliases read key_custom_msg_hidden through isCustomMsgHidden.
         */
        fun isRoomSayHiDisabled() = isCustomMsgHidden()
        fun isBlocked() = isCustomMsgHidden()

        /**
         * Defaults to false until liked_me_disabled arrives in a config response.
         */
        fun isLikedMeDisabled(): Boolean = PreferenceManager.getBoolean(KEY_LIKED_ME_DISABLED, false)

        var closeNewPlayerMode: Boolean
            get() {
                // Defaults to false until close_new_player_mode is stored by getConfig.
                return PreferenceManager.getBoolean("key_close_new_player_mode", false)
            }
            set(value) {
                PreferenceManager.putBoolean("key_close_new_player_mode", value)
            }
    }
}
