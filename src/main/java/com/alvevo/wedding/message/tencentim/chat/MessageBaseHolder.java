/*
 * Base ViewHolder for the chat message list: each holder keeps its item view and a reference to
 * the owning MessageListAdapter, and subclasses fill it in bind for one message and position. The
 * nested Factory maps an adapter view type to a holder, inflating the header layout for HEAD_TYPE
 * and the shared message layout for CUSTOM_TYPE.
 */
package com.alvevo.wedding.message.tencentim.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.env.AppEnv;
import com.alvevo.wedding.R;
import com.alvevo.wedding.message.model.MessageInfo2;
import com.alvevo.wedding.message.tencentim.chat.holder.MessageCustomHolder;
import com.alvevo.wedding.message.tencentim.chat.holder.MessageHeaderHolder;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public MessageListAdapter adapter;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    /**
     * The cast requires the adapter to be a MessageListAdapter; any other adapter throws
     * ClassCastException here.
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter = (MessageListAdapter) adapter;
    }

    public abstract void bind(MessageInfo2 messageInfo, int position);



    public static class Factory{
        public static RecyclerView.ViewHolder createHolder(ViewGroup parent, RecyclerView.Adapter adapter, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(AppEnv.getContext());

            // header view type
            if(viewType == MessageListAdapter.HEAD_TYPE){
                View view = inflater.inflate(R.layout.item_chat_header_layout, parent, false);
                return new MessageHeaderHolder(view);
            }

            // The shared message layout is inflated before the type check, so even an unmatched
            // view type inflates it.
            View view = inflater.inflate(R.layout.item_chat_message_type_layout, parent, false);
            MessageBaseHolder holder = null;
            switch (viewType){
                // custom message view type
                case MessageListAdapter.CUSTOM_TYPE:
                    holder = new MessageCustomHolder(view);
                    break;
            }

            if(holder != null){
                holder.setAdapter(adapter);
            }

            // For any viewType other than HEAD_TYPE and CUSTOM_TYPE this returns null.
            return holder;
        }
    }
}
