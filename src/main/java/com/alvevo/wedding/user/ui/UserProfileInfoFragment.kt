/*
 * Shows a user's profile: basic facts, character tags, hobby tags, a signature and the mind_her
 * text, and gives the profile owner entry points to the edit screens. The activity-scoped
 * UserProfileViewModel pushes a UserDetailBean through userDetail into showUserDetail. That method
 * fills the text fields, loads the two tag adapters and sets which sections are visible. It ends
 * by writing the signature into ModifyUserViewModel, whose observer draws the signature section.
 * Signature edits go through DialogModifySignature, and their outcome comes back on the shared
 * updateResult LiveData, so the binding made in onCreateView must exist before onViewCreated
 * registers these observers.
 */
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

    /**
     * Set in onCreateView and read by every other method, so nothing may touch the views before
     * the view exists.
     */
    private lateinit var binding: UserProfileInfoFragmentBinding
    private lateinit var viewModel: UserProfileViewModel
    private lateinit var modifyViewModel: ModifyUserViewModel
    /**
     * Two adapters of the same type: one holds character tags, the other holds hobby tags from all
     * categories.
     */
    private lateinit var tagAdapter: ProfileTagAdapter
    private lateinit var hobbyAdapter: ProfileTagAdapter

    /**
     * Created on the first signature tap and then reused. The updateResult observer dismisses it
     * after a successful save.
     */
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
        // Both view models are scoped to the host activity, so their LiveData values outlive this
        // fragment's view and are shared with whatever else uses that activity.
        viewModel = ViewModelProviders.of(activity as FragmentActivity).get(UserProfileViewModel::class.java)
        modifyViewModel =
            ViewModelProviders.of(context as FragmentActivity).get(
                ModifyUserViewModel::class.java
            )

        // The adapters start with no items. showUserDetail fills them through replaceItems.
        tagAdapter = ProfileTagAdapter(null)
        hobbyAdapter = ProfileTagAdapter(null)

        binding.recyclerView1.apply {
            // Adds 8 dp of spacing in both directions between tag chips. The same settings are
            // used for the hobby list.
            addItemDecoration(ProfileItemDecoration(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(8f)))
            adapter = tagAdapter
            layoutManager = AutoLayoutManager()
        }
        binding.recyclerView2.apply {
            addItemDecoration(ProfileItemDecoration(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(8f)))
            adapter = hobbyAdapter
            layoutManager = AutoLayoutManager()
        }

        // The observers use the view lifecycle owner, so they are removed when this fragment's
        // view is destroyed.
        viewModel.userDetail.observe(viewLifecycleOwner, Observer<UserDetailBean> { showUserDetail(it) })
        // The signature is not drawn by showUserDetail itself. Any write to signature, from a
        // loaded profile or a saved edit, re-renders that section here, with ownership taken from
        // viewModel.isSelf.
        modifyViewModel.signature.observe(viewLifecycleOwner, Observer<String> {
            updateJiaoyouText(it, viewModel.isSelf)
        })
        // updateResultData is shared by every field update, so results whose value is not
        // "signature" are ignored.
        // A result already present when this view is created belongs to an earlier view and is skipped.
        val earlierResult = modifyViewModel.updateResult.value
        modifyViewModel.updateResult.observe(
            viewLifecycleOwner,
            Observer<UpdateAccountResult> { result ->
                if ("signature" != result.key || result === earlierResult) {
                    return@Observer
                }
                // The left branch handles a failure. A FailureCodeMsg shows its server message,
                // and any other failure shows the generic network error string.
                result.either.either(
                    { failure: Failure ->
                        if (failure is Failure.FailureCodeMsg) {
                            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                        } else {
                            ToastUtils.showShortToast(
                                AppEnv.getContext(),
                                StringUtils.getString(R.string.error_network)
                            )
                        }
                    },
                    { bean: UserDetailBean ->
                        modifyViewModel.signature.value = result.value as String
                        // The status comes from the cached user detail in UserManager and defaults
                        // to 1 when no detail is cached.
                        modifyViewModel.signatureStatus.value =
                            UserManager.instance.getUserDetail()?.signature_status ?: 1
                        signatureDialog?.dismiss()
                        ToastUtils.showShortResToast(
                            AppEnv.getContext(),
                            R.string.user_signature_save_success_msg
                        )
                    })
            })

        // Both the edit button (shown when tags exist) and the empty-state prompt (shown when none
        // exist) open tag selection. The hobby and signature pairs below follow the same pattern.
        binding.textView10.setOnClickListener {
            startActivity(Intent(context, UserTagSelectActivity::class.java))
        }
        binding.textView11.setOnClickListener {
            startActivity(Intent(context, UserTagSelectActivity::class.java))
        }

        binding.textView13.setOnClickListener {
            startActivity(Intent(context, UserHobbySelectActivity::class.java))
        }
        binding.textView14.setOnClickListener {
            startActivity(Intent(context, UserHobbySelectActivity::class.java))
        }

        binding.textView16.setOnClickListener {
            showSignatureDialog()
        }
        binding.textView17.setOnClickListener {
            showSignatureDialog()
        }
        // The mind_her edit button and its empty prompt both open UserModifyActivity with type 1.
        binding.textView20.setOnClickListener {
            UserModifyActivity.startWithType(it.context, 1)
        }
        binding.textView21.setOnClickListener{
            UserModifyActivity.startWithType(it.context, 1)
        }
    }

    /**
     * The fields are filled first, then each optional section is shown when it has content. The
     * empty-state pass further down then handles sections that have none. Every visibility flag is
     * set explicitly on every call, so a repeated userDetail emission cannot leave a stale state
     * behind.
     */
    private fun showUserDetail(bean: UserDetailBean) {
        binding.textView1.text = if (bean.isMale()) "男" else "女"
        // A null or non-positive age shows "--". For example, age 28 becomes "28岁".
        binding.textView2.text = if ((bean.age ?: 0) > 0) "${bean.age ?: 0}岁" else "--"
        binding.textView3.text =
            if ((bean.height ?: 0) > 0) "${bean.height ?: 0}cm" else "--"

        // The education code is turned into a list index through the index map, and a code missing
        // from the map falls back to index 0. Income and marriage below work the same way.
        binding.textView4.text = if ((bean.education ?: 0) > 0) {
            UserManager.instance.getEducationNames()[UserManager.instance.getEducationIndexMap()[bean.education] ?: 0]
        } else {
            "--"
        }
        if (bean.profession != null) {
            // The formatted profession is split on spaces, and only its last segment is shown.
            // split always returns at least one element, so the index is size - 1. For "A B" the
            // view shows "B", and a trailing space gives an empty segment, which shows "--".
            val professions = UserManager.formatProfession(bean.profession).split(" ")
            val professionIndex = if (professions.size - 1 < 0) 0 else professions.size - 1
            if (TextUtils.isEmpty(professions[professionIndex])) {
                binding.textView5.text = "--"
            } else {
                binding.textView5.text = professions[professionIndex]
            }
        } else {
            binding.textView5.text = "--"
        }
        binding.textView6.text = if ((bean.income ?: 0) > 0) {
            UserManager.instance.getIncomeNames()[UserManager.instance.getIncomeIndexMap()[bean.income] ?: 0]
        } else {
            "--"
        }
        binding.textView7.text = if ((bean.marriage ?: 0) > 0) {
            UserManager.instance.getMarriageNames()[UserManager.instance.getMarriageIndexMap()[bean.marriage] ?: 0]
        } else {
            "--"
        }
        // Only intent codes 1 to 6 are shown, read by position, so code 1 gives the first intent
        // name. A code of 0, 7 or null shows "--".
        binding.textView8.text =
            if ((bean.intent ?: 0) > 0 && (bean.intent ?: 0) < 7) {
                UserManager.instance.getIntentNames()[bean.intent!! - 1]
            } else {
                "--"
            }

        // Whether the viewer owns this profile is decided by comparing the bean's uid with the
        // logged-in uid. This controls every edit button in the sections below.
        val isMe = TextUtils.equals(bean.uid, UserUtils.getUid())

        if (TextUtils.isEmpty(bean.hometown)) {
            binding.textView9.text = "--"
        } else {
            binding.textView9.text = bean.hometown
        }

        var hasTag = false
        // Tags only count when the character list exists and is non-empty. An empty list leaves
        // hasTag false and goes to the empty-state handling.
        if (bean.character != null && bean.character!!.character != null) {
            val character = bean.character!!.character!!
            if (character.isNotEmpty()) {
                hasTag = true

                binding.relativeLayout1.visibility = View.VISIBLE
                binding.relativeLayout2.visibility = View.VISIBLE
                binding.recyclerView1.visibility = View.VISIBLE
                // With tags present, only the owner sees the edit button, and both empty-state
                // views are hidden.
                binding.textView10.visibility = if (isMe) View.VISIBLE else View.GONE
                binding.textView11.visibility = View.GONE
                binding.textView12.visibility = View.GONE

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
        // Categories are added in a fixed order: sport, food, music, travel, movie, book. Each
        // chip gets its category's style. A null hobby object leaves hasEnjoy false.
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
            // The section is switched on only once, after all categories are collected, so a
            // single replaceItems call loads the whole list.
            if (hasEnjoy) {
                binding.relativeLayout3.visibility = View.VISIBLE
                binding.relativeLayout4.visibility = View.VISIBLE
                binding.recyclerView2.visibility = View.VISIBLE
                binding.textView13.visibility = if (isMe) View.VISIBLE else View.GONE
                binding.textView14.visibility = View.GONE
                binding.textView15.visibility = View.GONE
                hobbyAdapter.replaceItems(items)
            }
        }
        var hasMind = false
        if (bean.mind_her != null && bean.mind_her.length > 0) {
            // mind_her 有内容时，才展示
            hasMind = true

            binding.relativeLayout7.visibility = View.VISIBLE
            binding.relativeLayout8.visibility = View.VISIBLE
            binding.textView23.visibility = View.VISIBLE
            binding.textView20.visibility = if (isMe) View.VISIBLE else View.GONE
            binding.textView21.visibility = View.GONE
            binding.textView22.visibility = View.GONE
            binding.textView23.text = bean.mind_her
        }

        // When there are no tags, the owner still sees the section with the textView11 prompt to
        // add some. Other viewers have the whole section hidden. The hobby and mind_her blocks
        // below apply the same rule.
        if (!hasTag) {
            binding.textView10.visibility = View.GONE
            binding.recyclerView1.visibility = View.GONE

            if (isMe) {
                binding.relativeLayout1.visibility = View.VISIBLE
                binding.relativeLayout2.visibility = View.VISIBLE

                binding.textView11.visibility = View.VISIBLE
                binding.textView12.visibility = View.GONE
            } else {
                binding.relativeLayout1.visibility = View.GONE
                binding.relativeLayout2.visibility = View.GONE
            }
        }
        if (!hasEnjoy) {
            binding.textView13.visibility = View.GONE
            binding.recyclerView2.visibility = View.GONE

            if (isMe) {
                binding.relativeLayout3.visibility = View.VISIBLE
                binding.relativeLayout4.visibility = View.VISIBLE

                binding.textView14.visibility = View.VISIBLE
                binding.textView15.visibility = View.GONE
            } else {
                binding.relativeLayout3.visibility = View.GONE
                binding.relativeLayout4.visibility = View.GONE
            }
        }

        if (!hasMind) {
            binding.textView20.visibility = View.GONE
            binding.textView23.visibility = View.GONE

            if (isMe) {
                binding.relativeLayout7.visibility = View.VISIBLE
                binding.relativeLayout8.visibility = View.VISIBLE

                binding.textView21.visibility = View.VISIBLE
                binding.textView22.visibility = View.GONE
            } else {
                binding.relativeLayout7.visibility = View.GONE
                binding.relativeLayout8.visibility = View.GONE
            }
        }

        // This hands the signature to the observer registered in onViewCreated, which draws the
        // signature section.
        modifyViewModel.signature.value = bean.signature
    }

    /**
     * Each time the dialog opens, it is prefilled with the current signature if there is one. A
     * null signature leaves whatever text the reused dialog already holds.
     */
    private fun showSignatureDialog() {
        if (null == signatureDialog) {
            signatureDialog = DialogModifySignature(context as Activity)
        }
        modifyViewModel.signature.value?.apply {
            signatureDialog?.setSignature(this)
        }
        signatureDialog?.show()
    }

    /**
     * With an empty or null signature, the owner sees the section with only the textView17 prompt,
     * and others have the section hidden. With a non-empty signature, the text is shown in
     * textView19 and the edit button textView16 appears only for the owner.
     */
    private fun updateJiaoyouText(signature: String?, isMe: Boolean) {
        if (TextUtils.isEmpty(signature)) {
            if (isMe) {
                binding.relativeLayout5.visibility = View.VISIBLE
                binding.relativeLayout6.visibility = View.VISIBLE

                binding.textView18.visibility = View.GONE
                binding.textView16.visibility = View.GONE
                binding.textView19.visibility = View.GONE

                binding.textView17.visibility = View.VISIBLE
            } else {
                binding.relativeLayout5.visibility = View.GONE
                binding.relativeLayout6.visibility = View.GONE
            }
        } else {
            binding.textView19.visibility = View.VISIBLE
            binding.textView19.text = signature

            binding.relativeLayout5.visibility = View.VISIBLE
            binding.relativeLayout6.visibility = View.VISIBLE

            binding.textView18.visibility = View.GONE
            binding.textView17.visibility = View.GONE
            binding.textView16.visibility = if (isMe) View.VISIBLE else View.GONE
        }
    }

    companion object
}
