/*
 * Shows the user's editable profile fields inside a scrolling view and passes each edit to
 * ModifyUserViewModel.updateAccount under a string key. The constructor first wires click
 * listeners. It then subscribes one LiveData observer per field, so each label redraws whenever
 * its value changes, and finally seeds all values through fillFromUserInfo. A click opens one of
 * three things: a single-field picker, a stepwise dialog that also walks through other empty
 * fields, or a separate activity. Results return through updateResult, and on success the new
 * value is written into the matching LiveData, which redraws the label and closes the loop.
 */
package com.alvevo.wedding.user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.dialog.DialogWheelSelectOneItemFragment
import com.bralefen.baseui.dialog.WheelBean
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutModifyUserBaseInfoBinding
import com.alvevo.wedding.layoutmanager.AutoLayoutManager
import com.alvevo.wedding.user.UserHobbySelectActivity
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserTagSelectActivity
import com.alvevo.wedding.user.model.ModifyUserViewModel
import com.alvevo.wedding.user.model.ProfileTagItem
import com.alvevo.wedding.user.model.bookKey
import com.alvevo.wedding.user.model.defaultStyle
import com.alvevo.wedding.user.model.foodKey
import com.alvevo.wedding.user.model.getTagStyle
import com.alvevo.wedding.user.model.highlightStyle
import com.alvevo.wedding.user.model.movieKey
import com.alvevo.wedding.user.model.musicKey
import com.alvevo.wedding.user.model.sportKey
import com.alvevo.wedding.user.model.travelKey

/**
 * The context passed in must be a FragmentActivity, because the binding, the view model and every
 * dialog cast it. Any other context throws ClassCastException during construction.
 */
class ModifyUserBaseInfoView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs), View.OnClickListener {

    /**
     * Created on first use and then kept, so the same nickname dialog is reopened each time; the
     * update observer dismisses it after a successful nickname change.
     */
    private var nicknameDialog: DialogModifyNickname? = null
    /**
     * Kept and reused like the nickname dialog, and dismissed by the update observer once a
     * signature change succeeds.
     */
    private var signatureDialog: DialogModifySignature? = null
    /**
     * The two-argument inflate attaches the layout directly to this view, so no addView call
     * follows.
     */
    private var binding = LayoutModifyUserBaseInfoBinding.inflate(LayoutInflater.from(context as Activity), this)
    /**
     * Scoped to the hosting activity, so any other view in the same activity that requests
     * ModifyUserViewModel shares these LiveData fields and the updateResult stream.
     */
    private val viewModel = ViewModelProviders.of(context as FragmentActivity).get(ModifyUserViewModel::class.java)
    /**
     * Starts empty and is refilled wholesale by replaceItems from the character observer.
     */
    private var characterAdapter = ProfileTagAdapter(null)
    /**
     * Starts empty and is refilled wholesale by replaceItems from the hobby observer, which draws
     * into photoList.
     */
    private var hobbyAdapter = ProfileTagAdapter(null)

    init {

        // Every item routes to the single onClick below, which dispatches on view id.
        binding.nicknameItem.setOnClickListener(this)
        binding.birthdayItem.setOnClickListener(this)
        binding.containerLayout.setOnClickListener(this)
        binding.childrenItem.setOnClickListener(this)
        binding.heightItem.setOnClickListener(this)
        binding.educationItem.setOnClickListener(this)
        binding.occupationItem.setOnClickListener(this)
        binding.incomeItem.setOnClickListener(this)
        binding.hometownItem.setOnClickListener(this)
        binding.marriageItem.setOnClickListener(this)
        binding.drinkingItem.setOnClickListener(this)
        binding.weightItem.setOnClickListener(this)
        binding.smokingItem.setOnClickListener(this)
        binding.hobbyItem.setOnClickListener(this)

        // Gender and residence only receive hints and get no click listener, so they cannot be
        // edited from this view.
        binding.genderItem.setHint(UserManager.getGenderText())
        // Grey applied to the two tag rows while they hold no value; once tags exist, their value
        // text reads the edit label instead.
        val unselectedColor = AppEnv.getContext().resources.getColor(R.color.material_text_tertiary_light)
        binding.smokingItem.setHintColor(unselectedColor)
        binding.hobbyItem.setHintColor(unselectedColor)
        // Character tags flow through AutoLayoutManager with 4dp spacing, and photoList below
        // shows hobby tags with the same setup.
        binding.tagList.apply {
            addItemDecoration(ProfileItemDecoration(DisplayUtils.dpToPx(4f), DisplayUtils.dpToPx(4f)))
            adapter = characterAdapter
            layoutManager = AutoLayoutManager()
        }
        binding.photoList.apply {
            addItemDecoration(ProfileItemDecoration(DisplayUtils.dpToPx(4f), DisplayUtils.dpToPx(4f)))
            adapter = hobbyAdapter
            layoutManager = AutoLayoutManager()
        }

        // Observers use the activity as lifecycle owner, so they live as long as the activity
        // rather than this view, and they receive the values fillFromUserInfo sets further down.
        viewModel.nickname.observe(context as FragmentActivity, Observer {
            binding.nicknameItem.setValue(it)
        })
        // AppEnv.isSupported chooses between editing a full birthday and editing only an age.
        // onClick and fillFromUserInfo branch on the same flag, so all three must stay in step.
        if (AppEnv.isSupported()) {
            binding.birthdayItem.setTitle("生日")
            viewModel.birthday.observe(context, Observer {
                binding.birthdayItem.setValue(it)
            })
        } else {
            viewModel.age.observe(context, Observer {
                binding.birthdayItem.setValue("$it" + "岁")
            })
        }
        viewModel.height.observe(context, Observer {
            // Zero stands for an unset height and shows an empty value rather than 0cm.
            if (it > 0) binding.heightItem.setValue("${it}cm")
            else binding.heightItem.setValue("")
        })
        viewModel.edu.observe(context, Observer {
            // The stored education value is mapped to a name index, which defaults to 2 when
            // unmapped and is clamped to the last name. For example, with five names, an index of
            // 7 shows the fifth name.
            if (it > 0) {
                val educationGroup = UserManager.getEducationIndexMap()[it] ?: 2
                val displayIndex = if (educationGroup >= UserManager.getEducationNames().size) UserManager.getEducationNames().size - 1 else educationGroup
                binding.educationItem.setValue(UserManager.getEducationNames()[displayIndex])
            } else {
                binding.educationItem.setValue("")
            }
        })
        viewModel.profession.observe(context, Observer {
            // Only a non-null profession goes through formatProfession; null is handed to setValue
            // unchanged.
            if (it != null) binding.occupationItem.setValue(UserManager.formatProfession(it))
            else binding.occupationItem.setValue(it)
        })
        // Income, marriage, house, car and intent share one pattern: 0 means unset and shows
        // blank. Any other value goes through its IndexMap to a name row, with row 0 as the
        // fallback.
        viewModel.income.observe(context, Observer {
            if (it == 0) binding.incomeItem.setValue("")
            else binding.incomeItem.setValue(UserManager.getIncomeNames()[UserManager.getIncomeIndexMap()[it] ?: 0])
        })
        viewModel.hometown.observe(context, Observer {
            binding.hometownItem.setValue(it)
        })
        viewModel.marriage.observe(context, Observer {
            if (it == 0) binding.marriageItem.setValue("")
            else binding.marriageItem.setValue(UserManager.getMarriageNames()[UserManager.getMarriageIndexMap()[it] ?: 0])
        })
        // House values are drawn into drinkingItem and car values into weightItem; onClick uses
        // the same pairing to open their pickers.
        viewModel.house.observe(context, Observer {
            if (it == 0) binding.drinkingItem.setValue("")
            else binding.drinkingItem.setValue(UserManager.getHouseNames()[UserManager.getHouseIndexMap()[it] ?: 0])
        })
        viewModel.car.observe(context, Observer {
            if (it == 0) binding.weightItem.setValue("")
            else binding.weightItem.setValue(UserManager.getCarNames()[UserManager.getCarIndexMap()[it] ?: 0])
        })
        // This observer reads signature.value directly, so signature must be set before
        // signatureStatus for it to see the current text. Both fillFromUserInfo and the signature
        // success branch set them in that order.
        viewModel.signatureStatus.observe(context, Observer {
            // Without a signature the item always asks to be filled in
            if (TextUtils.isEmpty(viewModel.signature.value)) {
                binding.dividerView.visibility = View.VISIBLE
                binding.hintText.visibility = View.VISIBLE
                binding.subtitleText.visibility = View.GONE
                binding.hintText.hint = "待完善"
                return@Observer
            }
            // Status 1 shows the signature text and status 2 shows the pending hint. Any other
            // status leaves the previous visibility unchanged.
            if (it == 1) {
                binding.dividerView.visibility = View.GONE
                binding.hintText.visibility = View.GONE
                binding.subtitleText.visibility = View.VISIBLE
            } else if (it == 2) {
                binding.dividerView.visibility = View.VISIBLE
                binding.hintText.visibility = View.VISIBLE
                binding.subtitleText.visibility = View.GONE
                binding.hintText.hint = "审核中"
            }
        })
        // Only the text changes here, because visibility is decided by the signatureStatus
        // observer; setting signature alone does not rerun that decision.
        viewModel.signature.observe(context, Observer {
            binding.subtitleText.text = it
        })
        viewModel.intent.observe(context, Observer {
            if (it == 0) binding.childrenItem.setValue("")
            else binding.childrenItem.setValue(UserManager.getIntentNames()[UserManager.getIntentIndexMap()[it] ?: 0])
        })
        // Tags come only from the character list inside the value. A null value, a null list or an
        // empty list all hide the tag row and clear the value label.
        viewModel.character.observe(context, Observer {
            var hasCharacter = false
            val character = it?.character
            if (character != null && character.isNotEmpty()) {
                hasCharacter = true
                binding.tagList.visibility = View.VISIBLE
                binding.smokingItem.setValue("编辑")
                val tagList = mutableListOf<ProfileTagItem>()
                character.forEach {
                    tagList.add(ProfileTagItem(it, highlightStyle, defaultStyle, true))
                }
                // Replaces the whole list. When later input is empty, the adapter keeps its old
                // items and only the row is hidden.
                characterAdapter.replaceItems(tagList)
            }
            if (!hasCharacter) {
                binding.smokingItem.setValue("")
                binding.tagList.visibility = View.GONE
            }
        })
        // Builds one tag list from six categories in a fixed order: sport, food, music, travel,
        // movie, book. Each is styled by getTagStyle with its category key, and a null or empty
        // category adds nothing.
        viewModel.hobby.observe(context, Observer {
            var hasHobby = false
            if (it != null) {
                val tagList = mutableListOf<ProfileTagItem>()
                it.sport?.let {
                    if (it.isNotEmpty()) {
                        hasHobby = true
                        it.forEach { sport ->
                            tagList.add(ProfileTagItem(sport, getTagStyle(sportKey), defaultStyle, true))
                        }
                    }
                }
                it.food?.let {
                    if (it.isNotEmpty()) {
                        hasHobby = true
                        it.forEach { food ->
                            tagList.add(ProfileTagItem(food, getTagStyle(foodKey), defaultStyle, true))
                        }
                    }
                }
                it.music?.let {
                    if (it.isNotEmpty()) {
                        hasHobby = true
                        it.forEach { music ->
                            tagList.add(ProfileTagItem(music, getTagStyle(musicKey), defaultStyle, true))
                        }
                    }
                }
                it.travel?.let {
                    if (it.isNotEmpty()) {
                        hasHobby = true
                        it.forEach { travel ->
                            tagList.add(ProfileTagItem(travel, getTagStyle(travelKey), defaultStyle, true))
                        }
                    }
                }
                it.movie?.let {
                    if (it.isNotEmpty()) {
                        hasHobby = true
                        it.forEach { movie ->
                            tagList.add(ProfileTagItem(movie, getTagStyle(movieKey), defaultStyle, true))
                        }
                    }
                }
                it.book?.let {
                    if (it.isNotEmpty()) {
                        hasHobby = true
                        it.forEach { book ->
                            tagList.add(ProfileTagItem(book, getTagStyle(bookKey), defaultStyle, true))
                        }
                    }
                }

                // The row appears only if at least one category had an item. For example, sport
                // empty and food holding one entry still shows one food tag.
                if (hasHobby) {
                    binding.photoList.visibility = View.VISIBLE
                    binding.hobbyItem.setValue("编辑")
                    hobbyAdapter.replaceItems(tagList)
                }
            }
            // Covers both a null hobby value and one whose six categories are all null or empty.
            if (!hasHobby) {
                binding.photoList.visibility = View.GONE
                binding.hobbyItem.setValue("")
            }
        })
        // The residence hint is replaced only when a non-empty location exists; otherwise the
        // layout's own hint stays.
        var city = UserUtils.getLocation()
        if (city != null && !TextUtils.isEmpty(city)) {
            binding.residenceItem.setHint(city)
        }
        // Seeds every LiveData. Because LiveData hands its latest value to observers once they are
        // active, the labels fill in when the activity is at least started.
        fillFromUserInfo()
        // Results whose key is not in baseInfoKeys are ignored, since the shared view model may
        // report other updates. On failure, a FailureCodeMsg shows its own message and anything
        // else shows the generic network error; no LiveData changes.
        viewModel.updateResult.observe(context, Observer { result ->
            if (!baseInfoKeys.contains(result.key)) return@Observer
            result.either.either({ failure ->
                if (failure is Failure.FailureCodeMsg) {
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_error))
                }
            }, {
                // On success, the returned value is written back into its LiveData, which fires
                // the observers above. The casts assume each key carries its field's type, for
                // example birthday a Long of seconds and height an Int.
                when (result.key) {
                    "nickname" -> {
                        viewModel.nickname.value = result.value as String
                        nicknameDialog?.dismiss()
                    }
                    "age" -> viewModel.age.value = (result.value as Int).toString()
                    "birthday" -> {
                        val birthday = result.value as Long
                        // The value is in seconds, so it is multiplied by 1000 to milliseconds
                        // before formatting.
                        val birthdayStr = TimeUtils.formatDate(birthday * 1000, "yyyy-MM-dd")
                        viewModel.birthday.value = birthdayStr
                    }
                    "education" -> viewModel.edu.value = result.value as Int
                    "height" -> viewModel.height.value = result.value as Int
                    "hometown" -> viewModel.hometown.value = result.value as String
                    "profession" -> viewModel.profession.value = result.value as String
                    "income" -> viewModel.income.value = result.value as Int
                    "marriage" -> viewModel.marriage.value = result.value as Int
                    "car" -> viewModel.car.value = result.value as Int
                    "signature" -> {
                        viewModel.signature.value = result.value as String
                        // The new status is read back from UserManager.getUserDetail, falling back
                        // to 1, which the status observer treats as showing the text.
                        viewModel.signatureStatus.value = UserManager.getUserDetail()?.signature_status ?: 1
                        signatureDialog?.dismiss()
                    }
                    "property" -> viewModel.house.value = result.value as Int
                    "intent" -> viewModel.intent.value = result.value as Int
                }
                // Shown after every successful update that passed the key filter, including keys
                // with no branch in the when above.
                ToastUtils.showShortResToast(AppEnv.getContext(), R.string.user_info_modify_complete)
            })
        })
    }

    /**
     * Copies the current account values into the view model; the birthday is formatted only when
     * AppEnv.isSupported, matching the branch that observes it. Signature, status, intent,
     * character and hobby come from the user detail object and fall back to null, 1, 0, null and
     * null when it is absent.
     */
    private fun fillFromUserInfo() {
        val userInfo = UserManager.getUserDetail()

        viewModel.nickname.value = UserUtils.getNickname()
        // Age is filled as a string in both branches, even when birthday editing is active.
        viewModel.age.value = UserUtils.getAge().toString()
        if (AppEnv.isSupported()) {
            // The stored birthday is in seconds and is multiplied by 1000 for
            // TimeUtils.formatDate.
            viewModel.birthday.value = TimeUtils.formatDate(UserUtils.getBirthday() * 1000, "yyyy-MM-dd")
        }
        viewModel.edu.value = UserUtils.getEducation()
        viewModel.hometown.value = UserUtils.getHometown()
        viewModel.profession.value = UserUtils.getProfession()
        viewModel.height.value = UserUtils.getHeight()
        viewModel.income.value = UserUtils.getIncome()
        viewModel.marriage.value = UserUtils.getMarriage()
        viewModel.house.value = UserUtils.getProperty()
        viewModel.car.value = UserUtils.getCar()
        viewModel.signature.value = userInfo?.signature
        viewModel.signatureStatus.value = userInfo?.signature_status ?: 1
        viewModel.intent.value = userInfo?.intent ?: 0
        viewModel.character.value = userInfo?.character
        viewModel.hobby.value = userInfo?.hobby
    }

    /**
     * Builds a 58-row wheel for ages 18 to 75 and preselects the current age. For example, age 30
     * gives row 12, while an age outside the range leaves row 0, which is 18.
     */
    private fun showAgePicker() {
        val age = viewModel.age.value ?: "18"
        // The stored age is a string, so it is parsed with 18 passed as the fallback.
        val selectIndex = NumberUtils.parseIntOr(age, 18)
        val list = mutableListOf<String>()
        val min = 18
        val max = 75
        var index = 0
        for (i in min..max) {
            list.add(i.toString())
            if (i == selectIndex) {
                index = i - min
            }
        }
        val items = WheelBean(list.toTypedArray(), index)
        val dialog = DialogWheelSelectOneItemFragment.createOneItemDialog(StringUtils.getString(R.string.user_info_age), items)
        // Removing any earlier dialog with the same tag, inside the same transaction that shows
        // the new one, keeps only one age picker attached. Every picker below repeats this pattern
        // with its own tag.
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("select_age")
        if (prev != null) {
            ft.remove(prev)
        }

        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOk(position: Int, item: String) {
                // Sends an update only when the chosen text differs from the stored age string,
                // and sends it as an Int.
                if (item != viewModel.age.value ?: "") viewModel.updateAccount("age", NumberUtils.parseIntOr(item, 18))
            }
        })
        dialog.show(ft, "select_age")
    }

    /**
     * Builds the step list for the multi-step dialog. The clicked type comes first, then each of
     * height, hometown, intent, education, work, income and marriage that is still empty, in that
     * order. Property and car are never appended, so they appear only as the first step. For
     * example, clicking INCOME with height 0 and everything else filled gives [INCOME, HEIGHT].
     */
    private fun showBaseInfoDialog(position: Int) {
        val list = arrayListOf<Int>()
        list.add(position)
        if (position != BaseInfoType.HEIGHT.ordinal && (viewModel.height.value ?: 0) == 0) list.add(BaseInfoType.HEIGHT.ordinal)
        if (position != BaseInfoType.HOMETOWN.ordinal && TextUtils.isEmpty(viewModel.hometown.value)) list.add(BaseInfoType.HOMETOWN.ordinal)
        if (position != BaseInfoType.INTENT.ordinal && (viewModel.intent.value ?: 0) == 0) list.add(BaseInfoType.INTENT.ordinal)
        if (position != BaseInfoType.EDUCATION.ordinal && (viewModel.edu.value ?: 0) == 0) list.add(BaseInfoType.EDUCATION.ordinal)
        if (position != BaseInfoType.WORK.ordinal && TextUtils.isEmpty(viewModel.profession.value)) list.add(BaseInfoType.WORK.ordinal)
        if (position != BaseInfoType.INCOME.ordinal && (viewModel.income.value ?: 0) == 0) list.add(BaseInfoType.INCOME.ordinal)
        if (position != BaseInfoType.MARRIAGE.ordinal && (viewModel.marriage.value ?: 0) == 0) list.add(BaseInfoType.MARRIAGE.ordinal)
        val dialog = DialogBaseInfoFragment.newInstance(position, list)
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("select_base")
        if (prev != null) {
            ft.remove(prev)
        }
        // Each saved step is sent under its own key, then moveToNextType advances the dialog
        // through the list built above.
        dialog.setSaveListener(object : BaseInfoSaveListener {
            override fun onInfoSaved(position: Int, value: Any) {
                when (position) {
                    BaseInfoType.HEIGHT.ordinal -> {
                        // Height is sent only when it changed; hometown, intent, work, marriage,
                        // property and car are sent on every save.
                        if (value != viewModel.height.value ?: 0) viewModel.updateAccount("height", value)
                    }
                    BaseInfoType.HOMETOWN.ordinal -> {
                        viewModel.updateAccount("hometown", value)
                    }
                    BaseInfoType.INTENT.ordinal -> {
                        viewModel.updateAccount("intent", value)
                    }
                    BaseInfoType.EDUCATION.ordinal -> {
                        // The dialog reports an education position, which is mapped through
                        // getEducationValueMap. The comparison falls back to 0 when the position
                        // is unmapped, while the sent value falls back to 3.
                        val item = UserManager.getEducationValueMap()[value] ?: 0
                        if (item != viewModel.edu.value ?: 0) viewModel.updateAccount("education", UserManager.getEducationValueMap()[value] ?: 3)
                    }
                    BaseInfoType.WORK.ordinal -> {
                        viewModel.updateAccount("profession", value)
                    }
                    BaseInfoType.INCOME.ordinal -> {
                        // Income positions are mapped to stored values, with 0 as the fallback,
                        // before sending.
                        viewModel.updateAccount("income", UserManager.getIncomeValueMap()[value] ?: 0)
                    }
                    BaseInfoType.MARRIAGE.ordinal -> {
                        viewModel.updateAccount("marriage", value)
                    }
                    BaseInfoType.PROPERTY.ordinal -> {
                        viewModel.updateAccount("property", value)
                    }
                    BaseInfoType.CAR.ordinal -> {
                        viewModel.updateAccount("car", value)
                    }
                }
                dialog.moveToNextType()
            }
        })
        dialog.show(ft, "select_base")
    }

    private fun showBirthdayPicker() {
        // The date wheel starts at the stored birthday text, or at 1990-01-01 when none is set.
        val birthday = viewModel.birthday.value ?: "1990-01-01"
        val dialog = DialogWheelSelectDateFragment.newInstance(StringUtils.getString(R.string.user_info_birthday), birthday)
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("select_birthday")
        if (prev != null) {
            ft.remove(prev)
        }

        dialog.setOnOkClickListener(object : DialogWheelSelectDateFragment.OnOkClickListener {
            override fun onOkClick(item: String?) {
                // The picked date is parsed to milliseconds and divided by 1000, so seconds are
                // sent, the same unit the success branch multiplies back.
                val time = TimeUtils.parseDate(item, "yyyy-MM-dd") / 1000
                viewModel.updateAccount("birthday", time)
            }
        })
        dialog.show(ft, "select_birthday")
    }

    private fun showCarPicker() {
        // Preselects the row for the stored car value, using value 1 when null and row 0 when
        // unmapped. The chosen row is mapped back through getCarValueMap and sent only when it
        // differs.
        val value = viewModel.car.value ?: 1
        val selectIndex = UserManager.getCarIndexMap()[value] ?: 0
        val items = WheelBean(UserManager.getCarNames(), selectIndex)
        val dialog = DialogWheelSelectOneItemFragment.createOneItemDialog(StringUtils.getString(R.string.user_info_car), items)
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("select_car")
        if (prev != null) {
            ft.remove(prev)
        }

        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOk(position: Int, item: String) {
                val group = UserManager.getCarValueMap()[position] ?: 0
                if (group != viewModel.car.value ?: 0) viewModel.updateAccount("car", UserManager.getCarValueMap()[position] ?: 0)
            }
        })
        dialog.show(ft, "select_car")
    }

    private fun showEducationPicker() {
        // Null education starts from value 3 and an unmapped value from row 2, the same row
        // fallback the education observer uses.
        val value = viewModel.edu.value ?: 3
        val educationGroup = UserManager.getEducationIndexMap()[value] ?: 2
        val items = WheelBean(UserManager.getEducationNames(), educationGroup)
        val dialog = DialogWheelSelectOneItemFragment.createOneItemDialog(StringUtils.getString(R.string.user_info_education), items)
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("select_edu")
        if (prev != null) {
            ft.remove(prev)
        }

        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOk(position: Int, item: String) {
                // The row is mapped back to a stored value through getEducationValueMap, and the
                // update is sent only when that value differs from the current one.
                val group = UserManager.getEducationValueMap()[position] ?: 0
                if (group != viewModel.edu.value ?: 0) viewModel.updateAccount("education", UserManager.getEducationValueMap()[position] ?: 3)
            }
        })
        dialog.show(ft, "select_edu")
    }

    private fun showHeightPicker() {
        val heightValues = mutableListOf<Int>()
        val list = mutableListOf<String>()
        // The wheel lists 140 to 210cm, which is 71 rows. Without a stored height in range, the
        // preselected row is 35 (175cm) when UserManager.isMale is true and 20 (160cm) otherwise;
        // a stored 168 selects row 28.
        var index = if (UserManager.isMale()) 35 else 20
        for (i in 140..210) {
            list.add("${i}cm")
            heightValues.add(i)
            val value = viewModel.height.value
            if (value != null && i == value) index = i - 140
        }
        val items = WheelBean(list.toTypedArray(), index)
        val dialog = DialogWheelSelectOneItemFragment.createOneItemDialog(StringUtils.getString(R.string.user_info_height), items)
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("select_height")
        if (prev != null) {
            ft.remove(prev)
        }

        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOk(position: Int, item: String) {
                // heightValues runs parallel to the labels, so the chosen row maps straight to
                // centimetres without parsing the text.
                if (heightValues[position] != viewModel.height.value ?: 0) viewModel.updateAccount("height", heightValues[position])
            }
        })
        dialog.show(ft, "select_height")
    }

    private fun showPropertyPicker() {
        // Same row lookup as the car picker, through the house maps; a changed choice is sent
        // under the key property.
        val value = viewModel.house.value ?: 1
        val selectIndex = UserManager.getHouseIndexMap()[value] ?: 0
        val items = WheelBean(UserManager.getHouseNames(), selectIndex)
        val dialog = DialogWheelSelectOneItemFragment.createOneItemDialog(StringUtils.getString(R.string.user_info_property), items)
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("select_house")
        if (prev != null) {
            ft.remove(prev)
        }

        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOk(position: Int, item: String) {
                val houseValue = viewModel.house.value ?: 0
                val group = UserManager.getHouseValueMap()[position] ?: 0
                if (houseValue != group) viewModel.updateAccount("property", UserManager.getHouseValueMap()[position] ?: 0)
            }
        })
        dialog.show(ft, "select_house")
    }

    private fun showIncomePicker() {
        val isMale = UserManager.isMale()
        // Income defaults depend on UserManager.isMale: value 3 and row 2 when true, value 2 and
        // row 1 otherwise.
        val value = viewModel.income.value ?: if (isMale) 3 else 2
        val selectIndex = UserManager.getIncomeIndexMap()[value] ?: if (isMale) 2 else 1
        val items = WheelBean(UserManager.getIncomeNames(), selectIndex)
        val dialog = DialogWheelSelectOneItemFragment.createOneItemDialog(StringUtils.getString(R.string.user_info_income), items)
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("select_income")
        if (prev != null) {
            ft.remove(prev)
        }

        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOk(position: Int, item: String) {
                val group = UserManager.getIncomeValueMap()[position] ?: 0
                if (group != viewModel.income.value ?: 0) viewModel.updateAccount("income", UserManager.getIncomeValueMap()[position] ?: 0)
            }
        })
        dialog.show(ft, "select_income")
    }

    private fun showIntentPicker() {
        // Intent preselects its row through getIntentIndexMap, using value 1 when null and row 0
        // when unmapped, and sends only a changed value.
        val value = viewModel.intent.value ?: 1
        val selectIndex = UserManager.getIntentIndexMap()[value] ?: 0
        val items = WheelBean(UserManager.getIntentNames(), selectIndex)
        val dialog = DialogWheelSelectOneItemFragment.createOneItemDialog(StringUtils.getString(R.string.user_info_intent), items)
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("select_intent")
        if (prev != null) {
            ft.remove(prev)
        }

        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOk(position: Int, item: String) {
                val group = UserManager.getIntentValueMap()[position] ?: 0
                if (group != viewModel.intent.value ?: 0) viewModel.updateAccount("intent", UserManager.getIntentValueMap()[position] ?: 0)
            }
        })
        dialog.show(ft, "select_intent")
    }

    private fun showSignatureDialog() {
        // One signature dialog is reused, and its text is refreshed from the current signature
        // before each show; a null signature leaves the earlier text in place.
        if (signatureDialog == null) {
            signatureDialog = DialogModifySignature(context as Activity)
        }
        viewModel.signature.value?.let {
            signatureDialog?.setSignature(it)
        }
        signatureDialog?.show()
    }

    private fun showMarriagePicker() {
        // Marriage follows the same lookup as car: value 1 when null, row 0 when unmapped, and an
        // update only on change.
        val value = viewModel.marriage.value ?: 1
        val selectIndex = UserManager.getMarriageIndexMap()[value] ?: 0
        val items = WheelBean(UserManager.getMarriageNames(), selectIndex)
        val dialog = DialogWheelSelectOneItemFragment.createOneItemDialog(StringUtils.getString(R.string.user_info_marriage), items)
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("select_marriage")
        if (prev != null) {
            ft.remove(prev)
        }

        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOk(position: Int, item: String) {
                val group = UserManager.getMarriageValueMap()[position] ?: 0
                if (group != viewModel.marriage.value ?: 0) viewModel.updateAccount("marriage", UserManager.getMarriageValueMap()[position] ?: 0)
            }
        })
        dialog.show(ft, "select_marriage")
    }

    private fun showNicknameDialog() {
        // Same reuse rule as the signature dialog: one instance, refreshed with the current
        // nickname when one exists.
        if (nicknameDialog == null) {
            nicknameDialog = DialogModifyNickname(context as Activity)
        }
        viewModel.nickname.value?.let {
            nicknameDialog?.setNickname(it)
        }
        nicknameDialog?.show()
    }

    private fun showHometownPicker() {
        // Hometown is stored as province and city joined by one space. Only a value that splits
        // into exactly two parts preselects the wheel; anything else opens it with both empty.
        var location = viewModel.hometown.value
        var province = ""
        var city = ""
        if (location != null) {
            val split = location.split(" ")
            if (split.size == 2) {
                province = split[0]
                city = split[1]
            }
        }
        val dialog = DialogWheelSelectAddressFragment.createAddressDialog(StringUtils.getString(R.string.user_info_hometown), province, city)
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("select_city")
        if (prev != null) {
            ft.remove(prev)
        }

        dialog.setOnOkClickListener(object : DialogWheelSelectAddressFragment.OnOkClickListener {
            override fun onOk(province: String, city: String) {
                // An empty city clears the hometown, sent only if it is not already empty.
                // Otherwise the space-joined pair is sent only when it differs from the stored
                // text.
                if (city.isEmpty()) {
                    if ("" != (viewModel.hometown.value ?: "")) viewModel.updateAccount("hometown", "")
                } else {
                    if ("$province $city" != (viewModel.hometown.value ?: "")) viewModel.updateAccount("hometown", "$province $city")
                }
            }
        })
        dialog.show(ft, "select_city")
    }

    private fun showWorkPicker() {
        // Profession uses the same space-joined two-part format as hometown, here occupation then
        // position, with the same split rule when opening.
        var work = viewModel.profession.value
        var occupation = ""
        var position = ""
        if (work != null) {
            val split = work.split(" ")
            if (split.size == 2) {
                occupation = split[0]
                position = split[1]
            }
        }
        val dialog = DialogWheelSelectWorkFragment.createWorkDialog(StringUtils.getString(R.string.user_info_work), occupation, position)
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("select_work")
        if (prev != null) {
            ft.remove(prev)
        }

        dialog.setOnOkClickListener(object : DialogWheelSelectWorkFragment.OnOkClickListener {
            override fun onOk(occupation: String, position: String) {
                // An empty position clears the profession; otherwise the joined pair is sent only
                // when it differs from the stored text.
                if (position.isEmpty()) {
                    if ("" != (viewModel.profession.value ?: "")) viewModel.updateAccount("profession", "")
                } else {
                    if ("$occupation $position" != (viewModel.profession.value ?: "")) viewModel.updateAccount("profession", "$occupation $position")
                }
            }
        })
        dialog.show(ft, "select_work")
    }

    /**
     * Each field with a zero or empty value goes to the multi-step base info dialog starting at
     * that field, while a filled field gets its own single picker. Hobby and character tags open
     * separate activities instead.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.nicknameItem.id -> showNicknameDialog()
            // Uses the same AppEnv.isSupported flag as the birthday observer, so the picker
            // matches the value being shown.
            binding.birthdayItem.id -> if (AppEnv.isSupported()) showBirthdayPicker() else showAgePicker()
            binding.hobbyItem.id -> context.startActivity(Intent(context, UserHobbySelectActivity::class.java))
            binding.hometownItem.id -> if (viewModel.hometown.value.isNullOrEmpty()) showBaseInfoDialog(BaseInfoType.HOMETOWN.ordinal) else showHometownPicker()
            binding.smokingItem.id -> context.startActivity(Intent(context, UserTagSelectActivity::class.java))
            binding.heightItem.id -> {
                val heightValue = viewModel.height.value ?: 0
                if (heightValue != 0) showHeightPicker() else showBaseInfoDialog(BaseInfoType.HEIGHT.ordinal)
            }
            binding.educationItem.id -> {
                val eduValue = viewModel.edu.value ?: 0
                if (eduValue != 0) showEducationPicker() else showBaseInfoDialog(BaseInfoType.EDUCATION.ordinal)
            }
            binding.occupationItem.id -> if (viewModel.profession.value.isNullOrEmpty()) showBaseInfoDialog(BaseInfoType.WORK.ordinal) else showWorkPicker()
            binding.drinkingItem.id -> {
                val houseValue = viewModel.house.value ?: 0
                if (houseValue != 0) showPropertyPicker() else showBaseInfoDialog(BaseInfoType.PROPERTY.ordinal)
            }
            binding.marriageItem.id -> {
                val marriageValue = viewModel.marriage.value ?: 0
                if (marriageValue != 0) showMarriagePicker() else showBaseInfoDialog(BaseInfoType.MARRIAGE.ordinal)
            }
            binding.incomeItem.id -> {
                val incomeValue = viewModel.income.value ?: 0
                if (incomeValue != 0) showIncomePicker() else showBaseInfoDialog(BaseInfoType.INCOME.ordinal)
            }
            binding.childrenItem.id -> {
                val intentValue = viewModel.intent.value ?: 0
                if (intentValue != 0) showIntentPicker() else showBaseInfoDialog(BaseInfoType.INTENT.ordinal)
            }
            binding.weightItem.id -> {
                val carValue = viewModel.car.value ?: 0
                if (carValue != 0) showCarPicker() else showBaseInfoDialog(BaseInfoType.CAR.ordinal)
            }
            binding.containerLayout.id -> {
                // While signatureStatus is 2, the signature dialog does not open; any other value,
                // including null read as 0, opens it.
                val status = viewModel.signatureStatus.value ?: 0
                if (status != 2) showSignatureDialog()
            }
        }
    }

    companion object {

        /**
         * Keys this view accepts from updateResult. A new field needs its key here for the result
         * to be handled, and a branch in the success when for its LiveData to change.
         */
        val baseInfoKeys = listOf(
                "nickname",
                "age",
                "birthday",
                "education",
                "height",
                "hometown",
                "profession",
                "income",
                "marriage",
                "intent",
                "signature",
                "property",
                "car"
        )
    }
}
