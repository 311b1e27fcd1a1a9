/*
 * Shows a bottom sheet of topics and hands the chosen one to the listener given at construction.
 * Once its view exists, the dialog attaches a vertical list to the adapter and registers itself as
 * the adapter's listener. It then observes the view model's topics and asks the view model to load
 * them. A pick is forwarded outward before the dialog closes, and dismissal drops both listener
 * references.
 */
package com.alvevo.wedding.dynamic.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogTopicSelectBinding
import com.alvevo.wedding.dynamic.model.DynamicTopicSelectViewModel
import com.alvevo.wedding.live.model.DynamicTopicElementBean

/**
 * Implements TopicSelectListener itself so it sits between the adapter and the outer listener.
 */
class DynamicTopicSelectDialog(private var listener: TopicSelectListener? = null): DialogFragment(), TopicSelectListener {

    private val adapter = TopicSelectAdapter()
    private var viewModel: DynamicTopicSelectViewModel? = null
    private var binding: DialogTopicSelectBinding? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated from saved state would be built without the constructor listener, so
        // it closes itself at once.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonBottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogTopicSelectBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing both references keeps the host and this dialog from being held by the adapter
        // after dismissal.
        listener = null
        adapter.setListener(null)
    }

    override fun onStart() {
        super.onStart()
        // The window spans the full width, is 434 dp tall and sits at the bottom edge.
        dialog?.window?.run {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = DisplayUtils.dpToPx(434f)
            params.y = 0
            params.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(params)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so the topics are kept only for the dialog's
        // lifetime.
        viewModel = ViewModelProviders.of(this).get(DynamicTopicSelectViewModel::class.java)
        binding?.titleView?.setOnClickListener { dismiss() }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.recyclerView?.adapter = adapter
        adapter.setListener(this)
        // Null emissions are ignored, and the observer is registered before loadTopics so the
        // loaded result reaches the adapter.
        viewModel?.topics?.observe(this, Observer {
            it?.let {
                adapter.setTopicItems(it)
            }
        })
        viewModel?.loadTopics()
    }

    /**
     * The topic is forwarded before dismiss, because onDismiss then sets the listener to null.
     */
    override fun onTopicSelected(topicItem: DynamicTopicElementBean) {
        listener?.onTopicSelected(topicItem)
        dismiss()
    }

}
