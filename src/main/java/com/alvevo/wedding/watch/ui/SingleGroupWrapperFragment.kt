/*
 * Shows a full-width bottom dialog for a single group in a live room. It takes its title from a
 * view model shared with its parent fragment, shows a quit button to owners and a join button to
 * everyone else, and hosts a SingleGroupFragment that gets the same view model. Clicking the
 * button calls the view model, reports an analytics event and dismisses the dialog. The view model
 * exists only when a parent fragment is present.
 */
package com.alvevo.wedding.watch.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.FragmentSingleGroupWrapperWatchBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperWatchViewModel
import com.alvevo.wedding.singlegroup.ui.SingleGroupFragment
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.statistics.getLiveTypeName

/**
 * Owner status is tested with == true, so a null isOwner counts as a non-owner, who sees the join
 * button.
 */
class SingleGroupWrapperFragment constructor(
    private val uid: String = "",
    private val liveId: String? = null,
    private val liveType: Int? = null,
    private val isOwner: Boolean? = null,
    private val isFromList: Boolean = false,
) : DialogFragment() {

    private var binding: FragmentSingleGroupWrapperWatchBinding? = null

    private var viewModel: SingleGroupWrapperWatchViewModel? = null

    private var cache: HashMap<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These constructor values are not stored in the arguments bundle, so an instance the
        // framework restores would hold only the defaults. It dismisses itself instead of showing
        // with them.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.Dialog_50black)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSingleGroupWrapperWatchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone, so the binding is dropped; every later access goes through ?. and does
        // nothing.
        binding = null
        clearCache()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.let {
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            // The height is fixed at 409dp, anchored to the bottom edge with no vertical offset.
            // This is applied in onStart because the dialog window exists by then.
            lp.height = DisplayUtils.dpToPx(409f)
            lp.y = 0
            lp.gravity = Gravity.BOTTOM

            dialog?.onWindowAttributesChanged(lp)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the parent fragment, so this dialog and its host share one
        // instance. Without a parent it stays null, and the observer and the join and quit calls
        // do nothing.
        viewModel = parentFragment?.let {
            ViewModelProviders.of(it)[SingleGroupWrapperWatchViewModel::class.java]
        }

        setupViews()
    }

    private fun setupViews() {
        binding?.icon?.setOnClickListener {
            dismiss()
        }

        viewModel?.textLiveData?.observe(this, Observer<String> {
            binding?.title?.text = StringUtils.getString(R.string.single_group_title, it)
        })

        if (isOwner == true) {
            binding?.subtitle?.text = StringUtils.getString(R.string.quit)
            binding?.subtitle?.setTextColor(AppEnv.getContext().resources.getColor(R.color.black_50))
            binding?.subtitle?.background = AppEnv.getContext().resources.getDrawable(R.drawable.green_border_2_bg)
        } else {
            binding?.subtitle?.text = StringUtils.getString(R.string.join)
            binding?.subtitle?.setTextColor(AppEnv.getContext().resources.getColor(R.color.white_100))
            binding?.subtitle?.background = AppEnv.getContext().resources.getDrawable(R.drawable.green_2_bg)
        }

        binding?.subtitle?.setOnClickListener {
            if (isOwner == true) {
                // 退出
                viewModel?.quitGroup(uid, liveId)
                EventManager.reportEventValue(
                    "livingroom_single_group_quit",
                    getLiveTypeName(liveType)
                )
            } else {
                // 加入
                viewModel?.joinGroup(uid, liveId)
                // Join events carry a label chosen by room type. The two multiple-room types share
                // one label, and any other value, including null, gets the last label.
                if (liveType == LiveTypeBean.LIVE_TYPE_MEET.value) {
                    EventManager.reportEventValue(
                        "single_group_join",
                        "遇见房单身团半屏页按钮"
                    )
                } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value) {
                    EventManager.reportEventValue(
                        "single_group_join",
                        "交友房单身团半屏页按钮"
                    )
                } else if (liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
                    EventManager.reportEventValue(
                        "single_group_join",
                        "交友房单身团半屏页按钮"
                    )
                } else {
                    EventManager.reportEventValue(
                        "single_group_join",
                        "3人房单身团半屏页按钮"
                    )
                }
            }
            // Dismisses as soon as the request is sent, without waiting for its result.
            dismiss()
        }

        val transaction = childFragmentManager.beginTransaction()
        // Passes the same view model to the embedded fragment so both follow one state. Using
        // replace keeps a single child in R.id.frame.
        transaction.replace(
            R.id.frame,
            SingleGroupFragment(
                uid,
                liveId,
                liveType,
                null,
                false,
                viewModel,
                null,
                false,
                null
            )
        )
        // Lets the commit go through even after state was saved, though the transaction may then
        // be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * These getters expose the constructor values to code holding this dialog.
     */
    fun getUid(): String {
        return uid
    }

    fun getLiveId(): String? {
        return liveId
    }

    fun getLiveType(): Int? {
        return liveType
    }

    fun getIsOwner(): Boolean? {
        return isOwner
    }

    fun clearCache() {
        cache?.clear()
    }

}
