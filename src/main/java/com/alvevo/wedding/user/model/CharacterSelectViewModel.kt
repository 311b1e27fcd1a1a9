/*
 * Backs a character-tag picker. loadCharacters fetches the available tags, publishes the response
 * bean to character and turns its entries into selectable ProfileTagItems in tagItems. After
 * items' select flags change, updateSelectedCount recounts them into selectedCount. saveCharacters
 * sends the texts of the selected items in a modify-user-info request. On success it refreshes the
 * cached user detail through UserManager and posts true to saveResult, while a failure on either
 * request only shows a toast with the mapped failure message.
 */
package com.alvevo.wedding.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.request.GetCharacterRequest
import com.alvevo.wedding.user.request.ModifyUserInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class CharacterSelectViewModel : ViewModel() {

    val character = MutableLiveData<SelectCharacterBean>()
    val selectedCount = MutableLiveData<Int>()
    val tagItems = MutableLiveData<ArrayList<ProfileTagItem>>()
    val saveResult = MutableLiveData<Boolean>()

    /**
     * Recounts from scratch rather than tracking toggles, so the count stays correct after any mix
     * of changes; a null item list yields 0.
     */
    fun updateSelectedCount() {
        var count = 0
        tagItems.value?.forEach {
            if (it.select) {
                count++
            }
        }
        selectedCount.value = count
    }

    /**
     * Results arrive only through the listener, which fills character and, when the bean's list is
     * non-null, rebuilds tagItems from scratch.
     */
    fun loadCharacters() {
        val request = GetCharacterRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    if (response.code == 200) {
                        val bean = response.data as SelectCharacterBean
                        character.value = bean
                        // If the bean's list is null, tagItems keeps its previous value even
                        // though character was replaced.
                        bean.character?.let {
                            val list = ArrayList<ProfileTagItem>()
                            for (labelItem in it) {
                                // Each entry becomes a tag with highlight and default styles; a
                                // null selected flag starts the tag unselected.
                                val item = ProfileTagItem(
                                    labelItem.key,
                                    getHighlightStyle(),
                                    getDefaultStyle(),
                                    labelItem.selected ?: false
                                )
                                list.add(item)
                            }
                            tagItems.value = list
                        }
                    } else {
                        val errMsg = getFailureCodeMsg(response)
                        ToastUtils.showShortToast(AppEnv.getContext(), errMsg.message)
                    }
                }
            })
            get()
        }
    }

    /**
     * Builds the payload from the current tagItems; with tags A and B selected the body nests as
     * character -> {character: [A, B]}.
     */
    fun saveCharacters() {
        val selectedTags = ArrayList<String>()
        tagItems.value?.forEach {
            if (it.select) {
                selectedTags.add(it.text)
            }
        }
        val map = HashMap<String, Any>()
        if (selectedTags.size > 0){
            val updateCharacterMap = HashMap<String, Any>()
            updateCharacterMap["character"] = selectedTags
            map["character"] = updateCharacterMap
        }else{
            // an empty selection is sent as a "delete" entry
            selectedTags.add("delete")
            // With nothing selected the payload becomes character -> {delete: ["delete"]}.
            val updateCharacterMap = HashMap<String, Any>()
            updateCharacterMap["delete"] = selectedTags
            map["character"] = updateCharacterMap
        }
        val request = ModifyUserInfoRequest(map)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    if (response.code == 200) {
                        // UserManager receives both the parsed bean and the raw response body.
                        val bean = response.data as UserDetailBean
                        UserManager.updateUserDetail(bean, response.body)
                        ToastUtils.showShortToast(AppEnv.getContext(),"标签保存成功")
                        // saveResult is only ever set to true, so a failed save leaves it
                        // untouched and observers see no false.
                        saveResult.value = true
                    } else {
                        val errMsg = getFailureCodeMsg(response)
                        ToastUtils.showShortToast(AppEnv.getContext(), errMsg.message)
                    }
                }
            })
            // Unlike loadCharacters, which calls get(), this request goes out as a JSON POST.
            postJson()
        }
    }
}
