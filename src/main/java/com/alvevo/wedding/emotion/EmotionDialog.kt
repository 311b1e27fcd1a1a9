/*
 * A bottom-anchored dialog loads a live session's emotions through EmotionViewModel, splits them
 * into pages of ten, and shows each page as a RecyclerView grid inside a ViewPager with a dot
 * indicator. The views and adapters are built first in onViewCreated; then the view model gets
 * liveId, its LiveData are observed, and loading starts. Tapping an emotion reaches this dialog
 * through EmotionListener and either sends it or dismisses. A spinner and two status layouts share
 * visibility: failure shows rightLayout, an empty list shows leftLayout, and either one reloads
 * when clicked.
 */
package com.alvevo.wedding.emotion

import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutEmotionViewBinding
import com.alvevo.wedding.emotion.model.EmotionBean
import com.alvevo.wedding.emotion.model.EmotionItemBean
import com.alvevo.wedding.emotion.model.EmotionViewModel

class EmotionDialog(
    private val liveId: String = "",
    var listener: EmotionDialogListener? = null
) : DialogFragment() {

    companion object

    private var binding: LayoutEmotionViewBinding? = null
    private var viewModel: EmotionViewModel? = null
    private var pagerAdapter: EmotionPagerAdapter? = null
    private var loadingAnimation: AnimationDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance comes from the no-argument constructor, so liveId would be empty
        // and listener null; it closes at once instead of showing in that state.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(STYLE_NORMAL, R.style.SimpleDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutEmotionViewBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }
    }

    /**
     * Dropping binding lets the inflated views be collected while the fragment lives on; listener
     * is cleared with it, so later callbacks reach nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Makes the window full width, 250dp tall and pinned to the bottom edge.
        dialog?.window?.let { window ->
            val attr = window.attributes
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = DisplayUtils.dpToPx(250f)
            attr.y = 0
            attr.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(attr)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        viewModel = ViewModelProviders.of(this).get(EmotionViewModel::class.java)
        // liveId has to reach the view model before loadEmotions below runs.
        viewModel?.setLiveId(liveId)
        observeViewModel()
        viewModel?.loadEmotions()
    }

    private fun initViews() {
        // If the background is not an AnimationDrawable, this stays null and start/stop become
        // no-ops.
        loadingAnimation = binding?.thirdIcon?.background as? AnimationDrawable?
        binding?.leftLayout?.setOnClickListener {
            showLoading()
            hideStatus()
            viewModel?.loadEmotions()
        }
        binding?.rightLayout?.setOnClickListener {
            showLoading()
            hideStatus()
            viewModel?.loadEmotions()
        }
        // pagerAdapter is still null here, so hasPages() gives null rather than true and the
        // spinner is shown.
        showLoading()
        pagerAdapter = EmotionPagerAdapter(object : EmotionListener {
            override fun onEmotionSelected(emotion: EmotionItemBean) {
                // With a null listener this check fails, so the dialog dismisses instead of
                // sending.
                if (listener?.canDismiss() == true) {
                    viewModel?.sendEmotion(emotion.emotion_id)
                } else {
                    listener?.onDismiss()
                    dismiss()
                }
            }
        })
        binding?.indicator?.indicatorConfig?.let {
            it.normalColor = AppEnv.getContext().resources.getColor(R.color.color_C8C9CC)
            it.selectedColor = AppEnv.getContext().resources.getColor(R.color.color_ff4e7d)
            it.normalWidth = DisplayUtils.dpToPx(3f)
            it.selectedWidth = DisplayUtils.dpToPx(3f)
        }
        binding?.pager?.let {
            it.adapter = pagerAdapter
            // Only page selection is forwarded, keeping the indicator dot in step with the visible
            // page.
            it.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    binding?.indicator?.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    private fun observeViewModel() {
        // The first lambda handles a failure and the second a loaded EmotionBean; both stop the
        // spinner first.
        viewModel?.getEmotionList()?.observe(this, Observer { either ->
            either.either({ failure ->
                hideLoading()
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                showEmpty()
            }, { data ->
                hideLoading()
                if (data.list.isEmpty()) {
                    showList()
                } else {
                    hideStatus()
                }
                val pages = paginate(data)
                // Resets the indicator to the new page count with the first page selected, before
                // the adapter swaps its pages.
                binding?.indicator?.onPageChanged(pages.size, 0)
                pagerAdapter?.setPages(pages)
            })
        })
        // Only a true send result closes the dialog; false leaves it open.
        viewModel?.getSendResult()?.observe(this, Observer {
            if (it) {
                dismiss()
            }
        })
    }

    // Splits the emotions into pages of 10 items each
    private fun paginate(bean: EmotionBean): List<EmotionPagerBean> {
        // Example: 23 emotions give pages of 10, 10 and 3; 20 give exactly two pages; an empty
        // list gives none. A new page list is started on the first item after each full page.
        return mutableListOf<EmotionPagerBean>().apply {
            var offset = 0
            var array = mutableListOf<EmotionItemBean>()
            bean.list.forEach {
                if (offset == 0) {
                    array = mutableListOf()
                }
                array.add(it)
                offset += 1
                if (offset == 10) {
                    add(EmotionPagerBean(array))
                    offset = 0
                }
            }
            // A final page of exactly ten was already added inside the loop, so only a partial
            // page of 1 to 9 items is added here.
            if (array.size >= 1 && array.size <= 9) {
                add(EmotionPagerBean(array))
            }
        }
    }


    private fun hideStatus() {
        binding?.leftLayout?.visibility = View.GONE
        binding?.rightLayout?.visibility = View.GONE
    }

    private fun showList() {
        binding?.leftLayout?.visibility = View.VISIBLE
        binding?.rightLayout?.visibility = View.GONE
    }

    private fun showEmpty() {
        binding?.leftLayout?.visibility = View.GONE
        binding?.rightLayout?.visibility = View.VISIBLE
    }

    private fun showLoading() {
        // When pages are already shown, a reload keeps the current content and shows no spinner
        // over it.
        if (pagerAdapter?.hasPages() == true) return
        binding?.thirdIcon?.visibility = View.VISIBLE
        loadingAnimation?.start()
    }

    private fun hideLoading() {
        binding?.thirdIcon?.visibility = View.GONE
        loadingAnimation?.stop()
    }

    class EmotionPagerBean(val emotions: MutableList<EmotionItemBean>)

    class EmotionPagerAdapter(private val listener: EmotionListener) : PagerAdapter() {
        companion object {
            /**
             * A view tag id under which each page view stores its position; the plain tag holds
             * its EmotionPagerBean.
             */
            const val PAGE_POS_KEY = R.id.wrap_layout_pos
        }

        private val pages = mutableListOf<EmotionPagerBean>()

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(container.context)
            // Every page view is inflated anew; nothing is reused between positions.
            val page = createPageView(inflater, position, pages[position])
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (`object` is View) {
                container.removeView(`object`)
            }

        }

        override fun getCount(): Int {
            return pages.size
        }

        override fun isViewFromObject(view: View, item: Any): Boolean {
            return view == item
        }

        /**
         * After notifyDataSetChanged the ViewPager asks about each live view. -1
         * (POSITION_UNCHANGED) keeps it while its tagged bean is still at its stored position; -2
         * (POSITION_NONE) destroys and rebuilds it. EmotionPagerBean is not a data class, so == is
         * identity, and the fresh beans from paginate force every page to be rebuilt.
         */
        override fun getItemPosition(`object`: Any): Int {
            if (`object` is View) {
                val pos = `object`.getTag(PAGE_POS_KEY) as Int
                val item = this.getItem(pos)
                return if (`object`.tag == item) -1 else -2
            }
            return super.getItemPosition(`object`)
        }

        /**
         * Out-of-range positions give null, so a view whose page no longer exists after the list
         * shrinks is rebuilt.
         */
        private fun getItem(position: Int): Any? {
            return if (this.pages.size > position && position >= 0) {
                this.pages[position]
            } else null
        }

        private fun createPageView(inflater: LayoutInflater, position: Int, data: EmotionPagerBean): View {
            // Inflated without a parent; the ViewPager attaches it in instantiateItem.
            val view = inflater.inflate(R.layout.layout_emotion_pager_view_item, null)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
            val adapter = EmotionAdapter(data.emotions, listener)
            // Each page gets its own RecyclerView, so each list carries exactly one spacing
            // decoration.
            recyclerView.addItemDecoration(EmotionViewItemDecoration())
            recyclerView.adapter = adapter
            view.tag = data
            view.setTag(PAGE_POS_KEY, position)
            return view
        }

        /**
         * Replaces all pages at once; getItemPosition then decides which existing views survive.
         */
        fun setPages(pagerList: List<EmotionPagerBean>) {
            pages.clear()
            pages.addAll(pagerList)
            notifyDataSetChanged()
        }

        fun hasPages() = pages.size > 0
    }

    class EmotionAdapter(private val emotions: MutableList<EmotionItemBean>, val listener: EmotionListener) : RecyclerView.Adapter<EmotionItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmotionItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_emotion_item, parent, false)
            return EmotionItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: EmotionItemViewHolder, position: Int) {
            val item = emotions[position]
            holder.bind(item)
            // The click listener is set again on every bind, so a recycled holder reports its
            // current item.
            holder.itemView.setOnClickListener {
                listener.onEmotionSelected(item)
            }
        }

        override fun getItemCount(): Int {
            return emotions.size
        }

    }

    class EmotionItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon = itemView.findViewById<SimpleDraweeView>(R.id.image)
        private val title = itemView.findViewById<TextView>(R.id.text)

        fun bind(bean: EmotionItemBean) {
            FrescoImageLoader.getInstance().loadImage(icon, bean.icon, "Emotion")
            // The title view may be absent from the layout, so text is set only when it was found.
            title?.let { it.text = bean.title }
        }
    }

    class EmotionViewItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Adds 18dp of space below every item; the other sides get no offset.
         */
        private val offset = DisplayUtils.dpToPx(18f)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 0, offset)
        }
    }
}
