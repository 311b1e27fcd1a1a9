/*
 * Shows a scrollable form of seven partner-requirement rows. Each row is filled from a LiveData in
 * the activity-scoped ModifyUserViewModel and opens a picker when tapped. At construction the rows
 * get observers, loadUserValues seeds the LiveData from UserUtils, and observeHttpResult starts
 * listening to updateSelectionData. Picker OK handlers send values through updateAccountSingle or
 * updateAccountParams. When a result arrives, the observer shows a toast and re-reads the stored
 * value from UserUtils into the matching LiveData, whose row observer then renders it. A row whose
 * value is unset (0 or empty) opens DialogRequireInfoFragment instead, with every other unset
 * field queued after it.
 */
package com.alvevo.wedding.user.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.dialog.DialogWheelSelectOneItemFragment
import com.bralefen.baseui.dialog.WheelBean
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.FileUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutModifyUserRequireInfoBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.ModifyUserViewModel
import com.alvevo.wedding.user.model.UpdateAccountSelectionResult

/**
 * The context must be an Activity that is also a FragmentActivity, because the binding, the view
 * model and every dialog cast it. Any other context throws ClassCastException, at construction or
 * on the first tap.
 */
class ModifyUserRequireInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : NestedScrollView(context, attrs), View.OnClickListener {

    /**
     * The layout is inflated with this view as its parent, so the rows become children of the
     * scroll view.
     */
    private val binding: LayoutModifyUserRequireInfoBinding =
        LayoutModifyUserRequireInfoBinding.inflate(LayoutInflater.from(context as Activity), this)

    /**
     * The view model is scoped to the hosting activity, so any other code in that activity asking
     * for ModifyUserViewModel shares these LiveData and updateSelectionData.
     */
    private val viewModel: ModifyUserViewModel =
        ViewModelProviders.of(context as FragmentActivity).get(ModifyUserViewModel::class.java)

    /**
     * Observers are attached before loadUserValues so the seeded values reach the rows. LiveData
     * delivers them once the activity is at least started.
     */
    init {
        binding.hometownRequireItem.setOnClickListener(this)
        binding.occupationRequireItem.setOnClickListener(this)
        binding.heightRequireItem.setOnClickListener(this)
        binding.ageRequireItem.setOnClickListener(this)
        binding.marriageRequireItem.setOnClickListener(this)
        binding.incomeRequireItem.setOnClickListener(this)
        binding.educationRequireItem.setOnClickListener(this)

        // Rows are paired with LiveData by this code, not by name. tagTextData, which is built by
        // updateAgeText, fills ageRequireItem. industryData, which is built by
        // updateHeightText, fills heightRequireItem.
        viewModel.locationData.observe(context as FragmentActivity, Observer<String> { s ->
            binding.hometownRequireItem.setValue(s)
        })

        // A value of 0 means unset and gives an empty row. Any other value is turned into a label
        // position by getEducationIndexMap, falling back to position 2 when the value is not a
        // key.
        viewModel.scoreData.observe(context as LifecycleOwner, Observer<Int> { integer ->

            binding.occupationRequireItem.setValue(if (integer == 0) "" else UserManager.getEducationLabelsAll()[UserManager.getEducationIndexMap()[integer] ?: 2])
        })

        viewModel.tagTextData.observe(context as LifecycleOwner, Observer<String> { s ->
            binding.ageRequireItem.setValue(s)
        })

        viewModel.industryData.observe(context as LifecycleOwner, Observer<String> { s ->
            binding.heightRequireItem.setValue(s)
        })

        // genderData is written from getSeIncome and sent under the "income" key, and is rendered
        // with the income labels. A value missing from the index map shows the first label.
        viewModel.genderData.observe(context as LifecycleOwner, Observer<Int> { integer ->

            binding.marriageRequireItem.setValue(if (integer == 0) "" else UserManager.getIncomeLabelsAll()[UserManager.getIncomeIndexMap()[integer] ?: 0])
        })

        // rankData is written from getSeProperty and sent under "property". It is rendered with
        // the housing labels, and a value missing from the map shows the first label.
        viewModel.rankData.observe(context as LifecycleOwner, Observer<Int> { integer ->

            binding.incomeRequireItem.setValue(if (integer == 0) "" else UserManager.getHousingChoiceLabels()[UserManager.getHousingChoiceMap()[integer] ?: 0])
        })

        // weightData is written from getSeCar and sent under "car". It is rendered with the car
        // labels, and a value missing from the map shows the first label.
        viewModel.weightData.observe(context as LifecycleOwner, Observer<Int> { integer ->

            binding.educationRequireItem.setValue(if (integer == 0) "" else UserManager.getCarLabels()[UserManager.getCarIndexMap()[integer] ?: 0])
        })

        loadUserValues()
        observeHttpResult()
    }

    /**
     * Age and height are not kept as numbers in LiveData. updateAgeText and updateHeightText
     * rebuild them from UserUtils into display strings, and their rows observe those strings.
     */
    private fun loadUserValues() {
        viewModel.locationData.value = UserUtils.getSeLocation()
        viewModel.scoreData.value = UserUtils.getSeMinEducation()
        updateAgeText()
        updateHeightText()
        viewModel.genderData.value = UserUtils.getSeIncome()
        viewModel.rankData.value = UserUtils.getSeProperty()
        viewModel.weightData.value = UserUtils.getSeCar()
    }

    /**
     * A multi-key result refreshes only the age or height text. A single-key result refreshes the
     * one LiveData named by its key. Either kind is handled only when its keys include a member of
     * requireInfoKeys.
     */
    private fun observeHttpResult() {
        viewModel.updateSelectionData.observe(context as FragmentActivity,
            Observer<UpdateAccountSelectionResult> { result ->
                if (result.params.size > 1) {
                    // Counts how many of the result's keys belong to requireInfoKeys. Any count
                    // above zero is handled the same way, while a result whose keys are all
                    // outside the list gets no toast and no refresh.
                    val onlyOne = result.params.iterator().asSequence().count { (key, _) ->
                        requireInfoKeys.contains(key)
                    }
                    if (onlyOne > 0) {
                        // The first lambda receives the Failure and the second runs on success.
                        // When either is null, neither runs.
                        result.either?.either({
                            // FailureCodeMsg carries a server message that is shown as is. Any
                            // other failure gets the generic update-failed string.
                            if (it is Failure.FailureCodeMsg) {
                                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                            } else {
                                ToastUtils.showShortToast(AppEnv.getContext(),
                                    StringUtils.getString(R.string.update_userinfo_failed))
                            }
                        }, {
                            // Only one text is refreshed: a batch carrying both age_from and
                            // height_from refreshes age only. Other keys in a batch, such as
                            // income, get no LiveData refresh here.
                            if (result.params.containsKey("age_from")) {
                                updateAgeText()
                            } else if (result.params.containsKey("height_from")) {
                                updateHeightText()
                            }
                            ToastUtils.showShortResToast(AppEnv.getContext(),
                                R.string.modify_success)
                        })
                    }
                } else if (result.params.size == 1) {
                    // With exactly one entry, the loop handles at most that one key.
                    result.params.iterator().asSequence().forEach { (key, _) ->
                        if (requireInfoKeys.contains(key)) {
                            result.either?.either({
                                if (it is Failure.FailureCodeMsg) {
                                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                                } else {
                                    ToastUtils.showShortToast(AppEnv.getContext(),
                                        StringUtils.getString(R.string.update_userinfo_failed))
                                }
                            }, {
                                // Age and height keys have no branch here, so a single-key result
                                // for them only shows the success toast.
                                when (key) {
                                    "location" -> viewModel.locationData.value =
                                        UserUtils.getSeLocation()
                                    "minimum_education" -> viewModel.scoreData.value =
                                        UserUtils.getSeMinEducation()
                                    "income" -> viewModel.genderData.value = UserUtils.getSeIncome()
                                    "property" -> viewModel.rankData.value =
                                        UserUtils.getSeProperty()
                                    "car" -> viewModel.weightData.value = UserUtils.getSeCar()
                                }
                                ToastUtils.showShortResToast(AppEnv.getContext(),
                                    R.string.modify_success)
                            })
                            // Leaves the observer lambda once the matching key has been handled.
                            return@Observer
                        }
                    }
                }
            })
    }

    /**
     *展示更换年龄的弹窗
     */
    private fun showAgeDialog() {
        // Builds two parallel wheels of ages 18 to 75 plus a trailing "不限" entry stored as -1. It
        // preselects the stored bounds and on OK sends age_from and age_to together.
        val ageFrom = UserUtils.getSeAgeFrom()
        val ageTo = UserUtils.getSeAgeTo()

        var ageFromIndex = 0
        var ageToIndex = 0

        val fromList = mutableListOf<Int>()
        val fromName = mutableListOf<String>()
        val toList = mutableListOf<Int>()
        val toName = mutableListOf<String>()
        // Position equals age minus 18, so 58 ages fill positions 0 to 57. For example, a stored
        // lower bound of 30 preselects position 12.
        for (index in 18..75) {
            fromList.add(index)
            toList.add(index)
            fromName.add(index.toString())
            toName.add(index.toString())
            if (index == ageFrom) {
                ageFromIndex = index - 18
            }
            if (index == ageTo) {
                ageToIndex = index - 18
            }
        }
        // -1 is appended last, at position 58, and a stored lower bound of -1 selects it. A stored
        // value outside 18 to 75 that is not -1 leaves the wheel at position 0.
        fromList.add(-1)
        fromName.add("不限")
        ageFromIndex = if (ageFrom == -1) fromList.size - 1 else ageFromIndex
        toList.add(-1)
        toName.add("不限")
        // A stored upper bound of -1 starts the right wheel on "不限", even with a lower bound of 18.
        ageToIndex = if (ageFrom != 0 && ageTo == -1) toList.size - 1 else ageToIndex

        // These equal 58 for both wheels. They let the OK handler recognise a "不限" pick whichever
        // side it is on.
        val fromUnlimitedIndex = fromList.size - 1
        val toUnlimitedIndex = toList.size - 1
        val dialog = DialogWheelSelectIntervalFragment.createIntervalDialog(
            "年龄",
            WheelBean(fromName.toTypedArray(), ageFromIndex),
            WheelBean(toName.toTypedArray(), ageToIndex))
        val fm = (context as FragmentActivity).supportFragmentManager
        val ft = fm.beginTransaction()
        // The leftover fragment with the same tag is removed in the transaction that show()
        // commits, so a repeated tap does not stack a second age dialog.
        val prev = fm.findFragmentByTag("select_se_age")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectIntervalFragment.OnOkClickListener {
            override fun onOk(leftIndex: Int, rightIndex: Int) {
                // The picks stay as chosen if either wheel is on "不限" or the right pick is not
                // below the left. Otherwise they are swapped so the lower age is sent as age_from.
                // Example: left 12 (30) and right 7 (25) send 25 to 30. Left 58 and right 5 send
                // -1 and 23.
                val from = if (leftIndex == fromUnlimitedIndex || rightIndex == toUnlimitedIndex || rightIndex >= leftIndex) leftIndex else rightIndex
                val to   = if (leftIndex == fromUnlimitedIndex || rightIndex == toUnlimitedIndex || rightIndex >= leftIndex) rightIndex else leftIndex
                val paramsMap = HashMap<String, Any>()
                paramsMap["age_from"] = fromList[from]
                paramsMap["age_to"] = toList[to]
                // Nothing is sent when both bounds equal what UserUtils already stores.
                if (UserUtils.getSeAgeFrom() != fromList[from] || UserUtils.getSeAgeTo() != toList[to]) {
                    viewModel.updateAccountParams(paramsMap)
                }
            }
        })
        dialog.show(ft, "select_se_age")
    }

    /**
     * A null weightData is treated as 1 for preselection, and a value missing from getCarIndexMap
     * selects position 0. getCarIndexMap turns a stored value into a wheel position, and
     * getCarValueMap turns a position back into the value to send.
     */
    private fun showCarDialog() {
        val curWeight = viewModel.weightData.value ?: 1
        val index = UserManager.getCarIndexMap()[curWeight] ?: 0
        val title = StringUtils.getString(R.string.dialog_require_car_title)
        val wheelBean = WheelBean(UserManager.getCarLabels(), index)
        val dialog: DialogWheelSelectOneItemFragment =
            DialogWheelSelectOneItemFragment.createOneItemDialog(title, wheelBean)

        val fm = (context as FragmentActivity).supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("select_car")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOk(index: Int, label: String) {
                val curWeightRange =
                    viewModel.weightData.value ?: 0
                // Elvis binds tighter than !=, so a position missing from getCarValueMap compares,
                // and is sent, as 0.
                if (curWeightRange != UserManager.getCarValueMap()[index] ?: 0) {
                    viewModel.updateAccountSingle("car", UserManager.getCarValueMap()[index] ?: 0)
                }
            }
        })
        dialog.show(ft, "select_car")
    }

    /**
     * The LiveData and key are passed in, and the only caller passes scoreData and
     * "minimum_education". A null value preselects as 3, falling back to position 2 when 3 is not
     * a key of getEducationIndexMap.
     */
    private fun showEducationDialog(data: MutableLiveData<Int>, key: String) {
        val curScore = data.value ?: 3
        val index = UserManager.getEducationIndexMap()[curScore] ?: 2
        val title = StringUtils.getString(R.string.dialog_require_education_title)
        val wheelBean = WheelBean(UserManager.getEducationLabelsAll(), index)
        val dialog: DialogWheelSelectOneItemFragment =
            DialogWheelSelectOneItemFragment.createOneItemDialog(title, wheelBean)

        val fm = (context as FragmentActivity).supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("select_edu")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOk(index: Int, label: String) {
                val curScoreRange =
                    data.value ?: 0
                // An unmapped position compares as 0 but is sent as 3. An unchanged choice sends
                // nothing.
                if (curScoreRange != UserManager.getEducationValueMap()[index] ?: 0) {
                    viewModel.updateAccountSingle(key, UserManager.getEducationValueMap()[index] ?: 3)
                }
            }
        })
        dialog.show(ft, "select_edu")
    }

    /**
     * 显示更换身高的弹窗
     */
    private fun showHeightDialog() {
        // Same scheme as the age dialog over 140 to 210 cm: 71 entries at positions 0 to 70 and
        // "不限" (-1) at position 71. For example, a stored lower bound of 165 preselects position
        // 25.
        val heightFrom = UserUtils.getSeHeightFrom()
        val heightTo = UserUtils.getSeHeightTo()

        var heightFromIndex = 0
        var heightToIndex = 0

        val fromList = mutableListOf<Int>()
        val fromName = mutableListOf<String>()
        val toList = mutableListOf<Int>()
        val toName = mutableListOf<String>()
        for (index in 0..70) {
            val progress = 140 + index
            fromName.add("${progress}cm")
            fromList.add(progress)
            toName.add("${progress}cm")
            toList.add(progress)
            if (progress == heightFrom) {
                heightFromIndex = index
            }
            if (progress == heightTo) {
                heightToIndex = index
            }
        }
        fromList.add(-1)
        fromName.add("不限")
        heightFromIndex = if (heightFrom == -1) fromList.size - 1 else heightFromIndex
        toList.add(-1)
        toName.add("不限")
        heightToIndex = if (heightFrom != 0 && heightTo == -1) toList.size - 1 else heightToIndex

        val fromUnlimitedIndex = fromList.size - 1
        val toUnlimitedIndex = toList.size - 1
        val dialog = DialogWheelSelectIntervalFragment.createIntervalDialog(
            "身高",
            WheelBean(fromName.toTypedArray(), heightFromIndex),
            WheelBean(toName.toTypedArray(), heightToIndex))
        val fm = (context as FragmentActivity).supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("select_se_height")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectIntervalFragment.OnOkClickListener {
            override fun onOk(leftIndex: Int, rightIndex: Int) {
                // Same ordering rule as the age dialog. Left 30 (170cm) and right 20 (160cm) send
                // 160 to 170, and a "不限" pick on either side keeps both picks as chosen.
                val from = if (leftIndex == fromUnlimitedIndex || rightIndex == toUnlimitedIndex || rightIndex >= leftIndex) leftIndex else rightIndex
                val to   = if (leftIndex == fromUnlimitedIndex || rightIndex == toUnlimitedIndex || rightIndex >= leftIndex) rightIndex else leftIndex
                // Here the map is only built when a bound actually changed, and both height keys
                // are always sent together.
                if (UserUtils.getSeHeightFrom() != fromList[from] || UserUtils.getSeHeightTo() != toList[to]) {
                    val paramsMap = HashMap<String, Any>()
                    paramsMap["height_from"] = fromList[from]
                    paramsMap["height_to"] = toList[to]
                    viewModel.updateAccountParams(paramsMap)
                }

            }
        })
        dialog.show(ft, "select_se_height")
    }

    /**
     * A null rankData preselects via the value 1. The position is found with getHousingChoiceMap,
     * but the value sent comes from getPropertyRankMapAlt.
     */
    private fun showHouseDialog() {
        val curRange = viewModel.rankData.value ?: 1
        val index = UserManager.getHousingChoiceMap()[curRange] ?: 0
        val title = StringUtils.getString(R.string.dialog_require_property_title)
        val wheelBean = WheelBean(UserManager.getHousingChoiceLabels(), index)
        val dialog: DialogWheelSelectOneItemFragment =
            DialogWheelSelectOneItemFragment.createOneItemDialog(title, wheelBean)

        val fm = (context as FragmentActivity).supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("select_se_house")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOk(index: Int, label: String) {
                val curWeightRange =
                    viewModel.rankData.value ?: 0
                // The comparison uses the same map as the request, so re-picking the stored value
                // sends nothing.
                if (curWeightRange != UserManager.getPropertyRankMapAlt()[index] ?: 0) {
                    viewModel.updateAccountSingle(
                        "property",
                        UserManager.getPropertyRankMapAlt()[index] ?: 0
                    )
                }
            }
        })
        dialog.show(ft, "select_se_house")
    }

    /**
     * genderData holds the income value. A null preselects via 1, and a value missing from
     * getIncomeIndexMap selects position 0.
     */
    private fun showIncomeDialog() {
        val curRange = viewModel.genderData.value ?: 1
        val index = UserManager.getIncomeIndexMap()[curRange] ?: 0
        val title = StringUtils.getString(R.string.dialog_require_income_title)
        val wheelBean = WheelBean(UserManager.getIncomeLabelsAll(), index)
        val dialog: DialogWheelSelectOneItemFragment =
            DialogWheelSelectOneItemFragment.createOneItemDialog(title, wheelBean)

        val fm = (context as FragmentActivity).supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("select_income")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOk(index: Int, label: String) {
                val curRangeIndex =
                    viewModel.genderData.value ?: 0
                // A position missing from getIncomeValueMap compares and sends as 0. An unchanged
                // choice sends nothing.
                if (curRangeIndex != UserManager.getIncomeValueMap()[index] ?: 0) {
                    viewModel.updateAccountSingle(
                        "income",
                        UserManager.getIncomeValueMap()[index] ?: 0
                    )
                }
            }
        })
        dialog.show(ft, "select_income")
    }

    /**
     * The stored location is split on a single space. Only its first part is used, to preselect a
     * province, and if no entry matches, position 0 is preselected.
     */
    private fun showLocationDialog() {
        var privinceIndex = 0

        var fristVal = ""
        var secondVal = ""
        val value = viewModel.locationData.value
        if (value != null) {
            val cities = value.split(" ")
            if (cities.size == 2) {
                fristVal = cities[0]
                secondVal = cities[1]
            } else if (cities.size == 1) {
                fristVal = cities[0]
            }
        }
        // The province list is read and parsed from the province.json asset every time the dialog
        // opens. It is treated as a plain array of strings.
        var cons: MutableList<String> =
            JSONUtils.parseList<String>(Array<String>::class.java,
                FileUtils.readAssetText(AppEnv.getContext(), "province.json")).toMutableList()
        // When the list contains duplicates, the last match wins.
        for (t in cons.indices) {
            if (cons[t] == fristVal) {
                privinceIndex = t
            }
        }

        val title = StringUtils.getString(R.string.dialog_require_city_title)
        val wheelBean = WheelBean(cons.toTypedArray(), privinceIndex)
        val dialog: DialogWheelSelectOneItemFragment =
            DialogWheelSelectOneItemFragment.createOneItemDialog(title, wheelBean)

        val fm = (context as FragmentActivity).supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("select_req_city")
        if (prev != null) {
            ft.remove(prev)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOk(index: Int, label: String) {
                // The chosen label is sent as is, with no comparison against the current value, so
                // re-confirming the same province still issues a request.
                viewModel.updateAccountSingle("location", label)
            }
        })
        dialog.show(ft, "select_req_city")
    }

    /**
     * The queue starts with the tapped field, then appends each other unset field in a fixed
     * order. Example: tapping car with only location set gives CAR, MIN_EDUCATION, AGE, HEIGHT,
     * INCOME, PROPERTY.
     */
    private fun showRequireInfoDialog(type: Int) {
        val requireInfoList = arrayListOf<Int>()
        requireInfoList.add(type)
        if (type != RequireInfoType.LOCATION.ordinal && TextUtils.isEmpty(viewModel.locationData.value)) {
            requireInfoList.add(RequireInfoType.LOCATION.ordinal)
        }
        if (type != RequireInfoType.MIN_EDUCATION.ordinal &&
            (viewModel.scoreData.value ?: 0) == 0) {
            requireInfoList.add(RequireInfoType.MIN_EDUCATION.ordinal)
        }
        // Age and height count as unset when their display strings are empty. updateAgeText and
        // updateHeightText produce an empty string only when the stored lower bound is 0.
        if (type != RequireInfoType.AGE.ordinal &&
            TextUtils.isEmpty(viewModel.tagTextData.value)) {
            requireInfoList.add(RequireInfoType.AGE.ordinal)
        }
        if (type != RequireInfoType.HEIGHT.ordinal &&
            TextUtils.isEmpty(viewModel.industryData.value)) {
            requireInfoList.add(RequireInfoType.HEIGHT.ordinal)
        }
        if (type != RequireInfoType.INCOME.ordinal &&
            (viewModel.genderData.value ?: 0) == 0) {
            requireInfoList.add(RequireInfoType.INCOME.ordinal)
        }
        if (type != RequireInfoType.PROPERTY.ordinal &&
            (viewModel.rankData.value ?: 0) == 0) {
            requireInfoList.add(RequireInfoType.PROPERTY.ordinal)
        }
        if (type != RequireInfoType.CAR.ordinal &&
            (viewModel.weightData.value ?: 0) == 0) {
            requireInfoList.add(RequireInfoType.CAR.ordinal)
        }

        val requireInfoDialog = DialogRequireInfoFragment.newInstance(type, requireInfoList)
        val fm = (context as FragmentActivity).supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("select_require")
        if (prev != null) {
            ft.remove(prev)
        }
        requireInfoDialog.setSaveListener(object : RequireInfoSaveListener {
            // Only five types map to keys here, and AGE and HEIGHT have no branch. Values reach
            // the view model unchanged as Any.
            override fun onRequireInfoSaved(type: Int, value: Any) {
                when {
                    type == RequireInfoType.LOCATION.ordinal -> {
                        viewModel.updateAccountSingle("location", value)
                    }
                    type == RequireInfoType.MIN_EDUCATION.ordinal -> {
                        viewModel.updateAccountSingle("minimum_education", value)
                    }
                    type == RequireInfoType.INCOME.ordinal -> {
                        viewModel.updateAccountSingle("income", value)
                    }
                    type == RequireInfoType.PROPERTY.ordinal -> {
                        viewModel.updateAccountSingle("property", value)
                    }
                    type == RequireInfoType.CAR.ordinal -> {
                        viewModel.updateAccountSingle("car", value)
                    }
                }
                // The dialog advances right after the request is issued, without waiting for its
                // result on updateSelectionData.
                requireInfoDialog.showNextItem()
            }

            override fun onBatchSaved(paramsMap: Map<String, Any>) {
                // A batch goes out as one request, so its result takes the multi-key path in
                // observeHttpResult.
                viewModel.updateAccountParams(paramsMap)
                requireInfoDialog.showNextItem()
            }

        })
        requireInfoDialog.show(ft, "select_base")
    }

    /**
     * 更新上传后的年龄文案
     */
    private fun updateAgeText() {
        // A lower bound of 0 means unset and gives an empty string. A positive lower bound equal
        // to the upper bound gives a single age such as "25岁". Otherwise -1 on either side renders
        // as "不限": 20 and 30 give "20-30岁", -1 and 30 give "不限-30岁", 20 and -1 give "20岁-不限", and
        // -1 on both sides gives "不限".
        val ageFrom = UserUtils.getSeAgeFrom()
        val ageTo = UserUtils.getSeAgeTo()
        when {
            ageFrom == 0 -> {
                viewModel.tagTextData.value = ""
            }
            ageFrom > 0 && ageFrom == ageTo -> {
                viewModel.tagTextData.value = "${ageFrom}岁"
            }
            else -> {
                val ageFromStr = if (ageFrom > 0) ageFrom.toString() else "不限"
                val ageToStr = if (ageTo > 0) ageTo.toString() else "不限"
                viewModel.tagTextData.value = if (ageTo > 0) "$ageFromStr-${ageToStr}岁" else
                    if (ageFrom > 0) "${ageFromStr}岁-$ageToStr" else "不限"
            }
        }

    }

    /**
     * 更新上传后的身高文案
     */
    private fun updateHeightText() {
        // Same cases as updateAgeText with cm. For example, 160 and 180 give "160-180cm", 170 and
        // 170 give "170cm", and -1 on both sides gives "不限".
        val heightFrom = UserUtils.getSeHeightFrom()
        val heightTo = UserUtils.getSeHeightTo()
        when {
            heightFrom == 0 -> {
                viewModel.industryData.value = ""
            }
            heightFrom > 0 && heightFrom == heightTo -> {
                viewModel.industryData.value = "${heightFrom}cm"
            }
            else -> {
                val heightFromStr = if (heightFrom > 0) heightFrom.toString() else "不限"
                val heightToStr = if (heightTo > 0) heightTo.toString() else "不限"
                viewModel.industryData.value = if (heightTo > 0) "$heightFromStr-${heightToStr}cm"
                else if (heightFrom > 0) "${heightFromStr}cm-$heightToStr" else "不限"
            }
        }
    }

    /**
     * Each unset row opens the require-info queue, and each set row opens its own picker. Age and
     * height test the stored lower bound in UserUtils, while the other rows test their LiveData.
     * Row ids pair with fields as the observers do: occupationRequireItem is education,
     * marriageRequireItem is income, incomeRequireItem is property and educationRequireItem is
     * car.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.ageRequireItem.id -> {
                if (UserUtils.getSeAgeFrom() == 0) {
                    showRequireInfoDialog(RequireInfoType.AGE.ordinal)
                } else {
                    showAgeDialog()
                }
            }
            binding.heightRequireItem.id -> {
                if (UserUtils.getSeHeightFrom() == 0) {
                    showRequireInfoDialog(RequireInfoType.HEIGHT.ordinal)
                } else {
                    showHeightDialog()
                }
            }
            binding.hometownRequireItem.id -> {
                if (TextUtils.isEmpty(viewModel.locationData.value)) {
                    showRequireInfoDialog(RequireInfoType.LOCATION.ordinal)
                } else {
                    showLocationDialog()
                }
            }
            binding.occupationRequireItem.id -> {
                if ((viewModel.scoreData.value ?: 0) != 0) {
                    showEducationDialog(viewModel.scoreData, "minimum_education")
                } else {
                    showRequireInfoDialog(RequireInfoType.MIN_EDUCATION.ordinal)
                }
            }
            binding.marriageRequireItem.id -> {
                if ((viewModel.genderData.value ?: 0) != 0) {
                    showIncomeDialog()
                } else {
                    showRequireInfoDialog(RequireInfoType.INCOME.ordinal)
                }
            }
            binding.incomeRequireItem.id -> {
                if ((viewModel.rankData.value ?: 0) != 0) {
                    showHouseDialog()
                } else {
                    showRequireInfoDialog(RequireInfoType.PROPERTY.ordinal)
                }
            }
            binding.educationRequireItem.id -> {
                if ((viewModel.weightData.value ?: 0) != 0) {
                    showCarDialog()
                } else {
                    showRequireInfoDialog(RequireInfoType.CAR.ordinal)
                }
            }
        }
    }

    companion object {
        /**
         * These are the request keys this view treats as its own when filtering results on
         * updateSelectionData. Both bounds of age and height are included, although the single-key
         * refresh handles only five of them.
         */
        val requireInfoKeys = listOf(
            "location", "minimum_education", "age_from", "age_to",
            "height_from", "height_to", "income", "property", "car"
        )
    }
}
