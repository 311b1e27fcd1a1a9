/*
 * Walks the user through a sequence of profile fields in a bottom-anchored dialog, one page per
 * field, each shown on up to three wheel pickers. The arguments supply the field to start on and
 * the ordered list of fields. refreshPage rebuilds the wheels for currentType and updates the
 * "page/count" progress and the title. Each setup method fills the wheels and installs a confirm
 * handler that passes the chosen value to saveListener. Nothing inside the class advances the
 * page: the public moveToNextType shows the next field, or dismisses the dialog after the last
 * one.
 */
package com.alvevo.wedding.user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bralefen.baseui.views.widget.wheel.age.Wheel3DView
import com.bralefen.env.AppEnv
import com.bralefen.utils.FileUtils
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.WorkBean
import java.io.InputStream
import javax.xml.parsers.SAXParserFactory

class DialogBaseInfoFragment : DialogFragment() {

	private var progressView: TextView? = null //进度
	private var confirmView: TextView? = null //确定按钮
	private var titleView: TextView? = null //头部标题
	private var firstWheel: Wheel3DView? = null //第一个wheel view
	private var secondWheel: Wheel3DView? = null //第二个wheel view
	private var thirdWheel: Wheel3DView? = null //第三个wheel view

	/**
	 * Holds a BaseInfoType ordinal rather than the enum; it selects the title and the setup
	 * branch, and its position in infoTypes gives the page number.
	 */
	private var currentType: Int = BaseInfoType.HEIGHT.ordinal
	/**
	 * Ordered ordinals to step through; if currentType is absent, indexOf yields -1 and the
	 * progress reads "0/count".
	 */
	private var infoTypes: ArrayList<Int> = arrayListOf()

	private var cache: HashMap<*, *>? = null

	/**
	 * Receives the field type plus either an Int or a String, depending on the field; while it is
	 * null, confirmed choices go nowhere.
	 */
	private var saveListener: BaseInfoSaveListener? = null

	fun setSaveListener(listener: BaseInfoSaveListener) {
		saveListener = listener
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_user_info)
		arguments?.let {
			// A missing key reads as 0.
			currentType = it.getInt("arg_current")
			val lists = it.getIntegerArrayList("arg_list")
			// A missing list leaves infoTypes empty, so the progress shows "0/0".
			lists?.let {
				infoTypes.clear()
				for (value in lists) {
					infoTypes.add(value)
				}
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.chats_user_info_dialog, container, false)
	}

	override fun onStart() {
		super.onStart()
		// The window is resized here rather than in onCreateView because the dialog's window
		// exists by onStart; it becomes full width, content height, pinned to the bottom.
		dialog?.window?.let {
			val params = it.attributes
			params.width = ViewGroup.LayoutParams.MATCH_PARENT
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT
			params.y = 0
			params.gravity = Gravity.BOTTOM
			dialog?.onWindowAttributesChanged(params)
		}
		dialog?.setCanceledOnTouchOutside(true)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		firstWheel = view.findViewById(R.id.first_wheel)
		secondWheel = view.findViewById(R.id.second_wheel)
		thirdWheel = view.findViewById(R.id.third_wheel)
		view.findViewById<View>(R.id.cancel_button).setOnClickListener {
			dismiss()
		}
		progressView = view.findViewById(R.id.progress_text)
		titleView = view.findViewById(R.id.title_text)
		confirmView = view.findViewById(R.id.confirm_button)
		// Runs only after every view is looked up, because the setup methods write to the wheels
		// and to confirmView.
		refreshPage()
	}


	private fun refreshPage() {

		// Single-wheel setups never set a listener, so without this reset a hometown or work
		// listener would keep reloading the second wheel from stale lists.
		firstWheel?.setmOnWheelChangedListener(null)
		setupWheelForType()
		val count = infoTypes.size
		// For example, infoTypes [3, 5, 7] with currentType 5 gives page 2 and shows "2/3".
		val page = infoTypes.indexOf(currentType) + 1
		progressView?.text = "$page/$count"
		titleView?.text = titles[currentType]
		// Nothing resets the label on earlier pages, so it only changes once the last page is
		// reached.
		if (page == count) {
			confirmView?.text = "完成"
		}
	}

	/**
	 * Keyed by ordinal; a type missing here sets a null title.
	 */
	private val titles = mapOf(Pair(BaseInfoType.HEIGHT.ordinal, "身高"), Pair(BaseInfoType.HOMETOWN.ordinal, "家乡"),
			Pair(BaseInfoType.INTENT.ordinal, "交友目的"), Pair(BaseInfoType.EDUCATION.ordinal, "学历"),
			Pair(BaseInfoType.WORK.ordinal, "职业"), Pair(BaseInfoType.INCOME.ordinal, "月收入"),
			Pair(BaseInfoType.MARRIAGE.ordinal, "婚姻状况"), Pair(BaseInfoType.PROPERTY.ordinal, "有无房产"),
			Pair(BaseInfoType.CAR.ordinal, "是否有车")
	)


	private fun setupWheelForType() {
		// An ordinal outside these nine leaves the wheels and the confirm handler from the
		// previous page in place.
		when (currentType) {
			BaseInfoType.HEIGHT.ordinal -> {
				setupHeightWheel()
			}
			BaseInfoType.HOMETOWN.ordinal -> {
				setupHometownWheel()
			}
			BaseInfoType.INTENT.ordinal -> {
				setupIntentWheel()
			}
			BaseInfoType.EDUCATION.ordinal -> {
				setupEducationWheel()
			}
			BaseInfoType.WORK.ordinal -> {
				setupWorkWheel()
			}
			BaseInfoType.INCOME.ordinal -> {
				setupIncomeWheel()
			}
			BaseInfoType.MARRIAGE.ordinal -> {
				setupMarriageWheel()
			}
			BaseInfoType.PROPERTY.ordinal -> {
				setupPropertyWheel()
			}
			BaseInfoType.CAR.ordinal -> {
				setupCarWheel()
			}
		}
	}

	private fun setupHeightWheel() {
		// Defaults are indexes into the 140–210 cm list: 35 gives 175cm for male users and 20
		// gives 160cm otherwise.
		val defaultHeight = if (UserManager.isMale()) {
			35
		} else {
			20
		}
		val values: ArrayList<Int> = arrayListOf()
		val list: ArrayList<String> = arrayListOf()
		for (i in 0..70) {
			val value = 140 + i
			list.add("${value}cm")
			values.add(value)
		}

		firstWheel?.setData(list)
		firstWheel?.setmOptions(defaultHeight)
		secondWheel?.visibility = View.GONE
		thirdWheel?.visibility = View.GONE

		confirmView?.setOnClickListener {
			// The wheel's value is an index into values; the fallback 30 corresponds to 170cm.
			val v = firstWheel?.currentItemValue() ?: 30
			saveListener?.onInfoSaved(currentType, values[v])
		}

	}

	private fun setupHometownWheel() {
		// This sits outside the try, so the fragment must be attached to an activity when this
		// runs.
		val am = activity!!.assets
		var isr: InputStream? = null
		try {
			// Parses the bundled province XML with SAX into provinces, each carrying its city
			// names.
			isr = am.open("province_data.xml")
			val spf = SAXParserFactory.newInstance()
			val sp = spf.newSAXParser()
			val xmlParserHandler = XmlParserHandler()
			sp.parse(isr, xmlParserHandler)
			isr.close()
			val provinceList = xmlParserHandler.provinces
			val provinceNames = ArrayList<String>()
			// Keyed by province name, so a repeated name keeps only its last city list.
			val cityMap = HashMap<String, ArrayList<String>>()
			for (province in provinceList) {
				provinceNames.add(province.name)
				val cities = ArrayList<String>()

				for (city in province.cities) {
					cities.add(city.name)

				}
				cityMap[province.name] = cities
			}
			firstWheel?.setData(provinceNames)
			secondWheel?.visibility = View.VISIBLE
			thirdWheel?.visibility = View.GONE
			// Fills the city wheel once for the initial province, then again on every province
			// change.
			updateCitiesWheel(provinceNames, cityMap)
			firstWheel?.setmOnWheelChangedListener { _, _, _ -> //省份变化了，重置市Wheel
				updateCitiesWheel(provinceNames, cityMap)
			}
			confirmView?.setOnClickListener {
				val firstValue = firstWheel?.currentItemText()?.toString()
						?: ""
				val secondValue = if (secondWheel?.currentItemText() != null)
					"${secondWheel?.currentItemText()}" else ""
				// With no city text the saved value is empty; otherwise it is "province city",
				// joined by one space.
				if (TextUtils.isEmpty(secondValue)) {
					saveListener?.onInfoSaved(currentType, "")
				} else {

					saveListener?.onInfoSaved(currentType, "$firstValue $secondValue")
				}

			}
		} catch (e: Throwable) {
			// Parse or asset failures are only printed, leaving the wheels showing whatever the
			// previous page set.
			e.printStackTrace()
		}
	}

	private fun setupIntentWheel() {
		val data = ArrayList<String>()
		data.addAll(UserManager.getIntentNames())
		firstWheel?.setData(data)
		firstWheel?.setmOptions(0)
		secondWheel?.visibility = View.GONE
		thirdWheel?.visibility = View.GONE
		confirmView?.setOnClickListener {
			val v = firstWheel?.currentItemValue() ?: 0
			// Saves the index plus one, so the first option is stored as 1.
			saveListener?.onInfoSaved(currentType, v + 1)
		}
	}

	private fun setupEducationWheel() {
		val data = ArrayList<String>()
		data.addAll(UserManager.getEducationNames())
		firstWheel?.setData(data)
		firstWheel?.setmOptions(2)
		secondWheel?.visibility = View.GONE
		thirdWheel?.visibility = View.GONE
		confirmView?.setOnClickListener {
			val v = firstWheel?.currentItemValue() ?: 2
			// Saves the raw index; 2 is both the preselection and the fallback.
			saveListener?.onInfoSaved(currentType, v)
		}
	}

	private fun setupWorkWheel() {
		try {
			// Reads work.json from assets; each entry has a category name and its list of
			// sub-jobs.
			val data = JSONUtils.fromJson(WorkBean::class.java, FileUtils.readAssetText(
					AppEnv.getContext(),
					"work.json")).work

			val firstList = ArrayList<String>()
			firstList.addAll(data.map { it.cate })
			val cateCount = data.size
			val cateMap = HashMap<String, ArrayList<String>>()
			for (i in 0 until cateCount) {
				// This inner count shadows the outer one and counts the sub-jobs of category i.
				val cateCount = data[i].sub.size
				val subList = ArrayList<String>()
				for (j in 0 until cateCount) {
					subList.add(data[i].sub[j])
				}
				// Sub-lists are keyed by category name, so a duplicate category keeps only its
				// last list.
				cateMap[firstList[i]] = subList
			}
			firstWheel?.setData(firstList)
			secondWheel?.visibility = View.VISIBLE
			thirdWheel?.visibility = View.GONE
			updateSubCategoryWheel(firstList, cateMap)
			// The same two-wheel pattern as hometown, using category and sub-job; the saved string
			// joins them with a space.
			firstWheel?.setmOnWheelChangedListener { _, _, _ -> //改变职业大类，重置具体职业Wheel
				updateSubCategoryWheel(firstList, cateMap)
			}
			confirmView?.setOnClickListener {
				val firstValue = firstWheel?.currentItemText()?.toString()
						?: ""
				val secondValue = if (secondWheel?.currentItemText() != null)
					"${secondWheel?.currentItemText()}" else ""
				if (TextUtils.isEmpty(secondValue)) {
					saveListener?.onInfoSaved(currentType, "")
				} else {

					saveListener?.onInfoSaved(currentType, "$firstValue $secondValue")
				}

			}
		} catch (e: Throwable) {
			e.printStackTrace()
		}
	}

	private fun setupIncomeWheel() {
		val defaultIncome = if (UserManager.isMale()) {
			// Income preselects index 2 for male users and 1 otherwise, and saves the raw index.
			2
		} else {
			1
		}
		val data = ArrayList<String>()
		data.addAll(UserManager.getIncomeNames())
		firstWheel?.setData(data)
		firstWheel?.setmOptions(defaultIncome)
		secondWheel?.visibility = View.GONE
		thirdWheel?.visibility = View.GONE
		confirmView?.setOnClickListener {
			val v = firstWheel?.currentItemValue() ?: 2
			saveListener?.onInfoSaved(currentType, v)
		}
	}

	private fun setupMarriageWheel() {
		val data = ArrayList<String>()
		data.addAll(UserManager.getMarriageNames())
		firstWheel?.setData(data)
		firstWheel?.setmOptions(0)
		secondWheel?.visibility = View.GONE
		thirdWheel?.visibility = View.GONE
		confirmView?.setOnClickListener {
			val v = firstWheel?.currentItemValue()
			// The index is translated through the marriage value map; a null wheel or unmapped
			// index saves 0.
			saveListener?.onInfoSaved(currentType, UserManager.getMarriageValueMap()[v] ?: 0)
		}
	}

	private fun setupPropertyWheel() {
		val data = ArrayList<String>()
		data.addAll(UserManager.getHouseNames())
		firstWheel?.setData(data)
		firstWheel?.setmOptions(0)
		secondWheel?.visibility = View.GONE
		thirdWheel?.visibility = View.GONE
		confirmView?.setOnClickListener {
			val v = firstWheel?.currentItemValue()
			// Same index-to-value translation as marriage, defaulting to 0.
			saveListener?.onInfoSaved(currentType, UserManager.getHouseValueMap()[v] ?: 0)
		}
	}

	private fun setupCarWheel() {
		val data = ArrayList<String>()
		data.addAll(UserManager.getCarNames())
		firstWheel?.setData(data)
		firstWheel?.setmOptions(0)
		secondWheel?.visibility = View.GONE
		thirdWheel?.visibility = View.GONE
		confirmView?.setOnClickListener {
			val v = firstWheel?.currentItemValue()
			// Same index-to-value translation, defaulting to 0.
			saveListener?.onInfoSaved(currentType, UserManager.getCarValueMap()[v] ?: 0)
		}
	}



	private fun updateCitiesWheel(array: ArrayList<String>, map: HashMap<String, ArrayList<String>>) {
		// Looks up the city list for the province at the first wheel's current index; a missing
		// entry becomes a single blank item, so the second wheel always gets data.
		val city = map[array[firstWheel?.currentItemValue() ?: 0]]
				?: arrayListOf("")
		secondWheel?.setData(city)
	}

	private fun updateSubCategoryWheel(array: ArrayList<String>, map: HashMap<String, ArrayList<String>>) {
		// Same lookup as the city wheel, for sub-jobs of the selected category.
		val subCate = map[array[firstWheel?.currentItemValue()
				?: 0]] ?: arrayListOf("")
		secondWheel?.setData(subCate)
	}


	fun moveToNextType() {
		// indexOf plus one is the index of the following field; for example, with [3, 5, 7] and
		// current 7, page 3 equals the size, so the dialog dismisses.
		val page = infoTypes.indexOf(currentType) + 1
		if (page < infoTypes.size) {
			val next = infoTypes[page]
			currentType = next
			refreshPage()
		} else {
			dismiss()
		}

	}

	fun clearCache() {
		cache?.clear()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Runs whenever the view is torn down, including before a dismissed dialog is destroyed.
		clearCache()
	}


	companion object {

		/**
		 * Writes the same two argument keys that onCreate reads back.
		 */
		fun newInstance(currentType: Int, infoList: ArrayList<Int>): DialogBaseInfoFragment {
			val fragment = DialogBaseInfoFragment()
			val args = Bundle()
			args.putInt("arg_current", currentType)
			args.putIntegerArrayList("arg_list", infoList)
			fragment.arguments = args
			return fragment
		}
	}


}
