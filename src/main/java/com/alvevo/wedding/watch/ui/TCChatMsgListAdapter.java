/*
 * Shows the live room's chat feed in a RecyclerView and picks each row's layout from the entity's
 * integer type. onCreateViewHolder inflates one of five layouts for that type. onBindViewHolder
 * casts the holder back by the same type and fills it: text is drawn either from spans or as plain
 * face text, and most rows get uniform padding and a bubble background loaded by URI. Mystery
 * entities skip spans and bubble images and use a fixed corner background instead. Clicks on chat,
 * newbie, text and single-hood rows go to one optional listener. markJoined updates the stored
 * join bean and redraws every row.
 */
package com.alvevo.wedding.watch.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.imageloader.FrescoImageLoader;
import com.bralefen.utils.DisplayUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.WDImageURLKt;
import com.alvevo.wedding.avatar.UserAvatarBean;
import com.alvevo.wedding.avatar.UserAvatarView;
import com.alvevo.wedding.gift.model.GiftBean;
import com.alvevo.wedding.input.EmojiTextView;
import com.alvevo.wedding.span.DrawSpanController;
import com.alvevo.wedding.span.wrapper.SpanArrayWrapper;
import com.alvevo.wedding.user.model.Gender;
import com.alvevo.wedding.watch.bean.SingleHoodJoinBean;
import com.alvevo.wedding.watch.bean.TCChatEntity;

import java.util.List;

public class TCChatMsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One callback that gets the entity of the clicked row. Gift rows and rows handled by the
     * default branch never call it.
     */
    public interface OnItemClickListener {
        void onItemClick(TCChatEntity entity);
    }

    /**
     * Holder for type -101 rows. Binding sets only the avatar, the text and the click handler, so
     * padding and background come from the layout itself.
     */
    public static class NewbieViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public UserAvatarView avatarView;
        public EmojiTextView contentText;

        public NewbieViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            avatarView = itemView.findViewById(R.id.item_avatar);
            contentText = itemView.findViewById(R.id.text_content);
        }
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public SimpleDraweeView giftIcon;
        public EmojiTextView contentText;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            this.giftIcon = itemView.findViewById(R.id.item_gift_icon);
            this.contentText = itemView.findViewById(R.id.text_content);
            // LinkMovementMethod makes clickable spans in the gift text respond to touches.
            this.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public UserAvatarView avatarView;
        public EmojiTextView contentText;
        private LevelListDrawable levelDrawable;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            // The background is kept only when the layout supplies a LevelListDrawable; otherwise
            // levelDrawable stays null.
            Drawable drawable = itemView.getBackground();
            if (drawable != null && drawable instanceof LevelListDrawable) {
                levelDrawable = (LevelListDrawable) drawable;
            }
            avatarView = itemView.findViewById(R.id.item_avatar);
            contentText = itemView.findViewById(R.id.text_content);
        }
    }

    /**
     * Created for every view type that onCreateViewHolder does not handle by name, including 34,
     * 41 and 205.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public EmojiTextView contentText;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            this.contentText = itemView.findViewById(R.id.text_content);
        }
    }

    /**
     * Holder for type -100 rows. statusText is shown or hidden on each bind according to the
     * entity's join state.
     */
    public static class SingleHoodViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public EmojiTextView contentText;
        public TextView statusText;

        public SingleHoodViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            this.contentText = itemView.findViewById(R.id.text_content);
            this.statusText = itemView.findViewById(R.id.item_single_hood_status_text_content);
        }
    }

    private Context context;
    /**
     * The caller's list is kept by reference and read directly for both size and items, so it must
     * not be null. Changes to it need the matching notify call.
     */
    private List<TCChatEntity> entities;
    /**
     * Converted once, when the adapter is built, from 8 dp to pixels. It is applied to all four
     * sides of most bound rows.
     */
    private int padding = DisplayUtils.dpToPx(8f);
    private OnItemClickListener itemClickListener;

    /**
     * Only the setter and markJoined touch this field. Binding reads each row's join state from
     * the entity's own extra.
     */
    private SingleHoodJoinBean singleHoodJoinBean;

    public TCChatMsgListAdapter(Context context, List<TCChatEntity> data) {
        this.context = context;
        entities = data;
    }

    private void onChatEntityClick(TCChatEntity entity, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(entity);
        }
    }

    private void onNewbieEntityClick(TCChatEntity entity, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(entity);
        }
    }

    private void onTextEntityClick(TCChatEntity entity, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(entity);
        }
    }

    private void onSingleHoodEntityClick(TCChatEntity entity, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(entity);
        }
    }

    /**
     * Does nothing when no bean has been set. Otherwise it marks that bean as joined and rebinds
     * all rows, so single-hood rows whose extra is that same bean hide their status text.
     */
    public void markJoined() {
        if (singleHoodJoinBean != null) {
            singleHoodJoinBean.setJoined(true);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSingleHoodJoinBean(SingleHoodJoinBean singleHoodJoinBean) {
        this.singleHoodJoinBean = singleHoodJoinBean;
    }

    @Override
    public int getItemCount() {
        // Assumes the entity list was supplied and is not null.
        return entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's raw type is used as the view type, so values such as 31, 51, -100 and -101
        // must match both the branches in onCreateViewHolder and the cases below.
        return entities.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItemViewType returns the same entity type, so each cast below matches the holder that
        // onCreateViewHolder created for it.
        TCChatEntity entity = entities.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case -101: {
                final NewbieViewHolder newbieViewHolder = (NewbieViewHolder) holder;
                // Loads the avatar at small image size. The gender flag is true only when the
                // entity's integer gender equals Gender.MALE's ordinal, and the mystery flag is
                // passed through.
                newbieViewHolder.avatarView.setAvatar(
                        new UserAvatarBean(
                                WDImageURLKt.toSmallImageUrl(entity.getAvatar()),
                                entity.getGender() == Gender.MALE.ordinal(), false, 0, false,
                                entity.getAvatarFrame(), null, null, entity.isMystery())
                );
                // Mystery entities, or entities with no span wrapper, show their raw content as
                // face text. Any other wrapper is cast to SpanArrayWrapper, so it must be of that
                // type.
                if (entity.isMystery() || entity.getSpanWrapper() == null) {
                    newbieViewHolder.contentText.setFaceText(entity.getContent());
                } else {
                    DrawSpanController.setSpannableText(
                            newbieViewHolder.contentText,
                            (SpanArrayWrapper) entity.getSpanWrapper(),
                            entity.getContent(),
                            R.id.text_content);
                }
                // The listener is set again on every bind and captures this row's entity, so a
                // recycled holder reports its current entity and not an earlier one.
                newbieViewHolder.root.setOnClickListener(view -> onNewbieEntityClick(entity, view));
                break;
            }
            // SingleHoodEntity
            case -100: {
                final SingleHoodViewHolder singleHoodViewHolder = (SingleHoodViewHolder) holder;

                if (entity.isMystery() || entity.getSpanWrapper() == null) {
                    singleHoodViewHolder.contentText.setFaceText(entity.getContent());
                } else {
                    DrawSpanController.setSpannableText(
                            singleHoodViewHolder.contentText,
                            (SpanArrayWrapper) entity.getSpanWrapper(),
                            entity.getContent(),
                            R.id.text_content);
                }
                // The status text is made visible first because a recycled holder may still be
                // hidden from an earlier bind. It is hidden only when the extra is a
                // SingleHoodJoinBean whose joined flag is true.
                Object tag = entity.getExtra();
                singleHoodViewHolder.statusText.setVisibility(View.VISIBLE);
                if (tag != null && tag instanceof SingleHoodJoinBean) {
                    boolean joined = ((SingleHoodJoinBean) tag).getJoined();
                    if (joined) {
                        singleHoodViewHolder.statusText.setVisibility(View.GONE);
                    }
                }

                singleHoodViewHolder.root.setPadding(padding, padding, padding, padding);

                // Mystery rows always get the plain corner drawable. Other rows load the bubble
                // URI onto the root, passing the single-hood background resource.
                if (entity.isMystery()) {
                    singleHoodViewHolder.root.setBackgroundResource(R.drawable.app_default_corner_bg);
                } else {
                    FrescoImageLoader.getInstance().loadBackground(entity.getBubbleUri(), singleHoodViewHolder.root, R.drawable.track_chat_single_hood_background);
                }
                singleHoodViewHolder.root.setOnClickListener(view -> onSingleHoodEntityClick(entity, view));
                break;
            }
            // Covers every type that no case names. Java matches a switch by value and not by the
            // order in the source, and each block ends in break, so there is no fall-through.
            // These rows force white text and set no click listener.
            default: {
                final TextViewHolder normalViewHolder = (TextViewHolder) holder;
                normalViewHolder.contentText.setTextColor(context.getResources().getColor(R.color.white));
                if (entity.isMystery() || entity.getSpanWrapper() == null) {
                    normalViewHolder.contentText.setFaceText(entity.getContent());
                } else {
                    DrawSpanController.setSpannableText(
                            normalViewHolder.contentText,
                            (SpanArrayWrapper) entity.getSpanWrapper(),
                            entity.getContent(),
                            R.id.text_content);
                }
                normalViewHolder.root.setPadding(padding, padding, padding, padding);
                // Same background rule as the single-hood row, except that the bubble is loaded
                // onto itemView with the generic chat background resource.
                if (entity.isMystery()) {
                    normalViewHolder.root.setBackgroundResource(R.drawable.app_default_corner_bg);
                } else {
                    FrescoImageLoader.getInstance().loadBackground(entity.getBubbleUri(), normalViewHolder.itemView, R.drawable.track_chat_background);
                }
                break;
            }
            // Types 34, 41 and 205 share one block. It matches the default branch except that it
            // does not set a text color and it does set a click listener.
            case 34:
            case 41:
            case 205: {
                final TextViewHolder textViewHolder = (TextViewHolder) holder;
                if (entity.isMystery() || entity.getSpanWrapper() == null) {
                    textViewHolder.contentText.setFaceText(entity.getContent());
                } else {
                    DrawSpanController.setSpannableText(
                            textViewHolder.contentText,
                            (SpanArrayWrapper) entity.getSpanWrapper(),
                            entity.getContent(),
                            R.id.text_content);
                }
                textViewHolder.root.setPadding(padding, padding, padding, padding);
                if (entity.isMystery()) {
                    textViewHolder.root.setBackgroundResource(R.drawable.app_default_corner_bg);
                } else {
                    FrescoImageLoader.getInstance().loadBackground(entity.getBubbleUri(), textViewHolder.itemView, R.drawable.track_chat_background);
                }
                textViewHolder.root.setOnClickListener(view -> onTextEntityClick(entity, view));
                break;
            }
            case 51: {
                // Gift rows get the same text, padding and background handling as text rows, but
                // they have no click listener.
                final GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
                if (entity.isMystery() || entity.getSpanWrapper() == null) {
                    giftViewHolder.contentText.setFaceText(entity.getContent());
                } else {
                    DrawSpanController.setSpannableText(
                            giftViewHolder.contentText,
                            (SpanArrayWrapper) entity.getSpanWrapper(),
                            entity.getContent(),
                            R.id.text_content);
                }
                giftViewHolder.root.setPadding(padding, padding, padding, padding);
                if (entity.isMystery()) {
                    giftViewHolder.root.setBackgroundResource(R.drawable.app_default_corner_bg);
                } else {
                    FrescoImageLoader.getInstance().loadBackground(entity.getBubbleUri(), giftViewHolder.itemView, R.drawable.track_chat_background);
                }
                // The gift icon is loaded only when the extra is a GiftBean. Otherwise this bind
                // does not touch the icon.
                Object giftObject = entity.getExtra();
                if (giftObject != null && giftObject instanceof GiftBean) {
                    GiftBean giftBean = (GiftBean) giftObject;
                    FrescoImageLoader.getInstance().loadImage(giftViewHolder.giftIcon, giftBean.getIcon(), "");
                }
                break;
            }
            case 31: {
                // Chat rows combine an avatar with a background that depends on level.
                final ChatViewHolder chatViewHolder = (ChatViewHolder) holder;
                chatViewHolder.avatarView.setAvatar(
                        new UserAvatarBean(
                                WDImageURLKt.toSmallImageUrl(entity.getAvatar()),
                                entity.getGender() == Gender.MALE.ordinal(), false, 0, false,
                                entity.getAvatarFrame(), null, null, entity.isMystery())
                );
                if (entity.isMystery() || entity.getSpanWrapper() == null) {
                    chatViewHolder.contentText.setFaceText(entity.getContent());
                } else {
                    DrawSpanController.setSpannableText(
                            chatViewHolder.contentText,
                            (SpanArrayWrapper) entity.getSpanWrapper(),
                            entity.getContent(),
                            R.id.text_content);
                }
                // The listener captures this row's entity for the same recycling reason as on
                // newbie rows.
                chatViewHolder.root.setOnClickListener(view -> onChatEntityClick(entity, view));
                chatViewHolder.root.setPadding(padding, padding, padding, padding);
                if (entity.isMystery()) {
                    chatViewHolder.root.setBackgroundResource(R.drawable.app_default_corner_bg);
                } else {
                    // The entity level picks the resource passed with the bubble URI. For example,
                    // level 2 gives track_chat_level_2, while level 0 or 4 gives
                    // track_chat_background.
                    int lv = entity.getLevel();
                    int iconResId = getLevelIconRes(lv);
                    FrescoImageLoader.getInstance().loadBackground(entity.getBubbleUri(), chatViewHolder.root, iconResId);
                }
                break;
            }
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types -100, 31, 51 and -101 get their own layouts. Every other type uses the normal
        // message layout with a TextViewHolder, which is why the bind step casts both the named
        // text types and the default branch to TextViewHolder. Passing false with the parent
        // applies the parent's layout params without attaching the view, and RecyclerView attaches
        // it later.
        if (viewType == -100) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_track_chat_single_hood_msg, parent, false);
            return new SingleHoodViewHolder(view);
        } else if (viewType == 31) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_track_chat_chat_msg, parent, false);
            return new ChatViewHolder(view);
        } else if (viewType == 51) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_track_chat_gift_msg, parent, false);
            return new GiftViewHolder(view);
        } else if (viewType == -101) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_track_chat_newbie_msg, parent, false);
            return new NewbieViewHolder(view);
        } else {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_track_chat_normal_msg, parent, false);
            return new TextViewHolder(view);
        }
    }

    /**
     * Maps levels 1, 2 and 3 to their own drawables. Any other value, including zero and negative
     * numbers, falls back to the generic chat background.
     */
    private static int getLevelIconRes(int lv) {
        if (lv == 1) {
            return R.drawable.track_chat_level_1;
        } else if (lv == 2) {
            return R.drawable.track_chat_level_2;
        } else if (lv == 3) {
            return R.drawable.track_chat_level_3;
        } else {
            return R.drawable.track_chat_background;
        }
    }

    /**
     * The id is the row position, not a property of the entity, so a row's id changes whenever the
     * rows before it are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
