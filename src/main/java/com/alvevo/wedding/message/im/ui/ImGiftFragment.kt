/*
 * Shows a paged gift panel inside a chat screen for sending backpack items and gifts to the user
 * passed in the arguments. ImGiftViewModel supplies gift categories, backpack contents and the
 * coin and diamond balances through LiveData. Once category and backpack data are both present,
 * bindPagers flattens them into one ViewPager, with the backpack as one tab and each gift category
 * as a further tab, at eight items per page. Clicks arrive through ImGiftViewListener and are sent
 * through the view model. The local balance is then deducted and the sent item remembered, so the
 * next rebuild reselects it.
 */
package com.alvevo.wedding.message.im.ui

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.FragmentImGiftBinding
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackItemBean
import com.alvevo.wedding.gift.model.BackpackItemType
import com.alvevo.wedding.gift.model.BackpackSendResultBean
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategoryItem
import com.alvevo.wedding.gift.model.GiftSendResultBean
import com.alvevo.wedding.gift.model.bindCheckConfirmType
import com.alvevo.wedding.gift.model.bindCheckToastType
import com.alvevo.wedding.message.im.model.ImGiftViewModel
import com.alvevo.wedding.setting.model.PrivacyViewModel
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.watch.DialogSendFreeGift
import kotlin.jvm.JvmStatic

class ImGiftFragment : BaseFragment(), ImGiftViewListener{

    private var viewCache: HashMap<Any, Any>? = null
    private lateinit var binding: FragmentImGiftBinding
    private lateinit var viewModel: ImGiftViewModel
    private var adapter: ImGiftVPAdapter? = null
    private var pagerCates: List<ImGiftPagerCate>? = null
    private var userInfo: UserInfoBean? = null
    /**
     * Local copy of the coin balance; it is set from balanceLiveData and lowered by deductCoins
     * after each send, and it decides whether a coin-priced send may go ahead.
     */
    private var balance = 0L
    private var diamondBalance = 0L
    /**
     * Tab index in pagerCates; -1 marks that the panel has not been opened yet, which makes
     * bindPagers pick an initial tab and page.
     */
    private var selectedCate = -1
    /**
     * Flat ViewPager page to land on, counted across all tabs with the backpack pages first; -1
     * when no page is chosen.
     */
    private var selectedPosition = -1
    private var selectedGiftId: String? = null
    private var selectedRelateId: String? = null
    /**
     * Tab and page chosen on first open, kept so restoreSelection can scroll back to them later;
     * -1 when nothing is pending.
     */
    private var pendingCate = -1
    private var pendingPosition = -1
    private var viewCreated = false
    /**
     * True while a page of a category whose isTypeThree reports true is shown; the header then
     * shows diamondBalance instead of balance, and recharge clicks are disabled.
     */
    private var diamondMode = false
    private var loadingAnimation: AnimationDrawable? = null

    private fun initViews() {
        binding.tabStrip.setIndicatorDrawable(R.drawable.tap_title_selected_bg)
        binding.tabStrip.setTabPaddingLeftRight(DisplayUtils.dpToPx(10f))
        binding.tabStrip.setIndicatorColor(Color.TRANSPARENT)
        binding.tabStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)

        // The tab strip and indicator follow the pager here, so swiping across a category boundary
        // also switches the selected tab and the header balance.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                adapter?.onPageChanged(position)
                adapter?.refreshAdapters(position)
                // Finds the one category whose page range holds the new position and stops at the
                // first match. For example, with 2 backpack pages and a category starting at 2
                // with 3 pages, position 3 selects that tab with indicator dot 1.
                val cates = pagerCates ?: return
                cates.forEachIndexed { index, cate ->
                    if (cate.containsPosition(position)) {
                        if (cate.isTypeThree()) {
                            diamondMode = true
                            showDiamondBalance()
                        } else {
                            diamondMode = false
                            showCoinBalance()
                        }
                        selectedCate = index
                        binding.tabStrip.selectTab(index)
                        val config = binding.indicator.indicatorConfig
                        // The indicator is rebuilt only when its dot count differs from the
                        // category's page count; otherwise only the selected dot is moved.
                        if (cate.itemCount == config!!.indicatorSize) {
                            binding.indicator.onPageSelected(position - cate.getStartIndex())
                        } else {
                            binding.indicator.onPageChanged(cate.itemCount, position - cate.getStartIndex())
                        }
                        return
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The header text and icon both open recharge; showDiamondBalance disables them while
        // diamonds are shown.
        binding.titleText.setOnClickListener { startRecharge() }
        binding.firstImage.setOnClickListener { startRecharge() }
        // Sets the indicator dot colours and sizes; normal and selected dots share a 5dp width.
        val config = binding.indicator.indicatorConfig
        val appContext = AppEnv.getContext()
        config.setNormalColor(appContext.resources.getColor(R.color.black20))
        config.setSelectedColor(appContext.resources.getColor(R.color.youaiwo_deep_red))
        val dp5 = DisplayUtils.dpToPx(5f)
        config.setNormalWidth(dp5)
        config.setSelectedWidth(dp5)

        initAdapter()
    }

    /**
     * Routes a backpack item by its type. Free gifts and system-consumed items go through
     * sendFreeBackpackItem, which may ask for confirmation. User-consumed items first need enough
     * coins. Any other type is sent directly.
     */
    private fun sendBackpackItem(user: UserInfoBean, item: BackpackItemBean) {
        if (activity == null) return
        val type = item.type
        when {
            BackpackItemType.BACKPACK_ITEM_FREE_GIFT.value == type -> {
                sendFreeBackpackItem(item, user.uid)
            }
            BackpackItemType.BACKPACK_ITEM_USER_CONSUME.value == type -> {
                val amount = item.amount ?: 0L
                // Uses the local balance. If the item costs 100 and balance is 60, a toast is
                // shown, the half-screen recharge opens, and nothing is sent.
                if (balance < amount) {
                    ToastUtils.showShortResToast(AppEnv.getContext(), R.string.not_enough_coins_to_send_gift)
                    activity?.let {
                        HalfRechargeActivity.startFromContext(it, "invest_private_send_gifts", StringUtils.getString(R.string.recharge_title_gift))
                    }

                    return
                }
                viewModel.sendBackpack(user.uid, item.config_id) {
                    applyBackpackSend(it, item)
                }
            }
            BackpackItemType.BACKPACK_ITEM_SYSTEM_CONSUME.value == type -> {
                sendFreeBackpackItem(item, user.uid)
            }
            else -> {
                viewModel.sendBackpack(user.uid, item.config_id) {
                    applyBackpackSend(it, item)
                }
            }
        }
    }

    /**
     * Runs after a successful backpack send. It deducts any coins the server reports, remembers
     * and persists the item's relate_id, then reloads the backpack. The reload fires
     * backpackLiveData, which rebuilds the pages with that item selected.
     */
    private fun applyBackpackSend(bean: BackpackSendResultBean, item: BackpackItemBean) {
        val coins = bean.amount ?: 0L
        if (coins > 0) { deductCoins(coins) }
        selectedRelateId = item.relate_id
        GiftDataSource.saveLastSelectImBackpack(item.relate_id)
        viewModel.loadBackpackData()
    }

    /**
     * Asks for confirmation before sending only when PrivacyViewModel.isFreeGiftSendPrompt is on;
     * cancelling sends nothing.
     */
    private fun sendFreeBackpackItem(item: BackpackItemBean, uid: String) {
        if (PrivacyViewModel.isFreeGiftSendPrompt()) {
            val confirmDialog = activity!!.let {
                DialogSendFreeGift(it, object : ConfirmDialogListener{
                    override fun onConfirm() {
                        viewModel.sendBackpack(uid, item.config_id) {
                            applyBackpackSend(it, item)
                        }
                    }

                    override fun onCancel() {

                    }
                })
            }
            confirmDialog.setConfirmText("所赠${item.name}为免费礼物")
            confirmDialog.show()
        } else {
            viewModel.sendBackpack(uid, item.config_id) {
                applyBackpackSend(it, item)
            }
        }
    }

//************************************ 礼物开始 **************************************************************

    private fun applyGiftSend(bean: GiftSendResultBean, gift: GiftBean) {
        // Diamond gifts only lower the diamond balance and are not remembered as the last
        // selection. Coin gifts lower coins and persist their id as the gift to preselect.
        if (gift.isDiamond()) {
            deductDiamonds(bean.amount)
        } else {
            deductCoins(bean.amount)
            selectedGiftId = gift.giftid
            GiftDataSource.saveLastSelectImGift(gift.giftid)
        }
    }

    /**
     * Switches the header to diamonds: recharge clicks are turned off, the dropdown arrow is
     * removed and diamondBalance is shown.
     */
    private fun showDiamondBalance() {
        binding.titleText.isEnabled = false
        binding.firstImage.isEnabled = false
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.firstImage.setImageResource(R.drawable.aiwoo_diamond)
        binding.titleText.text = diamondBalance.toString()
    }

    private fun startRecharge() {
        context?.let {
            HalfRechargeActivity.startDirect(it, "invest_private_send_gifts", "")
        }
    }

    /**
     * Reverses showDiamondBalance, so recharge is clickable again, and shows the coin balance.
     */
    private fun showCoinBalance() {
        binding.titleText.isEnabled = true
        binding.firstImage.isEnabled = true
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.combox_arrow_icon, 0)
        binding.firstImage.setImageResource(R.drawable.home_recharge)
        binding.titleText.text = balance.toString()
    }

    /**
     * Always stores the value, but only writes the header while coins are on display; the diamond
     * setter below mirrors this.
     */
    private fun setCoinBalance(coins: Long) {
        balance = coins
        if (!diamondMode) {
            binding.titleText.text = coins.toString()
        }
    }

    private fun setDiamondBalance(diamonds: Long) {
        diamondBalance = diamonds
        if (diamondMode) {
            binding.titleText.text = diamonds.toString()
        }
    }

    private fun onBackpackLoaded(bean: BackpackBean, list: List<GiftCategoryItem>) {
        // The gift selection is reset to GiftDataSource.lastSelectImGift each time the panel is
        // rebuilt.
        selectedGiftId = GiftDataSource.lastSelectImGift
        hideLoading()
        bindPagers(bean, list)
    }

    /**
     * Rebuilds all pages from fresh data. The backpack pages come first and fix where the gift
     * pages start. The adapter lists are concatenated in the same order, so flat page indexes
     * match pagerCates ranges.
     */
    private fun bindPagers(bean: BackpackBean, list: List<GiftCategoryItem>) {
        val lists = ArrayList<ImBaseAdapterList>()
        // The backpack page count returned here becomes the start index of the first gift
        // category.
        val backpackPagerData = buildBackpackPages(bean, selectedRelateId)
        val giftPagerData = buildGiftPages(backpackPagerData.nextIndex, list, selectedGiftId)
        val pagerList = ArrayList<ImGiftPagerCate>()
        pagerList.addAll(backpackPagerData.backpackPagerList)
        pagerList.addAll(giftPagerData.giftPagerList)

        backpackPagerData.backpackPagerList.forEach { pagerCate ->
            lists.addAll(pagerCate.cateItem.buildAdapterLists())
        }
        giftPagerData.giftPagerList.forEach{ pagerCate ->
            lists.addAll(pagerCate.cateItem.buildAdapterLists())
        }
        pagerCates = pagerList

        // The selection is chosen again only on first open (selectedCate == -1); on later rebuilds
        // the adapter receives -1 and the current page is kept.
        selectedPosition = -1
        if (selectedCate == -1) {
            // More than one tab means gift categories exist. With no remembered gift, the first
            // gift of the first category is chosen, and its page is the one right after the
            // backpack pages.
            if (pagerList.size > 1) {
                if (giftPagerData.selectGiftBean == null) {
                    giftPagerData.firstGift?.let {
                        selectedGiftId = it.giftid
                    }
                    selectedPosition = backpackPagerData.nextIndex
                } else {
                    selectedPosition = giftPagerData.selectPos
                }
            } else {
                // With only the backpack tab, the remembered backpack page is used, or page 0 if
                // the item is gone.
                if (backpackPagerData.selectBackpackItem == null) {
                    selectedPosition = 0
                } else {
                    selectedPosition = backpackPagerData.selectPos
                }
            }
        }
        adapter?.setCategories(lists, selectedGiftId, selectedPosition, selectedRelateId)
        // The tab listener reads and writes selectedCate, so tab taps and pager swipes share one
        // current-tab value.
        binding.tabStrip.setOnPagerTabListener(object : ImGiftPagerTabListener(pagerCates!!) {
            override fun onTabSelected(cate: Int) {
                selectedCate = cate
                scrollToCategory(cate)
            }

            override fun getCurrentIndex(): Int {
                return selectedCate
            }
        })
        if (selectedCate == -1) {//说明是第一次打开礼物框
            // Tab 0 is the backpack, so the fallback 1 is the first gift category; selectTab is
            // already a pagerCates index because gift categories are numbered from 1.
            selectedCate = if (pagerList.size > 1) {
                if (giftPagerData.selectTab > -1) {
                    giftPagerData.selectTab
                } else {
                    1
                }
            } else {
                0
            }
            // Kept so restoreSelection can return to the first-open choice after selectedCate has
            // been changed.
            pendingCate = selectedCate
            pendingPosition = selectedPosition
            scrollToCategory(pendingCate)
        }
    }

    /**
     * Moves to the stored selected page if it lies in the chosen tab, else to the tab's first
     * page. For example, with a tab starting at 2 with 3 pages and selectedPosition 3, this shows
     * page 3 and indicator dot 1; with selectedPosition 0 it shows page 2 and dot 0.
     */
    private fun scrollToCategory(cate: Int) {
        val cates = pagerCates ?: return
        cates.forEachIndexed { index, imGiftPagerCate ->
            if (index == cate) {
                val containsPosition = imGiftPagerCate.containsPosition(selectedPosition)
                val pos = if (containsPosition) selectedPosition else imGiftPagerCate.getStartIndex()
                val position = if (containsPosition) selectedPosition - imGiftPagerCate.getStartIndex() else 0
                binding.viewPager.setCurrentItem(pos, false)
                binding.indicator.onPageChanged(imGiftPagerCate.itemCount, position)
                return
            }
        }
    }

    /**
     * Splits the backpack into pages of eight as one tab starting at flat page 0. The result holds
     * the page count, the page holding selectRelateId (or -1), that item and the first item.
     */
    private fun buildBackpackPages(
        bean: BackpackBean, selectRelateId: String?
    ): ImBackpackPagerData {
        val pageCates = ArrayList<ImGiftPagerCate>()
        val firstItem : BackpackItemBean?
        var selectBackpackItem : BackpackItemBean?
        val list = bean.items
        // A missing item list still yields one placeholder page. Its mode value is -1 when
        // failureCode is -1 and 1 otherwise, so the adapter can tell a failure apart from an empty
        // backpack.
        if (list == null) {
            pageCates.add(ImGiftPagerCate(1, 0, "背包", ImBackpackCateItem(
                null, if (bean.failureCode == -1) -1 else 1
            )))
            return ImBackpackPagerData(pageCates, 1, -1, null, null)
        }

        if (list.isEmpty()) {
            pageCates.add(ImGiftPagerCate(1, 0, "背包", ImBackpackCateItem(
                null, 1
            )))
            return ImBackpackPagerData(pageCates, 1, -1, null, null)
        }
        firstItem = list[0]
        // 单一分类，分割每个item
        val pagerLists = ArrayList<List<BackpackItemBean>>()
        var currentList = ArrayList<BackpackItemBean>()
        var nextIndex = 0
        var nextPageIndex = 0
        var selectPos = -1
        var isSetSelectBackpackItem = false
        selectBackpackItem = null
        // A new page list starts every eight items and is added to pagerLists once full. For 10
        // items, page 0 gets items 1 to 8; items 9 and 10 stay in currentList and are added by the
        // check below, giving 2 pages.
        for (item in list) {
            if (nextIndex == 0) {
                currentList = ArrayList()
            }
            currentList.add(item)
            // Only the first match is used; its page index is also its flat position because the
            // backpack starts at 0.
            if (!isSetSelectBackpackItem && TextUtils.equals(item.relate_id, selectRelateId)) {
                isSetSelectBackpackItem = true
                selectPos = nextPageIndex
                selectBackpackItem = item
            }
            nextIndex++
            if (nextIndex == 8) {
                pagerLists.add(currentList)
                nextIndex = 0
                nextPageIndex++
            }
        }

        // Adds a trailing partial page. When the count is an exact multiple of eight, currentList
        // is already the last full page, so it is not added twice.
        if (!pagerLists.contains(currentList)) {
            pagerLists.add(currentList)
        }
        pageCates.add(ImGiftPagerCate(pagerLists.size, 0, "背包",
            ImBackpackCateItem(pagerLists, 0)))
        return ImBackpackPagerData(pageCates, pagerLists.size, selectPos, selectBackpackItem, firstItem)
    }

    /**
     * Pages each gift category in eights after startIndex. It returns the tabs, the tab and flat
     * page of the first gift matching selectGiftId, that gift, and the first gift of the first
     * category.
     */
    private fun buildGiftPages(
        startIndex: Int, list: List<GiftCategoryItem>, selectGiftId: String?
    ): ImGiftPagerData {
        val pageCates = ArrayList<ImGiftPagerCate>()
        var selectPos = -1
        var cateStartIndex = startIndex
        var selectGift: GiftBean? = null
        var firstGift: GiftBean? = null
        var selectCate = -1
        var currentCate = 1
        var isSetSelectGift = false
        // pages counted over all categories so far
        var pageCount = 0
        // currentCate only advances for categories with a non-null list, so firstGift comes from
        // the first such category and stays null if that list is empty.
        for (item in list) {
            if (currentCate == 1 && !item.giftList.isNullOrEmpty()) {
                firstGift = item.giftList?.get(0)
            }
            val giftList = item.giftList
            if (giftList != null) {
                // 多分类
                val pagerLists = ArrayList<List<GiftBean>>()
                var currentList = ArrayList<GiftBean>()
                var nextIndex = 0
                for (giftBean in giftList) {
                    if (nextIndex == 0) {
                        currentList = ArrayList()
                    }
                    currentList.add(giftBean)
                    if (!isSetSelectGift && TextUtils.equals(giftBean.giftid, selectGiftId)) {
                        isSetSelectGift = true
                        // pageCount counts pages completed before this gift across all categories.
                        // With 2 backpack pages and the match as the 9th gift of the first
                        // category, pageCount is 1, giving selectPos 3.
                        selectPos = startIndex + pageCount
                        selectGift = giftBean
                        // currentCate starts at 1 because tab 0 is the backpack, so this is
                        // directly the pagerCates index.
                        selectCate = currentCate
                    }
                    nextIndex++
                    if (nextIndex == 8) {
                        pagerLists.add(currentList)
                        nextIndex = 0
                        pageCount++
                    }
                }

                // An empty gift list still gets one empty page here, and pageCount and
                // cateStartIndex move on by one.
                if (!pagerLists.contains(currentList)) {
                    pagerLists.add(currentList)
                    pageCount++
                }
                pageCates.add(
                    ImGiftPagerCate(
                        pagerLists.size, cateStartIndex,
                        item.name, ImGiftCateItem(pagerLists), item.currency
                    )
                )
                cateStartIndex += pagerLists.size
                currentCate++
            }
        }
        return ImGiftPagerData(pageCates, selectCate, selectPos, selectGift, firstGift)
    }

    /**
     * Updates only the local balance, floored at 0: a balance of 50 minus 80 shows 0. The header
     * changes only in coin mode.
     */
    private fun deductCoins(amount: Long) {
        balance -= amount
        if (balance < 0) {
            balance = 0
        }
        if (!diamondMode) {
            binding.titleText.text = balance.toString()
        }
    }

    /**
     * Diamond counterpart of deductCoins, also floored at 0, with the header changed only in
     * diamond mode.
     */
    fun deductDiamonds(amount: Long) {
        diamondBalance -= amount
        if (diamondBalance < 0) {
            diamondBalance = 0
        }
        if (diamondMode) {
            binding.titleText.text = diamondBalance.toString()
        }
    }

    /**
     * Hides the loading image and stops loadingAnimation if one has been set.
     */
    fun hideLoading() {
        binding.secondImage.visibility = View.GONE
        loadingAnimation?.stop()
    }

//************************************ 礼物结束 **************************************************************


    private fun initAdapter() {
        // Selection callbacks are left empty; sending is handled through this fragment's
        // ImGiftViewListener click methods instead.
        adapter = ImGiftVPAdapter(this, object : ImGiftViewSelectListener {
            override fun onBackpackItemSelected(backpack: BackpackItemBean) {
            }

            override fun onGiftSelected(giftBean: GiftBean) {
            }
        })
        binding.viewPager.adapter = adapter
    }

    /**
     * The panel needs both categories and backpack data. Each observer builds only when the other
     * LiveData already has a value, so the later arrival triggers the first build. Any later
     * update of either one rebuilds the pages.
     */
    private fun observeViewModel() {
        viewModel.giftCategoryLiveData.observe(viewLifecycleOwner, Observer {
            if (it?.categories != null && viewModel.backpackLiveData.value != null) {
                onBackpackLoaded(viewModel.backpackLiveData.value!!, it.categories!!)
            }
        })
        viewModel.backpackLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null && viewModel.giftCategoryLiveData.value?.categories != null) {
                onBackpackLoaded(it, viewModel.giftCategoryLiveData.value?.categories!!)
            }
        })
        viewModel.balanceLiveData.observe(viewLifecycleOwner, Observer {
            setCoinBalance(it)
        })
        viewModel.diamondBalanceLiveData.observe(viewLifecycleOwner, Observer {
            setDiamondBalance(it)
        })
        // The loads start after the observers are attached, and the observers are tied to the view
        // lifecycle.
        viewModel.loadGiftPanel()
        viewModel.loadBackpackData()
        viewModel.loadMyBalance()
    }

    /**
     * The backpack reload is skipped while there is no view, because the observers and binding
     * belong to the view.
     */
    fun refreshIfVisible() {
        if (!viewCreated) {
            return
        }
        viewModel.loadBackpackData()
    }

    /**
     * Returns to the tab and page chosen on first open, once only, and then clears selectedCate.
     * As a result, the next rebuild treats the panel as freshly opened and picks its selection
     * again.
     */
    fun restoreSelection() {
        if (pendingCate != -1 && pendingPosition != -1) {
            selectedPosition = pendingPosition
            selectedCate = pendingCate
            scrollToCategory(selectedCate)
            pendingCate = -1
            pendingPosition = -1
        }
        selectedCate = -1
    }

    override fun onBackpackItemClick(backpack: BackpackItemBean) {
        val user = userInfo ?: return
        sendBackpackItem(user, backpack)
    }

    /**
     * The coin check uses the gift's amount parsed as a Long, with 0 when parsing fails. Diamond
     * gifts skip this check.
     */
    override fun onGiftClick(giftBean: GiftBean) {
        val coins = NumberUtils.parseLongOr(giftBean.amount, 0)
        if (!giftBean.isDiamond() && balance < coins) {
            ToastUtils.showShortResToast(AppEnv.getContext(), R.string.not_enough_coins_to_send_gift)
            activity?.let {
                HalfRechargeActivity.startFromContext(it, "invest_private_send_gifts", StringUtils.getString(R.string.recharge_title_gift))
            }

            return
        }
        // Without the user from the arguments nothing is sent, although a coin shortage may
        // already have opened recharge above.
        val user = userInfo ?: return
        if (giftBean.shouldBindCheck()) {
            // 发送绑定礼物检查
            viewModel.checkGiftBind(user.uid, giftBean.giftid) { either ->
                either.either({ failure ->
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }, { bean ->
                    when (val type = bean.type) {
                        // A toast-type check result only informs the user. An empty content shows
                        // nothing, and no gift is sent.
                        bindCheckToastType() -> {
                            if (!TextUtils.isEmpty(bean.content)) {
                                ToastUtils.showShortToast(AppEnv.getContext(), bean.content)
                            }
                        }
                        // A confirm-type result sends re_gift_id when the server gives one,
                        // otherwise the clicked gift's id. It shows a confirmation dialog only
                        // when there is content, and otherwise sends right away.
                        bindCheckConfirmType() -> {
                            if (!TextUtils.isEmpty(bean.content)) {
                                // 确认框
                                val giftId = if (TextUtils.isEmpty(bean.re_gift_id)) {
                                    giftBean.giftid
                                } else {
                                    bean.re_gift_id!!
                                }
                                val dialog = activity?.let {
                                    ConfirmDialog(it, object : ConfirmDialogListener {
                                        override fun onConfirm() {
                                            viewModel.checkSendGift(giftId, user, giftBean) { bean, gift ->
                                                applyGiftSend(bean, gift)
                                            }
                                        }

                                        override fun onCancel() {
                                        }

                                    })
                                }
                                dialog?.setTitleText("确认赠送")
                                dialog?.setCancelText("再想想")
                                dialog?.setSureText("确认")
                                dialog?.setContentText(bean.content!!)
                                dialog?.show()
                            } else {
                                val giftId = if (TextUtils.isEmpty(bean.re_gift_id)) {
                                    giftBean.giftid
                                } else {
                                    bean.re_gift_id!!
                                }
                                viewModel.checkSendGift(giftId, user, giftBean) { bean, gift ->
                                    applyGiftSend(bean, gift)
                                }
                            }
                        }
                        else -> {
                            LogManager.getInstance().log("gift-send", "im check failed, type: $type")
                        }
                    }

                }
                )
            }
        } else {
            // Gifts that need no bind check are sent directly, and the balance is deducted once
            // the send succeeds.
            viewModel.sendGift(user, giftBean) { bean, gift ->
                applyGiftSend(bean, gift)
            }
        }
    }

    /**
     * The receiving user is read from the arguments stored by newInstance; without them userInfo
     * stays null and clicks do nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            userInfo = arguments!!.getParcelable("key_user_info")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentImGiftBinding.inflate(inflater, container, false)
        // The ViewModel is scoped to the fragment, so it outlives view recreation while the
        // binding is created anew each time.
        viewModel = ViewModelProviders.of(this)[ImGiftViewModel::class.java]
        return binding.root
    }

    /**
     * Clearing viewCreated stops refreshIfVisible from reloading while no view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
        clearViewCache()
    }

    /**
     * initViews creates the adapter, so it must run before clearBackpackTag and before observing.
     * Otherwise data could arrive with no adapter to receive it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        initViews()
        adapter?.clearBackpackTag()
        observeViewModel()
    }

    fun clearViewCache(){
        viewCache?.clear()
    }

    companion object {
        /**
         * Stores the user under the same key that onCreate reads back.
         */
        @JvmStatic
        fun newInstance(userInfo: UserInfoBean): ImGiftFragment {
            val fragment = ImGiftFragment()
            val args = Bundle()
            args.putParcelable("key_user_info", userInfo)
            fragment.arguments = args
            return fragment
        }
    }
}
