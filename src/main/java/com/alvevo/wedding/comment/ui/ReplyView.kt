/*
 * Inflates the item_reply layout into a vertical LinearLayout and keeps references to its
 * username, time, content, like count and nested replies views; nothing here writes text into
 * them.
 */
package com.alvevo.wedding.comment.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.alvevo.wedding.R

class ReplyView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private lateinit var usernameText: TextView
    private lateinit var timeText: TextView
    private lateinit var likeCountText: TextView
    private lateinit var contentText: TextView
    private lateinit var repliesContainer: LinearLayout

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        orientation = VERTICAL
        // Inflating with this as root attaches the layout's views directly, which is why
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.item_reply, this)

        repliesContainer = findViewById(R.id.replies_container)
        // 绑定其他视图...
        usernameText = findViewById(R.id.tv_username)
        timeText = findViewById(R.id.tv_time)
        contentText = findViewById(R.id.tv_content)
        likeCountText = findViewById(R.id.tv_like_count)
    }
}
