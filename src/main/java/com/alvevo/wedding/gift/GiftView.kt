/*
 * Builds and drives a gift panel: a ViewPager of backpack items and gift categories with a tab
 * strip and page indicator, a balance line, an activity banner and a horizontal list of
 * recipients. bindGiftData splits the backpack and each category into pages of up to eight and
 * lays them end to end as one pager sequence. It keeps each category's page range in pagerCates,
 * which both page swipes and tab taps use to map between a pager position and a tab index.
 * selectedPage, selectedGiftIndex and their saved copies carry the selection across rebinds, and
 * restoreSelection replays the saved one. setListener must run before bindGiftData, because the
 * pager adapter only exists after it.
 */
package com.alvevo.wedding.gift

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.LayoutGiftViewBinding
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackItemBean
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategoryItem
import com.alvevo.wedding.gift.ui.GiftTopUserAdapter
import com.alvevo.wedding.gift.ui.GiftTopUserBean
import com.alvevo.wedding.gift.ui.GiftTopUserDecoration
import com.alvevo.wedding.gift.ui.GiftTopUserSelectListener
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService

/**
 * Also serves as the pager adapter's selection listener, so picking a gift or backpack item swaps
 * the banner to that item's own banner.
 */
class GiftView(
    context: Context?,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs), GiftViewSelectListener {
    /**
     * Inflated with this view as parent, so the layout's children are attached as soon as the view
     * is constructed.
     */
    private var binding: LayoutGiftViewBinding =
        LayoutGiftViewBinding.inflate(LayoutInflater.from(context), this)
    private var listener: GiftViewListener? = null
    private var vpAdapter: GiftVPAdapter? = null
    private var pagerCates: List<GiftPagerCate>? = null
    private var topUserAdapter: GiftTopUserAdapter? = null

    /**
     * selectedPage is a tab index and selectedGiftIndex a pager position, with -1 meaning unset;
     * the saved pair is written only when bindGiftData picks a default selection, and
     * restoreSelection consumes it.
     */
    private var selectedPage = -1
    private var selectedGiftIndex = -1
    private var savedPage = -1
    private var savedGiftIndex = -1

    /**
     * The wallet balance is shown and can be recharged on gift tabs; giftBalance is shown instead
     * while the backpack tab is open.
     */
    private var walletBalance: Long = 0L
    private var giftBalance: Long = 0L
    private var selectedGiftId: String? = null
    private var selectedBackpackId: String? = null

    /**
     * activeBean is the panel-wide banner; pendingBanner is the selected item's banner and wins
     * over activeBean while it is set and valid.
     */
    private var activeBean: GiftActivityBean? = null
    private var pendingBanner: GiftActivityBean? = null


    private var loadingAnimation: AnimationDrawable? = null

    private var liveId: String? = null
    private var authorId: String? = null

    private var selectedUid: String? = null
    /**
     * True while the backpack tab is showing; it decides which of the two balances countText
     * displays.
     */
    private var balanceDisabled = false

    init {
        initViews()
    }


    private fun initTopUserList() {
        topUserAdapter = GiftTopUserAdapter(object : GiftTopUserSelectListener {

            override fun onTopUserSelected(position: Int, topUserBean: GiftTopUserBean) {
                topUserAdapter?.setSelectedIndex(position)
                listener?.onUserClick(topUserBean.userInfo)
            }
        })
        binding.giftList.apply {
            addItemDecoration(GiftTopUserDecoration())
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = topUserAdapter
        }
    }

    private fun initViews() {
        val ssb = SpannableStringBuilder()
        // The span from 1 to count.length + 1 covers just the number: a price of 520 gives
        // "送520成为好友", and characters 1 to 3 are white and bold.
        val count = GlobalConfigService.getHaoyouPrice().toString()
        ssb.append("送").append(count).append("成为好友")
        ssb.setSpan(
            ForegroundColorSpan(Color.WHITE),
            1,
            count.length + 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        ssb.setSpan(
            StyleSpan(Typeface.BOLD),
            1,
            count.length + 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        val priceTextView = binding.priceText
        priceTextView.text = ssb

        // Scales a 64-unit height against a 375 base width, so a smallest screen side of 750 gives
        // 128.
        val giftContainerHeight = 64.0f * DisplayUtils.getMinScreenSide() / 375
        binding.contentLayout.layoutParams?.height = giftContainerHeight.toInt()

        val tabStrip = binding.tabStrip
        tabStrip.setIndicatorDrawable(R.drawable.shape_gift_tab_indicator)
        tabStrip.setTabPaddingLeftRight(DisplayUtils.dpToPx(10f))
        tabStrip.setIndicatorColor(Color.TRANSPARENT)
        tabStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // This method will be invoked when a new page becomes selected.
            override fun onPageSelected(position: Int) {
                // Tells the adapter first, then clears pendingBanner so a new page falls back to
                // the panel banner until an item on it is picked.
                vpAdapter?.onPageSelected(position)
                vpAdapter?.refreshSelection(position)
                pendingBanner = null
                refreshActiveBanner()
                pagerCates?.apply {
                    var pageIndex = 0
                    for (model in this) {
                        // Called once for every category checked up to and including the one that
                        // holds the position, so the listener's last call reflects the current
                        // category.
                        listener?.onCheckChanged(model.isTypeThree())
                        if (model.isInRange(position)) {
                            // 背包tab页不可充值
                            if (model.isBackpack()) {
                                // The backpack cannot be recharged, so its tab shows the gift
                                // balance with the recharge controls disabled; every other tab
                                // restores the wallet view.
                                balanceDisabled = true
                                disableBalanceView()
                            } else {
                                balanceDisabled = false
                                enableBalanceView()
                            }
                            selectedPage = pageIndex
                            binding.tabStrip.selectTab(pageIndex)
                            val indicatorSize = model.count
                            // The indicator is rebuilt only when the new category has a different
                            // page count; otherwise only its selected dot moves to the page's
                            // offset within the category.
                            if (indicatorSize == binding.pageIndicator.indicatorConfig.getIndicatorSize()) {
                                binding.pageIndicator.onPageSelected(position - model.start)
                            } else {
                                binding.pageIndicator.onPageChanged(
                                    model.count,
                                    position - model.start
                                )
                            }
                            break
                        }
                        pageIndex++
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Kept so showLoading and hideLoading can start and stop the tip image's frame animation.
        loadingAnimation = binding.tipImage.background as AnimationDrawable

        // The balance text and its icon both open the recharge screen; disableBalanceView turns
        // them off so taps on the backpack tab do nothing.
        binding.countText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openRecharge()
            }
        })
        binding.iconImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openRecharge()
            }
        })

        val indicator = binding.pageIndicator
        val indicatorConfig = indicator.indicatorConfig
        val context = AppEnv.getContext()
        // Normal and selected dots get the same 5dp width, so only their colour marks the current
        // page.
        indicatorConfig.setNormalColor(context.resources.getColor(R.color.GrayDDDDDD))
        indicatorConfig.setSelectedColor(context.resources.getColor(R.color.gift_indicator_selected))
        val radius = DisplayUtils.dpToPx(5f)
        indicatorConfig.setNormalWidth(radius)
        indicatorConfig.setSelectedWidth(radius)

        initTopUserList()
    }

    /**
     * Shows the gift balance, drops the arrow drawable and disables both views, which stops their
     * click listeners from opening recharge.
     */
    private fun disableBalanceView() {
        binding.countText.isEnabled = false
        binding.iconImage.isEnabled = false
        binding.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.iconImage.setImageResource(R.drawable.gift_score_icon)
        binding.countText.text = giftBalance.toString()
    }

    /**
     * Reverses disableBalanceView and shows the wallet balance with the recharge arrow.
     */
    private fun enableBalanceView() {
        binding.countText.isEnabled = true
        binding.iconImage.isEnabled = true
        binding.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gift_balance_arrow, 0)
        binding.iconImage.setImageResource(R.drawable.gift_candy_icon)
        binding.countText.text = walletBalance.toString()
    }

    /**
     * Reports the click before launching the half-screen recharge page.
     */
    private fun openRecharge() {
        EventManager.reportEventValue(
            "invest_money_evnet_click",
            "礼物面板"
        )
        HalfRechargeActivity.startDirect(context, "invest_send_gifts", "")
    }

    fun hideLoading() {
        binding.tipImage.visibility = View.GONE
        loadingAnimation?.stop()
    }

    /**
     * Checks only the wallet balance; the gift balance is not consulted.
     */
    fun canAfford(price: Long): Boolean {
        return walletBalance >= price
    }

    /**
     * Floors the result at zero, so a balance of 50 minus a price of 80 leaves 0. The label is
     * updated only while the wallet is on screen, but the new value is always persisted.
     */
    fun deductWalletBalance(price: Long): Long {
        walletBalance -= price
        if (walletBalance < 0) {
            walletBalance = 0
        }
        if (!balanceDisabled) {
            binding.countText.text = walletBalance.toString()
        }

        BalanceService.saveBalance(walletBalance)
        return walletBalance
    }

    /**
     * Same flooring and persisting as deductWalletBalance, for the gift balance, whose label is
     * updated only while the backpack tab is showing.
     */
    fun deductGiftBalance(price: Long): Long {
        giftBalance -= price
        if (giftBalance < 0) {
            giftBalance = 0
        }
        if (balanceDisabled) {
            binding.countText.text = giftBalance.toString()
        }

        BalanceService.saveDiamondBalance(giftBalance)
        return giftBalance
    }

    /**
     * Each call creates a new pager adapter, so any pages set on the previous one are dropped
     * until bindGiftData runs again.
     */
    fun setListener(listener: GiftViewListener) {
        this.listener = listener
        vpAdapter = GiftVPAdapter(listener, this)
        binding.pager.adapter = vpAdapter
    }

    fun setTabColor(color: Int) {
        binding.tabStrip.o(color)
    }

    fun setSelectedGiftId(giftId: String?) {
        // Stored in the field as well, because bindGiftData searches the gift lists for this id.
        selectedGiftId = giftId
        vpAdapter?.setGiftSelectId(giftId)
    }

    fun setSelectedBackpackId(backpack: String?) {
        selectedBackpackId = backpack
        vpAdapter?.setBackpackSelectId(backpack)
    }

    /**
     * Clears only the field; the adapter keeps whatever backpack id it was last given.
     */
    fun clearSelectedBackpackId() {
        selectedBackpackId = null
    }

    fun setActiveBean(bean: GiftActivityBean?) {
        // A null or invalid bean clears the panel banner, and the banner view is refreshed either
        // way.
        if (bean != null && bean.isValid()) {
            activeBean = bean
        } else {
            activeBean = null
        }
        refreshActiveBanner()
    }

    fun setTopTipsVisible(visible: Boolean) {
        binding.priceText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun refreshActiveBanner() {
        // A valid per-item banner takes priority; failing that the panel banner is shown; with
        // neither, the banner area is hidden.
        val pending = pendingBanner
        if (pending != null && pending.isValid()) {
            bindActiveBanner(pending)
            return
        }
        val bean = activeBean
        if (bean != null && bean.isValid()) {
            bindActiveBanner(bean)
        } else {
            binding.contentLayout.visibility = View.GONE
        }
    }

    private fun bindActiveBanner(active: GiftActivityBean) {
        binding.contentLayout.visibility = View.VISIBLE
        FrescoImageLoader.getInstance().loadImage(binding.avatarView, active.image, "")
        // An empty text clears the previous banner's description instead of leaving it visible.
        if (TextUtils.isEmpty(active.text)) {
            binding.descText.text = ""
        } else {
            binding.descText.text = active.text
        }
        if (TextUtils.isEmpty(active.schema)) {
            binding.contentLayout.setOnClickListener(null)
        } else {
            // The ids are read when the banner is clicked, so later calls to setLiveInfo or
            // setSelectedUid still reach the opened page.
            binding.contentLayout.setOnClickListener {
                JumpUtils.createH5Inner(active.schema)
                    .setUserId(UserUtils.getUid())
                    .setLiveId(liveId)
                    .setAuthorId(authorId)
                    .setTargetId(selectedUid)
                    .setImmerse(false)
                    .launchWithContext(context)
            }
        }
    }

    /**
     * The field always updates, but the label changes only while the wallet view is active.
     */
    fun setWalletBalance(balance: Long) {
        walletBalance = balance
        if (!balanceDisabled) {
            binding.countText.text = balance.toString()
        }
    }

    /**
     * Mirrors setWalletBalance; the label changes only while the backpack tab is showing.
     */
    fun setGiftBalance(balance: Long) {
        giftBalance = balance
        if (balanceDisabled) {
            binding.countText.text = balance.toString()
        }
    }

    fun setSelectedUid(selectUid: String) {
        selectedUid = selectUid
    }

    fun setLiveInfo(liveId: String, authorId: String) {
        this.liveId = liveId
        this.authorId = authorId
    }

    fun showLoading() {
        // Once the adapter has items, the loading animation is skipped so existing pages are not
        // covered.
        if (vpAdapter?.hasItems() == true) {
            return
        }
        binding.tipImage.visibility = View.VISIBLE
        loadingAnimation?.start()
    }

    /**
     * Finds the category at tab index page and jumps to the selected gift's page if it lies in
     * that category, otherwise to the category's first page. For a category starting at 2 with 3
     * pages and selectedGiftIndex 3, the pager goes to 3 and the indicator to dot 1 of 3. A page
     * of -1 matches no category and does nothing.
     */
    private fun selectGiftPosition(page: Int) {
        pagerCates?.apply {
            var index = 0
            for (model in this) {
                if (index == page) {
                    val haveSelect = model.isInRange(selectedGiftIndex)
                    val itemPosition = if (haveSelect) selectedGiftIndex else model.start
                    val innerItemPosition =
                        if (haveSelect) selectedGiftIndex - model.start else 0
                    binding.pager.setCurrentItem(itemPosition, false)
                    binding.pageIndicator.onPageChanged(model.count, innerItemPosition)
                    break
                }
                index++
            }
        }
    }

    fun resetTopUsers() {
        topUserAdapter?.clearUsers()
    }

    fun setTopUsers(users: List<GiftTopUserBean>, defaultSelectIndex: Int) {
        // Scrolling keeps the preselected recipient visible in the horizontal list.
        topUserAdapter?.updateUsers(defaultSelectIndex, users)
        // 选中选项
        binding.giftList.layoutManager?.scrollToPosition(defaultSelectIndex)
    }

    /**
     * Rebuilds every page from fresh backpack and gift data, replaces the adapter's contents and
     * the tab listener, and picks a default selection only when none is in force.
     */
    fun bindGiftData(
        backpackBean: BackpackBean,
        giftList: List<GiftCategoryItem>,
        onlyShowBackpack: Boolean
    ) {
        val allData = arrayListOf<BaseAdapterList>()
        // A failureCode of -2 hides the backpack tab altogether.
        val onlyShowGift = (backpackBean.failureCode == -2)
        val backpackPages = buildBackpackPages(backpackBean, selectedBackpackId)
        // 不显示背包页
        if (onlyShowGift) {
            // With no backpack tab, the gift pages begin at pager position 0.
            backpackPages.nextIndex = 0
        }
        val giftPages = buildGiftPages(backpackPages.nextIndex, giftList, selectedGiftId)
        val pages = arrayListOf<GiftPagerCate>()
        if (!onlyShowGift) {
            pages.addAll(backpackPages.backpackPagerList)
        } else {
            binding.tabStrip.setIndicatorColor(Color.WHITE)
        }

        pages.addAll(giftPages.giftPagerList)

        // allData must follow the same order as pages, so that pager positions line up with the
        // ranges in pagerCates.
        if (!onlyShowGift) {
            for (model in backpackPages.backpackPagerList) {
                allData.addAll(model.cateItem.buildAdapterLists())
            }
        }

        for (model in giftPages.giftPagerList) {
            allData.addAll(model.cateItem.buildAdapterLists())
        }

        // The default selection below is worked out when selectedPage is -1 (on first bind, or
        // after restoreSelection has cleared it), and when the gifts no longer hold the selected
        // one (a fresh panel after the saved one); only the former moves the pager.
        selectedGiftIndex = -1
        pagerCates = pages
        var pendingBannerTemp: GiftActivityBean? = null
        if (selectedPage == -1 || !onlyShowBackpack && giftPages.selectGiftBean == null) {
            if (onlyShowBackpack) {
                if (backpackPages.selectBackpackItem == null) {
                    selectedGiftIndex = 0
                    pendingBannerTemp = backpackPages.firstBackpack?.gift_banner
                } else {
                    selectedGiftIndex = backpackPages.selectPos
                    pendingBannerTemp = backpackPages.selectBackpackItem?.gift_banner
                }
            } else {
                if (giftPages.selectGiftBean == null) {
                    giftPages.firstGift?.let { firstGift ->
                        selectedGiftId = firstGift.giftid
                        pendingBannerTemp = firstGift.gift_banner
                    }
                    // nextIndex is the pager position of the first gift page, directly after the
                    // backpack pages.
                    selectedGiftIndex = backpackPages.nextIndex
                } else {
                    selectedGiftIndex = giftPages.selectPos
                    pendingBannerTemp = giftPages.selectGiftBean?.gift_banner
                }
            }
        }
        vpAdapter?.setCategories(allData, selectedGiftId, selectedGiftIndex, selectedBackpackId)
        // 设置tabs
        binding.tabStrip.setOnPagerTabListener(object : GiftPagerTabListener(pagerCates!!) {
            override fun onTabSelected(currentSelect: Int) {
                selectedPage = currentSelect
                selectGiftPosition(currentSelect)
            }

            override fun getCurrentIndex(): Int {
                return selectedPage
            }
        })

        // Only a bind without a selection moves the pager; the choice is then saved for
        // restoreSelection and its banner becomes the pending one.
        if (selectedPage == -1) {
            if (onlyShowBackpack) {
                selectedPage = 0
                setTopTipsVisible(false)
            } else {
                // With a single page, selectedPage stays -1 and the selectGiftPosition call below
                // matches no category.
                if (pages.size > 1) {
                    if (giftPages.selectTab > -1) {
                        // selectTab counts categories from 1, which lines up with the tab index
                        // when the backpack tab takes index 0 and needs minus one without it; with
                        // no match, the first gift tab is chosen.
                        selectedPage = if (!onlyShowGift) giftPages.selectTab else giftPages.selectTab - 1
                    } else {
                        selectedPage = if (!onlyShowGift) 1 else 0
                    }
                }
            }
            selectGiftPosition(selectedPage)
            savedPage = selectedPage
            savedGiftIndex = selectedGiftIndex
            pendingBanner = pendingBannerTemp
            refreshActiveBanner()
        }
    }

    /**
     * Splits each category into pages of up to eight gifts and numbers those pages from start
     * onward. For start 2 and a first category of 10 gifts, it makes two pages at positions 2 and
     * 3, and the next category starts at 4. Categories with a null list are skipped but still
     * counted in categoryIndex.
     */
    private fun buildGiftPages(
        start: Int,
        categoryList: List<GiftCategoryItem>,
        selectGiftId: String?
    ): GiftPagerData {
        val giftPagerList: MutableList<GiftPagerCate> = arrayListOf()
        var selectGiftBean: GiftBean? = null
        var firstGiftBean: GiftBean? = null
        var selectTab = -1
        var nextIndex = start
        var selectPos = -1
        var notFound = true

        var page = 0
        // 分类序号，从 1 开始
        var categoryIndex = 1

        for (item in categoryList) {
            if (categoryIndex == 1) {
                // Only the first category supplies the fallback gift; if that category is null or
                // empty, firstGift stays null.
                val firstList = item.giftList
                if (firstList != null && firstList.size > 0) {
                    firstGiftBean = firstList[0]
                }
            }
            val giftList = item.giftList
            if (giftList != null) {
                var anchor = 0
                var giftList8: MutableList<GiftBean> = arrayListOf()
                val pagerList: MutableList<List<GiftBean>> = arrayListOf()
                // 每页最多 8 个礼物
                for (bean in giftList) {
                    if (anchor == 0) {
                        giftList8 = arrayListOf()
                    }
                    giftList8.add(bean)
                    if (notFound && TextUtils.equals(bean.giftid, selectGiftId)) {
                        selectGiftBean = bean
                        // page counts the pages already completed across all categories, so it is
                        // the current page's offset: with start 2, the ninth gift of the first
                        // category gets selectPos 3.
                        selectPos = start + page
                        selectTab = categoryIndex
                        notFound = false
                    }
                    anchor++
                    if (anchor == 8) {
                        pagerList.add(giftList8)
                        page++
                        anchor = 0
                    }
                }


                // A list that ended exactly on eight gifts was already added, so this avoids an
                // empty page; an empty category list is still added, as one blank page.
                if (!pagerList.contains(giftList8)) {
                    pagerList.add(giftList8)
                    page++
                }
                val size = pagerList.size
                val cate = GiftPagerCate(
                    size,
                    nextIndex,
                    item.name,
                    GiftCateItem(pagerList),
                    item.currency
                )
                giftPagerList.add(cate)
                // Advances the start of the next category past this category's pages.
                nextIndex += size
            }
            categoryIndex++
        }
        return GiftPagerData(
            giftPagerList,
            selectTab,
            selectPos,
            selectGiftBean,
            firstGiftBean
        )
    }

    /**
     * Builds the backpack tab's pages, always exactly one category starting at position 0, and
     * reports the position where gift pages should begin.
     */
    private fun buildBackpackPages(
        backpackBean: BackpackBean,
        selectGiftId: String?
    ): BackpackPagerData {
        val giftPagerList: MutableList<GiftPagerCate> = arrayListOf()
        // With no items the backpack still occupies one placeholder page, so gifts start at 1.
        var nextIndex = 1
        var selectPos = -1
        var selectBackpackItem: BackpackItemBean? = null
        var firstBackpackItem: BackpackItemBean? = null

        val backpacks = backpackBean.items

        if (!backpacks.isNullOrEmpty()) {
            firstBackpackItem = backpacks[0]
            val backpackPagerList: MutableList<List<BackpackItemBean>> = arrayListOf()
            var index = 0
            var page = 0
            var notFound = true
            var backpackList: MutableList<BackpackItemBean> = arrayListOf()

            // 每页最多 8 个道具
            for (backpackItem in backpacks) {
                if (index == 0) {
                    backpackList = arrayListOf()
                }
                backpackList.add(backpackItem)
                if (notFound && TextUtils.equals(backpackItem.relate_id, selectGiftId)) {
                    selectBackpackItem = backpackItem
                    // The backpack starts at pager position 0, so the page number is already the
                    // pager position.
                    selectPos = page
                    notFound = false
                }
                // Wraps every eighth item: 10 items give pages of 8 and 2, so nextIndex becomes 2.
                index++
                if (index == 8) {
                    backpackPagerList.add(backpackList)
                    page++
                    index = 0
                }
            }
            if (!backpackPagerList.contains(backpackList)) {
                backpackPagerList.add(backpackList)
            }
            val cate =
                GiftPagerCate(backpackPagerList.size, 0, "背包", BackpackCateItem(backpackPagerList, 0))

            giftPagerList.add(cate)

            nextIndex = backpackPagerList.size
        } else {
            val cate: GiftPagerCate
            // The placeholder is given -1 only when items are null and failureCode is -1; an empty
            // list or any other code gives 1.
            if (backpacks == null) {
                cate = GiftPagerCate(
                    1, 0, "背包", BackpackCateItem(
                        null,
                        if ((backpackBean.failureCode == -1)) -1 else 1
                    )
                )
            } else {
                cate = GiftPagerCate(1, 0, "背包", BackpackCateItem(null, 1))
            }
            giftPagerList.add(cate)
        }

        return BackpackPagerData(
            giftPagerList,
            nextIndex,
            selectPos,
            selectBackpackItem,
            firstBackpackItem
        )
    }

    override fun onGiftSelected(giftBean: GiftBean) {
        // A null or invalid item banner falls back to the panel banner in refreshActiveBanner.
        pendingBanner = giftBean.gift_banner
        refreshActiveBanner()
    }

    override fun onBackpackItemSelected(backpack: BackpackItemBean) {
        pendingBanner = backpack.gift_banner
        refreshActiveBanner()
    }

    /**
     * Jumps back to the saved selection, then clears it and sets selectedPage to -1, so the next
     * bindGiftData picks and saves a default again. With nothing saved, only selectedPage is
     * reset. selectedGiftIndex must be restored before selectGiftPosition, which reads it.
     */
    fun restoreSelection() {
        if (savedPage == -1 || savedGiftIndex == -1) {
            selectedPage = -1
            return
        }
        selectedGiftIndex = savedGiftIndex
        selectedPage = savedPage
        selectGiftPosition(selectedPage)
        savedPage = -1
        savedGiftIndex = -1
        selectedPage = -1
    }
}
