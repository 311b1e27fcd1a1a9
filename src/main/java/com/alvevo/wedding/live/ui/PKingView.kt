/*
 * Shows a live-room PK battle panel: two anchors stacked top and bottom with scores, lead markers,
 * win streaks and a countdown, then a result layout when the battle ends. Callers set the room's
 * anchor with setAuthorId, switch phases through updateStatus, and push repeated time and score
 * updates through bindTimeAndScores. Both binding paths swap red and blue when the room's anchor
 * is blue, so the room's anchor always fills the top slots. reset returns every field and image to
 * its start state, and the click handlers from setListener read opponent, which is set only while
 * a battle is in progress.
 */
package com.alvevo.wedding.live.ui

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.LogManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.TimeUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutPkingBinding
import com.alvevo.wedding.live.model.PKInfoBean
import com.alvevo.wedding.live.model.PKResultState
import com.alvevo.wedding.live.model.PKStatus
import com.alvevo.wedding.live.model.PKUserBean
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider

class PKingView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * The context is cast to Activity, so building this view with any other kind of context throws
     * ClassCastException.
     */
    private val binding = LayoutPkingBinding.inflate(LayoutInflater.from(context as Activity), this, true)

    /**
     * Seconds left on the running timer; startCountdown compares new durations against it to
     * decide whether to restart.
     */
    private var remainingSeconds = 0L
    private var countDownTimer: CountDownTimer? = null

    /**
     * Last applied status ordinal; -1 matches no enum ordinal, so the first updateStatus call
     * always takes effect.
     */
    private var status = -1
    /**
     * 是否红色头像在上
     */
    private var redOnTop = true
    /**
     * 对方信息
     */
    private var opponent: PKUserBean? = null
    /**
     * 主播uid
     */
    private var authorId: String? = null

    private var listener: WatchPkListener? = null

    init {
        binding.root.run {
            // Clips the panel to the outline from TextureVideoViewOutlineProvider, built with 4 dp
            // converted to pixels.
            outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(4f))
            clipToOutline = true
        }
        binding.pkingTime.typeface = FontsManager.getAlternateBoldFont()
    }

    /**
     * 更新双方分数
     */
    private fun updateScores(redScore: Long, blueScore: Long) {
        // Red goes on top and blue below; after the swap in the callers, red is the room's anchor.
        // A lead marker shows only beside a strictly higher score, e.g. 1200 vs 800 shows the top
        // marker, and a tie hides both.
        binding.pkingTopScore.text = NumberUtils.formatWithUnit(redScore)
        binding.pkingBottomScore.text = NumberUtils.formatWithUnit(blueScore)
        if (redScore > blueScore) {
            binding.pkingTopLingxian.visibility = View.VISIBLE
            binding.pkingBottomLingxian.visibility = View.GONE
        } else if (redScore < blueScore) {
            binding.pkingTopLingxian.visibility = View.GONE
            binding.pkingBottomLingxian.visibility = View.VISIBLE
        } else {
            binding.pkingTopLingxian.visibility = View.GONE
            binding.pkingBottomLingxian.visibility = View.GONE
        }
    }

    /**
     * PK进行中的状态
     */
    private fun bindInProgress(pkInfo: PKInfoBean?) {
        pkInfo ?: return
        //红色
        var red = pkInfo.detail?.red_anchor
        //蓝色
        var blue = pkInfo.detail?.blue_anchor
        // TextUtils.equals is also true when authorId and the blue uid are both null, so that case
        // swaps too.
        if (TextUtils.equals(authorId, blue?.uid)) {
            //是当前直播间的主播ID，则交换值
            val tmp = red
            red = blue
            blue = tmp
        }
        opponent = blue //对方信息
        // The uids are compared as strings, so "200" vs "100" puts the red background on top,
        // while "9" vs "10" also counts as greater; a null red gives 0 and false. Only the
        // backgrounds follow this flag, and the avatars keep the room's anchor on top.
        redOnTop = (red?.uid?.compareTo(blue?.uid ?: "") ?: 0) > 0
        if (redOnTop) {
            binding.pkingTopBg.setActualImageResource(R.drawable.pk_head_red)
            binding.pkingBottomBg.setActualImageResource(R.drawable.pk_head_blue)
        } else {
            binding.pkingTopBg.setActualImageResource(R.drawable.pk_head_blue)
            binding.pkingBottomBg.setActualImageResource(R.drawable.pk_head_red)
        }

        //红色头像
        FrescoImageLoader.getInstance().loadImage(binding.pkingTopAvatar,
                red?.avatar.toMiddleImageUrl(), UserManager.getDefaultAvatar(red?.isMale() ?: false), "")
        binding.pkingTopNickname.text = red?.nickname
        // A streak label shows only for a nonzero combo, e.g. 3 becomes "3连胜".
        if (red?.combo != null && red?.combo != 0L) {
            binding.pkingTopLiansheng.visibility = View.VISIBLE
            binding.pkingTopLiansheng.text = "${red?.combo}连胜"
        } else {
            binding.pkingTopLiansheng.visibility = View.GONE
        }
        //蓝色头像
        FrescoImageLoader.getInstance().loadImage(binding.pkingBottomAvatar,
                blue?.avatar.toMiddleImageUrl(), UserManager.getDefaultAvatar(blue?.isMale() ?: false), "")
        binding.pkingBottomNickname.text = blue?.nickname
        if (blue?.combo != null && blue?.combo != 0L) {
            binding.pkingBottomLiansheng.visibility = View.VISIBLE
            binding.pkingBottomLiansheng.text = "${blue?.combo ?: 0}连胜"
        } else {
            binding.pkingBottomLiansheng.visibility = View.GONE
        }

        // Missing scores count as 0.
        updateScores(red?.score ?: 0, blue?.score ?: 0)
    }

    /**
     * Hides the score rows and the opponent's avatar and name and shows both result containers;
     * updateStatus calls it before bindResult fills them.
     */
    private fun showResultLayout() {
        binding.pkingTopScoreContainer.visibility = View.GONE
        binding.pkingTopScoreResultContainer.visibility = View.VISIBLE
        binding.pkingBottomAvatar.visibility = View.GONE
        binding.pkingBottomNickname.visibility = View.GONE
        binding.pkingBottomLingxian.visibility = View.GONE
        binding.pkingBottomScoreContainer.visibility = View.GONE
        binding.pkingBottomResultLayout.visibility = View.VISIBLE
    }

    /**
     * Reverses showResultLayout, but leaves the bottom lead marker for updateScores to set.
     */
    private fun showScoreLayout() {
        binding.pkingTopScoreContainer.visibility = View.VISIBLE
        binding.pkingTopScoreResultContainer.visibility = View.GONE
        binding.pkingBottomAvatar.visibility = View.VISIBLE
        binding.pkingBottomNickname.visibility = View.VISIBLE
        binding.pkingBottomScoreContainer.visibility = View.VISIBLE
        binding.pkingBottomResultLayout.visibility = View.GONE
    }

    private fun startCountdown(time: Long) {
        // Time is in seconds. Since bindTimeAndScores calls this on every update, a repeat of the
        // current remaining value keeps the running timer, e.g. 30 while 30 remain, while 28
        // cancels it and starts a 28-second timer; zero or negative values are ignored.
        if (time > 0 && time != remainingSeconds) {
            countDownTimer?.cancel()
            this.remainingSeconds = time
            countDownTimer = object : CountDownTimer(time * 1000, 1000) {
                override fun onFinish() {
                    remainingSeconds = 0
                    binding.pkingTime.text = "00:00"
                }

                override fun onTick(l: Long) {
                    // Integer division floors, so 29500 ms left shows 29 seconds.
                    remainingSeconds = l / 1000
                    binding.pkingTime.text = TimeUtils.formatClock(false, remainingSeconds)
                }
            }.also {
                it.start()
            }
        }
    }

    /**
     * Stops ticking but keeps the timer reference; callers clear remainingSeconds and the clock
     * text themselves.
     */
    private fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    /**
     * Zero shows "0" only when defaultDisplay is true and otherwise hides the row; positive scores
     * get a plus sign and unit formatting, while negative ones show raw digits, e.g. -50 stays
     * "-50".
     */
    private fun setScoreText(layout: View, tv: TextView, score: Long, defaultDisplay: Boolean) {
        if (score == 0L) {
            if (defaultDisplay) {
                layout.visibility = View.VISIBLE
                tv.text = "0"
            } else {
                layout.visibility = View.GONE
            }
        } else {
            layout.visibility = View.VISIBLE
            if (score > 0) {
                tv.text = "+${NumberUtils.formatWithUnit(score)}"
            } else {
                tv.text = score.toString()
            }
        }
    }

    /**
     * PK结束的状态
     */
    private fun bindResult(pkInfo: PKInfoBean?) {
        pkInfo ?: return
        // A tie is detected by comparing the raw state number with the tie constant's ordinal.
        val tie = pkInfo.detail?.state == PKResultState.PK_BATTLE_STATE_TIE.ordinal
        var red = pkInfo.detail?.red_anchor
        // isMy stays true unless the room's anchor is blue, in which case the blue anchor's data
        // is used for the result rows.
        var isMy = true
        if (TextUtils.equals(authorId, pkInfo.detail?.blue_anchor?.uid)) {
            isMy = false
            red = pkInfo.detail?.blue_anchor
        }
        if (tie) {
            binding.pkingTopResultLiansheng.visibility = View.GONE
            binding.pkingTopResultBg.setActualImageResource(R.drawable.pk_result_bg_draw)
        } else if (isMy) {
            binding.pkingTopResultBg.setActualImageResource(R.drawable.pk_result_bg_default)
            if (red?.combo != null && red?.combo != 0L) {
                binding.pkingTopResultLiansheng.visibility = View.VISIBLE
                binding.pkingTopResultLiansheng.text = "${red?.combo}连胜"
            } else {
                binding.pkingTopResultLiansheng.visibility = View.GONE
            }
        } else {
            binding.pkingTopResultLiansheng.visibility = View.GONE
            binding.pkingTopResultBg.setActualImageResource(R.drawable.pk_result_challenge_failed)
        }

        // The extra row is whatever rank_change holds beyond the win and combo scores: rank_change
        // 150, win 100, combo 30 gives +20, and a combo of 0 hides its row.
        red?.rank_detail?.let {
            setScoreText(binding.pkingBottomScoreLayout, binding.pkingBottomResultScore, it.win_score ?: 0, true)
            setScoreText(binding.pkingBottomScoreLsLayout, binding.pkingBottomResultScoreLs, it.combo_score ?: 0, false)
            setScoreText(binding.pkingBottomScoreExtraLayout, binding.pkingBottomResultScoreExtra,
                (it.rank_change ?: 0) - (it.win_score ?: 0) - (it.combo_score ?: 0), false)
        }
    }

    fun updateStatus(status: Int, pkInfo: PKInfoBean?) {
        // Repeated calls with the same status do nothing, so each phase is bound once per
        // transition; later score and time changes must come through bindTimeAndScores.
        if (this.status == status) return
        this.status = status
        // Unspecified and matching hide the panel; any other unknown status is recorded but
        // changes nothing.
        if (status == PKStatus.PK_STATE_UNSPECIFIED.ordinal
            || status == PKStatus.PK_STATE_MATCHING.ordinal) {
            visibility = View.GONE
        } else if (status == PKStatus.PK_STATE_IN_PROGRESS.ordinal) {
            visibility = View.VISIBLE
            showScoreLayout()
            // The countdown is not started here; it starts on the next bindTimeAndScores call.
            bindInProgress(pkInfo)
        } else if (status == PKStatus.PK_STATE_IN_END.ordinal) {
            visibility = View.VISIBLE
            showResultLayout()
            cancelCountdown()
            remainingSeconds = 0
            // Clearing opponent makes the bottom background ignore taps once the battle ends.
            opponent = null
            binding.pkingTime.text = "00:00"
            // The bottom background switches to the ended variant of whichever color was below the
            // top.
            if (redOnTop) {
                binding.pkingBottomBg.setActualImageResource(R.drawable.pk_head_blue_end)
            } else {
                binding.pkingBottomBg.setActualImageResource(R.drawable.pk_head_red_end)
            }
            bindResult(pkInfo)
        }
    }

    fun isInProgress(): Boolean = status == PKStatus.PK_STATE_IN_PROGRESS.ordinal

    /**
     * authorId is cleared too, so setAuthorId must be called again before the next battle, or no
     * red/blue swap can match the room's anchor.
     */
    fun reset() {
        cancelCountdown()
        remainingSeconds = 0L
        binding.pkingTopBg.setActualImageResource(R.drawable.pk_head_red)
        binding.pkingBottomBg.setActualImageResource(R.drawable.pk_head_blue)
        binding.pkingTime.text = "00:00"
        status = -1
        visibility = View.GONE
        redOnTop = true
        opponent = null
        authorId = null
    }

    fun setAuthorId(authorId: String) { this.authorId = authorId }

    /**
     * Each call replaces both click handlers; tapping the bottom background reports the opponent
     * only while one is set.
     */
    fun setListener(listener: WatchPkListener) {
        this.listener = listener
        binding.pkingTopBg.setOnClickListener {
            this.listener?.onWatchPkStart()
        }
        binding.pkingBottomBg.setOnClickListener {
            opponent?.let {
                this.listener?.onWatchPkUserClicked(it)
            }
        }
    }

    fun bindTimeAndScores(pkInfo: PKInfoBean?) {
        pkInfo ?: return
        if (pkInfo.end_time != null && pkInfo.timestamp != null) {
            LogManager.getInstance().log("PKingView", "end_time:${ pkInfo.end_time }, timestamp:${ pkInfo.timestamp }")
            // The difference is taken as seconds: end_time 1000 and timestamp 940 give a 60-second
            // countdown.
            val time = (pkInfo.end_time ?: 0) - (pkInfo.timestamp ?: 0)
            startCountdown(time)
        }
        //红色
        var red = pkInfo.detail?.red_anchor
        //蓝色
        var blue = pkInfo.detail?.blue_anchor
        // Same swap as bindInProgress, so scores stay on the same rows as the avatars.
        if (TextUtils.equals(authorId, blue?.uid)) {
            //是当前直播间的主播ID，则交换值
            val tmp = red
            red = blue
            blue = tmp
        }
        updateScores(red?.score ?: 0, blue?.score ?: 0)
    }

    companion object
}
