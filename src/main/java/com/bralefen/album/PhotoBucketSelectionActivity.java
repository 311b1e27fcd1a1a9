/*
 * Builds its whole screen in code: a vertical RecyclerView whose rows hold a square cover image
 * and a text label, both sized from a 72dp row height. onCreate takes the list from the in-memory
 * store on a fresh start and from the retained non-configuration instance after a recreation.
 * onRetainCustomNonConfigurationInstance hands the same list back, so the two must stay paired.
 */
package com.bralefen.album;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.views.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of buckets handed over under "buckets": a cover, the name and the count each. A tap
 * returns the bucket's id as "selected_buckets". The list is kept across a recreation, as the hand-over
 * gives it once.
 */
public class PhotoBucketSelectionActivity extends BaseActivity {
    /**
     * Never null after onCreate: an empty list stands in when neither source has one.
     */
    private List<DisplayItem> items;

    public static class DisplayItem {
        public final String id;
        public final int count;
        public final String name;
        public final Uri cover;

        public DisplayItem(String id, int count, String name, Uri cover) {
            this.id = id;
            this.count = count;
            this.name = name;
            this.cover = cover;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // take removes the entry, so after a recreation the store no longer holds it and the
        // retained instance must supply the list.
        @SuppressWarnings("unchecked")
        List<DisplayItem> taken = savedInstanceState == null ? FuckTransactionTooLargeExceptionUtils.take("buckets")
                : (List<DisplayItem>) getLastCustomNonConfigurationInstance();
        items = taken == null ? new ArrayList<>() : taken;
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // 72dp converted to pixels; at density 3 this is 216 px, used for the row height and both
        // cover sides.
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
        list.setAdapter(new RecyclerView.Adapter<BaseViewHolder>() {
            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                // The cover must stay child 0 and the text child 1, because onBindViewHolder finds
                // them by these indexes.
                row.addView(new SimpleDraweeView(parent.getContext()), new LinearLayout.LayoutParams(rowHeight, rowHeight));
                TextView text = new TextView(parent.getContext());
                // Left padding of a quarter row, 18dp for a 72dp row.
                text.setPadding(rowHeight / 4, 0, 0, 0);
                row.addView(text);
                return new BaseViewHolder(row);
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
                DisplayItem item = items.get(position);
                LinearLayout row = (LinearLayout) holder.rootView;
                ((SimpleDraweeView) row.getChildAt(0)).setImageURI(item.cover);
                ((TextView) row.getChildAt(1)).setText(item.name + " (" + item.count + ")");
                // The listener is set on every bind and captures the bound item, so a reused row
                // returns the bucket it shows now.
                row.setOnClickListener(v -> {
                    Intent data = new Intent();
                    data.putExtra("selected_buckets", item.id);
                    setResult(RESULT_OK, data);
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        setContentView(list);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Returns the same list object, which onCreate reads back after the recreation.
        return items;
    }
}
