/*
 * Holds a profile-editing screen's fields as LiveData and sends edits to UserService, whose result
 * LiveData are exposed through updateSelectionData and updateResult. The photo wall lives in
 * showWallData. loadGallery fills it from the server, or from the cached user detail when the load
 * fails or returns nothing. updateGallery and deleteGallery each build a new list and write it to
 * both the cached user detail and showWallData. Every write uses value, which LiveData accepts
 * only on the main thread.
 */
package com.alvevo.wedding.user.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.setting.model.CupidExtendInfoBean
import com.alvevo.wedding.user.UserManager

class ModifyUserViewModel : ViewModel() {
    val nicknameData = MutableLiveData<String>()
    val signature = MutableLiveData<String>()
    val nickname = MutableLiveData<String>()
    val age = MutableLiveData<String>()
    val birthday = MutableLiveData<String>()
    val edu = MutableLiveData<Int>()
    private val stateData = MutableLiveData<String>()
    val marriage = MutableLiveData<Int>()
    val locationData = MutableLiveData<String>()
    val intent = MutableLiveData<Int>()
    val hometown = MutableLiveData<String>()
    val height = MutableLiveData<Int>()
    val weightData = MutableLiveData<Int>()
    val genderData = MutableLiveData<Int>()
    val income = MutableLiveData<Int>()
    val profession = MutableLiveData<String>()
    val tagTextData = MutableLiveData<String>()
    val industryData = MutableLiveData<String>()
    val scoreData = MutableLiveData<Int>()
    val rankData = MutableLiveData<Int>()
    val house = MutableLiveData<Int>()
    val car = MutableLiveData<Int>()
    val visibleData = MutableLiveData<Boolean>()
    val signatureStatus = MutableLiveData<Int>()
    val character = MutableLiveData<CharacterBean>()
    val hobby = MutableLiveData<HobbyBean>()
    /**
     * The getter reads userService's LiveData on each access, so userService being declared
     * further down is fine at runtime.
     */
    val updateSelectionData: MutableLiveData<UpdateAccountSelectionResult>
        get() = userService.selectionUpdateResult
    val updateResult: MutableLiveData<UpdateAccountResult>
        get() = userService.accountUpdateResult
    //照片墙
    val showWallData = MutableLiveData<MutableList<CupidExtendInfoBean>>()
    val missionData = MutableLiveData<MissionBean>()
    var isEditing: Boolean = false
    var primaryAward: MissionAwardBean? = null
    var secondaryAward: MissionAwardBean? = null
    var currentAward: MissionAwardBean? = null
    var pendingGreetId: String? = null
    var isSubmitting: Boolean = false

    private val userService = UserService()
    private val galleryService = UserGalleryService()
    private val missionService = MissionService()

    fun loadMission() {
        // A failure is ignored, so missionData keeps whatever value it had before.
        missionService.fetchMission { result ->
            result.either(
                { },
                { mission ->
                    missionData.value = mission
                }
            )
        }
    }

    fun updateAccount(key: String, value: Any) {
        userService.updateAccountField(key, value)
    }

    /**
     * Wraps one key/value in a map so it goes through the same selection call as
     * updateAccountParams.
     */
    fun updateAccountSingle(key: String, value: Any) {
        val params = hashMapOf<String, Any>()
        params[key] = value
        userService.updateAccountSelection(params)
    }

    fun updateAccountParams(params: Map<String, Any>) {
        userService.updateAccountSelection(params)
    }

    fun updateGallery(greetId: String?, content: String, failureResult: (Boolean) -> Unit) {
        galleryService.update(greetId, content) { result ->
            result.either({ msg ->
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    msg.message
                )
                // The callback runs only on failure and always receives true; success never
                // invokes it.
                failureResult.invoke(true)
            }, { bean ->
                val newWall = mutableListOf<CupidExtendInfoBean>()
                showWallData.value?.let {
                    newWall.addAll(it)
                }
                // Entries are matched by greet_id: wall [A, B] with a result for B updates B and
                // keeps size 2, while a result for a new C gives [A, B, C].
                var isAlreadyExit = false
                newWall.forEach {
                    if (TextUtils.equals(it.greet_id, bean.greet_id)) {
                        isAlreadyExit = true
                        it.content = bean.content
                        it.pass = bean.pass
                    }
                }
                if (!isAlreadyExit) {
                    newWall.add(bean)
                }
                // Keeps the cached user detail in step, so a later fallback in fillWallFromUser
                // shows the edited wall.
                UserManager.getUserDetail()?.show_wall = newWall
                showWallData.value = newWall
            })
        }
    }

    /**
     * 展示墙图片删除处理
     */
    fun deleteGallery(id: String) {
        galleryService.delete(id) { result ->
            result.either({ msg ->
                ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
            }, { pageId ->
                val newWall = mutableListOf<CupidExtendInfoBean>()
                // Drops every entry whose greet_id equals the returned id; if no wall was loaded,
                // the result is an empty list.
                showWallData.value?.let {
                    it.forEach { galleryItem ->
                        if (!TextUtils.equals(galleryItem.greet_id, pageId)) {
                            newWall.add(galleryItem)
                        }
                    }
                }
                ToastUtils.showShortToast(AppEnv.getContext(), "照片删除成功")
                UserManager.getUserDetail()?.show_wall = newWall
                showWallData.value = newWall
            })
        }
    }

    /**
     * 初始化展示墙图片
     */
    fun loadGallery() {
        galleryService.load { result ->
            result.either({
                fillWallFromUser()
            }, { data ->
                val extendList = mutableListOf<CupidExtendInfoBean>()
                data.data?.forEach {
                    // Only status 1 becomes true in the third constructor argument; every other
                    // status becomes false.
                    extendList.add(CupidExtendInfoBean(it.greet_id, it.content, it.status == 1))
                }
                // An empty server list is handled like a failed load and falls back to the cached
                // wall.
                if (extendList.size == 0) {
                    fillWallFromUser()
                } else {
                    showWallData.value = extendList
                }
            })
        }
    }

    private fun fillWallFromUser() {
        // Fills only when nothing has been set yet, so a loaded or edited wall is never
        // overwritten; with no cached detail the value stays null.
        if (showWallData.value == null) {
            showWallData.value = UserManager.getUserDetail()?.show_wall?.toMutableList()
        }
    }
}
