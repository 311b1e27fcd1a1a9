/*
 * Holds the state of a registration step where the user picks an intent and character tags.
 * loadCharacters fetches the tag list, stores the raw bean in characterBean and builds at most 16
 * ProfileTagItem entries in tagItems. Each item's select flag feeds both updateSelectedCount and
 * submitUserInfo, which sends the selected tag texts together with intentType. Results reach
 * observers only through LiveData: saveSuccess turns true after a successful save, and any non-200
 * response shows a short toast instead.
 */
package com.alvevo.wedding.login.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.ProfileTagItem
import com.alvevo.wedding.user.model.SelectCharacterBean
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.model.getDefaultStyle
import com.alvevo.wedding.user.model.getHighlightStyle
import com.alvevo.wedding.user.request.GetCharacterRequest
import com.alvevo.wedding.user.request.ModifyUserInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/**
 * 注册流程中选择意向与性格标签的 ViewModel。
 */
class RegTagModel : ViewModel() {

    /**
     * These two flags are plain vars, not LiveData, so setting them changes nothing on screen
     * until updateSubmitEnabled is called.
     */
    var genderChosen = false

    var ageChosen = false
    
    val intentType  = MutableLiveData<Int>()

    val submitEnabled = MutableLiveData<Boolean>()

    val characterBean = MutableLiveData<SelectCharacterBean>()

    val selectedCount = MutableLiveData<Int>()

    val tagItems = MutableLiveData<ArrayList<ProfileTagItem>>()

    val saveSuccess = MutableLiveData<Boolean>()

    fun updateSubmitEnabled() {
        // Both flags must be true; for example, gender chosen but age not chosen gives false.
        submitEnabled.value = genderChosen && ageChosen
    }

    /**
     * 更新已选数量并同步到 LiveData。
     */
    fun updateSelectedCount() {
        // Counts items whose select is true; when tagItems has no value yet, selectedCount is
        // still set, to 0.
        var count = 0

        tagItems.value?.forEach {
            if (it.select) {
                count++
            }
        }
        selectedCount.value = count
    }

    fun loadCharacters() {
        val request = GetCharacterRequest()
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                val code = response.code
                if (code == 200) {
                    // Unchecked cast: a 200 response whose data is not a SelectCharacterBean
                    // throws ClassCastException here.
                    val bean = response.data as SelectCharacterBean
                    characterBean.value = bean
                    val character = bean.character
                    // When character is null, characterBean is still updated but tagItems keeps
                    // its previous list.
                    if (character != null) {
                        val tempItems = ArrayList<ProfileTagItem>()
                        // 最多展示前 16 个标签
                        character.forEachIndexed { index, labelItemBean ->
                            if (index < 16) {
                                // Null selected maps to false; with 20 labels, only indices 0 to
                                // 15 become items.
                                tempItems.add(
                                    ProfileTagItem(
                                        labelItemBean.key,
                                        getHighlightStyle(),
                                        getDefaultStyle(),
                                        labelItemBean.selected ?: false
                                    )
                                )
                            }
                        }
                        tagItems.value = tempItems
                    }
                } else {
                    // On failure, no LiveData changes, so the previous tag list stays in place.
                    val failure : Failure.FailureCodeMsg = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }
        })
        httpEngine.get()
    }

    fun submitUserInfo() {
        // Collects the text of selected items in list order.
        val tags = ArrayList<String>()
        tagItems.value?.forEach {
            if (it.select) {
                tags.add(it.text)
            }
        }

        val params = HashMap<String, Any>()
        // The server value is the index plus one: an unset intentType sends 1 and index 2 sends 3.
        params["intent"] = (intentType.value ?: 0) + 1
        // With no tag selected the character key is left out; otherwise the body nests as
        // character → character → list of tags.
        if (tags.size > 0) {
            params["character"] = HashMap<String, Any>().apply {
                put("character", tags)
            }
        }

        val request = ModifyUserInfoRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                val code = response.code
                if (code == 200) {
                    val userDetailBean = response.data as UserDetailBean
                    // The cached user detail is updated before saveSuccess fires, so observers
                    // react only after the update.
                    UserManager.updateUserDetail(userDetailBean, response.body)
                    saveSuccess.value = true
                } else {
                    val failure : Failure.FailureCodeMsg = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }
        })
        httpEngine.postJson()
    }
}
