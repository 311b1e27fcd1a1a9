/*
 * Shows a bottom dialog for one live room holding a single PartyUsersFragment, created with its
 * flag set to false. setupFragment places that fragment into frame_container once the view exists,
 * and the icon image closes the dialog. The fragment receives this dialog as its
 * DialogDismissListener and can close it through onDialogDismiss.
 */
package com.alvevo.wedding.party.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.FragmentPartyUserWrapperBinding
import com.alvevo.wedding.message.ClickUserListener

/**
 * 派对内的用户列表弹窗
 */
class PartyUsersWrapperDialog : DialogFragment,
    DialogDismissListener {

    /**
     * Set only by the argument constructor. onCreate dismisses a restored instance because the
     * no-argument constructor leaves this unset.
     */
    private lateinit var liveId: String
    private var binding: FragmentPartyUserWrapperBinding? = null
    private var clickUserListener: ClickUserListener? = null

    constructor()

    constructor(
        liveId: String,
        clickUserListener: ClickUserListener
    ) {
        this.liveId = liveId
        this.clickUserListener = clickUserListener
    }

    private fun setupFragment() {
        binding?.iconImage?.setOnClickListener { dismiss() }

        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // lets the commit go through even after state has been saved.
        childFragmentManager.beginTransaction().replace(
            R.id.frame_container, PartyUsersFragment.newInstance(
                liveId,
                false,
                clickUserListener,
                this
            )
        ).commitAllowingStateLoss()
    }

    override fun onDialogDismiss() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.DialogProfile)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPartyUserWrapperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Uses the same window layout as the admin dialog: full width, fixed height, anchored to the
     * bottom and closable by touching outside.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            // 409 dp is converted to pixels and truncated to an Int.
            lp.height = DisplayUtils.dpToPx(409f).toInt()
            lp.y = 0
            lp.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(lp)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragment()
    }
}
