/*
 * Shows PartyKickedUsersFragment for one liveId inside a bottom-anchored dialog, passing on the
 * user-click listener and itself as the child's DialogDismissListener so the child can close it
 * through onDialogDismiss. The view binding exists only between onCreateView and onDestroyView.
 * onStart sizes the window to full width and 409 dp high, pinned to the bottom.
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
import com.alvevo.wedding.databinding.FragmentPartyKickeduserWrapperBinding
import com.alvevo.wedding.message.ClickUserListener

class PartyKickedWrapperDialog(
    private val liveId : String = "",
    private val clickUserListener: ClickUserListener? = null,
) : DialogFragment(), DialogDismissListener {


    private var binding: FragmentPartyKickeduserWrapperBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation from saved state the framework uses the default constructor, so liveId
        // would be "" and the listener null; the dialog closes itself instead.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.bottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPartyKickeduserWrapperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the binding does not keep the destroyed view; setupChildFragment reaches
        // it only through safe calls.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = DisplayUtils.dpToPx(409.0f)
            lp.y = 0
            lp.gravity = Gravity.BOTTOM
            // Pushes the edited attributes back so the new size, offset and gravity take effect.
            dialog?.onWindowAttributesChanged(lp)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupChildFragment()
    }

    private fun setupChildFragment() {
        binding?.iconImage?.setOnClickListener {
            dismiss()
        }
        // replace keeps a single child in frame_container if the view is created again;
        // commitAllowingStateLoss avoids an exception when state is already saved.
        childFragmentManager.beginTransaction().replace(R.id.frame_container,
            PartyKickedUsersFragment.newInstance(
                liveId,
                clickUserListener,
                this,
            )
        ).commitAllowingStateLoss()
    }

    /**
     * Receives dismiss requests from the child fragment, which was given this dialog as its
     * listener.
     */
    override fun onDialogDismiss() {
        dismiss()
    }

}
