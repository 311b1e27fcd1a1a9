/*
 * Manages a bang view and a single group view inside a content ConstraintLayout. Clicks on the
 * bang view go to a listener. Group data, live identity and join state pass straight to the single
 * group view. Two flags link the calls: setGroupExpanded and updateBangConstraints set them, and
 * later updateBangConstraints and setBangVisible calls read them. Those setters therefore need to
 * run first for re-anchoring and empty-state display to use current values.
 */
package com.alvevo.wedding.proom.live

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.alvevo.wedding.R
import com.alvevo.wedding.proom.live.ui.ProomInfoView
import com.alvevo.wedding.proom.live.ui.ProomSingleGroupListener
import com.alvevo.wedding.proom.live.ui.ProomSingleGroupView
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel

class ProomLiveJiaoyouManager(private var rootView: View) {

    /**
     * Stays null until setClickListener runs, so bang view clicks before then do nothing.
     */
    private var clickListener: ProomJiaoyouClickListener? = null
    /**
     * Looked up once at construction, so rootView must already hold these ids when the manager is
     * created.
     */
    private val contentLayout = rootView.findViewById<ConstraintLayout>(R.id.layout_content)
    private val infoView = rootView.findViewById<ProomInfoView>(R.id.view_info)
    private val bangView = rootView.findViewById<ProomInfoView>(R.id.view_bang)
    private val singleGroupView = rootView.findViewById<ProomSingleGroupView>(R.id.view_single_group)

    /**
     * Only updateBangConstraints reads this, and only when linking is off.
     */
    private var groupExpanded = false
    private var bangVisible = true
    /**
     * Starts true, so setBangVisible drives the group view's empty display until
     * updateBangConstraints turns linking off.
     */
    private var groupLinkEnabled = true

    init {
        bangView.setOnClickListener {
            clickListener?.onClick()
        }
    }

    fun setClickListener(listener: ProomJiaoyouClickListener) {
        clickListener = listener
    }

    fun setSingleGroupListener(listener: ProomSingleGroupListener) {
        singleGroupView.setListener(listener)
    }

    fun setGroupExpanded(expanded: Boolean) {
        // Only records the flag; the layout changes on the next updateBangConstraints call.
        groupExpanded = expanded
    }

    // Anchors the bang view either above the single group view or to the bottom anchor view
    fun updateBangConstraints(linkBangToGroup: Boolean) {
        // Stored before branching, so setBangVisible sees the new mode even when neither branch
        // below runs.
        groupLinkEnabled = linkBangToGroup
        if (linkBangToGroup) {
            // Cloning the current constraints means only the bang view's edges change. Clearing
            // its top lets its bottom rest on the group view's top.
            val cloneSet = ConstraintSet()
            cloneSet.clone(contentLayout)
            cloneSet.clear(R.id.view_bang, ConstraintSet.TOP)
            cloneSet.connect(R.id.view_bang, ConstraintSet.BOTTOM, R.id.view_single_group, ConstraintSet.TOP)
            cloneSet.applyTo(contentLayout)
        } else if (groupExpanded) {
            val cloneSet = ConstraintSet()
            cloneSet.clone(contentLayout)
            // The bottom link to the group view is dropped before the bang view is pinned
            // bottom-to-bottom on the anchor view.
            cloneSet.clear(R.id.view_bang, ConstraintSet.BOTTOM)
            cloneSet.connect(R.id.view_bang, ConstraintSet.BOTTOM, R.id.view_bottom_anchor, ConstraintSet.BOTTOM)
            cloneSet.applyTo(contentLayout)
        }
    }

    fun setSingleGroupModel(model: SingleGroupWrapperViewModel?) {
        singleGroupView.setViewModel(model)
    }

    fun setBangVisible(visible: Boolean) {
        bangVisible = visible
        bangView.visibility = if (visible) View.VISIBLE else View.GONE
        // Example: linked and visible=false gives setShowWhenEmpty(false). When unlinked, the
        // group view always gets false whatever visible is.
        if (groupLinkEnabled) {
            singleGroupView.setShowWhenEmpty(visible)
        } else {
            singleGroupView.setShowWhenEmpty(false)
        }
    }

    fun bindLiveUser(liveId: String, uid: String) {
        singleGroupView.setLiveInfo(liveId, uid)
    }

    fun setVisible(visible: Boolean) {
        contentLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSingleGroupVisible(joined: Boolean) {
        // Passes the join flag on; the group view decides its own display from it.
        singleGroupView.updateJoinState(joined)
    }
}
