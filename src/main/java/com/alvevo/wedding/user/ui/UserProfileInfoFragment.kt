package com.alvevo.wedding.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.UserProfileInfoFragmentBinding
import com.alvevo.wedding.layoutmanager.AutoLayoutManager
import com.alvevo.wedding.user.UserHobbySelectActivity
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.UserModifyActivity
import com.alvevo.wedding.user.UserTagSelectActivity
import com.alvevo.wedding.user.model.ModifyUserViewModel
import com.alvevo.wedding.user.model.ProfileTagItem
import com.alvevo.wedding.user.model.UpdateAccountResult
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.model.UserProfileViewModel
import com.alvevo.wedding.user.model.bookKey
import com.alvevo.wedding.user.model.getDefaultStyle
import com.alvevo.wedding.user.model.foodKey
import com.alvevo.wedding.user.model.getHighlightStyle
import com.alvevo.wedding.user.model.movieKey
import com.alvevo.wedding.user.model.musicKey
import com.alvevo.wedding.user.model.sportKey
import com.alvevo.wedding.user.model.getTagStyle
import com.alvevo.wedding.user.model.travelKey

class UserProfileInfoFragment : Fragment() {

    private lateinit var binding: UserProfileInfoFragmentBinding
    private lateinit var viewModel: UserProfileViewModel
    private lateinit var modifyViewModel: ModifyUserViewModel
    private lateinit var tagAdapter: ProfileTagAdapter
    private lateinit var hobbyAdapter: ProfileTagAdapter

    private var signatureDialog: DialogModifySignature? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = UserProfileInfoFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are fetched from the host activity's store, so this fragment shares
        // their data with the activity and any other fragment that uses them.
        viewModel = ViewModelProviders.of(activity as FragmentActivity).get(UserProfileViewModel::class.java)
        modifyViewModel =
            ViewModelProviders.of(context as FragmentActivity).get(
                ModifyUserViewModel::class.java
            )

        tagAdapter = ProfileTagAdapter(null)
        hobbyAdapter = ProfileTagAdapter(null)

        binding.profileTagView.apply {
            addItemDecoration(ProfileItemDecoration(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(8f)))
            adapter = tagAdapter
            layoutManager = AutoLayoutManager()
        }
        binding.profileHobbyView.apply {
            addItemDecoration(ProfileItemDecoration(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(8f)))
            adapter = hobbyAdapter
            layoutManager = AutoLayoutManager()
        }

        // The observers use the activity as lifecycle owner, so they are removed only when the
        // activity is destroyed, not when this fragment's view is.
        viewModel.userDetail.observe(activity as FragmentActivity, Observer<UserDetailBean> { showUserDetail(it) })
        // avatarData carries the signature text here. Both showUserDetail and a successful save
        // write to it, and this observer is the only place the signature section is drawn.
        modifyViewModel.avatarData.observe(activity as FragmentActivity, Observer<String> {
            updateJiaoyouText(it, viewModel.isSelf)
        })
        // updateResultData is shared by every field update, so results whose value is not
        // "signature" are ignored.
        modifyViewModel.updateResultData.observe(
            activity as FragmentActivity,
            Observer<UpdateAccountResult> { result ->
                if ("signature" != result.value) {
                    return@Observer
                }
                result.key?.either(
                    { failure: Failure ->
                        if (failure is Failure.FailureCodeMsg) {
                            ToastUtils.showShortToast(AppEnv.context, failure.message)
                        } else {
                            ToastUtils.showShortToast(
                                AppEnv.context,
                                StringUtils.getString(R.string.error_network)
                            )
                        }
                    },
                    { bean: UserDetailBean ->
                        modifyViewModel.avatarData.value = result.either as String
                        // Falls back to 1 when no cached detail of the logged-in user exists.
                        modifyViewModel.optionData.value =
                            UserManager.instance.getMyUserDetail()?.signature_status ?: 1
                        // The dialog is dismissed only on success. After a failure it stays open
                        // with the typed text, and only a toast is shown.
                        signatureDialog?.dismiss()
                        ToastUtils.showShortResToast(
                            AppEnv.context,
                            R.string.user_signature_save_success_msg
                        )
                    })
            })

        binding.tagEditIndicator.setOnClickListener {
            startActivity(Intent(context, UserTagSelectActivity::class.java))
        }
        binding.profileTagAdd.setOnClickListener {
            startActivity(Intent(context, UserTagSelectActivity::class.java))
        }

        binding.hobbyEditIndicator.setOnClickListener {
            startActivity(Intent(context, UserHobbySelectActivity::class.java))
        }
        binding.profileHobbyAdd.setOnClickListener {
            startActivity(Intent(context, UserHobbySelectActivity::class.java))
        }

        binding.jiaoyouEditIndicator.setOnClickListener {
            showSignatureDialog()
        }
        binding.profileJiaoyouAdd.setOnClickListener {
            showSignatureDialog()
        }
        binding.selectionEditIndicator.setOnClickListener {
            UserModifyActivity.startWithType(it.context, 1)
        }
        binding.profileSelectionAdd.setOnClickListener{
            UserModifyActivity.startWithType(it.context, 1)
        }
    }

    private fun showUserDetail(bean: UserDetailBean) {
        binding.gender.text = if (bean.isMale) "男" else "女"
        // A null or non-positive age shows "--". For example, 28 becomes "28岁".
        binding.age.text = if ((bean.age ?: 0) > 0) "${bean.age ?: 0}岁" else "--"
        binding.height.text =
            if ((bean.height ?: 0) > 0) "${bean.height ?: 0}cm" else "--"

        binding.edu.text = if ((bean.education ?: 0) > 0) {
            // The education code is mapped to a list position. A code missing from the map falls
            // back to position 0, the first name, rather than "--".
            UserManager.instance.getEducationNames()[UserManager.instance.getEducationIndexMap()[bean.education] ?: 0]
        } else {
            "--"
        }
        if (bean.profession != null) {
            // Only the last space-separated segment is shown, so "A B" displays "B". split never
            // returns an empty list, and blank text yields [""], which shows "--".
            val professions = UserManager.instance.getProfessionText(bean.profession).split(" ")
            val professionIndex = if (professions.size - 1 < 0) 0 else professions.size - 1
            if (TextUtils.isEmpty(professions[professionIndex])) {
                binding.profession.text = "--"
            } else {
                binding.profession.text = professions[professionIndex]
            }
        } else {
            binding.profession.text = "--"
        }
        binding.income.text = if ((bean.income ?: 0) > 0) {
            UserManager.instance.getIncomeNames()[UserManager.instance.getIncomeIndexMap()[bean.income] ?: 0]
        } else {
            "--"
        }
        binding.marriage.text = if ((bean.marriage ?: 0) > 0) {
            UserManager.instance.getMarriageNames()[UserManager.instance.getMarriageIndexMap()[bean.marriage] ?: 0]
        } else {
            "--"
        }
        binding.intent.text =
            if ((bean.intent ?: 0) > 0 && (bean.intent ?: 0) < 7) {
                UserManager.instance.getIntentNames()[bean.intent!! - 1]
            } else {
                "--"
            }

        // isMe decides whether edit indicators and "add" buttons appear. It compares uids, while
        // the signature section uses viewModel.isSelf instead.
        val isMe = TextUtils.equals(bean.uid, UserUtils.getUid())

        if (TextUtils.isEmpty(bean.hometown)) {
            binding.contactInfo.text = "--"
        } else {
            binding.contactInfo.text = bean.hometown
        }

        var hasTag = false
        // An empty character list counts as no tags and falls through to the !hasTag handling
        // below.
        if (bean.character != null && bean.character!!.character != null) {
            val character = bean.character!!.character!!
            if (character.isNotEmpty()) {
                hasTag = true

                binding.profileTagView.visibility = View.VISIBLE
                binding.tagEditIndicator.visibility = if (isMe) View.VISIBLE else View.GONE
                binding.profileTagAdd.visibility = View.GONE
                binding.profileTagEmpty.visibility = View.GONE

                val tags = ArrayList<ProfileTagItem>()
                character.forEach {
                    tags.add(
                        ProfileTagItem(
                            it,
                            getHighlightStyle(),
                            getDefaultStyle(),
                            true
                        )
                    )
                }
                tagAdapter.replaceItems(tags)
            }
        }

        var hasEnjoy = false
        // Hobby tags are appended in a fixed order (sport, food, music, travel, movie, book), each
        // styled by its category key.
        bean.hobby?.apply {
            val items = ArrayList<ProfileTagItem>()
            if (sport != null && sport.isNotEmpty()) {
                hasEnjoy = true
                sport.forEach {
                    items.add(ProfileTagItem(it, getTagStyle(sportKey), getDefaultStyle(), true))
                }
            }
            if (food != null && food.isNotEmpty()) {
                hasEnjoy = true
                food.forEach {
                    items.add(ProfileTagItem(it, getTagStyle(foodKey), getDefaultStyle(), true))
                }
            }
            if (music != null && music.isNotEmpty()) {
                hasEnjoy = true
                music.forEach {
                    items.add(ProfileTagItem(it, getTagStyle(musicKey), getDefaultStyle(), true))
                }
            }
            if (travel != null && travel.isNotEmpty()) {
                hasEnjoy = true
                travel.forEach {
                    items.add(ProfileTagItem(it, getTagStyle(travelKey), getDefaultStyle(), true))
                }
            }
            if (movie != null && movie.isNotEmpty()) {
                hasEnjoy = true
                movie.forEach {
                    items.add(ProfileTagItem(it, getTagStyle(movieKey), getDefaultStyle(), true))
                }
            }
            if (book != null && book.isNotEmpty()) {
                hasEnjoy = true
                book.forEach {
                    items.add(ProfileTagItem(it, getTagStyle(bookKey), getDefaultStyle(), true))
                }
            }
            // When no hobby is present the adapter keeps its previous items. The view is hidden
            // below instead.
            if (hasEnjoy) {
                binding.profileHobbyView.visibility = View.VISIBLE
                binding.hobbyEditIndicator.visibility = if (isMe) View.VISIBLE else View.GONE
                binding.profileHobbyAdd.visibility = View.GONE
                binding.profileHobbyEmpty.visibility = View.GONE
                hobbyAdapter.replaceItems(items)
            }
        }
        var hasMind = false
        // An empty string is treated the same as null.
        if (bean.mind_her != null && bean.mind_her.length > 0) {
            // mind_her 有内容时，才展示
            hasMind = true

            binding.profileSelectionText.visibility = View.VISIBLE
            binding.selectionEditIndicator.visibility = if (isMe) View.VISIBLE else View.GONE
            binding.profileSelectionAdd.visibility = View.GONE
            binding.profileSelectionEmpty.visibility = View.GONE
            binding.profileSelectionText.text = bean.mind_her
        }

        // With no tags, the owner sees the section with an "add" button, while for other users the
        // whole section, title included, is hidden.
        if (!hasTag) {
            binding.tagEditIndicator.visibility = View.GONE
            binding.profileTagView.visibility = View.GONE

            if (isMe) {
                binding.profileTagTitleLayout.visibility = View.VISIBLE
                binding.profileTagContentLayout.visibility = View.VISIBLE

                binding.profileTagAdd.visibility = View.VISIBLE
                binding.profileTagEmpty.visibility = View.GONE
            } else {
                binding.profileTagTitleLayout.visibility = View.GONE
                binding.profileTagContentLayout.visibility = View.GONE
            }
        }
        if (!hasEnjoy) {
            binding.hobbyEditIndicator.visibility = View.GONE
            binding.profileHobbyView.visibility = View.GONE

            if (isMe) {
                binding.profileHobbyTitleLayout.visibility = View.VISIBLE
                binding.profileHobbyContentLayout.visibility = View.VISIBLE

                binding.profileHobbyAdd.visibility = View.VISIBLE
                binding.profileHobbyEmpty.visibility = View.GONE
            } else {
                binding.profileHobbyTitleLayout.visibility = View.GONE
                binding.profileHobbyContentLayout.visibility = View.GONE
            }
        }

        if (!hasMind) {
            binding.selectionEditIndicator.visibility = View.GONE
            binding.profileSelectionText.visibility = View.GONE

            if (isMe) {
                binding.profileSelectionTitleLayout.visibility = View.VISIBLE
                binding.profileSelectionContentLayout.visibility = View.VISIBLE

                binding.profileSelectionAdd.visibility = View.VISIBLE
                binding.profileSelectionEmpty.visibility = View.GONE
            } else {
                binding.profileSelectionTitleLayout.visibility = View.GONE
                binding.profileSelectionContentLayout.visibility = View.GONE
            }
        }

        // Assigning here triggers the avatarData observer, which renders the signature section
        // after the other fields.
        modifyViewModel.avatarData.value = bean.signature
    }

    private fun showSignatureDialog() {
        // The dialog is created once and reused. Each time it opens it is given the current
        // signature, and if that is null it keeps whatever text it already had.
        if (null == signatureDialog) {
            signatureDialog = DialogModifySignature(context as Activity)
        }
        modifyViewModel.avatarData.value?.apply {
            signatureDialog?.setSignature(this)
        }
        signatureDialog?.show()
    }

    /**
     * With an empty or null signature, the owner sees an "add" button and no edit indicator, and
     * other users see no section at all. With text, the edit indicator appears only for the owner.
     */
    private fun updateJiaoyouText(signature: String?, isMe: Boolean) {
        if (TextUtils.isEmpty(signature)) {
            if (isMe) {
                binding.profileJiaoyouTitleLayout.visibility = View.VISIBLE
                binding.profileJiaoyouContentLayout.visibility = View.VISIBLE

                binding.profileJiaoyouEmpty.visibility = View.GONE
                binding.jiaoyouEditIndicator.visibility = View.GONE
                binding.profileJiaoyouText.visibility = View.GONE

                binding.profileJiaoyouAdd.visibility = View.VISIBLE
            } else {
                binding.profileJiaoyouTitleLayout.visibility = View.GONE
                binding.profileJiaoyouContentLayout.visibility = View.GONE
            }
        } else {
            binding.profileJiaoyouText.visibility = View.VISIBLE
            binding.profileJiaoyouText.text = signature

            binding.profileJiaoyouTitleLayout.visibility = View.VISIBLE
            binding.profileJiaoyouContentLayout.visibility = View.VISIBLE

            binding.profileJiaoyouEmpty.visibility = View.GONE
            binding.profileJiaoyouAdd.visibility = View.GONE
            binding.jiaoyouEditIndicator.visibility = if (isMe) View.VISIBLE else View.GONE
        }
    }

    companion object
}
