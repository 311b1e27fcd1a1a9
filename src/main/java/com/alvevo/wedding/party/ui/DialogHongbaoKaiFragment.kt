/*
 * Shows a dialog for opening one group red packet, with the sender's avatar and name and a layout
 * chosen by the packet's status. newInstance packs the group id, packet id, title, status and
 * sender into fragment arguments, and onCreate reads them back with the same keys. onViewCreated
 * fills the views and wires two taps. Tapping the icon asks HongbaoKaiViewModel to open the
 * packet; on success it launches HongbaoResultActivity, updates RedPacketCache and dismisses.
 * Tapping the message text opens the result screen directly with the status passed in.
 */
package com.alvevo.wedding.party.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.constants.createPacketToken
import com.alvevo.wedding.databinding.LayoutHongbaoKaiDialogBinding
import com.alvevo.wedding.party.HongbaoResultActivity
import com.alvevo.wedding.party.RedPacketCache
import com.alvevo.wedding.party.model.RedPackageStatus
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.UserItemBean
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import java.util.HashMap

class DialogHongbaoKaiFragment : DialogFragment() {

    private var groupId: String? = null
    private var packetId: String? = null
    private var title: String? = null
    /**
     * Read with getInt, so it becomes 0 when the argument is absent; it is compared against
     * RedPackageStatus ordinals in updateStatusViews.
     */
    private var status: Int = 0
    private var sender: UserItemBean? = null

    private var viewModel: HongbaoKaiViewModel? = null

    private var binding: LayoutHongbaoKaiDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, which runs before the dialog is built, so the transparent
        // theme applies to it.
        setStyle(STYLE_NORMAL, R.style.StyleDialogFragmentTransparent)
        arguments?.let {
            groupId = it.getString(KEY_GROUP_ID)
            packetId = it.getString(KEY_PACKET_ID)
            title = it.getString(KEY_TITLE)
            status = it.getInt(KEY_STATUS)
            sender = it.getParcelable(KEY_SENDER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutHongbaoKaiDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // The window only exists after the dialog is created, so sizing happens here: a fixed
        // width of 281dp, converted to pixels, and a height that wraps the content.
        val window = dialog?.window
        if (window != null) {
            val wlp = window.attributes
            wlp.width = DisplayUtils.dpToPx(281f)
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog?.onWindowAttributesChanged(wlp)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ViewModel is scoped to this fragment, so it lives as long as the dialog does.
        viewModel = ViewModelProviders.of(this)[HongbaoKaiViewModel::class.java]

        // Every later `!!` on these four fields depends on this early exit. Status is not checked,
        // since it falls back to 0.
        if (groupId == null || packetId == null || sender == null || title == null) {
            this.dismiss()
            return
        }

        binding?.root?.let { root ->
            val roundPx = DisplayUtils.dpToPx(8f).toFloat()
            // Clipping the root to this outline rounds the dialog's corners by 8dp.
            root.outlineProvider = TextureVideoViewOutlineProvider(roundPx)
            root.clipToOutline = true
        }

        binding?.avatarView?.let {
            val item = sender!!
            it.setAvatar(
                UserAvatarBean(
                    item.avatar.toMiddleImageUrl(),
                    item.isMale,
                    !TextUtils.isEmpty(item.live_id),
                    item.live_type ?: 0,
                    item.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                    item.avatar_frame,
                    false,
                    false,
                    item.nobility_info?.mystery
                )
            )
        }

        // The `== true` comparison treats a missing nobility_info or a null mystery flag as not
        // mysterious, so the nickname label is used instead.
        if (sender!!.nobility_info?.mystery == true) {
            binding?.amountText?.text = "神秘人的红包"
        } else {
            binding?.amountText?.text = sender!!.nickname + "的红包"
        }

        updateStatusViews()

        binding?.iconImage?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val vm = viewModel ?: return
                // The token is built from the current user's uid and the packet id. The callback
                // runs only when openPacket delivers a result. The result screen gets the returned
                // status, or the GOT ordinal if that is null. The cache gets the returned status,
                // or 0 if that is null.
                vm.openPacket(groupId!!, packetId!!, createPacketToken(UserUtils.getUid(), packetId!!)) { infoBean ->
                    val ctx = context ?: return@openPacket
                    HongbaoResultActivity.launch(
                        ctx,
                        groupId!!,
                        packetId!!,
                        title!!,
                        infoBean.status ?: RedPackageStatus.RED_PACKET_STATUS_GOT.ordinal,
                        sender!!
                    )
                    if (groupId != null) {
                        RedPacketCache.updatePacket(
                            groupId!!,
                            infoBean.packet_id,
                            infoBean.status ?: 0
                        )
                    }
                    this@DialogHongbaoKaiFragment.dismiss()
                }
            }
        })

        binding?.messageText?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // This view is only made visible in the EMPTY state. The result screen is opened
                // with the status the dialog was created with, not a fresh one.
                if (groupId != null && packetId != null && context != null) {
                    HongbaoResultActivity.launch(context!!, groupId!!, packetId!!, title!!, status, sender!!)
                }
            }
        })
    }

    private fun updateStatusViews() {
        // Each branch sets the title and which of the icon and message is visible. Any status
        // other than EMPTY, EXPR or OK leaves the layout's default visibility and title untouched.
        when (status) {
            RedPackageStatus.RED_PACKET_STATUS_EMPTY.ordinal -> {
                binding?.titleText?.setText("手慢了哦，红包已被抢光")
                binding?.iconImage?.visibility = View.GONE
                binding?.messageText?.visibility = View.VISIBLE
            }
            RedPackageStatus.RED_PACKET_STATUS_EXPR.ordinal -> {
                binding?.titleText?.setText("红包已超过24小时，已过期")
                binding?.iconImage?.visibility = View.GONE
                binding?.messageText?.visibility = View.GONE
            }
            RedPackageStatus.RED_PACKET_STATUS_OK.ordinal -> {
                binding?.titleText?.setText(title)
                binding?.iconImage?.visibility = View.VISIBLE
                binding?.messageText?.visibility = View.GONE
            }
            else -> {}
        }
    }

    companion object {

        private const val KEY_GROUP_ID = "key_group_id"
        private const val KEY_PACKET_ID = "key_packet_id"
        private const val KEY_TITLE = "key_title"
        private const val KEY_STATUS = "key_status"
        private const val KEY_SENDER = "key_sender"

        /**
         * All values go into arguments rather than fields, so onCreate can read them again when
         * the fragment is recreated. The sender must be Parcelable for putParcelable.
         */
        fun newInstance(groupId: String, packetId: String, title: String, status: Int, sender: UserItemBean): DialogHongbaoKaiFragment {
            return DialogHongbaoKaiFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_GROUP_ID, groupId)
                    putString(KEY_PACKET_ID, packetId)
                    putString(KEY_TITLE, title)
                    putInt(KEY_STATUS, status)
                    putParcelable(KEY_SENDER, sender)
                }
            }
        }

    }

    private var viewCache: HashMap<*,*>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The view cache is cleared each time the view is torn down, after the superclass has
     * finished.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
