/*
 * Builds a three-page input panel of emoji, emotion stickers and biaoqing images, with a tab row,
 * a backspace control and a close control, all reporting to one FaceInputListener. The fragment
 * owns the emotion and biaoqing lists and fills them from the two party services' callbacks or
 * their caches. It hands those same list objects, wrapped by type, to FaceVPAdapter. The pager
 * adapter inflates one RecyclerView panel per wrapper, keeps track of each panel's adapter, and
 * tells the matching adapters to rebind when refreshPanel is called. Page 0 holds emoji, page 1
 * emotions and page 2 biaoqing, and updateTabs maps each page to its tab image.
 */
package com.alvevo.wedding.party.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.FragmentFaceNewBinding
import com.alvevo.wedding.databinding.ItemBiaoqingBinding
import com.alvevo.wedding.databinding.ItemEmojiBinding
import com.alvevo.wedding.databinding.LayoutEmotionItemBinding
import com.alvevo.wedding.emotion.model.EmotionItemBean
import com.alvevo.wedding.message.tencentim.face.Emoji
import com.alvevo.wedding.message.tencentim.face.FaceManager
import com.bralefen.baseui.base.BaseFragment
import com.alvevo.wedding.party.model.BiaoqingItemBean
import com.alvevo.wedding.party.model.PartyBiaoqingService
import com.alvevo.wedding.party.model.PartyEmotionService
import java.util.Collections
import java.util.LinkedList

/**
 * The listener may be null. In that case no pager adapter is created, the view pager stays empty,
 * and the backspace and close clicks do nothing.
 */
class FaceFragment2(faceListener: FaceInputListener? = null) : BaseFragment() {

    companion object

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through a safe call and
     * does nothing while no view exists.
     */
    private var binding: FragmentFaceNewBinding? = null
    private val emojiList = FaceManager.getEmojiList()
    /**
     * These lists are shared by reference with the wrappers built in onViewCreated and with the
     * RecyclerView adapters, so clearing and refilling them in place changes what the panels show
     * without creating new adapters.
     */
    private val emotionList = mutableListOf<EmotionItemBean>()
    private val faceList = mutableListOf<BiaoqingItemBean>()
    private var pagerAdapter: FaceVPAdapter? = null
    private val inputListener: FaceInputListener? = faceListener

    /**
     * Pages map to tabs as 0 to thirdImage, 1 to fourthImage and 2 to secondImage, with exactly
     * one tab selected, and topLayout is shown only on the emoji page. Any other page number
     * leaves the tabs as they were.
     */
    private fun updateTabs(page: Int) {
        when (page) {
            0 -> {
                binding?.thirdImage?.isSelected = true
                binding?.secondImage?.isSelected = false
                binding?.fourthImage?.isSelected = false
                binding?.topLayout?.visibility = View.VISIBLE
            }
            1 -> {
                binding?.thirdImage?.isSelected = false
                binding?.secondImage?.isSelected = false
                binding?.fourthImage?.isSelected = true
                binding?.topLayout?.visibility = View.GONE
            }
            2 -> {
                binding?.thirdImage?.isSelected = false
                binding?.secondImage?.isSelected = true
                binding?.fourthImage?.isSelected = false
                binding?.topLayout?.visibility = View.GONE
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Created before the service loads start so that their callbacks can refresh panels. Until
        // setItems runs, refreshPanel finds no item and returns at once.
        pagerAdapter = inputListener?.let { FaceVPAdapter(it) }
        // A null bean, a null list or an empty list leaves the current emotions in place rather
        // than clearing them.
        PartyEmotionService.loadEmotions { bean, force ->
            bean?.list?.let {
                if (it.isNotEmpty()) {
                    emotionList.clear()
                    emotionList.addAll(it)
                    // The panel is refreshed whenever the shared list is refilled, whatever force
                    // says, so a bound panel never keeps counts from the old contents.
                    pagerAdapter?.refreshPanel(1)
                }
            }
        }
        // Same pattern for biaoqing data: only a non-empty result replaces faceList, and page 2 is
        // the biaoqing page that gets refreshed.
        PartyBiaoqingService.getBiaoqing { bean, force ->
            bean?.data?.let {
                if (it.isNotEmpty()) {
                    faceList.clear()
                    faceList.addAll(it)
                    pagerAdapter?.refreshPanel(2)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentFaceNewBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting even an empty listener makes the bottom layout clickable, so taps on it are
        // consumed there instead of reaching the views underneath.
        binding?.bottomLayout?.setOnClickListener { }
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the tab selection in step with swipes as well as with the tab clicks below,
            // which only set currentItem.
            override fun onPageSelected(position: Int) {
                updateTabs(position)
            }
        })
        // The cache fills a list only while it is still empty, so data already delivered by a
        // service callback in onCreate is not replaced by the cached copy.
        if (faceList.size == 0) {
            val cacheBean = PartyBiaoqingService.getCache()
            cacheBean?.data?.let { cacheList ->
                if (cacheList.isNotEmpty()) {
                    faceList.clear()
                    faceList.addAll(cacheList)
                }
            }
        }
        if (emotionList.size == 0) {
            val cacheBean = PartyEmotionService.cachedEmotion
            cacheBean?.list?.let { cacheList ->
                if (cacheList.isNotEmpty()) {
                    emotionList.clear()
                    emotionList.addAll(cacheList)
                }
            }
        }
        // The adapter is attached before setItems, and setItems then calls notifyDataSetChanged,
        // so the pager builds its pages from the three wrappers.
        binding?.viewPager?.adapter = pagerAdapter
        // The order of this list fixes the page order (emoji, emotion, biaoqing), and updateTabs
        // and the refreshPanel(1) and refreshPanel(2) calls depend on it. Each onViewCreated makes
        // new wrapper objects, so pages from an earlier view get POSITION_NONE in getItemPosition
        // and are rebuilt.
        val list: MutableList<FaceBaseAdapterList> = ArrayList()
        list.add(EmojiAdapterList(emojiList))
        list.add(EmotionAdapterList(emotionList))
        list.add(FaceAdapterList(faceList))
        pagerAdapter?.setItems(list)
        // The tabs are set directly for page 1, so the highlighted tab is correct even if setting
        // currentItem fires no page-selected event.
        updateTabs(1)
        binding?.viewPager?.currentItem = 1
        binding?.thirdImage?.setOnClickListener {
            binding?.viewPager?.currentItem = 0
        }
        binding?.fourthImage?.setOnClickListener {
            binding?.viewPager?.currentItem = 1
        }
        binding?.secondImage?.setOnClickListener {
            binding?.viewPager?.currentItem = 2
        }
        // firstImage acts as backspace and titleText as close. Both only forward the click to the
        // listener.
        binding?.firstImage?.setOnClickListener {
            inputListener?.onFaceBackspace()
        }
        binding?.titleText?.setOnClickListener {
            inputListener?.onFaceClose()
        }
    }

    /**
     * Each page view is the panel itself. items holds one wrapper per page, and subAdapterList
     * holds the live adapters that refreshPanel can reach.
     */
    class FaceVPAdapter(faceListener: FaceInputListener) : PagerAdapter() {

        companion object

        private val inputListener: FaceInputListener = faceListener
        private val items: MutableList<FaceBaseAdapterList> = mutableListOf()
        /**
         * Appended in createPanel, cleared in setItems, read by panel type in refreshPanel and
         * pruned in destroyItem.
         */
        private val subAdapterList: MutableList<FaceViewAdapterInterface> =
            Collections.synchronizedList(LinkedList<FaceViewAdapterInterface>())

        /**
         * Returns null for any position outside 0 to size minus one. With three items, position 3
         * or -1 gives null.
         */
        private fun getItem(position: Int): Any? {
            if (items.size > position && position >= 0) {
                return items[position]
            }
            return null
        }

        /**
         * Chooses the layout and adapter by wrapper type, and each typed panel registers its
         * adapter in subAdapterList. A wrapper of any other type gets the emoji layout with no
         * adapter, so nothing is registered for it.
         */
        private fun createPanel(inflater: LayoutInflater, position: Int, list: FaceBaseAdapterList): View? {
            var panel: View?
            if (list is EmojiAdapterList) {
                panel = inflater.inflate(R.layout.emoji_item, null)
                val recyclerView = panel!!.findViewById<RecyclerView>(R.id.rvEmojiPanel)
                val adapter = EmojiAdapter(list.emojiList, inputListener)
                recyclerView.addItemDecoration(EmojiViewItemDecoration())
                recyclerView.adapter = adapter
                subAdapterList.add(adapter)
            } else if (list is FaceAdapterList) {
                panel = inflater.inflate(R.layout.biaoqing_item, null)
                val recyclerView = panel.findViewById<RecyclerView>(R.id.rvBiaoqingPanel)
                recyclerView.addItemDecoration(BiaoqingViewItemDecoration())
                val adapter = FaceAdapter(list.faceList, inputListener)
                recyclerView.adapter = adapter
                subAdapterList.add(adapter)
            } else if (list is EmotionAdapterList) {
                panel = inflater.inflate(R.layout.face_emotion_item, null)
                val recyclerView = panel.findViewById<RecyclerView>(R.id.rvEmotionPanel)
                recyclerView.addItemDecoration(BiaoqingViewItemDecoration())
                val adapter = EmotionAdapter(list.emotionList, inputListener)
                recyclerView.adapter = adapter
                subAdapterList.add(adapter)
            } else {
                panel = inflater.inflate(R.layout.emoji_item, null)
            }
            // getItemPosition later compares these two tags, the wrapper and the position, to
            // decide whether the page is still current.
            panel!!.tag = list
            panel.setTag(R.id.pager_position_key, position)
            return panel
        }

        // ----------------------------Overwrite Methods-------------------------------------------

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layoutInflater = LayoutInflater.from(container.context)
            // ViewPager asks only for positions below getCount, so items[position] is read
            // directly.
            val panel = createPanel(layoutInflater, position, items[position])
            container.addView(panel)
            return panel!!
        }

        override fun getItemPosition(obj: Any): Int {
            return if (obj is View) {
                // A page stays only while its tag still matches the item at its stored position
                val position = obj.getTag(R.id.pager_position_key) as Int
                val tag = obj.tag
                // The wrappers define no equals, so this is an identity check. For example, after
                // setItems with new wrappers, a page tagged with the old EmotionAdapterList at
                // position 1 no longer matches getItem(1), so it is destroyed and rebuilt.
                if (tag == getItem(position)) PagerAdapter.POSITION_UNCHANGED else PagerAdapter.POSITION_NONE
            } else {
                super.getItemPosition(obj)
            }
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * instantiateItem returns the panel view itself as the page key, so a view belongs to a
         * key exactly when they are the same object.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean {
            return view == item
        }

        fun setItems(items: List<FaceBaseAdapterList>) {
            this.items.clear()
            this.items.addAll(items)
            // Pages for the new wrappers are built again, so adapters of earlier panels are dropped.
            subAdapterList.clear()
            notifyDataSetChanged()
        }

        /**
         * The position is a page position; adapters whose panel type matches the item on that
         * page are refreshed. A position with no item, for example before setItems, is silently
         * ignored.
         */
        fun refreshPanel(position: Int) {
            val item = getItem(position) ?: return
            // A synchronized list still requires the caller to hold its lock while iterating, and
            // this block does that.
            synchronized(subAdapterList) {
                for (fvai in subAdapterList) {
                    // For example, position 2 holds the FaceAdapterList, so only FaceAdapter
                    // instances are refreshed, including every one registered by a live panel.
                    val matches = when (item) {
                        is EmojiAdapterList -> fvai is EmojiAdapter
                        is EmotionAdapterList -> fvai is EmotionAdapter
                        is FaceAdapterList -> fvai is FaceAdapter
                        else -> false
                    }
                    if (matches) {
                        fvai.onFaceViewRefresh()
                    }
                }
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // The view is always removed from the container. An adapter leaves subAdapterList only
            // when it is a FaceViewAdapterInterface found on the item itself or on the first child
            // of a RelativeLayout.
            if (item is View) {
                if (item is RecyclerView) {
                    if (item.adapter is FaceViewAdapterInterface) {
                        val gvai = item.adapter as FaceViewAdapterInterface
                        subAdapterList.remove(gvai)
                    }
                } else if (item is RelativeLayout) {
                    if (item.childCount > 0) {
                        val child = item.getChildAt(0)
                        if (child is RecyclerView) {
                            val rv = child
                            if (rv.adapter is FaceViewAdapterInterface) {
                                val gvai = rv.adapter as FaceViewAdapterInterface
                                subAdapterList.remove(gvai)
                            }
                        }
                    }
                }
                container.removeView(item)
            }
        }
    }

    /**
     * Shows each Emoji's bitmap and reports a tap with the emoji at the bound position.
     */
    class EmojiAdapter(private val emojiList: List<Emoji>, private val faceListener: FaceInputListener) :
        RecyclerView.Adapter<EmojiViewHolder>(), FaceViewAdapterInterface {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            val binding = ItemEmojiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EmojiViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return emojiList.size
        }

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            holder.bindEmoji(emojiList[position])
            // The click listener is set again on every bind, so a recycled holder reports the item
            // it now shows.
            holder.binding.root.setOnClickListener {
                faceListener.onEmojiSelected(
                    emojiList[position]
                )
            }
        }

        /**
         * Rebinds every row, because the backing list is replaced wholesale in place with no
         * per-item change tracking.
         */
        override fun onFaceViewRefresh() {
            notifyDataSetChanged()
        }
    }

    /**
     * Works like EmojiAdapter over biaoqing items and reports taps through onBiaoqingSelected.
     */
    class FaceAdapter(private val faceList: List<BiaoqingItemBean>, private val faceListener: FaceInputListener) :
        RecyclerView.Adapter<FaceViewHolder>(), FaceViewAdapterInterface {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceViewHolder {
            val binding = ItemBiaoqingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FaceViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return faceList.size
        }

        override fun onBindViewHolder(holder: FaceViewHolder, position: Int) {
            holder.bindFace(faceList[position])
            holder.binding.root.setOnClickListener {
                faceListener.onBiaoqingSelected(
                    faceList[position]
                )
            }
        }

        override fun onFaceViewRefresh() {
            notifyDataSetChanged()
        }
    }

    /**
     * Works like EmojiAdapter over emotion items and reports taps through onEmotionSelected.
     */
    class EmotionAdapter(private val emotionList: List<EmotionItemBean>, private val faceListener: FaceInputListener) :
        RecyclerView.Adapter<EmotionViewHolder>(), FaceViewAdapterInterface {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmotionViewHolder {
            val binding = LayoutEmotionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EmotionViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return emotionList.size
        }

        override fun onBindViewHolder(holder: EmotionViewHolder, position: Int) {
            holder.bindEmotion(emotionList[position])
            holder.binding.root.setOnClickListener {
                faceListener.onEmotionSelected(
                    emotionList[position]
                )
            }
        }

        override fun onFaceViewRefresh() {
            notifyDataSetChanged()
        }
    }

    class EmojiViewHolder(val binding: ItemEmojiBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindEmoji(emoji: Emoji) {
            binding.emojiImage.setImageBitmap(emoji.icon)
        }
    }

    class EmotionViewHolder(val binding: LayoutEmotionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindEmotion(item: EmotionItemBean) {
            // Loads the icon into image through the shared Fresco loader instance and shows the
            // title in text.
            FrescoImageLoader.getInstance().loadImage(binding.image, item.icon, "Emotion")
            binding.text.text = item.title
        }
    }

    class FaceViewHolder(val binding: ItemBiaoqingBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindFace(item: BiaoqingItemBean) {
            // Only the sub_uri thumbnail is displayed, while FaceAdapter passes the whole bean to
            // the listener on a tap.
            FrescoImageLoader.getInstance().loadImage(binding.emoteImage, item.sub_uri, "face_thumb")
        }
    }

    /**
     * An open base class with no members. It only lets the pager keep the three list wrappers in
     * one list and tell them apart with is checks.
     */
    open class FaceBaseAdapterList

    class EmojiAdapterList(val emojiList: List<Emoji>) : FaceBaseAdapterList()

    class FaceAdapterList(val faceList: List<BiaoqingItemBean>) : FaceBaseAdapterList()

    class EmotionAdapterList(val emotionList: List<EmotionItemBean>) : FaceBaseAdapterList()

}
