/*
 * Keeps an ordered list of picture Uris and shows each one in a ConstraintLayout as a rounded
 * SimpleDraweeView, with a small delete icon pinned to its top-right corner, three per row. setup
 * must run first because it stores the container and add button and reads the sizes; until then
 * showPics, relayout, removeAt and clearViews return early on the null container. showPics
 * replaces the Uri list, builds one holder per picture and calls relayout, which rebuilds the
 * constraints of every cell and moves the add button into the next free slot. Clicking a delete
 * icon finds its holder by position, drops its views and its Uri, lays the grid out again, and
 * fires the empty listener once no pictures remain.
 */
package com.alvevo.wedding.dynamic.ui

import android.content.Context
import android.net.Uri
import android.os.Build
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import java.util.ArrayList
import java.util.LinkedList

class PublishPicGrid {

    /**
     * Invoked with 0 by removeAt after the last holder has been removed; its return value is
     * ignored.
     */
    private var onEmptyListener: ((Int) -> Any)? = null

    private var container: ConstraintLayout? = null

    private var addButton: View? = null

    /**
     * Kept parallel to pics by index, so holder i shows pics[i]; the delete handler relies on this
     * when it removes the same index from both lists.
     */
    private var holders: List<PublishPhotoViewHolder> = emptyList()

    /**
     * getPics returns this list itself, so callers see the removals made by the delete icons.
     */
    private var pics: LinkedList<Uri> = LinkedList()

    /**
     * 每个图片的大小
     */
    private var picSize: Int = 0
    private var picCorner: Float = 0F

    /**
     * 删除按钮的大小
     */
    private var deleteSize: Int = 0

    /**
     * leftMargin and topMargin offset the first column and first row from parentId, while gap and
     * verticalGap separate the cells after them.
     */
    private var leftMargin: Int = 0
    private var gap: Int = 0
    private var topMargin: Int = 0
    private var verticalGap: Int = 0

    /**
     * Cells in the first row or first column are constrained to this view id rather than to the
     * container's own id.
     */
    private var parentId = R.id.public_publish_pic

    /**
     * @param container 包含每个图片和删除按钮的容器
     */
    fun setup(context: Context, container: ConstraintLayout?, addButton: View?) {
        val res = context.resources
        this.container = container
        this.addButton = addButton
        picSize = res.getDimensionPixelSize(R.dimen.publish_pic_item_size)
        picCorner = res.getDimensionPixelSize(R.dimen.publish_pic_corner).toFloat()
        deleteSize = res.getDimensionPixelSize(R.dimen.publish_pic_delete_size)
        gap = res.getDimensionPixelSize(R.dimen.publish_pic_gap)
        // Rows reuse the horizontal gap, so the spacing between rows and between columns is the
        // same.
        verticalGap = gap
    }

    fun setOnEmptyListener(listener: ((Int) -> Any)?) {
        this.onEmptyListener = listener
    }

    fun getPics(): LinkedList<Uri> {
        return pics
    }

    fun showPics(context: Context, pics: List<Uri>) {
        // An empty list returns before anything changes, so the pictures already shown stay in
        // place.
        if (pics.isEmpty()) return
        val container = container ?: return
        // Copies the input, so later deletions do not change the caller's list.
        this.pics = LinkedList(pics)
        // Removes the previous holders' views first, so the container only holds the items built
        // for the new list.
        clearViews()
        this.holders = this.pics.mapIndexed { _, pic ->
            buildPicItem(context, container, pic)
        }
        relayout()
    }

    private fun buildPicItem(
        context: Context,
        container: ConstraintLayout,
        pic: Uri
    ): PublishPhotoViewHolder {
        val picView = SimpleDraweeView(context).apply {
            // ConstraintSet links views by id, so each new view needs a unique generated one.
            id = ViewCompat.generateViewId()
            hierarchy.roundingParams = RoundingParams.fromCornersRadius(picCorner)
        }
        picView.layoutParams = ConstraintLayout.LayoutParams(picSize, picSize)
        FrescoImageLoader.getInstance().loadUri(picView, pic, "publish")
        container.addView(picView)

        val deleteIcon = ImageView(context).apply {
            id = ViewCompat.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(deleteSize, deleteSize)
            setImageResource(R.drawable.ic_common_close_small)
        }
        container.addView(deleteIcon)
        // The index is looked up when the click happens rather than captured here, because earlier
        // deletions shift the positions of later holders.
        val delete = deleteIcon.bindClick {
            val index = findHolderIndex(it)
            removeAt(index)
            // pics is trimmed only while it still has an entry at that position.
            if (pics.size > index) {
                pics.removeAt(index)
            }
        }
        return PublishPhotoViewHolder(draweeView = picView, deleteView = delete)
    }

    private fun findHolderIndex(deleteIcon: View): Int {
        // Matches either the picture or its delete view, and gives -1 when the view belongs to no
        // holder.
        return holders.indexOfFirst {
            it.contains(deleteIcon)
        }
    }

    /**
     * Returns the same view, so the listener can be attached inside an expression.
     */
    private fun ImageView.bindClick(block: (View) -> Unit): ImageView {
        setOnClickListener { view -> block(view) }
        return this
    }

    /**
     * Recomputes the constraints of every cell from its current index, so after a removal each
     * later picture moves back one slot.
     */
    private fun relayout() {
        val container = container ?: return
        // Starts from the container's current constraints, so views that are not connected below
        // keep the constraints they already have.
        val set = ConstraintSet().apply {
            clone(container)
        }
        val containerId = container.id
        val holders = ArrayList(this.holders)
        // Example: index 4 gives 4 % 3 = 1 and 4 >= 3, so its left edge follows the right of
        // holders[3] by gap and its top follows the bottom of holders[1] by verticalGap.
        holders.forEachIndexed { index, viewHolder ->
            val isInTheFirstColumn = index % 3 == 0
            val isInTheFirstRow = index < 3

            val previousColumnId = when {
                isInTheFirstColumn -> parentId
                else -> holders[index - 1].picView.id
            }

            val previousRowId = when {
                isInTheFirstRow -> parentId
                else -> holders[index - 3].picView.id
            }

            val previousColumnConnection = when {
                isInTheFirstColumn -> ConstraintSet.LEFT
                else -> ConstraintSet.RIGHT
            }

            val previousRowConnection = when {
                isInTheFirstRow -> ConstraintSet.TOP
                else -> ConstraintSet.BOTTOM
            }

            val columnMargin = when {
                isInTheFirstColumn -> leftMargin
                else -> gap
            }

            val rowMargin = when {
                isInTheFirstRow -> topMargin
                else -> verticalGap
            }

            val targetId = viewHolder.picView.id
            set.connect(
                targetId,
                ConstraintSet.LEFT,
                previousColumnId,
                previousColumnConnection,
                columnMargin
            )

            set.connect(
                targetId,
                ConstraintSet.TOP,
                previousRowId,
                previousRowConnection,
                rowMargin
            )

            // The delete icon shares its picture's right and top edges, which places it over the
            // picture's top-right corner.
            val deleteIconId = viewHolder.delete.id
            set.connect(
                deleteIconId,
                ConstraintSet.RIGHT,
                targetId,
                ConstraintSet.RIGHT
            )

            set.connect(
                deleteIconId,
                ConstraintSet.TOP,
                targetId,
                ConstraintSet.TOP
            )
        }
        // Without an add button the method returns here, and the constraint set built above is not
        // applied.
        val addButton = addButton ?: return
        val size = holders.size
        // Nine pictures fill three rows of three, so the add button is hidden while the grid is
        // full.
        val isFull = size == 9
        val addId = addButton.id
        when {
            isFull -> {
                addButton.visibility = View.INVISIBLE
                set.setVisibility(addId, View.INVISIBLE)
            }
            else -> {
                addButton.visibility = View.VISIBLE
                set.setVisibility(addId, View.VISIBLE)
            }
        }

        // The add button takes the slot at index size. Size 0 puts it at the top left of parentId;
        // size 3 starts a new row at parentId's left with leftMargin, below holders[0]; size 4
        // puts it right of holders[3] by gap and below holders[1].
        val newRow = size % 3 == 0
        val firstRow = size < 3
        val initialViewId = when {
            isFull -> holders.last().picView.id
            newRow -> parentId
            else -> holders.last().picView.id
        }

        val columnMargin = when {
            isFull -> gap
            newRow -> leftMargin
            else -> gap
        }

        val previousViewId = when {
            // While the grid is full, the hidden button is still placed after the last picture,
            // with its top below holders[5].
            isFull -> holders[size - 3 - 1].picView.id
            firstRow -> parentId
            else -> holders[size - 3].picView.id
        }

        val rowMargin = when {
            isFull -> verticalGap
            firstRow -> topMargin
            else -> verticalGap
        }

        val columnConnection = when {
            isFull -> ConstraintSet.END
            newRow -> ConstraintSet.START
            else -> ConstraintSet.END
        }

        val columnPreviousConnection = when {
            isFull -> ConstraintSet.RIGHT
            newRow -> ConstraintSet.LEFT
            else -> ConstraintSet.RIGHT
        }

        val rowPreviousConnection = when {
            isFull -> ConstraintSet.BOTTOM
            firstRow -> ConstraintSet.TOP
            else -> ConstraintSet.BOTTOM
        }
        set.connect(
            addId,
            ConstraintSet.LEFT,
            initialViewId,
            columnPreviousConnection,
            columnMargin
        )

        set.connect(
            addId,
            ConstraintSet.START,
            initialViewId,
            columnConnection,
            columnMargin
        )

        set.connect(
            addId,
            ConstraintSet.TOP,
            previousViewId,
            rowPreviousConnection,
            rowMargin
        )

        // The transition must begin before applyTo so that the move from the old constraints to
        // the new ones is animated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            @Suppress( "DEPRECATION")
            TransitionManager.beginDelayedTransition(container)
        }
        set.applyTo(container)
    }

    /**
     * Rebuilds holders without the entry at txIndex and removes both of that entry's views from
     * the container; an index outside the list removes nothing but still triggers a relayout.
     */
    private fun removeAt(txIndex: Int) {
        val container = container ?: return
        this.holders = holders.mapIndexedNotNull { index, viewHolder ->
            if (index == txIndex) {
                viewHolder.views.forEach { container.removeView(it) }
                null
            } else {
                viewHolder
            }
        }
        relayout()
        if (holders.isEmpty()) {
            onEmptyListener?.invoke(0)
        }
    }

    /**
     * Drops only the views and the holders; pics is left unchanged.
     */
    fun clearViews() {
        val container = container ?: return
        for (i in this.holders) {
            for (v in i.views) {
                container.removeView(v)
            }
        }
        this.holders = emptyList()
    }

    /**
     * Pairs a picture with its delete view, and views lists both so that removal and lookup cover
     * the pair.
     */
    class PublishPhotoViewHolder(
        draweeView: SimpleDraweeView,
        deleteView: View
    ) {
        val picView = draweeView
        val delete = deleteView
        val views = listOf(draweeView, deleteView)
        fun contains(view: View): Boolean = view in views
    }

    companion object
}
