/*
 * Fetches hobby labels from the server into six category LiveData tag lists, and later posts the
 * selected tags back as a user update. saveHobbies only reads whatever those lists hold, so
 * nothing is selected until loadHobbies succeeds. Each call builds a request, attaches a listener
 * and sends it through a new HTTP engine. A non-200 code only shows a toast.
 */
package com.alvevo.wedding.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.request.GetHobbyRequest
import com.alvevo.wedding.user.request.ModifyUserInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.HashMap

class HobbySelectViewModel : ViewModel() {

    /** 接口返回标签数据 */
    val hobbyBeanData = MutableLiveData<SelectHobbyBean>()

    /**
     * 运动标签列表
     */
    val sportTags = MutableLiveData<ArrayList<ProfileTagItem>>()

    /**
     * 美食标签列表
     */
    val foodTags = MutableLiveData<ArrayList<ProfileTagItem>>()

    /**
     * 音乐标签列表
     */
    val musicTags = MutableLiveData<ArrayList<ProfileTagItem>>()

    /**
     * 旅行标签列表
     */
    val travelTags = MutableLiveData<ArrayList<ProfileTagItem>>()

    /**
     * 电影标签列表
     */
    val movieTags = MutableLiveData<ArrayList<ProfileTagItem>>()

    /**
     * 书籍标签列表
     */
    val bookTags = MutableLiveData<ArrayList<ProfileTagItem>>()

    /** 保存结果：保存成功时为 true */
    val saveResult = MutableLiveData<Boolean>()

    /**
     * Turns one category's labels into tag items that share that category's style, copying each
     * label's selected flag and reading null as unselected.
     */
    private fun buildTagItems(
        list: List<SelectLabelItemBean>?,
        key: String,
        liveData: MutableLiveData<ArrayList<ProfileTagItem>>,
    ) {
        // A null list leaves the LiveData untouched, so any earlier list stays.
        val src = list ?: return
        val tags = ArrayList<ProfileTagItem>()
        val style = getTagStyle(key)
        src.forEach {
            tags.add(
                ProfileTagItem(
                    it.key,
                    style,
                    defaultStyle,
                    it.selected ?: false
                )
            )
        }
        liveData.value = tags
    }

    /**
     * 加载兴趣标签
     */
    fun loadHobbies() {
        val hobbyRequest = GetHobbyRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(hobbyRequest)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    val bean = response.data as SelectHobbyBean
                    hobbyBeanData.value = bean

                    // Each category is rebuilt from its own list; a category the response leaves
                    // null keeps its previous tags.
                    buildTagItems(bean.sport, sportKey, sportTags)
                    buildTagItems(bean.food, foodKey, foodTags)
                    buildTagItems(bean.music, musicKey, musicTags)
                    buildTagItems(bean.travel, travelKey, travelTags)
                    buildTagItems(bean.movie, movieKey, movieTags)
                    buildTagItems(bean.book, bookKey, bookTags)
                } else {
                    // A non-200 code only shows the mapped failure message and changes no
                    // LiveData.
                    val msg = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                }
            }
        })
        engine.get()

    }

    /**
     * Adds the texts of one category's selected items under key and returns count plus one if any
     * were selected, otherwise count.
     */
    private fun collectSelectedTags(
        liveData: MutableLiveData<ArrayList<ProfileTagItem>>,
        key: String,
        hobby: HashMap<String, Any>,
        count: Int
    ): Int {
        // Callers must keep the returned value, because the parameter is only shadowed here.
        var count = count
        val tags = ArrayList<String>()
        liveData.value?.filter { it.select }?.forEach { tags.add(it.text) }
        if (tags.isNotEmpty()) {
            hobby[key] = tags
            count++
        }
        return count
    }

    /**
     * 保存兴趣标签
     */
    fun saveHobbies() {
        val user = HashMap<String, Any>()

        // Maps category names to lists of selected text; it is wrapped under "hobby" in the
        // request body.
        val hobbyBuilder = HashMap<String, Any>()

        // 收集各个类别的选中标签
        var count = 0
        // count ends as the number of categories with a selection, from 0 to 6; for example,
        // choosing only sport and music gives 2.
        count = collectSelectedTags(sportTags, "sport", hobbyBuilder, count)
        count = collectSelectedTags(foodTags, "food", hobbyBuilder, count)
        count = collectSelectedTags(musicTags, "music", hobbyBuilder, count)
        count = collectSelectedTags(travelTags, "travel", hobbyBuilder, count)
        count = collectSelectedTags(movieTags, "movie", hobbyBuilder, count)
        count = collectSelectedTags(bookTags, "book", hobbyBuilder, count)

        // When any category has no selection (count below 6), an empty "delete" list is added to
        // the hobby map; with all six chosen it is left out.
        if (count < 6) {
            hobbyBuilder["delete"] = ArrayList<String>()
        }

        user["hobby"] = hobbyBuilder

        // 构建并执行请求
        val modifyRequest = ModifyUserInfoRequest(user)
        val engine = HttpEngineFactory.create()
        engine.setRequest(modifyRequest)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200) {
                    val bean = response.data as UserDetailBean
                    // On success, the returned detail and raw body update UserManager before the
                    // result is published.
                    UserManager.instance.updateUserDetail(bean, response.body)
                    ToastUtils.showShortToast(AppEnv.getContext(), "标签保存成功")
                    // Only success sets saveResult; a failure leaves its value as it was.
                    saveResult.value = true
                } else {
                    val msg = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
                }
            }
        })
        engine.postJson()
    }
}
