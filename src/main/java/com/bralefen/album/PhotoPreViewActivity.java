/*
 * Builds a full-screen black pager with a selection badge at the top end and a confirm label at
 * the bottom end, all in code. The selection lives in the shared PhotoSelectManager instance, not
 * in this screen, so changes made here stay in that manager after the screen closes. The badge is
 * redrawn from the current pager position on each page change and each toggle.
 */
package com.bralefen.album;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bralefen.album.beans.PhotoItem;
import com.bralefen.album.manager.PhotoSelectManager;
import com.bralefen.album.views.PhotoDraweeView;
import com.bralefen.baseui.R;
import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.views.adapter.BaseViewHolder;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Pages through "preview_list" from "preview_start". The badge selects or unselects the shown
 * picture within INTENT_LIMIT_PHOTO_NUM; confirm returns RESULT_OK with the selection under
 * "pending_publish" (the shown picture when nothing is selected), back returns the selection under
 * "modified_list".
 */
public class PhotoPreViewActivity extends BaseActivity {
    /**
     * Shared instance, so this screen edits the same selection as other users of the manager.
     */
    private final PhotoSelectManager selectManager = PhotoSelectManager.getInstance();
    private ArrayList<PhotoItem> items;
    private ViewPager2 pager;
    private TextView badge;
    private int photoLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        items = intent.getParcelableArrayListExtra("preview_list");
        // A missing list gives an empty pager, and current() then returns null.
        if (items == null) {
            items = new ArrayList<>();
        }
        // Up to 9 selected pictures when the caller gives no limit.
        photoLimit = intent.getIntExtra("INTENT_LIMIT_PHOTO_NUM", 9);
        // Pixels per dp, truncated to an int; at density 3 the badge is 84 px square with 48 px
        // margins.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager2(this);
        pager.setAdapter(new RecyclerView.Adapter<BaseViewHolder>() {
            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                PhotoDraweeView view = new PhotoDraweeView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new BaseViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
                ((PhotoDraweeView) holder.rootView).setImageURI(items.get(position).imageUri);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        badge = new TextView(this);
        badge.setGravity(Gravity.CENTER);
        badge.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(28 * dp, 28 * dp, Gravity.TOP | Gravity.END);
        badgeParams.setMargins(0, 16 * dp, 16 * dp, 0);
        root.addView(badge, badgeParams);
        badge.setOnClickListener(v -> toggleCurrent());

        TextView confirm = new TextView(this);
        confirm.setText(R.string.baseui_confirm);
        confirm.setTextColor(Color.WHITE);
        confirm.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
        root.addView(confirm, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        confirm.setOnClickListener(v -> confirm());

        setContentView(root);
        // refreshBadge also runs after the jump, so the badge is set even if no page-change
        // callback arrives for the starting page.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                refreshBadge();
            }
        });
        pager.setCurrentItem(intent.getIntExtra("preview_start", 0), false);
        refreshBadge();
    }

    private PhotoItem current() {
        int position = pager.getCurrentItem();
        // A position past the list, as with an empty list, gives null.
        return position < items.size() ? items.get(position) : null;
    }

    private void refreshBadge() {
        PhotoItem item = current();
        // A positive index from the manager is shown as the badge text with one background; 0 or
        // less, or no picture, shows empty text with the other.
        int index = item == null ? 0 : selectManager.indexOf(item);
        badge.setText(index > 0 ? String.valueOf(index) : "");
        badge.setBackgroundResource(index > 0 ? R.drawable.g : R.drawable.h);
    }

    private void toggleCurrent() {
        PhotoItem item = current();
        if (item == null) {
            return;
        }
        // A selected picture is unselected. An unselected one is added only below the limit: with
        // a limit of 9 and 9 selected, a tap shows a toast naming the limit and changes nothing.
        if (selectManager.isSelected(item)) {
            selectManager.unselect(item, null);
        } else if (selectManager.getSelectedCount() >= photoLimit) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.g, photoLimit));
            return;
        } else {
            selectManager.select(item);
        }
        refreshBadge();
    }

    private void confirm() {
        PhotoItem item = current();
        // When nothing is selected, the shown picture is selected first, so the result holds at
        // least one picture whenever the list is not empty.
        if (selectManager.isSelectionEmpty() && item != null) {
            selectManager.select(item);
        }
        // The incoming intent is reused as the result, so its extras, such as preview_list, travel
        // back with it.
        Intent data = getIntent();
        data.putParcelableArrayListExtra("pending_publish", selectManager.getSelectedList());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also returns the selection, but under modified_list with RESULT_CANCELED, in a
        // fresh intent.
        Intent data = new Intent();
        data.putParcelableArrayListExtra("modified_list", selectManager.getSelectedList());
        setResult(RESULT_CANCELED, data);
        // setResult must come before this call, which finishes the screen.
        super.onBackPressed();
    }
}
