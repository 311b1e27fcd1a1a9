/*
 * Base for a swappable content area on the publish screen: attach inflates the subclass layout
 * straight into the given container and hands the root to bindView, and release calls removeViews
 * so the subclass takes out what it added. The attached flag turns a repeated attach into a no-op
 * and lets release act only after an attach.
 */
package com.alvevo.wedding.dynamic.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 发布页内容区的抽象基类：把内容布局挂载到父容器，并交由子类绑定视图、处理回传结果与移除视图。
 */
abstract class ContentPublish {
    private var parentView: ConstraintLayout? = null
    private var context: Context? = null
    private var attached = false

    fun attach(
        context: Context,
        inflater: LayoutInflater,
        parentView: ConstraintLayout?
    ) {
        this.context = context
        // The context is refreshed even on a repeated attach, because it is stored before this
        // guard.
        if (attached) return
        this.parentView = parentView
        val root = inflater.inflate(getLayoutId(), parentView, true)
        bindView(context, root)
        attached = true
    }

    fun release() {
        if (!attached) return
        removeViews()
        context = null
        attached = false
    }

    protected fun getContext(): Context? = context
    protected fun getParentView(): ConstraintLayout? = parentView

    abstract fun getLayoutId(): Int
    abstract fun bindView(context: Context, view: View)
    abstract fun handleIntent(context: Context, intent: Intent, fromType: String)
    abstract fun collectSelection()
    abstract fun removeViews()

    companion object
}
