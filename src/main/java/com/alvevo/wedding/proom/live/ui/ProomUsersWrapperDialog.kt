/*
 * A bottom-sheet dialog whose only content is a ProomUsersFragment placed in its R.id.replace
 * container, built from the constructor values. The binding is created in onCreateView, used by
 * initViews from onViewCreated, and cleared in onDestroyView. An instance restored from saved
 * state dismisses itself straight away.
 */
package com.alvevo.wedding.proom.live.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.FragmentProomUserWrapperBinding
import com.alvevo.wedding.message.ClickUserListener

/**
 * These values live only in fields, not in the arguments bundle. Because every parameter has a
 * default, Kotlin provides a no-arg constructor, so a recreated instance holds "", false, 0 and
 * null.
 */
class ProomUsersWrapperDialog(
    private val liveId: String = "",
    private val isOwnerView: Boolean = false,
    private val userType: Int = 0,
    private val clickUserListener: ClickUserListener? = null
) : DialogFragment() {

    private var binding: FragmentProomUserWrapperBinding? = null

    private fun initViews() {
        binding?.apply {
            iconImage?.setOnClickListener {
                dismiss()
            }
        }

        // replace leaves a single child in the container even if this runs again.
        // commitAllowingStateLoss does not throw when state has already been saved.
        childFragmentManager.beginTransaction().replace(
            R.id.replace,
            ProomUsersFragment.newInstance(liveId, isOwnerView, userType, clickUserListener)
        ).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance would carry only the default values above, so it closes instead of
        // showing an empty list.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, com.alvevo.wedding.R.style.CustomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProomUserWrapperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the destroyed view from being retained; initViews reaches
        // it only through safe calls.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            val layoutParams = window.attributes
            // The sheet spans the full width at a fixed 409dp height,
            // anchored to the bottom edge with no vertical offset.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = DisplayUtils.dpToPx(409.0f)
            layoutParams.y = 0
            layoutParams.gravity = Gravity.BOTTOM
            // This pushes the edited attributes to the window; the size and gravity set above do
            // not apply without it.
            dialog?.onWindowAttributesChanged(layoutParams)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
