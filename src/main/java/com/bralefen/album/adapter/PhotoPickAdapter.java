/*
 * Keeps the full list it was given and a filtered copy, and every adapter position, count and
 * getData call refers to the filtered copy. Cells are built in code rather than inflated: a square
 * frame holding a thumbnail and a badge, and binding finds those children again by index. Badge
 * numbers are read from the shared PhotoSelectManager at bind time. Taps on a cell or badge go to
 * the single ViewClickListener if one is set.
 */
package com.bralefen.album.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.album.beans.PhotoItem;
import com.bralefen.album.manager.PhotoSelectManager;
import com.bralefen.baseui.R;
import com.bralefen.baseui.views.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Square thumbnails of a bucket's items. Pictures carry a selection badge with their place in the
 * selection; videos show their length. With show type INTENT_SHOW_PIC videos are left out.
 */
public class PhotoPickAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Activity activity;
    private final RecyclerView recyclerView;
    private final PhotoSelectManager selectManager = PhotoSelectManager.getInstance();
    /**
     * Items as last given to setData, never null; shown is rebuilt from it on each setData or
     * updateShowType.
     */
    private List<PhotoItem> data = new ArrayList<>();
    private List<PhotoItem> shown = new ArrayList<>();
    private String showType = "INTENT_SHOW_BOTH";
    private ViewClickListener viewClickListener;

    public PhotoPickAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    public void setViewClickListener(ViewClickListener listener) {
        this.viewClickListener = listener;
    }

    public void setData(List<PhotoItem> data) {
        this.data = data == null ? new ArrayList<>() : data;
        applyShowType();
    }

    /** The items shown. */
    public List<PhotoItem> getData() {
        return shown;
    }

    /**
     * Only stores the type; the list is not filtered again until the next setData or
     * updateShowType.
     */
    public void setShowType(String showType) {
        this.showType = showType;
    }

    /** Sets the show type and shows the data again under it. */
    public void updateShowType(String showType) {
        this.showType = showType;
        applyShowType();
    }

    /**
     * Rebinds every cell so badge numbers follow the selection, e.g. after the first of three
     * selected items is removed the other two show 1 and 2.
     */
    public void refreshSelectState() {
        notifyDataSetChanged();
    }

    private void applyShowType() {
        List<PhotoItem> list = new ArrayList<>();
        for (PhotoItem item : data) {
            // Keeps an item unless pictures-only is set and the item is a video, so any other
            // type, null included, keeps everything.
            if (!"INTENT_SHOW_PIC".equals(showType) || !item.isVideo()) {
                list.add(item);
            }
        }
        shown = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cells are square: the width divided by the grid's span count, or by 4 when the layout
        // manager is not a grid.
        int spanCount = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 4;
        // Before the parent is laid out its width is 0, so the screen width is used instead, e.g.
        // 1080 px over 4 spans gives 270 px cells and a 67 px badge.
        int size = parent.getWidth() > 0 ? parent.getWidth() / spanCount
                : activity.getResources().getDisplayMetrics().widthPixels / spanCount;
        FrameLayout cell = new FrameLayout(activity);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        SimpleDraweeView thumb = new SimpleDraweeView(activity);
        // Child order matters: onBindViewHolder reads the thumbnail as child 0 and the badge as
        // child 1.
        cell.addView(thumb, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(activity);
        badge.setGravity(Gravity.CENTER);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int badgeSize = size / 4;
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END);
        cell.addView(badge, badgeParams);
        return new BaseViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        PhotoItem item = shown.get(position);
        FrameLayout cell = (FrameLayout) holder.rootView;
        SimpleDraweeView thumb = (SimpleDraweeView) cell.getChildAt(0);
        TextView badge = (TextView) cell.getChildAt(1);
        thumb.setImageURI(item.imageUri);
        if (item.isVideo()) {
            badge.setBackgroundColor(Color.TRANSPARENT);
            // Whole seconds, truncated by integer division: 4999 ms shows as 4s.
            badge.setText(String.valueOf(item.duration / 1000) + "s");
            // Drops a badge listener left from a picture that was bound to this recycled cell
            // earlier.
            badge.setOnClickListener(null);
            // The lambdas read viewClickListener at tap time, so a listener set after binding
            // still receives taps.
            cell.setOnClickListener(v -> {
                if (viewClickListener != null) {
                    viewClickListener.onVideoClick(v, item);
                }
            });
        } else {
            int index = selectManager.indexOf(item);
            // indexOf is 1-based and 0 when the item is unselected, so an unselected picture gets
            // an empty badge and the other background.
            badge.setText(index > 0 ? String.valueOf(index) : "");
            badge.setBackgroundResource(index > 0 ? R.drawable.g : R.drawable.h);
            badge.setOnClickListener(v -> {
                if (viewClickListener != null) {
                    viewClickListener.onSelectClick(v, item);
                }
            });
            cell.setOnClickListener(v -> {
                if (viewClickListener != null) {
                    viewClickListener.onItemClick(v, item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
