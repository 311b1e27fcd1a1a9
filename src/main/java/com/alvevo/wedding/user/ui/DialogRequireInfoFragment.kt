/*
 * A bottom-sheet dialog that steps the user through a list of partner-requirement items one at a
 * time, reusing up to three wheel pickers for every item. Arguments carry the starting item and
 * the ordered item list, both as RequireInfoType ordinals. onCreate reads them, onViewCreated
 * binds the views and calls updateDisplay, and updateDisplay hands off to one setup method per
 * type that fills the wheels and rebinds the confirm click. A confirm click only reports the
 * choice to the save listener, as one value keyed by type or as a map for ranges. Moving to the
 * next item, or closing after the last, happens only when showNextItem is called from outside.
 */
package com.alvevo.wedding.user.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bralefen.baseui.views.widget.wheel.age.Wheel3DView
import com.bralefen.env.AppEnv
import com.bralefen.utils.FileUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.user.UserManager

/**
 * 选择理想对象信息弹窗（年龄、身高、地域、收入等）。
 */
class DialogRequireInfoFragment : DialogFragment() {

    /** 左侧滚轮视图（单列或年龄段的起始值）。 */
    private var wheelFirst: Wheel3DView? = null

    /** 右侧滚轮视图（年龄段、身高段的结束值）。 */
    private var wheelSecond: Wheel3DView? = null

    /** 第三个滚轮视图，各类型下均隐藏。 */
    private var wheelThird: Wheel3DView? = null

    /** 进度指示文本（形如 1/7）。 */
    private var progressView: TextView? = null

    /** 标题文本（“所在地”等字段名）。 */
    private var titleView: TextView? = null

    /** 确认按钮。 */
    private var confirmView: TextView? = null

    /** 保存回调监听器。 */
    private var saveListener: RequireInfoSaveListener? = null

    /**
     * 设置保存回调
     */
    fun setSaveListener(listener: RequireInfoSaveListener) {
        // The listener lives only in this field, not in the arguments, so a fragment recreated by
        // the system has no listener until this is called again.
        this.saveListener = listener
    }

    companion object {
        private const val ARG_CURRENT = "arg_current"
        private const val ARG_LIST = "arg_list"

        /**
         * 创建个人基地信息弹窗实例
         *
         * @param currentIndex 当前要显示的项目索引（RequireInfoType的 ordinal）
         * @param infoList     需要填写的项目列表（RequireInfoType 的 ordinal 集合）
         * @return 弹窗实例
         */
        fun newInstance(currentIndex: Int, infoList: ArrayList<Int>): DialogRequireInfoFragment {
            val fragment = DialogRequireInfoFragment()
            val args = Bundle()
            // Values go into the arguments bundle rather than fields, so they survive the system
            // recreating the fragment.
            args.putInt(ARG_CURRENT, currentIndex)
            args.putIntegerArrayList(ARG_LIST, infoList)
            fragment.arguments = args
            return fragment
        }
    }

    /** 当前正在展示或编辑的信息类型（对应 RequireInfoType 的 ordinal）。 */
    private var currentType: Int = RequireInfoType.LOCATION.ordinal

    /** 视图缓存，销毁视图时清空。 */
    private var cachedViews: HashMap<Any, Any>? = null

    /** 各信息类型对应的标题文案。 */
    private val titles = mapOf(
        RequireInfoType.LOCATION.ordinal to "所在地",
        RequireInfoType.MIN_EDUCATION.ordinal to "最低学历",
        RequireInfoType.AGE.ordinal to "年龄",
        RequireInfoType.HEIGHT.ordinal to "身高",
        RequireInfoType.INCOME.ordinal to "月收入",
        RequireInfoType.PROPERTY.ordinal to "买房情况",
        RequireInfoType.CAR.ordinal to "买车情况"
    )

    /** 待编辑的信息列表（同 RequireInfoType 对应）。 */
    private val infoList: MutableList<Int> = mutableListOf()


    /**
     * 读取参数并设置样式
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomDialog)
        arguments?.let {
            // getInt returns 0 when the key is absent, which replaces the LOCATION default that
            // the field declaration sets.
            currentType = it.getInt(ARG_CURRENT)
            // A missing list leaves infoList empty, so the progress text reads 0/0 and the confirm
            // button shows 完成 at once.
            it.getIntegerArrayList(ARG_LIST)?.let { items ->
                infoList.clear()
                for (item in items) {
                    infoList.add(item)
                }

            }
        }
    }




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_require_info, container, false)
    }



    override fun onStart() {
        super.onStart()
        // 确保对话框在底部显示并设置宽度为全屏
        dialog?.window?.let { window ->
            val params: WindowManager.LayoutParams = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.y = 0
            params.gravity = Gravity.BOTTOM
            // Pushing the changed attributes back through the dialog applies the full width and
            // bottom gravity, which the themed window would not otherwise have.
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true) // 允许点击外部区域时关闭
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        wheelFirst = view.findViewById(R.id.wheel_first)
        wheelSecond = view.findViewById(R.id.wheel_second)
        wheelThird = view.findViewById(R.id.wheel_third)

        view.findViewById<View>(R.id.tv_cancel).setOnClickListener{
            dismiss()
        }

        progressView = view.findViewById(R.id.progress)
        titleView = view.findViewById(R.id.title)
        confirmView = view.findViewById(R.id.tv_confirm)

        // This must run after the lookups above, because the setup methods work on these fields.
        updateDisplay()
    }

    /**
     * 初始化地点相关滚轮与确认事件
     */
    private fun setupLocationWheel() {
        // The province names come from a bundled JSON asset that is parsed as an array of strings
        // and reread each time this item is shown.
        val provinces = JSONUtils.parseList(
            Array<String>::class.java,
            FileUtils.readAssetText(AppEnv.getContext(), "province.json")
        )

        val provinceCount = provinces.size

        wheelFirst?.setData(provinces)

        wheelSecond?.visibility = View.GONE
        wheelThird?.visibility = View.GONE

        confirmView?.setOnClickListener {
            val provinceIndex = wheelFirst?.getCurrentItem() ?: 0
            // getOrNull turns an out-of-range wheel index into an empty name instead of throwing.
            val province = provinces.getOrNull(provinceIndex)?.toString() ?: ""

            // The last wheel entry counts as no preference and is saved as an empty string; with N
            // provinces, index N-1 saves "" and any lower index saves that province's name.
            if (provinceIndex == provinceCount - 1) {
                // 选中最后一项时保存为空字符串
                saveListener?.onRequireInfoSaved(currentType, "")
            } else {
                saveListener?.onRequireInfoSaved(currentType, province)
            }
        }

    }

    /**
     * 初始化最低学历滚轮与确认事件
     */
    private fun setupEducationWheel() {
        val educationList = mutableListOf<String>()
        educationList.addAll(UserManager.getEducationNames())
        wheelFirst?.setData(educationList)
        wheelFirst?.setCurrentItem(0)


        wheelSecond?.visibility = View.GONE
        wheelThird?.visibility = View.GONE
        confirmView?.setOnClickListener {
            val educationIndex =  wheelFirst?.getCurrentItem()?:0
            // The wheel index is looked up in the education value map, and an index with no entry
            // saves 3.
            saveListener?.onRequireInfoSaved(currentType, UserManager.getEducationValueMap()[educationIndex]?:3)
        }

    }

    /**
     * 初始化年龄滚轮（起始/结束），确认时仅在与已保存的范围不同时回调。
     */
    private fun setupAgeWheels() {
        val firstValues = mutableListOf<Int>()
        val secondValues = mutableListOf<Int>()
        val firstLabels = mutableListOf<String>()
        val secondLabels = mutableListOf<String>()

        // Ages 18 to 75 give 58 entries at indices 0–57, so the "不限" entry appended below sits at
        // index 58 and stands for the value -1.
        for (age in 18..75) {
            firstValues.add(age)
            secondValues.add(age)
            firstLabels.add(age.toString())
            secondLabels.add(age.toString())
        }

        // 添加"不限"选项
        firstValues.add(-1)
        firstLabels.add("不限")
        secondValues.add(-1)
        secondLabels.add("不限")

        wheelFirst?.setData(firstLabels)
        wheelFirst?.setCurrentItem(4) // 默认22岁（索引4）
        wheelSecond?.visibility = View.VISIBLE
        wheelSecond?.setData(secondLabels)
        wheelSecond?.setCurrentItem(17) // 默认35岁（索引17）
        wheelThird?.visibility = View.GONE

        confirmView?.setOnClickListener {
            val formValue = wheelFirst?.getCurrentItem() ?: 0
            val toValue = wheelSecond?.getCurrentItem() ?: 0
            // Both wheels share one layout, so an index maps straight to an age; for example,
            // index 4 gives 22 and index 58 gives -1.
            val fromAge = firstValues[formValue]
            val toAge = secondValues[toValue]

            val data = HashMap<String, Any>()
            data["age_from"] = fromAge
            data["age_to"] = toAge

            // Nothing is sent when both ends match the stored range, and a changed range goes out
            // as one map through onBatchSaved, not as a per-type value.
            if(UserUtils.getSeAgeFrom() != fromAge || UserUtils.getSeAgeTo() != toAge){
                saveListener?.onBatchSaved(data)
            }

        }
    }

    /**
     * 初始化身高滚轮（起始/结束），确认时起始值大于结束值则交换两者。
     */
    private fun setupHeightWheels() {
        val firstValues = mutableListOf<Int>()
        val secondValues = mutableListOf<Int>()
        val firstLabels = mutableListOf<String>()
        val secondLabels = mutableListOf<String>()

        // Heights 140 to 210 give 71 entries at indices 0–70, which puts "不限" at index 71 with the
        // value -1.
        for (height in 140..210) {
            val heightStr = "${height}cm"
            firstLabels.add(heightStr)
            firstValues.add(height)
            secondLabels.add(heightStr)
            secondValues.add(height)
        }

        // 添加"不限"选项
        firstValues.add(-1)
        firstLabels.add("不限")
        secondValues.add(-1)
        secondLabels.add("不限")

        val isMale = UserManager.isMale()
        wheelFirst?.setData(firstLabels)
        // Because index = height − 140, index 15 is 155cm and index 25 is 165cm.
        wheelFirst?.setCurrentItem(if (isMale) 15 else 25)  // 男155,女165

        wheelSecond?.visibility = View.VISIBLE
        wheelSecond?.setData(secondLabels)
        // By the same offset, index 30 is 170cm and index 40 is 180cm.
        wheelSecond?.setCurrentItem(if (isMale) 30 else 40)  // 男170,女180



        wheelThird?.visibility = View.GONE

        confirmView?.setOnClickListener {
            var formValue = wheelFirst?.getCurrentItem() ?: 0
            var toValue = wheelSecond?.getCurrentItem() ?: 0
            // 起始值不是“不限”（索引 71）且大于结束值时交换
            if (formValue != 71 && toValue < formValue) {
                val temp = toValue
                toValue = formValue
                formValue = temp
            }
            val fromHeight = firstValues[formValue]
            val toHeight = secondValues[toValue]

            val data = HashMap<String, Any>()
            data["height_from"] = fromHeight
            data["height_to"] = toHeight

            // Unlike age, the height range is sent on every confirm, even when it matches what is
            // stored.
            saveListener?.onBatchSaved(data)
        }

    }

    /**
     * 收入用户选项
     */
    private fun setupIncomeWheel() {
        val incomeList = ArrayList<String>()
        incomeList.addAll(UserManager.getIncomeNames())
        wheelFirst?.setData(incomeList)
        wheelFirst?.setCurrentItem(0)
        wheelSecond?.visibility = View.GONE
        wheelThird?.visibility = View.GONE
        confirmView?.setOnClickListener {
            // The fallback index 2 is used only when the wheel is null. A missing map entry saves
            // 0.
            val type = wheelFirst?.getCurrentItem() ?: 2
            saveListener?.onRequireInfoSaved(currentType, UserManager.getIncomeValueMap()[type]?:0)
        }
    }

    /**
     * 买房信息用户选项
     */
    private fun setupPropertyWheel() {
        val propertyList = ArrayList<String>()
        propertyList.addAll(UserManager.getHousingChoiceLabels())
        wheelFirst?.setData(propertyList)
        wheelFirst?.setCurrentItem(2)
        wheelSecond?.visibility = View.GONE
        wheelThird?.visibility = View.GONE
        confirmView?.setOnClickListener {
            val type = wheelFirst?.getCurrentItem()
            // An index with no entry in the property rank map saves 0.
            saveListener?.onRequireInfoSaved(currentType, UserManager.getPropertyRankMapAlt()[type]?:0)
        }
    }

    /**
     * 买车信息用户选项
     */
    private fun setupCarWheel() {
        val carList = ArrayList<String>()
        carList.addAll(UserManager.getCarLabels())
        wheelFirst?.setData(carList)
        wheelFirst?.setCurrentItem(2)


        wheelSecond?.visibility = View.GONE

        wheelThird?.visibility = View.GONE

        confirmView?.setOnClickListener {
            val car = wheelFirst?.getCurrentItem()
            // An index with no entry in the car value map saves 0.
            saveListener?.onRequireInfoSaved(currentType, UserManager.getCarValueMap()[car]?:0)
        }

    }

    /**
     * 根据当前类型配置对应的滚轮界面与确认按钮。
     */
    private fun setupWheelsForType() {
        // An unknown type configures nothing, so the wheels and the confirm listener stay as the
        // previous item left them.
        when (currentType) {
            RequireInfoType.LOCATION.ordinal -> {
                setupLocationWheel()
            }
            RequireInfoType.MIN_EDUCATION.ordinal -> {
                setupEducationWheel()
            }
            RequireInfoType.AGE.ordinal -> {
                setupAgeWheels()
            }
            RequireInfoType.HEIGHT.ordinal -> {
                setupHeightWheels()
            }
            RequireInfoType.INCOME.ordinal -> {
                setupIncomeWheel()
            }
            RequireInfoType.PROPERTY.ordinal -> {
                setupPropertyWheel()
            }
            RequireInfoType.CAR.ordinal -> {
                setupCarWheel()
            }
            else -> {

            }
        }
    }

    /**
     * 根据 currentType 更新 UI：滚轮内容、进度文本与标题映射。
     * 当处于最后一项时将确认按钮文案修改为“完成”。
     */
    private fun updateDisplay() {
        // The first wheel's change listener is cleared before each reconfiguration.
        wheelFirst?.setmOnWheelChangedListener(null)
        setupWheelsForType()

        val total = infoList.size
        // This gives a 1-based position in infoList. If currentType is not in the list, indexOf
        // returns -1 and progress becomes 0.
        val progress = infoList.indexOf(currentType) + 1
        progressView?.text = "$progress/$total"
        titleView?.text = titles[currentType]
        // For a 7-item list, the seventh item shows 7/7 and the confirm button reads 完成.
        if(progress == total){
            confirmView?.text = "完成"
        }
    }

    /**
     * Acts only while the dialog is showing. It advances to the entry after currentType and
     * redraws, or dismisses after the last entry. If currentType is absent from the list, indexOf
     * gives -1 and the first entry is shown.
     */
    fun showNextItem() {
        val dialog = this.dialog
        if (dialog != null && dialog.isShowing) {
            val currentIndex = infoList.indexOf(currentType)
            val nextIndex = currentIndex + 1
            if (nextIndex < infoList.size) {
                currentType = infoList[nextIndex]
                updateDisplay()
            } else {
                dismiss()
            }
        }
    }

    fun clearCachedViews() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view cache is emptied together with the view hierarchy.
        clearCachedViews()
    }
}
