/*
 * Builds a seven-column grid of FaceManager's emoji, each cell a bitmap image, plus delete and
 * send buttons. Every tap is forwarded to the listener held in a field and read at tap time, so a
 * listener set or replaced after the view exists still receives taps, and taps are ignored while
 * none is set.
 */
package com.alvevo.wedding.message.tencentim.face

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.wedding.R

/**
 * The emoji panel: a grid of emoji with a delete and a send button; taps go to the listener.
 */
class FaceFragment : Fragment() {

    interface OnEmojiClickListener {
        fun onSend()
        fun onEmojiClick(emoji: Emoji)
        fun onDeleteClick()
        fun onCustomFaceClick(index: Int, emoji: Emoji)
    }

    private var listener: OnEmojiClickListener? = null

    fun setOnEmojiClickListener(listener: OnEmojiClickListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_face, container, false)
        val grid = view.requireViewById<RecyclerView>(R.id.face_grid)
        grid.layoutManager = GridLayoutManager(context, 7)
        // The emoji list is read each time the view is created.
        grid.adapter = EmojiAdapter(FaceManager.getEmojiList())
        view.requireViewById<TextView>(R.id.face_delete).setOnClickListener { listener?.onDeleteClick() }
        view.requireViewById<TextView>(R.id.face_send).setOnClickListener { listener?.onSend() }
        return view
    }

    private inner class EmojiAdapter(private val emojis: List<Emoji>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each cell is a square ImageView of face_item_size; CENTER_INSIDE shrinks a larger
            // icon to fit and never enlarges a smaller one.
            val size = parent.resources.getDimensionPixelSize(R.dimen.face_item_size)
            val image = ImageView(parent.context)
            image.layoutParams = LinearLayout.LayoutParams(size, size).also { it.gravity = Gravity.CENTER }
            image.scaleType = ImageView.ScaleType.CENTER_INSIDE
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val emoji = emojis[position]
            (holder.itemView as ImageView).setImageBitmap(emoji.icon)
            // The token, such as "[smile]", serves as the cell's accessibility description.
            holder.itemView.contentDescription = emoji.code
            // Each bind sets a handler for the emoji at this position, so a recycled cell sends
            // its current emoji.
            holder.itemView.setOnClickListener { listener?.onEmojiClick(emoji) }
        }

        override fun getItemCount(): Int = emojis.size
    }
}
