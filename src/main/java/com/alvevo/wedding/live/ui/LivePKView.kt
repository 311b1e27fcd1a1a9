/*
 * Drives a compact PK status panel through a small state machine. bindPkInfo shows or hides the
 * view, passes the state to applyPkStatus and then refreshes the streak or the live scores.
 * applyPkStatus switches between the idle entry, a matching panel with a blinking icon and a
 * seconds-elapsed timer, the in-progress and ended score view, and a private again state whose 10
 * s countdown auto-accepts. Clicks report events, open one reused DialogLivePK or call the
 * LivePKListener. When the view leaves the window it releases timers, animation and the dialog,
 * and the elapsed timer runs only while the view is attached.
 */
package com.alvevo.wedding.live.ui

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutLivePkBinding
import com.alvevo.wedding.live.model.PKInfoBean
import com.alvevo.wedding.live.model.PKStatus
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager
import java.util.Timer
import java.util.TimerTask

class LivePKView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding: LayoutLivePkBinding = LayoutLivePkBinding.inflate(LayoutInflater.from(context as Activity), this)
    private val blinkAnimation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.pk_blink)
    /**
     * Runs on a java.util.Timer thread, so its text updates reach the main thread through
     * setMatchTimeText.
     */
    private var elapsedTimer: Timer? = null
    private var elapsedSeconds = 0L
    private var countDownTimer: CountDownTimer? = null
    /**
     * Starts at -1, which matches no status, so the first real status always gets past the
     * unchanged check in applyPkStatus.
     */
    private var currentState = -1

    private var pkDialog: DialogLivePK? = null

    /**
     * startElapsedTimer does nothing while the view is detached, and onAttachedToWindow restarts
     * the timer if the panel is still matching.
     */
    private var attachedToWindow = false // 跟踪窗口状态

    private var pkListener: LivePKListener? = null

    init {
        binding.timeText.typeface = FontsManager.getAlternateBoldFont()
        binding.leftScoreText.typeface = FontsManager.getAlternateBoldFont()

        binding.contentLayout.setOnClickListener {
            EventManager.reportEvent("livingroom_pk_enter")
            showPkDialog(true)
            pkListener?.onPKRematch()
        }

        binding.scoreLayout.setOnClickListener {
            // Opens the dialog only while matching; in any other state a tap here does nothing.
            if (currentState == PKStatus.PK_STATE_MATCHING.ordinal) {
                showPkDialog(false)
            }
        }

        binding.pkingView.setOnClickListener {
            EventManager.reportEventFromValue("livingroom_pk_list", "pk进行中面板", "房主")
            pkListener?.onPKInvite()
        }

        binding.rankText.setOnClickListener {
            EventManager.reportEventValue(
                "livingroom_pk_continue", "直接匹配"
            )
            // Stops the countdown first so its onFinish cannot fire a second onPKAccept.
            cancelCountDown()
            pkListener?.onPKAccept()
        }

        binding.leftIcon.setOnClickListener {
            EventManager.reportEvent("livingroom_pk_continue_close")
            // Returns to the idle entry locally, which stops the blink, the elapsed timer and the
            // countdown; no listener is called.
            applyPkStatus(PKStatus.PK_STATE_UNSPECIFIED.ordinal)
        }

        binding.pkingView.setAuthorId(UserUtils.getUid())

    }

    /**
     * May return the private again value, -10, as well as the PKStatus ordinals or -1.
     */
    fun getState() = currentState

    fun setPkListener(pkListener: LivePKListener) {
        this.pkListener = pkListener
    }

    private fun showMatchingViews() {
        binding.avatarImage.visibility = VISIBLE
        binding.leftNameText.visibility = VISIBLE
        binding.timeText.visibility = VISIBLE
        binding.rightNameText.visibility = GONE
        binding.leftIcon.visibility = GONE
        binding.rankText.visibility = GONE
        binding.leftScoreText.visibility = GONE
    }

    private fun showAgainViews() {
        binding.avatarImage.visibility = GONE
        binding.leftNameText.visibility = GONE
        binding.timeText.visibility = GONE
        binding.rightNameText.visibility = VISIBLE
        binding.leftIcon.visibility = VISIBLE
        binding.rankText.visibility = VISIBLE
        binding.leftScoreText.visibility = VISIBLE
    }

    private fun showPkDialog(start: Boolean) {
        // The dialog is created lazily and then reused; between opens only its started flag
        // changes.
        if (pkDialog == null) {
            pkDialog = DialogLivePK(context)
            pkDialog?.listener = object : DialogLivePKListener {
                override fun onPKSwitched(isStart: Boolean) {
                    if (isStart) {
                        EventManager.reportEvent("livingroom_pk_start")
                        pkListener?.onPKAccept()
                    } else {
                        EventManager.reportEvent("livingroom_pk_end")
                        pkListener?.onPKEnd()
                    }
                }

                override fun onPKCancelled() {
                    EventManager.reportEventFromValue("livingroom_pk_list", "pk弹窗入口", "房主")
                    pkListener?.onPKInvite()
                }
            }
        }
        pkDialog?.started = start
        pkDialog?.show()
    }

    private fun startBlinkAnimation() {
        binding.rightIcon.clearAnimation()
        binding.rightIcon.startAnimation(blinkAnimation)
    }

    private fun startElapsedTimer() {
        // A cancelled Timer cannot be scheduled again, so a new one is created each time.
        elapsedTimer?.cancel()
        if (!attachedToWindow) {
            return
        }
        elapsedTimer = Timer()
        elapsedSeconds = 0L
        setMatchTimeText(elapsedSeconds)
        // The first run at 1 ms shows 0s again and then counts up, so the text reads 1s one second
        // later, 2s after two seconds, and so on.
        elapsedTimer?.schedule(object : TimerTask() {
            override fun run() {
                setMatchTimeText(elapsedSeconds)
                elapsedSeconds++
            }
        }, 1, 1000)
    }

    private fun startCountDown() {
        countDownTimer?.cancel()
        // Runs 10 s with 1 s ticks; the integer division shows, for example, 9s when 9500 ms
        // remain.
        countDownTimer = object : CountDownTimer(10 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.leftScoreText.text = "${millisUntilFinished / 1000}s"
            }

            // Reached only when no cancel came first from the match button, the idle or matching
            // states, or detaching.
            override fun onFinish() {
                EventManager.reportEventValue(
                    "livingroom_pk_continue", "自动匹配"
                )
                pkListener?.onPKAccept()
            }
        }
        countDownTimer?.start()
    }
    
    private fun stopBlinkAnimation() {
        binding.rightIcon.clearAnimation()
    }

    private fun stopElapsedTimer() {
        elapsedTimer?.cancel()
        elapsedSeconds = 0L
        elapsedTimer = null
    }

    /**
     * 取消定时器
     */
    private fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    private fun updateWinStreak(pkInfo: PKInfoBean) {
        // The unspecified and ended states show the combo count, with 0 when it is null; the
        // in-progress state passes the scores to pkingView; other states leave the text alone.
        val state = pkInfo.state
        if (state != null && state == PKStatus.PK_STATE_UNSPECIFIED.ordinal) {
            binding.scoreText.text = "${pkInfo.combo ?: 0}连胜"
        } else if (state != null && state == PKStatus.PK_STATE_IN_PROGRESS.ordinal) {
            binding.pkingView.bindTimeAndScores(pkInfo)
        } else if (state != null && state == PKStatus.PK_STATE_IN_END.ordinal) {
            binding.scoreText.text = "${pkInfo.combo ?: 0}连胜"
        }
    }


    private fun setMatchTimeText(seconds: Long) {
        ThreadUtils.runOnMainThread {
            binding.timeText.text = "${seconds}s"
        }
    }

    fun bindPkInfo(pkInfo: PKInfoBean?) {
        // Null info hides the whole panel but leaves currentState, the timers and the countdown
        // untouched.
        if (pkInfo == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        val state = pkInfo.state
        // A null state maps to -1, which matches none of the branches in applyPkStatus.
        applyPkStatus(state ?: -1, pkInfo)
        // Runs on every bind, even when applyPkStatus returns early, so the scores and the streak
        // refresh without any state change.
        updateWinStreak(pkInfo)
    }

    private fun applyPkStatus(status: Int, pkInfo: PKInfoBean? = null) {
        // 如果状态没有发生变化，直接返回
        if (currentState == status) {
            // Repeated binds in one state therefore don't restart timers or animations, and
            // pkingView.updateStatus runs only on a transition; later scores reach it through
            // updateWinStreak.
            return
        }

        currentState = status

        if (status == PKStatus.PK_STATE_UNSPECIFIED.ordinal) {
            binding.contentLayout.visibility = VISIBLE
            binding.scoreLayout.visibility = GONE
            binding.pkingView.visibility = GONE

            stopBlinkAnimation()
            stopElapsedTimer()
            cancelCountDown()

        } else if (status == PKStatus.PK_STATE_MATCHING.ordinal) {
            binding.contentLayout.visibility = GONE
            binding.scoreLayout.visibility = VISIBLE
            binding.pkingView.visibility = GONE

            // Cancels any countdown left over from the again state before the elapsed timer
            // starts.
            cancelCountDown()
            showMatchingViews()
            FrescoImageLoader.getInstance().loadImage(
                binding.avatarImage,
                UserUtils.getAvatar().toMiddleImageUrl(),
                UserManager.getDefaultAvatar(),
                ""
            )
            startBlinkAnimation()
            startElapsedTimer()

        } else if (status == PKStatus.PK_STATE_IN_PROGRESS.ordinal) {
            binding.contentLayout.visibility = GONE
            binding.scoreLayout.visibility = GONE
            binding.pkingView.visibility = VISIBLE

            //避免空指针
            if (pkInfo != null) {
                binding.pkingView.updateStatus(status, pkInfo)
            }

            stopBlinkAnimation()
            stopElapsedTimer()

        } else if (status == PKStatus.PK_STATE_IN_END.ordinal) {
            binding.contentLayout.visibility = GONE
            binding.scoreLayout.visibility = GONE
            binding.pkingView.visibility = VISIBLE
            if (pkInfo != null) {
                binding.pkingView.updateStatus(status, pkInfo)
            }

            stopBlinkAnimation()

            // Five seconds after the end state, if still in the end state, the view moves to the
            // again state on its own, which starts the 10 s auto-match countdown.
            ThreadUtils.postMainDelayedSafe({
                if (currentState == PKStatus.PK_STATE_IN_END.ordinal) {
                    applyPkStatus(PK_STATE_MATCH_AGAIN)
                }
            }, 5000)

        } else if (status == PK_STATE_MATCH_AGAIN) {
            binding.contentLayout.visibility = GONE
            binding.scoreLayout.visibility = VISIBLE
            binding.pkingView.visibility = GONE

            showAgainViews()
            startBlinkAnimation()
            // startCountDown cancels any earlier countdown, so entering this state again restarts
            // the count at 10 s.
            startCountDown()
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
        if (currentState == PKStatus.PK_STATE_MATCHING.ordinal) {
            startElapsedTimer()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedToWindow = false
        // Stops every timer and animation and drops the dialog, so the next tap on the entry
        // builds a new one; currentState is kept, so reattaching while matching restarts the
        // elapsed count from 0.
        stopElapsedTimer()
        stopBlinkAnimation()
        cancelCountDown()
        pkDialog?.listener = null
        pkDialog = null
    }

    companion object {
        // PK 结束后进入"再来一局"倒计时的状态
        private const val PK_STATE_MATCH_AGAIN = -10
    }
}
