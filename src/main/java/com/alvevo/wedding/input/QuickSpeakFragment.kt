/*
 * Shows barrage phrases as tappable tags and passes the tapped tag's text to the listener. A list
 * given through setBarrages before the view is created is drawn directly. Otherwise the fragment
 * observes the activity-scoped InputDialogViewModel and draws each bean it posts, so it shares
 * that data with anything else using the same activity. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.alvevo.wedding.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.views.widget.tag.Tag
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutQuickSpeakBinding
import com.bralefen.baseui.base.BaseFragment

class QuickSpeakFragment(private val listener: QuickSpeakListener? = null) : BaseFragment() {

    private var binding: LayoutQuickSpeakBinding? = null

    private var viewModel: InputDialogViewModel? = null

    /**
     * Must be set before onViewCreated to be drawn; once it is non-empty, later LiveData values
     * are ignored.
     */
    private var barrageList: List<String>? = null

    fun setBarrages(barrages: List<String>?) {
        barrageList = barrages
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutQuickSpeakBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view, so late callbacks fall through the null-safe calls
        // instead of touching a destroyed view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tagView?.apply {
            setTagClickListener { tag ->
                listener?.onQuickSpeak(tag.text)
            }
            setTagBackground(R.drawable.tag_white_bg_with_stroke)
            setTagHeight(36)
            setTagTextSize(12)
            setTagPadding(12, 14)
            setTagMargin(14)
        }
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(InputDialogViewModel::class.java)
            viewModel?.barrageLiveData?.observe(viewLifecycleOwner, Observer<QuickBarrageBean> { bean ->
                if (barrageList?.size ?: 0 == 0) {
                    // Reached only when setBarrages gave no list or an empty one; a list of 3
                    // phrases keeps its 3 tags and ignores cached and network results.
                    showBarrages(bean)
                }
            })
        }

        // The explicit list is drawn straight away, without waiting for the view model.
        barrageList?.let { list ->
            val tags = mutableListOf<Tag>()
            list.forEach { tag ->
                tags.add(Tag(tag))
            }
            binding?.tagView?.apply {
                setTags(tags)
            }
        }
    }

    private fun showBarrages(barrages: QuickBarrageBean?) {
        val barrageList = barrages?.barrages
        // A null bean or null list leaves the current tags in place, even though loadBarrages
        // posts null for an unusable cache.
        if (barrageList != null) {
            val tags = mutableListOf<Tag>()
            barrageList.forEach { tag ->
                tags.add(Tag(tag))
            }
            binding?.tagView?.apply {
                setTags(tags)
            }
        }
    }
}
