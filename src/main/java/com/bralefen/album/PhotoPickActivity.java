/*
 * Runs a photo and video picker. It loads media buckets asynchronously, shows one bucket's items
 * in a four-column grid, and lets the user select up to a limit before returning the selection as
 * the activity result. Selection state lives in the PhotoSelectManager singleton, which is seeded
 * from launch extras and cleared after photos are returned. The inner PhotoBucketStateNotifier
 * receives the loaded buckets, switches buckets, opens previews and handles their results under
 * request codes 1 to 3. The grid click listener updates selection badges and the bottom-bar
 * counter through that notifier.
 */
package com.bralefen.album;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bralefen.album.adapter.PhotoPickAdapter;
import com.bralefen.album.adapter.ViewClickListener;
import com.bralefen.album.beans.PhotoBucket;
import com.bralefen.album.beans.PhotoItem;
import com.bralefen.album.manager.PhotoBucketManager;
import com.bralefen.album.manager.PhotoSelectManager;
import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.dialog.LoadingDialog;
import com.bralefen.baseui.views.widget.TopBar;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path with the routing annotation so it can be started by path.
 */
@Route(path = "/localvideo/PhotoPickActivity")
public class PhotoPickActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private PhotoPickAdapter adapter;

    private LoadingDialog loadingDialog;
    private TopBar topBar;
    private TextView confirmView;
    private TextView selectedCountView;
    private TextView previewView;

    /**
     * Launch origin from INTENT_TYPE_COMEFROM, defaulting to 0; it is forwarded only to the
     * preview opened by openPreviewAt.
     */
    private int comeFrom = 0;
    //未选择任何内容时是否拦截后退
    boolean hasBackPressLimit = true;

    /**
     * Created in initBottomBar; the click listener, the load callback and onActivityResult all
     * dereference it, so it must exist before loadBuckets runs or any tap arrives.
     */
    private PhotoBucketStateNotifier notifier;
    /**
     * Singleton store, so the selection outlives this activity; that is why the result paths clear
     * it.
     */
    private final PhotoSelectManager selectManager = PhotoSelectManager.getInstance();

    /**
     * False only for INTENT_SHOW_VIDEO; when false, initBottomBar hides the view with id a.
     */
    private boolean showPicOnly = true;
    /**
     * Maximum selectable count, replaced only by a positive INTENT_LIMIT_PHOTO_NUM, so 0 or -3
     * keep 9.
     */
    private int photoLimit = 9;
    /**
     * Set by finishWithResult so repeated taps on the confirm or count views do not submit twice.
     */
    private boolean submitted = false;

    /**
     * True while a preview opened from the preview button is pending; reset when request code 2
     * returns, so further taps are ignored until then.
     */
    private boolean previewing = false;

    /**
     * Handles the three kinds of grid taps: video thumbnail, item body and selection badge.
     */
    private ViewClickListener itemClickListener = new ViewClickListener() {
        @Override
        public void onVideoClick(View view, PhotoItem photoItem) {
            if (photoItem == null) {
                return;
            }
            // A video is previewed only when nothing is selected; with any photo selected a toast
            // is shown instead.
            if (selectManager.getSelectedCount()>0) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.e));
                return;
            }
            clickedItem = photoItem;
            VideoPreviewActivity.Companion.start(PhotoPickActivity.this,photoItem);
        }

        @Override
        public void onItemClick(View view, PhotoItem photoItem) {
            if (photoItem == null) {
                return;
            }
            // Tapping the item body opens the preview at that item rather than toggling its
            // selection.
            notifier.openPreviewAt(photoItem);
        }

        @Override
        public void onSelectClick(View view, final PhotoItem photoItem) {
            if (view == null || photoItem == null) {
                return;
            }
            // The tapped view is the selection badge, which shows the selection number when
            // selected and empty text otherwise.
            TextView tv = (TextView) view;
            if (selectManager.isSelected(photoItem)) {
                tv.setText("");
                tv.setBackgroundResource(R.drawable.h);
                // The callback receives the deselected item; when that item is in the bucket
                // currently shown and its position is -1, its position is copied from the equal
                // item in the adapter data. An empty grid or an item from another bucket is left
                // unchanged.
                selectManager.unselect(photoItem, new PhotoSelectManager.OnPhotoItemSelectedIndexDecrease() {
                    @Override
                    public void onDecrease(PhotoItem cancelItem) {
                        List<PhotoItem> dataList = adapter.getData();
                        PhotoItem data = dataList.isEmpty() ? null : dataList.get(0);
                        if (data == null) {
                            return;
                        }
                        if (!data.bucketID.equals(cancelItem.bucketID)) {
                            return;
                        }
                        if (cancelItem.getPosition() == -1) {
                            for (PhotoItem item : dataList) {
                                if (item.equals(cancelItem)) {
                                    cancelItem.setPosition(item.getPosition());
                                    break;
                                }
                            }
                        }
                    }
                });
                // Other visible badges are refreshed as well, along with the counter and the shown
                // media types, since the selected count changed.
                adapter.refreshSelectState();
                notifier.refreshCountLabel();
                refreshShowType();
                return;
            }
            // Selecting is refused once the count reaches photoLimit; with the default 9, a tenth
            // selection shows a toast.
            if (selectManager.getSelectedCount() >= photoLimit) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.g,photoLimit));
                return;
            }
            // The returned number is what the badge displays.
            int select = selectManager.select(photoItem);
            tv.setText(String.valueOf(select));
            tv.setBackgroundResource(R.drawable.g);
            notifier.refreshCountLabel();
            refreshShowType();
        }
    };

    private PhotoItem clickedItem = null;

    /**
     * Reuses the launching intent as the result and drops any pending_publish list, so only the
     * chosen video is returned; the selection is not cleared here.
     */
    private void finishWithVideo(PhotoItem photoItem) {
        Intent intent = getIntent();
        intent.removeExtra("pending_publish");
        intent.putExtra("pending_publish_video", photoItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Called once from onCreate: reads launch extras, builds the bars and grid, starts the bucket
     * load and shows a loading dialog until onComplete.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        String showType = "INTENT_SHOW_BOTH";
        if (intent != null) {
            if (intent.hasExtra("INTENT_TYPE_SHOW")) {
                showType = intent.getStringExtra("INTENT_TYPE_SHOW");
            }

            comeFrom = intent.getIntExtra("INTENT_TYPE_COMEFROM",0);
            ArrayList<PhotoItem> selectList = intent
                    .getParcelableArrayListExtra("INTENT_SELECTPHOTO");
            // Items already selected by the caller are restored before any bucket loads.
            if (selectList != null) {
                selectManager.addSelected(selectList);
            }

            // Defaults to true, in which case backing out with nothing selected is refused.
            hasBackPressLimit = intent.getBooleanExtra("INTENT_IS_HAS_BACKPRESS_LIMITE",true);

        }

        if (getIntent().hasExtra("INTENT_LIMIT_PHOTO_NUM")) {
            int limit = getIntent().getIntExtra("INTENT_LIMIT_PHOTO_NUM",9);
            if (limit > 0) {
                photoLimit = limit;
            }
        }
        // INTENT_SHOW_PIC, INTENT_SHOW_BOTH and any other value give true; only INTENT_SHOW_VIDEO
        // gives false. The raw showType still goes to loadBuckets unchanged.
        if (TextUtils.equals(showType,"INTENT_SHOW_PIC")) {
            showPicOnly = true;
        } else if (TextUtils.equals(showType,"INTENT_SHOW_VIDEO")){
            showPicOnly = false;
        } else {
            showPicOnly = true;
        }
        // initBottomBar creates the notifier that loadBuckets later calls back, so these calls
        // must come before the load starts.
        initTopBar();
        initBottomBar();
        initRecyclerView();
        PhotoBucketManager.getInstance().loadBuckets(showType,notifier);
        // Dismissed in onComplete, or in onDestroy if loading never finishes.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(StringUtils.getString(R.string.a));
        loadingDialog.show();
    }

    private void initBottomBar() {
        confirmView = findViewById(R.id.d);
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(this);
        selectedCountView = findViewById(R.id.e);
        selectedCountView.setOnClickListener(this);
        previewView = findViewById(R.id.p);
        previewView.setOnClickListener(this);
        notifier = new PhotoBucketStateNotifier();
        if (!showPicOnly) {
            findViewById(R.id.a).setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.r);
        // GridLayoutManager extends LinearLayoutManager, which the cast in finishWithResult
        // depends on to read the first visible position.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        recyclerView.setHasFixedSize(true);
        adapter = new PhotoPickAdapter(this,recyclerView);
        // Run before any data arrives so the adapter starts in the mode that matches a selection
        // restored from the intent.
        refreshShowType();
        adapter.setViewClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new InternalDivider());

        // With prefetch off and no view cache, off-screen cells go straight to the recycled pool
        // and are bound again when they scroll back.
        recyclerView.getLayoutManager().setItemPrefetchEnabled(false);
        recyclerView.setItemViewCacheSize(0);
    }

    /**
     * Adds 2dp on every side of each cell, so neighbouring cells sit 4dp apart and the outer cells
     * 2dp from the edge.
     */
    private static class InternalDivider extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int padding = DisplayUtils.dpToPx(2.0F);
            outRect.left = padding;
            outRect.top = padding;
            outRect.right = padding;
            outRect.bottom = padding;
        }
    }

    private void initTopBar() {
        topBar = findViewById(R.id.v);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPickActivity.this.onBackPressed();
            }
        });
        topBar.setTitleWithIcon(R.string.d, R.drawable.d);
        // Tapping the title opens the bucket list once buckets have loaded.
        topBar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifier.openBucketSelection();
            }
        });
    }

    /**
     * The grid shows both media types only while nothing is selected; once anything is selected it
     * is limited to pictures, regardless of showPicOnly. setShowType and updateShowType always
     * receive the same mode.
     */
    private void refreshShowType() {
        if (adapter == null || selectManager == null) {
            return;
        }
        String showType = "INTENT_SHOW_PIC";
        if (selectManager.getSelectedCount() > 0) {
            adapter.setShowType("INTENT_SHOW_PIC");
        } else {
            adapter.setShowType("INTENT_SHOW_BOTH");
            showType = "INTENT_SHOW_BOTH";
        }
        adapter.updateShowType(showType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        notifier.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * If the manager says to clear on back, the selection is dropped and the activity closes with
     * no result set here. Otherwise an empty selection is refused while hasBackPressLimit holds, a
     * non-empty one is returned through finishWithResult, and an empty one with no limit simply
     * closes.
     */
    @Override
    public void onBackPressed() {
        if (PhotoSelectManager.shouldClearOnBack()) {
            selectManager.clear();
        } else {
            if (hasBackPressLimit && selectManager.isSelectionEmpty()) {
                ToastUtils.showShortToast(this, getResources().getString(R.string.b));
                return;
            }
            notifier.finishWithResult();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The count view and the confirm view both submit the selection.
        if (id == R.id.e || id == R.id.d) {
            if (submitted) {
                return;
            }
            notifier.finishWithResult();
        } else if (id == R.id.p) {
            if (previewing || selectManager.isSelectionEmpty()) {
                return;
            }
            previewing = true;
            notifier.openPreview();
        }
    }
    /**
     * The layout must be set before initFromIntent, which looks up views by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_a);
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        // Keeps the dialog from outliving the window when loading never completed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Listener for the bucket load that also opens the bucket list and previews and handles their
     * results; it works directly on the enclosing activity's views, adapter and flags.
     */
    private class PhotoBucketStateNotifier implements PhotoBucketManager.CompleteListener {

        /**
         * Id returned by the bucket list under request code 1.
         */
        private String selectedBucketId;
        /**
         * Loaded buckets; null until onComplete runs, which openBucketSelection checks.
         */
        private List<PhotoBucket> buckets;

        @Override
        public void onComplete(@NonNull List<PhotoBucket> holders) {
            // The load can finish after the activity has closed, so such a late result is dropped.
            if (isDestroyed() || isFinishing()) {
                return;
            }

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            buckets = holders;
            if (buckets == null || buckets.isEmpty()) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.h));
                return;
            }
            // Buckets are handed to the manager first so that getBucket, here and in
            // handleActivityResult, can find them by id.
            selectManager.setBuckets(buckets);

            String openBucketId = "";
            int openBucketPosition = 0;
            Intent intent = getIntent();
            if (intent != null) {
                openBucketId = intent.getStringExtra("selected_buckets");
                openBucketPosition = intent.getIntExtra("selected_bucket_position", 0);
                // A pending_publish list in the launch intent is merged into the selection once
                // the buckets are known.
                ArrayList<PhotoItem> pendingPublishList = intent.getParcelableArrayListExtra("pending_publish");
                if (pendingPublishList != null && pendingPublishList.size() != 0) {
                    selectManager.addSelected(pendingPublishList);
                }
            }

            // With no saved bucket, or one that no longer exists, a bucket named "Camera" (any
            // case) is preferred, otherwise the first one.
            PhotoBucket lastBucket = TextUtils.isEmpty(openBucketId) ? null : selectManager.getBucket(openBucketId);
            if (lastBucket == null) {
                boolean cameraOpened = false;
                for (PhotoBucket bucket : buckets) {
                    if ("Camera".equalsIgnoreCase(bucket.name)) {
                        showBucket(bucket);
                        cameraOpened = true;
                        break;
                    }
                }
                if (!cameraOpened) {
                    showBucket(buckets.get(0));
                }
            } else {
                showBucket(lastBucket);
            }
            // The saved position is capped at the last item. For example, 120 with 80 items
            // becomes 79.
            recyclerView.scrollToPosition(Math.min(openBucketPosition, adapter.getItemCount() - 1));
            notifier.refreshCountLabel();
        }

        /**
         * Fills the grid from the bucket's items field and shows its name as the title.
         */
        private void showBucket(PhotoBucket photoBucket) {
            if (photoBucket == null) {
                return;
            }
            adapter.setData(photoBucket.items);
            topBar.setTitle(photoBucket.name);
        }

        /**
         * Same as showBucket, but reads the items through getItems().
         */
        private void showSelectedBucket(PhotoBucket bucket) {
            if (bucket == null) {
                return;
            }
            adapter.setData(bucket.getItems());
            topBar.setTitle(bucket.name);
        }

        /**
         * Results that carry no data are ignored.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                // 选择相册
                case 1: {
                    // Request 1 is the bucket list started by openBucketSelection; the returned id
                    // is looked up among the manager's buckets, and an unknown id leaves the grid
                    // as it is.
                    selectedBucketId = data.getStringExtra("selected_buckets");
                    PhotoBucket selectedBucket = selectManager.getBucket(selectedBucketId);
                    showSelectedBucket(selectedBucket);
                }
                break;
                // 图片预览
                case 2: {
                    // Request 2 covers both preview paths; previewing is cleared first so the
                    // preview button works again.
                    previewing = false;
                    // The preview's data is passed straight back as this
                    // activity's result.
                    if (resultCode == RESULT_OK) {
                        // An OK preview result is passed straight back to this activity's caller.
                        setResult(RESULT_OK,data);
                        finish();
                        //清除所有的信息
                        selectManager.clear();
                        return;
                    }
                    data.getParcelableArrayListExtra("modified_list");
                    // Without OK, the grid, counter and media mode are refreshed from the manager,
                    // since the preview may have changed the selection.
                    adapter.refreshSelectState();
                    notifier.refreshCountLabel();
                    refreshShowType();
                }
                break;
                // 视频预览
                case 3:
                    // Request 3: an OK result carrying a video item returns just that video.
                    if (resultCode == RESULT_OK) {
                        PhotoItem item = data.getParcelableExtra("preview_video");
                        if (item != null) {
                            finishWithVideo(item);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Does nothing before buckets load. Each display entry uses the bucket's first item as its
         * cover, so every bucket is expected to hold at least one item.
         */
        void openBucketSelection() {
            if (buckets == null || buckets.isEmpty()) {
                return;
            }
            List<PhotoBucketSelectionActivity.DisplayItem> buckets4Display = new ArrayList<>();
            for (PhotoBucket bucket : buckets) {
                PhotoItem examplePhotoItem = bucket.getItems().get(0);
                buckets4Display.add(new PhotoBucketSelectionActivity.DisplayItem(bucket.id,bucket.getItems().size(),bucket.name,examplePhotoItem.imageUri));
            }
            Intent intent = new Intent(PhotoPickActivity.this,PhotoBucketSelectionActivity.class);
            // The list is handed over through this static put under the key buckets, not as an
            // intent extra.
            FuckTransactionTooLargeExceptionUtils.put("buckets",buckets4Display);
            PhotoPickActivity.this.startActivityForResult(intent,1);
            // Passing 0 for both animations turns off the transition.
            overridePendingTransition(0, 0);
        }

        /**
         * With an empty selection, preview and confirm are greyed and the counter hidden;
         * otherwise they take resource colours and the counter shows the count, for example 3.
         */
        void refreshCountLabel() {
            if (selectManager.isSelectionEmpty()) {
                selectedCountView.setText("");
                selectedCountView.setVisibility(View.INVISIBLE);
                previewView.setTextColor(0xff888888);
                confirmView.setTextColor(0xff888888);
            } else {
                confirmView.setTextColor(getResources().getColor(R.color.c));
                previewView.setTextColor(getResources().getColor(R.color.b));
                selectedCountView.setVisibility(View.VISIBLE);
                selectedCountView.setText(String.valueOf(selectManager.getSelectedCount()));
            }
        }

        /**
         * Sends the limit and the whole selection to the preview; request code 2 brings the result
         * back to handleActivityResult.
         */
        void openPreview() {
            if (selectManager.isSelectionEmpty()) {
                return;
            }
            Intent intent = new Intent(PhotoPickActivity.this,PhotoPreViewActivity.class);
            intent.putExtra("INTENT_LIMIT_PHOTO_NUM",photoLimit);
            selectManager.putSelectionToIntent(intent);
            startActivityForResult(intent,2);
        }

        /**
         * Does nothing when the selection is empty, so submitted stays false. The result is the
         * launching intent plus the selection, the bucket of the first grid item and the first
         * visible position: the same keys onComplete reads at startup. The grid must hold at least
         * one item, and the selection is cleared only after its list has been written.
         */
        private void finishWithResult() {
            if (selectManager.isSelectionEmpty()) {
                return;
            }
            submitted = true;
            Intent resultData = getIntent();
            resultData.putParcelableArrayListExtra("pending_publish",selectManager.getSelectedList());
            PhotoItem firstDisplay = adapter.getData().get(0);
            //设置当前第一个 显示的item信息
            resultData.putExtra("selected_buckets",firstDisplay.bucketID);
            resultData.putExtra("selected_bucket_position",((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
            resultData.putExtra("from_type","from_album");
            setResult(RESULT_OK,resultData);
            //清除所有的选择照片
            selectManager.clear();
            finish();
        }

        /**
         * Unlike openPreview, this does not set previewing and also forwards comeFrom;
         * putPreviewToIntent adds the item to open at.
         */
        void openPreviewAt(PhotoItem item) {
            Intent intent = new Intent(PhotoPickActivity.this,PhotoPreViewActivity.class);
            intent.putExtra("INTENT_LIMIT_PHOTO_NUM",photoLimit);
            selectManager.putPreviewToIntent(intent,item);
            intent.putExtra("INTENT_TYPE_COMEFROM",comeFrom);
            startActivityForResult(intent,2);
        }
    }
}
