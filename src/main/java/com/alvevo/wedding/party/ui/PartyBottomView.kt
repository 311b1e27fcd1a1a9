/*
 * Lays out the party bottom bar's buttons and a collapsible quick-reply strip, and forwards each
 * tap to PartyBottomListener. setQuickList shows the strip and collapseQuick or its close button
 * hides it. currentHeight records which of two fixed heights, 48dp or 98dp, matches that state.
 * One image button serves two features: the first-charge flag takes priority over the wanfan
 * state, and both its picture and its click callback follow that same priority. The view also acts
 * as the adapter's click listener, so item taps come back here, are reported and are then passed
 * on as input text.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutPartyBottomBinding
import com.alvevo.wedding.statistics.EventManager

class PartyBottomView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), PartyQuickClickListener {
    private val binding: LayoutPartyBottomBinding
    /**
     * Taps made while this is null are dropped.
     */
    var listener: PartyBottomListener? = null

    private val adapter: PartyQuickHorizontalAdapter

    private val collapsedHeight = DisplayUtils.dpToPx(48f)
    private val expandedHeight = DisplayUtils.dpToPx(98f)
    /**
     * Only recorded here and never applied to this view's layout; it changes solely through
     * setQuickList and collapseQuick.
     */
    var currentHeight = collapsedHeight
        private set

    init {
        binding = LayoutPartyBottomBinding.inflate(LayoutInflater.from(context as Activity), this)
        orientation = VERTICAL
        // Passing this makes item taps arrive at onQuickTextClick.
        adapter = PartyQuickHorizontalAdapter(this)
        binding.quickCloseButton.setOnClickListener {
            collapseQuick()
        }
        val quickRecycler = binding.quickRecycler
        quickRecycler.adapter = adapter
        quickRecycler.addItemDecoration(PartyQuickItemDecoration(
            DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(10f), DisplayUtils.dpToPx(8f)))

        binding.giftButton.setOnClickListener {
            listener?.onGiftClick()
        }
        binding.quickButton.setOnClickListener {
            listener?.onQuickClick()
        }
        // Uses the same priority as updateFirstChargeIcon: with both flags set only onFaceClick
        // fires, and with neither set the tap does nothing.
        binding.partyBottomFirstcharge.setOnClickListener {
            if (isFirstCharge) {
                listener?.onFaceClick()
            } else if (isWanfanVisible) {
                listener?.onMoreClick()
            }
        }
        // The toggle value comes from which of the two buttons was tapped, not from any stored mic
        // state.
        binding.micOffButton.setOnClickListener {
            listener?.onMicToggle(false)
        }
        binding.micOnButton.setOnClickListener {
            listener?.onMicToggle(true)
        }
        binding.partyBottomHongbao.setOnClickListener {
            listener?.onKeyboardClick()
        }
        binding.partyBottomMore.setOnClickListener {
            listener?.onChatClick()
        }
    }

    /**
     * These are declared after init but only read inside click lambdas and setters, which run
     * after construction, so their later initialization does not interfere.
     */
    private var isFirstCharge = false
    private var isWanfanVisible = false
    private var wanfanUrl: String? = null

    /**
     * Recomputes from both flags each time, so the order of setFirstChargeVisible and setWanfan
     * calls does not matter. INVISIBLE keeps the button's space in the row.
     */
    private fun updateFirstChargeIcon() {
        if (isFirstCharge) {
            binding.partyBottomFirstcharge.visibility = View.VISIBLE
            binding.partyBottomFirstcharge.setImageResource(R.drawable.ic_items_first_charge)
        } else if (isWanfanVisible) {
            binding.partyBottomFirstcharge.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadImage(binding.partyBottomFirstcharge, wanfanUrl, "")
        } else {
            binding.partyBottomFirstcharge.visibility = View.INVISIBLE
        }
    }

    /**
     * Hides the strip but leaves the adapter's items in place; a later non-empty setQuickList
     * shows it again.
     */
    fun collapseQuick() {
        binding.partyBottomQuick.visibility = View.GONE
        currentHeight = collapsedHeight
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the parent layout.
     */
    fun setBottomVisible(visible: Boolean) {
        this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setFirstChargeVisible(show: Boolean) {
        isFirstCharge = show
        updateFirstChargeIcon()
    }

    /**
     * The mic-emoji button is for linked users only: it is shown while linked and hidden
     * otherwise.
     */
    fun setLinked(linked: Boolean) {
        binding.micOnButton.visibility = if (linked) View.VISIBLE else View.GONE
    }

    fun setMoreVisible(show: Boolean) {
        binding.partyBottomMore.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun setHongbaoVisible(show: Boolean) {
        binding.partyBottomHongbao.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun setWanfan(show: Boolean, url: String?) {
        isWanfanVisible = show
        wanfanUrl = url
        updateFirstChargeIcon()
    }

    /**
     * An empty list hides the strip and sets 48dp without touching the adapter. A non-empty one,
     * such as three replies, shows the strip, sets 98dp and hands the items to the adapter.
     */
    fun setQuickList(quickList: List<String>) {
        if (quickList.isNotEmpty()) {
            binding.partyBottomQuick.visibility = View.VISIBLE
            currentHeight = expandedHeight
            adapter.setQuickItems(quickList)
        } else {
            binding.partyBottomQuick.visibility = View.GONE
            currentHeight = collapsedHeight

        }
    }

    /**
     * The event is reported before forwarding, so it is recorded even when no listener is set.
     */
    override fun onQuickTextClick(text: String) {
        EventManager.reportEventValue(
                "party_quickreply",
                "嗨聊页面"
        )
        listener?.onBottomInput(text)
    }

    companion object {
    }
}
