/*
 * Shows one topic as a collapsing header (image, title, description, participant count) above a
 * one-tab pager that holds a TopicDynamicsFragment. onCreate takes the topic from the intent,
 * either as a plain string or as a parceled element bean, and stores it on the view model. It then
 * builds the views and asks the view model to load details; the result LiveData fills the header
 * and hands the topic id to the fragment. App bar scrolling fades the header and swaps the status
 * bar and back icon styles, and the view model's flag records which style is applied. Publish
 * clicks and activity results go to the fragment the pager currently shows.
 */
package com.alvevo.wedding.topic

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.google.android.material.appbar.AppBarLayout
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityTopicDetailBinding
import com.alvevo.wedding.dynamic.model.DynamicPublishResult
import com.alvevo.wedding.home.ui.DynamicDeleteResult
import com.alvevo.wedding.live.model.DynamicTopicElementBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.topic.model.TopicDetailViewModel
import com.alvevo.wedding.topic.ui.TopicDynamicsFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class TopicDetailActivity : SnackBarActivity() {
    private lateinit var viewModel: TopicDetailViewModel
    private lateinit var binding: ActivityTopicDetailBinding
    /**
     * fragments and tabTitles are parallel lists given to the adapter: the fragment at index i has
     * the title at index i, and currentFragment relies on pager positions matching these indexes.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabTitles = mutableListOf<String>()
    /**
     * Kept apart from the list so the result observer can pass the loaded topic id straight to
     * this fragment.
     */
    private var dynamicsFragment: TopicDynamicsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTopicDetailBinding.inflate(layoutInflater)
        // The view model is scoped to this activity, so topic, extra and flag survive
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(TopicDetailViewModel::class.java)
        setContentView(binding.root)
        // key_topic is checked first, so if both extras are present the element bean is ignored
        // and extra stays unset.
        when {
            intent.hasExtra("key_topic") -> {
                viewModel.topic = intent.getStringExtra("key_topic")
            }
            intent.hasExtra("key_topic_element") -> {
                val bean = intent.getParcelableExtra<DynamicTopicElementBean>(
                    "key_topic_element"
                )
                // A missing bean ends the activity before initView, so no listeners, fragment or
                // event bus registration are created.
                if (bean == null) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "无效的话题信息")
                    finish()
                    return
                }
                viewModel.topic = bean.title
                viewModel.extra = bean.topic_id
            }
            else -> {
                ToastUtils.showShortToast(AppEnv.getContext(), "无效的话题信息")
                finish()
                return
            }
        }
        // initView dereferences viewModel.topic with !!, so the topic must be set above before
        // this call.
        initView()
        viewModel.loadDetail()
        // The isRegistered guard matters because EventBus rejects a second registration of the
        // same subscriber with an exception.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard covers the early finish paths in onCreate, which return before registration
        // happens.
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(profileDeleteResult: DynamicDeleteResult) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(publishResult: DynamicPublishResult) {
    }

    /**
     * With the single fragment added in initView, the only valid position is 0.
     */
    private fun currentFragment(): Fragment {
        return fragments[binding.viewPager.currentItem]
    }

    private fun initView() {
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        val baseHeight = AppEnv.getContext().resources.getDimensionPixelSize(R.dimen.base_nav_height)
        // The collapsed height is the status bar plus the nav bar height. For example, 72px plus
        // 144px gives 216px, which keeps the pinned bar below the status bar.
        binding.collapsingToolbar.minimumHeight = statusBarHeight + baseHeight
        binding.bottomBar.layoutParams?.let {
            it.height = statusBarHeight + baseHeight
        }
        (binding.headerLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            statusBarHeight
        binding.contentLayout.layoutParams?.let {
            // Header content is 144dp plus the status bar height; the result observer raises it to
            // 191dp when the topic has a description.
            it.height = statusBarHeight + DisplayUtils.dpToPx(144f)
        }

        (binding.bannerImage.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            statusBarHeight + DisplayUtils.dpToPx(60f)

        binding.topicIcon.setOnClickListener { finish() }

        (snackContainer?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            statusBarHeight

        // Fade the header in as the app bar collapses and switch the status bar style past 60%
        binding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val percent = verticalOffset * -1f / appBarLayout.totalScrollRange
                // percent is the collapsed fraction. An offset of -300 with a 600px scroll range
                // gives 0.5, so the header content is drawn at alpha 0.5.
                binding.contentLayout.alpha = 1 - percent

                // Below 60% the dividers follow percent. Above it they jump straight to opaque, so
                // at 0.61 the alpha goes from about 0.6 to 1.
                if (percent > 0.6) {
                    binding.bottomDivider.alpha = 1f
                    binding.divider.alpha = 1f
                } else {
                    binding.bottomDivider.alpha = percent
                    binding.divider.alpha = percent
                }

                // Uses the same 60% point, measured on the offset. flag true means light mode with
                // the black icon is applied. The early returns make the status bar and icon change
                // only when the threshold is crossed, not on every scroll frame.
                if (abs(verticalOffset) < appBarLayout.totalScrollRange * 0.6) {
                    if (!viewModel.flag) {
                        return@OnOffsetChangedListener
                    }
                    viewModel.flag = false
                    QMUIStatusBarHelper.setStatusBarDarkMode(this)
                    binding.topicIcon.setImageResource(R.drawable.icon_back_white)
                } else {
                    if (viewModel.flag) {
                        return@OnOffsetChangedListener
                    }
                    viewModel.flag = true
                    QMUIStatusBarHelper.setStatusBarLightMode(this)
                    binding.topicIcon.setImageResource(R.drawable.icon_back_black)
                }
            }
        )

        // The topic string is passed to the fragment at creation; adding more pages needs a
        // matching title appended in the same order.
        dynamicsFragment =
            TopicDynamicsFragment.newInstance(viewModel.topic!!).also {
                fragments.add(it)
            }
        tabTitles.add("热门")

        val adapter = TopicDetailViewPagerAdapter(supportFragmentManager, fragments, tabTitles)
        binding.viewPager.adapter = adapter
        // A limit of 1 keeps one neighbouring page alive on each side.
        binding.viewPager.offscreenPageLimit = 1
        binding.tabStrip.setViewPager(binding.viewPager)
        binding.tabStrip.setTabBackground(R.drawable.transparent)
        binding.tabStrip.setShouldExpand(true)
        binding.tabStrip.setAllCaps(true)
        binding.tabStrip.setTabPaddingLeftRight(DisplayUtils.dpToPx(20f))
        binding.tabStrip.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        binding.tabStrip.setOnPagerTabClickListener(object : PagerSlidingTabStripEx.OnPagerTabClickListener {
            override fun onTabClick(position: Int) {
                binding.viewPager.currentItem = position
            }
        })
        binding.tabStrip.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {}
        })

        // The publish click is reported, then handed to the current fragment. The icon starts
        // hidden and is shown by the observer only when the loaded status is 1.
        binding.shareIcon.setOnClickListener {
            EventManager.reportPublishClick("话题页")
            publishCurrentFragment()
        }


        // The Either holds either a failure or the loaded bean. A failure shows its message and
        // closes the activity; a loaded bean fills both the expanded and collapsed header views.
        viewModel.result.observe(this, Observer<Either<Failure.FailureCodeMsg, DynamicTopicElementBean>> {
            it.either(
                {
                    ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                    finish()
                },
                {
                    // An empty or null description leaves the subtitle hidden and the header at
                    // its initial 144dp height.
                    if (!TextUtils.isEmpty(it.desc)) {
                        binding.contentLayout.layoutParams?.let { lp ->
                            lp.height = statusBarHeight + DisplayUtils.dpToPx(191f)
                        }
                        binding.subtitleText.visibility = View.VISIBLE
                        binding.subtitleText.text = it.desc
                    }
                    if (it.status == 1) {
                        binding.shareIcon.visibility = View.VISIBLE
                    }

                    // One image URL feeds three views: a blurred copy with radius 30 in the avatar
                    // view, the banner and the cover.
                    FrescoImageLoader.getInstance()
                        .loadBlurImage(
                            binding.avatarImage, it.image, 30,
                            ""
                        )
                    FrescoImageLoader.getInstance().loadImage(
                        binding.bannerImage, it.image,
                        ""
                    )

                    binding.titleText.text = it.title
                    // A null users count is shown as 0 before short formatting.
                    binding.countText.text =
                        "${NumberUtils.formatShort(it.users ?: 0L)}人参与"
                    FrescoImageLoader.getInstance().loadImage(
                        binding.coverImage,
                        it.image, ""
                    )

                    binding.statusText.text = it.title
                    binding.actionText.text =
                        "${NumberUtils.formatShort(it.users ?: 0L)}人参与"

                    // dynamicsFragment is assigned in initView before this observer is registered,
                    // so it is set by the time results arrive.
                    dynamicsFragment?.setSelectedTopic(it.topic_id)

                })

        })
    }

    private fun publishCurrentFragment() {
        val current = currentFragment()
        // Only a TopicDynamicsFragment can show the action dialog; any other page type ignores the
        // click.
        if (current is TopicDynamicsFragment) {
            current.showActionDialog(this)
        }
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only to the page currently shown, not to every fragment in the
        // list.
        val current = currentFragment()
        if (current is TopicDynamicsFragment) {
            current.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, topic: String, from: String?) {
            val intent = Intent().apply {
                putExtra("key_topic", topic)
                setClass(context, TopicDetailActivity::class.java)
            }
            context.startActivity(intent)
            from?.let {
                EventManager.reportEventFrom("home_trends_topic_page",from)
            }
        }

        @JvmStatic
        fun startWithElement(context: Context, topicBean: DynamicTopicElementBean, from: String?) {
            val intent = Intent().apply {
                putExtra("key_topic_element", topicBean)
                setClass(context, TopicDetailActivity::class.java)
            }
            context.startActivity(intent)
            from?.let {
                EventManager.reportEventFrom("home_trends_topic_page",from)
            }
        }
    }
}
