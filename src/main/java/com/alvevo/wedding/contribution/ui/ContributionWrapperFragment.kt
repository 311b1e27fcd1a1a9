/*
 * Bottom dialog that shows a header line about a user's contributions and hosts a
 * ContributionFragment for the same uid and source in its content container. onCreate sets the
 * dialog style, onStart sizes the window to full width, 409dp high and pinned to the bottom, and
 * onViewCreated sets the text, the close button and the child fragment. Its data comes only
 * through constructor parameters, which a fragment restored from saved state does not get back, so
 * a restored instance dismisses itself.
 */
package com.alvevo.wedding.contribution.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.FragmentContributeWrapperBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender

/**
 * 送礼喜糖贡献榜
 */
class ContributionWrapperFragment(
    private val uid: String = "",
    private val nickname: String? = null,
    private val gender: Int? = null,
    private val source: String? = null,
    private val isSelf: Boolean = false
) :
    DialogFragment() {
    private var binding: FragmentContributeWrapperBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance would hold only default values, such as an empty uid, so it closes
        // instead of showing.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.bottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContributeWrapperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The dialog window only exists once the dialog is started, so its size and gravity are
        // set here.
        val dialogWindow = dialog?.window
        if (dialogWindow != null) {
            val lp = dialogWindow.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT //宽高可设置具体大小
            lp.height = DisplayUtils.dpToPx(409f)
            lp.y = 0
            lp.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(lp)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }

    private fun setupContent() {
        // On one's own profile the text uses a pronoun chosen by whether gender is MALE; otherwise
        // FEMALE picks one text and any other or null gender the other.
        if (isSelf) {
            binding?.textView?.text = StringUtils.getString(R.string.tip_your_contribution_tips, UserManager.getGenderPronoun(gender == Gender.MALE.ordinal), nickname)
        }else {
            binding?.textView?.text = if (gender == Gender.FEMALE.ordinal && gender != null) StringUtils.getString(R.string.tip_your_contribution_tips2, nickname)
            else StringUtils.getString(R.string.tip_your_contribution_tips1, nickname)
        }
        binding?.imageView?.setOnClickListener {
            dismiss()
        }
        // replace keeps a single child list in the container even if this runs again, and
        // commitAllowingStateLoss lets the commit proceed after state has been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.content_contribution, ContributionFragment(uid = uid, source = source))
            .commitAllowingStateLoss()
    }
}
