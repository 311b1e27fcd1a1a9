/*
 * A draggable floating button that inflates its layout into itself and uses a MyDragListener as
 * its own touch listener, with edge attaching turned off and movement limited to a rect.
 */
package com.alvevo.wedding.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.alvevo.wedding.baseui.MyDragListener
import com.alvevo.wedding.databinding.LayoutDynamicSendBinding

/**
 * 动态发布按钮（可拖动）。
 */
class DynamicSendView(
	context: Context,
	attrs: AttributeSet?
) : FrameLayout(context, attrs), MyDragListener.OnDragTouchCallback {

	private val binding: LayoutDynamicSendBinding =
		LayoutDynamicSendBinding.inflate(LayoutInflater.from(context), this)

	private val dragListener: MyDragListener =
		MyDragListener(this)

	/**
	 * The listener is fully configured and registered as this view's touch listener here, so
	 * dragging works as soon as the view is constructed.
	 */
	init {
		dragListener.setAttachToEdge(false)
		dragListener.setCanDrag(true)
		dragListener.setOnDragTouchCallback(this)
		setOnTouchListener(dragListener)
		dragListener.setLimitInRect(true)
	}

	override fun onDragStart() {}

	override fun onDragEnd() {}
}
