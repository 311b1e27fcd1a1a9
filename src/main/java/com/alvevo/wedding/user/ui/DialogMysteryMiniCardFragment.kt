/*
 * Shows a bottom-anchored mini card dialog for the user given by uid. For another user's card it
 * observes the view model's mini-card LiveData, requests that user's info for liveId, and on
 * success reveals a manage entry when canManage is set; on failure code 100 it toasts and closes.
 * Tapping the title opens a report dialog as a child fragment. For the viewer's own card, title
 * and subtitle are hidden and nothing is fetched.
 */
package com.alvevo.wedding.user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.FragmentMysticMinicardBinding
import com.alvevo.wedding.user.model.MiniCardViewModel
import com.alvevo.wedding.user.model.RelatedType
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.model.ViolationFrom

class DialogMysteryMiniCardFragment : DialogFragment {
    private var viewModel: MiniCardViewModel? = null
    private var binding: FragmentMysticMinicardBinding? = null

    private var isSelf = false

    private val uid: String
    private val canManage: Boolean
    val liveId: String?
    private val fromType: Int?

    constructor(
        uid: String,
        canManage: Boolean,
        liveId: String?,
        fromType: Int?
    ) : super() {
        this.uid = uid
        this.canManage = canManage
        this.liveId = liveId
        this.fromType = fromType
    }

    /**
     * Fields are set only through constructors, so an instance built this way has an empty uid and
     * null liveId and fromType.
     */
    constructor() : this("", false, null, null)

    val TAG = DialogMysteryMiniCardFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means this instance was recreated, and the constructor values did not
        // survive it, so the dialog closes rather than show an empty card.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.mystic_mini_card_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMysticMinicardBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Full width, a fixed 277 dp converted to pixels, pinned to the bottom edge with no
            // vertical offset.
            layoutParams.height = DisplayUtils.dpToPx(277F)
            layoutParams.y = 0
            layoutParams.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(layoutParams)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Compares against the signed-in user's uid to decide between the self and other-user
        // paths.
        isSelf = TextUtils.equals(uid, UserUtils.getUid())
        viewModel = ViewModelProviders.of(this).get(MiniCardViewModel::class.java)
        // The avatar is built from constant values only; the fetched card data never changes it.
        binding?.avatarView?.setAvatar(UserAvatarBean(null, false, false, 0, false, "", null, null, true))
        if (isSelf) {
            binding?.titleText?.visibility = View.GONE
            binding?.subtitleText?.visibility = View.GONE
        } else {
            // Observation is registered before the fetch is requested, so the result reaches
            // subscribeMiniCardData.
            subscribeMiniCardData(viewModel?.miniCardLiveData)
            viewModel?.fetchUserInfo(uid, liveId)
            binding?.titleText?.setOnClickListener {
                showViolationDialog()
            }
        }

    }

    private fun bindManageButton(bean: UserMiniCardBean) {
        // The subtitle doubles as the manage button; until a successful result arrives it keeps
        // its layout visibility.
        if (canManage) {
            binding?.subtitleText?.visibility = View.VISIBLE
            binding?.subtitleText?.setOnClickListener {
                activity?.let {
                    // With a null liveId no manage dialog opens, but the card still dismisses;
                    // with no activity the tap does nothing.
                    liveId?.let { liveId ->
                        DialogMiniCardManage(it, bean.uid, liveId, bean.is_silence).show()
                    }
                    dismiss()
                }
            }
        } else {
            binding?.subtitleText?.visibility = View.GONE
        }
    }

    private fun showViolationDialog() {
        // The card's uid fills both leading arguments, and the enum ordinals are passed as plain
        // ints, so reordering those enums changes the values sent.
        val dialog = DialogViolation(
            uid,
            uid,
            null,
            RelatedType.Related_Type_Live.ordinal,
            ViolationFrom.Report_From_Mini_Card.ordinal
        )
        val ft = childFragmentManager.beginTransaction()
        // Removing any earlier report dialog in the same transaction keeps repeated title taps
        // from stacking copies.
        val prev = childFragmentManager.findFragmentByTag("dialog_violation")
        prev?.let {
            ft.remove(it)
        }
        dialog.show(ft, "dialog_violation")
    }

    private fun subscribeMiniCardData(data: LiveData<Either<Failure.FailureCodeMsg, UserMiniCardBean>>?) {
        data?.observe(this, Observer {
            // Failures with any code other than 100 are ignored and the card stays open.
            it?.either(fnL = { failure ->
                // Code 100: the other user's app version is too old to show the card
                if (failure.code == 100) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "对方版本过低，无法查看")
                    dismiss()
                }
            }, fnR = { bean ->
                bindManageButton(bean)
                LivingLog.logDebug(TAG, "---subscribeMiniCardData--- either:$it")
            })
        })
    }
}
