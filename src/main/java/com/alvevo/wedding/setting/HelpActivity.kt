/*
 * Builds the help center screen. Two rows show contact details: one copies them to the clipboard
 * when tapped, and the other opens the dialer. One row is shown only for a single channel id. The
 * remaining rows open in-app web pages that carry the current user id and have sharing turned off.
 */
package com.alvevo.wedding.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivityHelpBinding

class HelpActivity: BaseActivity(), View.OnClickListener {
    /**
     * Nullable, so every access below goes through safe calls.
     */
    private var binding: ActivityHelpBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        //绑定顶部栏
        binding?.topBar?.setTitle("帮助中心")

        //初始化信息
        binding?.thirdItem?.setRightTextWithColorAndClick("kefu@service.example",
            resources.getColor(R.color.cp_grey_black),
            View.OnClickListener { UserUtils.copyToClipboard("kefu@service.example", "") })
        //客服电话添加拨号功能
        binding?.fourthItem?.setRightTextWithColorAndClick("010-55501234", resources.getColor(R.color.room_top_name_color), View.OnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in. It places no call, so
            // no call permission is needed.
            val intent =
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:01055501234"))
            startActivity(intent)
        })
        // The row is hidden for every other channel id, including a null one.
        if (TextUtils.equals(AppEnv.getChannelId(), "vivo")) {
            binding?.fifthItem?.visibility = View.VISIBLE
        } else {
            binding?.fifthItem?.visibility = View.GONE
        }

        //设置点击监听
        binding?.firstItem?.setOnClickListener(this)
        binding?.sixthItem?.setOnClickListener(this)
        binding?.secondItem?.setOnClickListener(this)
        binding?.eighthItem?.setOnClickListener(this)
        binding?.seventhItem?.setOnClickListener(this)
        binding?.fifthItem?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Dispatches on view id; each branch opens its page with the current uid and sharing
        // disabled. The fifth row uses a literal address instead of a constant. Ids that match no
        // branch do nothing.
        when (v?.id) {
            R.id.first_item -> JumpUtils.H5Inner.forUrl(H5UrlConstants.FIRST_ITEM_URL)
                .setUserId(UserUtils.getUid())
                .setShare(false)
                .open()
            R.id.sixth_item -> JumpUtils.H5Inner.forUrl(H5UrlConstants.SIXTH_ITEM_URL)
                .setUserId(UserUtils.getUid())
                .setShare(false)
                .open()
            R.id.second_item -> JumpUtils.H5Inner.forUrl(H5UrlConstants.SECOND_ITEM_URL)
                .setUserId(UserUtils.getUid())
                .setShare(false)
                .open()
            R.id.eighth_item -> JumpUtils.H5Inner.forUrl(H5UrlConstants.EIGHTH_ITEM_URL)
                .setUserId(UserUtils.getUid())
                .setShare(false)
                .open()
            R.id.seventh_item -> JumpUtils.H5Inner.forUrl(H5UrlConstants.SEVENTH_ITEM_URL)
                .setUserId(UserUtils.getUid())
                .setShare(false)
                .open()
            R.id.fifth_item -> JumpUtils.H5Inner.forUrl("https://m.service.example/m/serviceOL/index.html")
                .setUserId(UserUtils.getUid())
                .setShare(false)
                .open()
        }
    }
}
