/*
 * Lists party activity entries in a bottom dialog and opens the tapped entry's page in an in-app
 * web view. setItems passes the list to the nested adapter, which binds each row through the view
 * holder. Taps go back to the dialog through DialogWanfaListener. The dialog builds the web jump
 * with the user, live, author and optional source ids, then dismisses itself.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.dialog.BaseBottomDialog
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.DialogWanfaBinding
import com.alvevo.wedding.databinding.LayoutWanfaItemBinding
import com.alvevo.wedding.party.model.PartyActivityItemBean

class DialogWanfa(
    context: Activity,
    private val liveId: String,
    private val authorId: String,
    private val source: String? = null
) : BaseBottomDialog(context), DialogWanfaListener {

    private val binding: DialogWanfaBinding = DialogWanfaBinding.inflate(LayoutInflater.from(context))
    private val adapter = DialogWanfaAdapter(this)

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.recyclerView.adapter = adapter
    }

    fun setItems(items: List<PartyActivityItemBean>) {
        adapter.setData(items)
    }

    /**
     * Items without a uri open nothing, but the dialog is still dismissed, so any tap that reaches
     * here closes it.
     */
    override fun onWanfaItemClick(item: PartyActivityItemBean) {
        val uri = item.uri
        if (uri != null) {
            val extras = HashMap<String, String>()
            // source is added only when it was given, so the extras map may be empty.
            source?.let { extras["source"] = it }
            JumpUtils.createH5Inner(uri)
                .setUserId(UserUtils.getUid())
                .setLiveId(liveId)
                .setAuthorId(authorId)
                .setExtraParams(extras)
                .setShare(false)
                .dispatch(AppEnv.getContext())
        }
        dismiss()
    }

    class DialogWanfaAdapter(private val listener: DialogWanfaListener) :
        RecyclerView.Adapter<DialogWanfaViewHolder>() {

        /**
         * The cell width is a fifth of the shorter screen side, e.g. 720 px gives 144 px, so at
         * least five cells fit across in either orientation.
         */
        private val itemWidth: Int = DisplayUtils.getMinScreenSide() / 5
        private val items = ArrayList<PartyActivityItemBean>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogWanfaViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = LayoutWanfaItemBinding.inflate(inflater, parent, false)
            binding.root.layoutParams.width = itemWidth
            return DialogWanfaViewHolder(binding)
        }

        override fun onBindViewHolder(holder: DialogWanfaViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
            // A fresh listener is set on each bind, so a recycled holder reports the item at its
            // current position rather than the one it was first bound to.
            holder.binding.root.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    listener.onWanfaItemClick(item)
                }
            })
        }

        override fun getItemCount(): Int = items.size

        fun setData(wanfaData: List<PartyActivityItemBean>) {
            // The entries are copied into the adapter's own list, so later changes to the caller's
            // list don't show until setData runs again. notifyDataSetChanged then redraws all
            // rows.
            items.clear()
            items.addAll(wanfaData)
            notifyDataSetChanged()
        }
    }

    class DialogWanfaViewHolder(val binding: LayoutWanfaItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PartyActivityItemBean) {
            FrescoImageLoader.getInstance().loadImage(binding.draweeView, item.icon, "")
            binding.textView.text = item.name
        }
    }
}
