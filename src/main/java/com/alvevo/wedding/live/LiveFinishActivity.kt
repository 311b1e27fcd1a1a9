/*
 * Shows the summary screen for a finished live broadcast. start packs the stats, live id, live
 * type and end reason into Intent extras, and onCreate hands them to bindIntentData. The live type
 * picks the badge, the row labels and which rows are hidden, and decides whether male and female
 * guest counts are summed. Stats are filled only when an achievement arrived. The footer buttons
 * either return home or pass the activity and a share-channel ordinal to the view model, which
 * already holds the live id.
 */
package com.alvevo.wedding.live

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders

import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivityLiveFinishBinding
import com.alvevo.wedding.home.ui.MainActivity
import com.alvevo.wedding.live.model.LiveAchievementBean
import com.alvevo.wedding.live.model.LiveFinishViewModel
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.share.WDShareType
import com.alvevo.wedding.user.UserManager

/**
 * 直播成就页
 */
class LiveFinishActivity : BaseActivity() {

    /**
     * Both lateinit fields are set in onCreate before bindIntentData runs, so reading them any
     * earlier throws.
     */
    private lateinit var binding: ActivityLiveFinishBinding
    private lateinit var viewModel: LiveFinishViewModel

    companion object {
        private const val KEY_ACHIEVEMENT = "key_achievement"
        private const val KEY_LIVE_ID = "key_live_id"
        private const val KEY_LIVE_TYPE = "key_live_type"
        private const val KEY_REASON = "key_reason"
        
        @JvmStatic
        fun start(context: Context, achievement: LiveAchievementBean?, liveId: String?, liveType: Int?, reason: String?) {
            val intent = Intent()
            intent.setClass(context, LiveFinishActivity::class.java)
            if (achievement != null) intent.putExtra(KEY_ACHIEVEMENT, achievement)
            intent.putExtra(KEY_LIVE_ID, liveId)
            if (reason != null) intent.putExtra(KEY_REASON, reason)
            if (liveType != null) {
                intent.putExtra(KEY_LIVE_TYPE, liveType)
            }
            context.startActivity(intent)
        }
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveFinishBinding.inflate(layoutInflater)
        // Scopes the view model to this activity, so it outlives configuration changes.
        viewModel = ViewModelProviders.of(this)[LiveFinishViewModel::class.java]
        setContentView(binding.root)
        // Must run after binding and viewModel are assigned, because it writes viewModel.liveId
        // and touches views.
        bindIntentData()
    }

    @SuppressLint("SetTextI18n")
    private fun bindIntentData() {
        val intent = intent
        val achievement = intent.getParcelableExtra<LiveAchievementBean>(KEY_ACHIEVEMENT)
        viewModel.liveId = intent.getStringExtra(KEY_LIVE_ID)
        // A missing extra yields LIVE_TYPE_NORMAL. That value has no branch in the when below, so
        // the layout's default badge and labels stay.
        val liveType = intent?.getIntExtra(KEY_LIVE_TYPE, LiveTypeBean.LIVE_TYPE_NORMAL.value)
        // 为 true 时男女嘉宾合并为一项人数
        var isHeartBeat = false
        liveType?.let {
            when(it) {
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> {
                    FrescoImageLoader.getInstance().loadResource(binding.coverImageView, R.drawable.icon_finish_badge_1v1)
                }
                LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> {
                    FrescoImageLoader.getInstance().loadResource(binding.coverImageView, R.drawable.icon_finish_badge_voice_1v1)
                }
                // Plain and encrypted multi-guest rooms share one row for all guests. The third
                // row is hidden and the two counts are summed.
                LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                    binding.rowTwoText.text = "上麦嘉宾"
                    binding.rowThreeLayout.visibility = View.GONE
                    binding.rowThreeDivider.visibility = View.GONE
                    binding.titleText.text = "本场直播结束"
                    isHeartBeat = true
                }
                // Only the duration and candy rows remain visible. isHeartBeat stays false, so the
                // female count is still written into the hidden third row.
                LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
                    binding.rowTwoLayout.visibility = View.GONE
                    binding.rowTwoDivider.visibility = View.GONE
                    binding.rowThreeLayout.visibility = View.GONE
                    binding.rowThreeDivider.visibility = View.GONE
                    binding.titleText.text = "本场直播结束"
                }
                LiveTypeBean.LIVE_TYPE_MEET.value -> {
                    FrescoImageLoader.getInstance().loadResource(binding.coverImageView, R.drawable.icon_finish_badge_dynamic)
                    binding.rowTwoText.text = "上麦嘉宾"
                    binding.rowThreeLayout.visibility = View.GONE
                    binding.rowThreeDivider.visibility = View.GONE
                    binding.titleText.text = "本场直播结束"
                    isHeartBeat = true
                }
                // Hides iconView, though the level icon is still assigned to it further down.
                LiveTypeBean.LIVE_TYPE_YULE.value -> {
                    binding.titleText.text = "本场直播结束"
                    binding.rowTwoText.text = "上麦男嘉宾"
                    binding.rowThreeText.text = "上麦女嘉宾"
                    binding.iconView.visibility = View.GONE
                }
            }
        }
        // Runs for every live type, after the type-specific layout changes.
        val levelIcon = UserManager.getMatchmakerLevelIcon(UserUtils.getMatchmakerLevel(), UserManager.isMale())
        binding.iconView.setImageResource(levelIcon)
        if (achievement != null) {
            // With male 3 and female 5, merged mode shows "8人" in statTextThree. Otherwise
            // statTextThree shows "3人" and rowThreeValueText shows "5人".
            if (isHeartBeat) {
                binding.statTextThree.text = "${achievement.male + achievement.female}人"
            } else {
                binding.statTextThree.text = "${achievement.male}人"
                binding.rowThreeValueText.text = "${achievement.female}人"
            }
            binding.statTextOne.text = TimeUtils.formatDuration(achievement.duration)
            binding.statTextTwo.text = "${achievement.total}喜糖"
        }
        // The reason label is made visible only when the extra exists. Otherwise it keeps its
        // visibility from the layout.
        val reason = intent.getStringExtra(KEY_REASON)
        if (reason != null) {
            binding.iconText.visibility = View.VISIBLE
            binding.iconText.text = reason
        }
        
        binding.footerTextFour.setOnClickListener { // 回到首页
			MainActivity.start(this@LiveFinishActivity)
            // Finishing after launching the home screen keeps this summary out of the back stack.
            finish()
        }
        FrescoImageLoader.getInstance().loadImage(
            binding.avatarView, UserUtils.getAvatar(),
            UserManager.getDefaultAvatar(UserUtils.getGender() == 1), "live_finish"
        )
        binding.nameText.text = UserUtils.getNickname()

        // 直播结束分享
        binding.footerTextTwo.setOnClickListener {
            // The share type is passed as its enum ordinal, and the view model pairs it with the
            // liveId set above.
            viewModel.shareLive(this@LiveFinishActivity, WDShareType.WX.ordinal)
        }
        binding.footerTextThree.setOnClickListener {
            viewModel.shareLive(this@LiveFinishActivity, WDShareType.WX_GROUP.ordinal)
        }
    }
}
