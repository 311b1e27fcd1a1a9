/*
 * Shows the interact message list in a dialog that rises from the bottom edge. onCreate sets the
 * dialog style, and onCreateView inflates the layout and stores the binding. onViewCreated gives
 * the root its rounded dialog background, sets the title and back action, and swaps an
 * InteractMessageFragment into the container. onStart applies the width, height and gravity to the
 * window after the dialog is built.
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
import com.alvevo.wedding.databinding.ActivityInteractMessageBinding
import com.alvevo.wedding.message.ui.InteractMessageFragment

class InteractMessageDialogFragment : DialogFragment() {

    private var binding: ActivityInteractMessageBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.StandardDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ActivityInteractMessageBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from referencing views that no longer exist
        // once the view is destroyed.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are set after the dialog is built: full width, height from
        // R.dimen.dialog_height, and bottom gravity with no vertical offset.
        // onWindowAttributesChanged then applies them.
        dialog?.window?.let { window ->
            window.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = AppEnv.getContext().resources.getDimensionPixelOffset(R.dimen.dialog_height)
                y = 0
                gravity = Gravity.BOTTOM
                dialog?.onWindowAttributesChanged(this)
            }
        }
        // Lets a tap outside the window close the dialog.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.root?.setBackgroundResource(R.drawable.bg_dialog_fragment)
        binding?.topBar?.apply {
            setTitle(StringUtils.getString(R.string.interact_message_title))
            // The top bar's left button closes the dialog instead of the activity.
            setLeftClickListener { dismiss() }
        }

        // Tagged im_interact_fragment. When the binding is null, the elvis return exits before the
        // transaction is committed.
        childFragmentManager.beginTransaction()
            .replace(
                binding?.container?.id ?: return,
                InteractMessageFragment(),
                "im_interact_fragment"
            )
            .commitAllowingStateLoss()
    }
}
