/*
 * A tips dialog about uploading an avatar that shows two example images chosen by the user's
 * gender. Tapping the title runs the optional listener given to the constructor and then closes
 * the dialog.
 */
package com.alvevo.wedding.user.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogUploadAvatarTipsBinding
import com.alvevo.wedding.user.UserManager

class DialogUploadAvatarTipsFragment(val confirmListener: AlertDialogListener? = null) :
    DialogFragment() {

    private lateinit var binding: DialogUploadAvatarTipsBinding

    /** 视图缓存，销毁视图时清空。 */
    private var cachedViews: HashMap<Any, Any>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated instance is built without the original constructor listener, so it
        // closes itself instead of showing a dialog with no listener.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.ConfirmDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so any use of it before this line throws.
        binding = DialogUploadAvatarTipsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isMale = UserManager.isMale()

        // The first image comes from UserManager for the user's gender, and the second is a
        // bundled drawable picked by the same flag.
        FrescoImageLoader.getInstance().loadResource(binding.firstImageView, UserManager.getAvatarTipsImage(isMale))
        FrescoImageLoader.getInstance().loadResource(binding.secondImageView, if(isMale) R.drawable.avatar_examples_male else R.drawable.avatar_examples_female)

        binding.titleView.setOnClickListener {
            // The listener runs before the dismiss, while the fragment is still attached.
            confirmListener?.onClick()
            dismiss()
        }
    }

    fun clearCachedViews() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}
