/*
 * Presents system messages in a bottom-anchored dialog with the same sizing as the other half
 * dialogs. onCreateView keeps the binding until onDestroyView clears it. onViewCreated sets the
 * background and title, makes the left button dismiss, and loads SystemMessageFragment from the
 * tencentim package into frameLayout, unlike the SystemMessageFragment2 used by
 * SystemMessageActivity. onStart sizes and positions the window.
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
import com.alvevo.wedding.databinding.ActivitySystemMessageBinding
import com.alvevo.wedding.message.tencentim.SystemMessageFragment

class SystemMessageDialogFragment : DialogFragment() {

    private var binding: ActivitySystemMessageBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.StandardDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ActivitySystemMessageBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment may outlive its views, so the binding is released with them.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The height comes from R.dimen.dialog_height, and Gravity.BOTTOM with y = 0 keeps the
        // window flush with the bottom edge.
        dialog?.window?.let { window ->
            window.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = AppEnv.getContext().resources.getDimensionPixelOffset(R.dimen.dialog_height)
                y = 0
                gravity = Gravity.BOTTOM
                dialog?.onWindowAttributesChanged(this)
            }
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.root?.setBackgroundResource(R.drawable.bg_dialog_fragment)
        binding?.topBar?.apply {
            setTitle(StringUtils.getString(R.string.system_message))
            setLeftClickListener { dismiss() }
        }

        // replace leaves only this child in frameLayout. A null binding makes the method return
        // before the commit.
        childFragmentManager.beginTransaction()
            .replace(binding?.frameLayout?.id ?: return, SystemMessageFragment(), "im_system_fragment")
            .commitAllowingStateLoss()
    }
}
