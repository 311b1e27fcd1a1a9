/*
 * Keeps the privacy switches in local preferences and shows two of them, the suggested feed and
 * notifications, as LiveData for the screen. Server values come in through getPrivacy, which saves
 * the returned bean into preferences and then runs a callback. Changes go out through doPost,
 * which sends one field and writes the local preference only after a 200 response. Both paths end
 * in loadSwitchState, which reads the preferences back into the LiveData, so initData shows cached
 * values first and server values once they arrive.
 */
package com.alvevo.wedding.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.doNothingNull
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.setting.request.PrivacySettingGetRequest
import com.alvevo.wedding.setting.request.PrivacySettingPostRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class PrivacyViewModel : ViewModel() {

    /**
     * Set only by loadSwitchState, from the "key_open_suggest_feed" preference.
     */
    val suggestLiveData = MutableLiveData<Boolean>()
    val notificationLiveData = MutableLiveData<Boolean>()

    companion object {
        // @JvmStatic lets Java code call these companion methods as static methods of
        // PrivacyViewModel, with no instance needed.
        @JvmStatic
        fun getPrivacy(showData: () -> Unit) {
            val request = PrivacySettingGetRequest()
            HttpEngineFactory.create().apply {
                setRequest(request)
                setRequestListener(object : RequestListener {
                    override fun onResponse(request: IRequest?, response: IResponse?) {
                        when {
                            response?.getCode() == 200 -> {
                                // showData runs only for a 200 code whose data is a PrivacyBean;
                                // any other response leaves the preferences as they are and never
                                // calls back.
                                if (response.getData() is PrivacyBean) {
                                    val bean = response.getData() as PrivacyBean
                                    applyBean(bean)
                                    showData()
                                }
                            }
                            response?.getData() is Failure.FailureCodeMsg -> {
                                val msg = response.getData() as Failure.FailureCodeMsg
                            }
                        }
                    }
                })
            }.get()
        }

        @JvmStatic
        private fun applyBean(bean: PrivacyBean) {
            // A null field from the server is stored as true, the same default the getters use;
            // for example, suggest_feed = null stores true.
            setSuggestFeedOpenSetting(bean.suggest_feed ?: true)
            setGiftSendPrompt(bean.gift_confirm ?: true)
        }

        @JvmStatic
        fun isSuggestFeedOpenSetting(): Boolean {
            // 默认打开
            return PreferenceManager.getBoolean("key_open_suggest_feed", true)
        }

        @JvmStatic
        fun isNotificationOpen(): Boolean {
            return PreferenceManager.getBoolean("key_open_notification", true)
        }

        // Unlike the open switches, this defaults to false until setCanShowSuggestSetting stores
        // true.
        @JvmStatic
        fun isCanShowSuggest(): Boolean {
            return PreferenceManager.getBoolean("key_can_show_suggest", false)
        }

        @JvmStatic
        fun isFreeGiftSendPrompt(): Boolean {
            return PreferenceManager.getBoolean("key_open_free_gift_send_prompt", true)
        }

        @JvmStatic
        fun isSystemNoticePermissionShown(): Boolean {
            // Defaults to false, so it reports "not shown" until
            // setSystemNoticePermissionShown(true) has run.
            return PreferenceManager.getBoolean("key_showed_system_notice_permission", false)
        }

        @JvmStatic
        fun setSystemNoticePermissionShown(value: Boolean) {
            PreferenceManager.putBoolean("key_showed_system_notice_permission", value)
        }

        @JvmStatic
        fun setSuggestFeedOpenSetting(value: Boolean) {
            PreferenceManager.putBoolean("key_open_suggest_feed", value)
        }

        /**
         * 无提示送礼设置
         */
        @JvmStatic
        fun setGiftSendPrompt(value: Boolean) {
            PreferenceManager.putBoolean("key_open_gift_send_prompt", value)
        }

        @JvmStatic
        fun setFreeGiftSendPrompt(value: Boolean) {
            PreferenceManager.putBoolean("key_open_free_gift_send_prompt", value)
        }

        @JvmStatic
        fun setCanShowSuggestSetting(value: Boolean) {
            PreferenceManager.putBoolean("key_can_show_suggest", value)
        }

        @JvmStatic
        fun setShowedNotificationSetting(value: Boolean) {
            PreferenceManager.putBoolean("key_showed_notification", value)
        }

        @JvmStatic
        fun updateNotificationWithoutCallback(value: Boolean) {
            // Sends the same post as updateNotification but needs no ViewModel, so on success only
            // the preference changes and no LiveData is reloaded.
            doPost("property_2", value, "key_open_notification") {
                doNothingNull()
            }
        }

        // Sends a one-entry map as JSON; for example, ("suggest_feed", false,
        // "key_open_suggest_feed") posts {"suggest_feed": false}, and on a 200 response stores
        // false under that key and then runs function.
        @JvmStatic
        private fun doPost(
            field: String,
            value: Boolean,
            store: String,
            function: () -> Unit
        ) {
            val settingMap = HashMap<String, Boolean>()
            settingMap[field] = value
            val request = PrivacySettingPostRequest(settingMap)
            HttpEngineFactory.create().apply {
                setRequest(request)
                setRequestListener(object : RequestListener {
                    override fun onResponse(request: IRequest?, response: IResponse?) {
                        if (response?.getCode() == 200) {
                            // 更新下本地的数据
                            PreferenceManager.putBoolean(store, value)
                            function.invoke()
                        } else {
                            val msg = response?.getData() as Failure.FailureCodeMsg
                            // On any code other than 200, the failure message is shown as a short
                            // toast and function is not called.
                            ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                        }
                    }
                })
            }.postJson()
        }
    }

    /**
     * Reads through the companion getters, so a key that has never been set shows up as true.
     */
    private fun loadSwitchState() {
        suggestLiveData.value = isSuggestFeedOpenSetting()
        notificationLiveData.value = isNotificationOpen()
    }

    /**
     * The first load fills the UI at once from cache; the second runs only if the server fetch
     * succeeds.
     */
    fun initData() {
        loadSwitchState()
        getPrivacy {
            loadSwitchState()
        }
    }

    fun updateSuggest(value: Boolean) {
        doPost("suggest_feed", value, "key_open_suggest_feed") {
            // Reloads only on success, so a rejected change leaves suggestLiveData at its old
            // value.
            loadSwitchState()
        }
    }

    fun updateNotification(value: Boolean) {
        doPost("property_2", value, "key_open_notification") {
            loadSwitchState()
        }
    }
}
