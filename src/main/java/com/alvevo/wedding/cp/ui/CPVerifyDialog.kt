/*
 * Shows a cancellable dialog that asks the user to verify before a voice or video call or quick
 * match. The two constructor flags choose the image and the tip text. Two rows show real-name and
 * real-person status read from UserUtils. Tapping an unverified row reports an event, opens the
 * matching verification screen and dismisses the dialog. The real-person row first runs three
 * checks, and a failing check shows a toast and leaves the dialog open.
 */
package com.alvevo.wedding.cp.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.VerifyRealNameActivity
import com.alvevo.wedding.user.VerifyZhenrenActivity
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider

/*
 * 认证弹窗
 *
 */
class CPVerifyDialog constructor(
    context: Context,
    private val isVoice: Boolean,
    private val isQuick: Boolean
) : Dialog(context, R.style.BaseDialog) {

    /**
     * The content view must be set before bindViews, because bindViews looks up every view with
     * findViewById.
     */
    init {
        setContentView(R.layout.cp_verify_dialog)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        bindViews()
    }


    private fun bindViews() {
        val container: LinearLayout = findViewById(R.id.bg_cp_verify_container)
        // The outline provider is built from 8 dp converted to pixels, and clipToOutline clips the
        // container's children to that outline.
        container.outlineProvider =
            TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(8f))
        container.clipToOutline = true

        val img: SimpleDraweeView = findViewById(R.id.bg_cp_verify_dailog)
        val tvTip: TextView = findViewById(R.id.cp_verify_dialog_tip)

        // isQuick only changes the tip wording; the image depends on isVoice alone.
        if (isQuick) {
            if (isVoice) {
                img.setActualImageResource(R.drawable.cp_quick_child_voice)
                tvTip.text = "点击完成认证，立即开启语音速配"
            } else {
                img.setActualImageResource(R.drawable.cp_quick_child_vedio)
                tvTip.text = "点击完成认证，立即开启视频速配"
            }

        } else {
            if (isVoice) {
                img.setActualImageResource(R.drawable.cp_quick_child_voice)
                tvTip.text = "点击完成认证，立即开启语音通话"
            } else {
                img.setActualImageResource(R.drawable.cp_quick_child_vedio)
                tvTip.text = "点击完成认证，立即开启视频通话"
            }
        }
        val nameIteminfo: VerifyCPItemView = findViewById(R.id.dialog_info_title)
        // Both statuses are read once when the dialog is built and are not refreshed while it
        // stays open.
        val isVerifiedName = UserUtils.isNameVerified()
        nameIteminfo.setVerifyHint("去认证", "已认证")
        nameIteminfo.setVerified(isVerifiedName)
        // A verified row gets no click listener, so tapping it does nothing.
        if (!isVerifiedName) {
            nameIteminfo.setOnClickListener {
                EventManager.reportEvent("shimingrenzheng_tanchuang_click")
                context.startActivity(Intent(context, VerifyRealNameActivity::class.java))
                dismiss()
            }
        }


        val headIteminfo: VerifyCPItemView = findViewById(R.id.dialog_headlink_title)
        val isVerifiedPeople = UserUtils.isPeopleVerified()
        headIteminfo.setVerifyHint("去认证", "已认证")
        headIteminfo.setVerified(isVerifiedPeople)
        if (!isVerifiedPeople) {
            headIteminfo.setOnClickListener {
                // The event is reported before the checks, so every tap is counted, including
                // blocked ones.
                EventManager.reportEvent("zhenrenrenzheng_tanchuang_click")
                // The checks run in order: avatar under review, then no avatar, then real name not
                // verified. Each blocking case shows a toast and keeps the dialog open.
                if (UserManager.isAvatarReviewing()) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "请等待头像审核结果")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(UserUtils.getAvatar())) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "请先上传真人头像")
                    return@setOnClickListener
                }
                // The real-name status is read again at click time instead of reusing
                // isVerifiedName from build time.
                if (!UserUtils.isNameVerified()) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "实名认证完成后才能真实头像认证")
                } else {
                    context.startActivity(Intent(context, VerifyZhenrenActivity::class.java))
                    dismiss()
                }
            }
        }
    }


}
