/*
 * Runs a one-second call timer that charges a link in fixed amounts and warns when the balance is
 * about to run out. start stores the link, amount and billing mode and launches a Timer whose task
 * reports each tick to the listener on the main thread and, in per-minute mode, calls deduct at
 * each whole minute. deduct posts the charge and hands the reply to onDeductResult, which updates
 * the cached balance and sets remainingSeconds from the server deadline, or retries and notifies
 * the listener on failure. Each tick then shows or hides a warning popup from remainingSeconds,
 * and release stops the timer and drops the listener.
 */
package com.alvevo.wedding.cp

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.constants.createLinkToken
import com.alvevo.wedding.constants.failureCodeMsg
import com.alvevo.wedding.cp.model.CPDeductBean
import com.alvevo.wedding.cp.request.CPDeductRequest
import com.alvevo.wedding.databinding.PopupTextBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.wallet.model.BalanceService
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import java.util.Timer
import java.util.TimerTask

class CPDeductManager(
    private var listener: CPDeductListener?,
    private var container: FrameLayout?,
    private var anchorView: View?
) {

    companion object{

    }

    private var timer: Timer? = null
    private var perMinute: Boolean = false
    private var amount = 0
    private var linkId: String? = null
    /**
     * Counts consecutive failures with codes other than 100 and 104; it resets to zero on success
     * or when the retries give up.
     */
    private var retryCount = 0
    private var elapsedSeconds: Long = 0//计时器计时
    private var remainingSeconds: Long = 0//剩余计费时间

    /**
     * Does nothing until start has set linkId; the token is recomputed from the link id on every
     * call, including retries.
     */
    private fun deduct(){
        linkId?.let {
            val token = createLinkToken(it)
            requestDeduct(it, amount, token) { result ->
                onDeductResult(result)
            }
        }
    }

    /**
     * Sends link_id, amount and the token as a JSON body; the callback gets Right with the bean on
     * response code 200 and Left with the code and message on any other code.
     */
    private fun requestDeduct(linkId: String, amount: Int, token: String, callback: (Either<Failure.FailureCodeMsg, CPDeductBean>) -> Unit) {
        val request = CPDeductRequest(
            hashMapOf(
                "link_id" to linkId,
                "amount" to amount,
                "dcsn" to token
            )
        )

        HttpEngineFactory.create().apply {
            setRequest(request)
            setRequestListener(object : RequestListener {
                override fun onResponse(iRequest: IRequest, iResponse: IResponse) {
                    if (iResponse.code == 200) {
                        if (iResponse.data is CPDeductBean) {
                            callback(Either.Right(iResponse.data as CPDeductBean))
                        }
                    } else {
                        callback(Either.Left(iResponse.failureCodeMsg))
                    }
                }
            })
        }.postJson()
    }

    private fun onDeductResult(result: Either<Failure.FailureCodeMsg, CPDeductBean>) {
        result.either({ failure ->
            val code = failure.code
            if (code != 104) {
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }
            LogManager.getInstance().log("cp_deduct", "${failure.code},${failure.message}")
            val map = HashMap<String, String>()
            map["code"] = code.toString()
            map["retry"]=retryCount.toString()
            EventManager.reportEventMap("cp_deduct_failed", map)

            // Code 104 ends billing through onDeductFinish, while 100 and exhausted retries fall
            // back to onDeductStart. Other codes retry after one second while retryCount is 0, 1
            // or 2, so the fourth failure in a row gives up.
            if (code == 104) {
                retryCount = 0
                listener?.onDeductFinish()
            } else if (failure.code == 100) {
                retryCount = 0
                listener?.onDeductStart()
            } else {
                if (retryCount < 3) {
                    retryCount++
                    ThreadUtils.postMainDelayedSafe(object : Runnable {
                        override fun run() {
                            deduct()
                        }
                    }, 1000)
                } else {
                    retryCount = 0
                    listener?.onDeductStart()
                }
            }
            Unit
        }, { cpDeductBean ->
            retryCount = 0
            // A missing amount deducts nothing, and the result is clamped at zero, so a cached 30
            // minus 50 saves 0.
            val balance: Long = BalanceService.getCachedBalance() - (cpDeductBean.amount ?: 0L)
            BalanceService.saveBalance(if (balance < 0) 0 else balance)//更新余额

            if (cpDeductBean.deadline == null) {
                hidePopup()
            } else {
                val deadline = cpDeductBean.deadline?.toLong()
                if (deadline != null && deadline > 0) {
                    // The deduct ran at a whole minute, and elapsedSeconds kept advancing while
                    // the request was in flight, so those seconds are subtracted: a deadline of 30
                    // arriving at elapsedSeconds 62 gives 28. A deadline of zero or less leaves
                    // the countdown unchanged.
                    remainingSeconds = deadline - elapsedSeconds % 60
                }
            }
            Unit
        })
    }

    private var popupVisible = false
    private fun showAbove(view: View, targetView: View, superParent: View) {
        // Unspecified measure specs give the popup a measuredHeight before it has been laid out.
        view.measure(0, 0)
        val local = IntArray(2)
        targetView.getLocationOnScreen(local)
        val mlp = superParent.layoutParams
        if (mlp is ViewGroup.MarginLayoutParams) {
            // With a minimum screen side of 1080, an anchor x of 500 and a width of 100, this
            // gives 1080 - 500 - 50 - 118 = 412. The top margin puts the popup's bottom 30 dp
            // above the anchor.
            mlp.rightMargin = DisplayUtils.getMinScreenSide() - local[0] - (targetView.width / 2) - 118
            mlp.topMargin = local[1] - view.measuredHeight - DisplayUtils.dpToPx(30.0f)
        }
        // Moves the popup up by 8 percent of its height over 500 ms and back, forever, until
        // hidePopup clears the animation.
        val mTranslateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -0.08f
        )
        mTranslateAnimation.interpolator = LinearInterpolator()
        mTranslateAnimation.duration = 500
        mTranslateAnimation.repeatCount = Animation.INFINITE
        mTranslateAnimation.repeatMode = Animation.REVERSE
        mTranslateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        superParent.clearAnimation()
        superParent.startAnimation(mTranslateAnimation)
    }

    private var popupText: TextView? = null
    private var popupBackground: View? = null
    /**
     * Inflates only while container is empty, so later ticks just replace the text; after
     * hidePopup removes the views, the next call inflates and positions the popup again.
     */
    private fun showPopupText(text: String) {
        if (anchorView == null) {
            return
        }
        container?.let { container ->
            container.visibility = View.VISIBLE
            popupVisible = true
            if (container.childCount == 0) {
                val binding = PopupTextBinding.inflate(LayoutInflater.from(container.context), null, false)
                binding.textView.setTextColor(Color.WHITE)
                binding.textView.maxLines = 1
                popupText = binding.textView
                binding.container.setBackgroundResource(R.drawable.bg_cp_deduct_tips)
                popupBackground = binding.container
                popupText?.text = text
                container.addView(binding.root)
                showAbove(binding.root, anchorView!!, container)
            } else {
                popupText?.text = text
            }
        }
    }

    private var timerEnabled: Boolean = true

    fun release() {
        stopTimer()
        listener = null
    }

    /**
     * A second call cancels the running timer and counts from zero with the new values;
     * remainingSeconds keeps its value.
     */
    fun start(link_id: String, amount: Int, perMinute: Boolean) {
        this.amount = amount
        this.linkId = link_id
        this.perMinute = perMinute
        startTimer()
    }

    /**
     * Posted to the main thread because it touches views. remainingSeconds drops on every tick and
     * goes negative after zero, which keeps the popup hidden until a new deadline arrives.
     */
    private fun updateCountdown(currentSeconds: Long) {
        ThreadUtils.runOnMainThread(object : Runnable {
            override fun run() {
                listener?.onDeductTick(TimeUtils.formatClock(false, currentSeconds))
                if (remainingSeconds > 0) {
                    showPopupText("余额不足，通话将在${remainingSeconds}秒后断开")
                } else {
                    if (popupVisible) {
                        hidePopup()
                    }
                }
                remainingSeconds--
            }
        })
    }

    /**
     * The immediate updateCountdown shows zero at once; the task then starts after 1 ms and
     * repeats every second on the Timer thread, charging at 0, 60, 120 seconds and so on.
     */
    private fun startTimer() {
        timer?.cancel()
        if (!timerEnabled) {
            return
        }

        timer = Timer()
        elapsedSeconds = 0
        updateCountdown(elapsedSeconds)

        timer?.schedule(object : TimerTask() {
            override fun run() {
                updateCountdown(elapsedSeconds)
                //检测余额
                if (perMinute) {
                    if (elapsedSeconds % 60 == 0L) {
                        deduct()
                    }
                }
                // Incremented after the check, so elapsedSeconds % 60 in onDeductResult counts the
                // seconds since that deduct.
                elapsedSeconds++
            }
        }, 1L, 1000L)
    }

    private fun stopTimer() {
        timer?.cancel()
        elapsedSeconds = 0
        timer = null
    }

    fun hidePopup() {
        container?.clearAnimation()
        container?.removeAllViews()
        container?.visibility = View.GONE
        popupVisible = false
    }
}
