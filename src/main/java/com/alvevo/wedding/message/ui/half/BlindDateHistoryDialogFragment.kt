/*
 * Shows a blind date history list in a dialog that is anchored to the bottom of the screen and has
 * a fixed height. onCreate picks the dialog style. onCreateView inflates the layout and keeps the
 * binding. onViewCreated styles the top bar and places a BlindDateHistoryListFragment into
 * contentLayout. onStart then sizes the window once the dialog exists. The binding is non-null
 * only between onCreateView and onDestroyView.
 */
package com.alvevo.wedding.message.ui.half

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivityBlindDateHistoryBinding
import com.alvevo.wedding.message.ui.BlindDateHistoryListFragment

class BlindDateHistoryDialogFragment : DialogFragment() {

    private var binding: ActivityBlindDateHistoryBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.StandardDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ActivityBlindDateHistoryBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment instance can outlive its views, and holding the binding
        // would keep the destroyed views alive.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog and its window exist by then. The height comes from
        // R.dimen.dialog_height, and Gravity.BOTTOM with y = 0 pins the window to the bottom edge.
        dialog?.window?.let { window ->
            window.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = AppEnv.getContext().resources.getDimensionPixelOffset(R.dimen.dialog_height)
                y = 0
                gravity = Gravity.BOTTOM
                dialog?.onWindowAttributesChanged(this)
            }
        }
        // A tap outside the window dismisses the dialog.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.root?.setBackgroundResource(R.drawable.bg_dialog_fragment)
        binding?.topBar?.apply {
            setTitle(StringUtils.getString(R.string.blind_date_history_title))
            setLeftClickListener { dismiss() }
        }

        // replace keeps a single child in contentLayout. If the binding is gone, the return inside
        // the arguments leaves the transaction uncommitted.
        childFragmentManager.beginTransaction()
            .replace(
                binding?.contentLayout?.id ?: return,
                BlindDateHistoryListFragment.newInstance("", ""),
                "im_blinddate_history_fragment"
            )
            .commitAllowingStateLoss()
    }
}
