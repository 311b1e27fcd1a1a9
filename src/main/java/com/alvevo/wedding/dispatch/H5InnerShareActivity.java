/*
 * Adds a share icon to the inherited top bar of an inner H5 page and reads share settings from the
 * page URL's query string. onCreate lets the parent build the page first, then parses the URL into
 * the share fields, then adds the button; the click handler fills in a title and content when the
 * URL supplied none.
 */
package com.alvevo.wedding.dispatch;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.StringUtils;
import com.tencent.imsdk.R;

/**
 * 包含分享按钮
 */
@Route(path = "/activity/h5innerShare")
public class H5InnerShareActivity extends H5InnerActivity {
    // 分享标题
    private String shareTitle;
    // 分享内容
    private String shareContent;
    // 分享图片
    private String shareImage;
    // 分享链接
    private String shareLinkUrl;
    // 分享目标
    private String shareTo;
    // 分享页面
    private String sharePage;
    // 微信用户名
    private String wxUserName;
    // 微信路径
    private String wxPath;

    /**
     * The icon is 18x15 dp, pinned to the right of the top bar and centred vertically, so topBar
     * must already exist, which holds because this runs after super.onCreate.
     */
    private void initShareButton() {
        ImageView shareBtn = new ImageView(H5InnerShareActivity.this);
        shareBtn.setImageResource(com.alvevo.wedding.R.drawable.ic_share_black);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(18.0F), DisplayUtils.dpToPx(15.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = DisplayUtils.dpToPx(10.0F);
        layoutParams.leftMargin = DisplayUtils.dpToPx(18.0F);
        topBar.addView(shareBtn, layoutParams);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title falls back from the URL's shareTitle to the top bar title, then to the
                // app_name string; e.g. no shareTitle and a bar title "Gifts" gives "Gifts". The
                // result is stored in the field, so later clicks reuse it, and empty content then
                // copies the title.
                if (TextUtils.isEmpty(shareTitle)) {
                    if (!TextUtils.isEmpty(topBar.getTitle())) {
                        shareTitle = topBar.getTitle();
                    } else {
                        shareTitle = StringUtils.getString(R.string.app_name);
                    }
                }
                if (TextUtils.isEmpty(shareContent)) {
                    shareContent = shareTitle;
                }
            }
        });
    }

    /**
     * Each field gets the decoded value of its query key, or null when the key is absent; the keys
     * shareLinkurl, wxUname and wxPath differ from the field names.
     */
    private void parseShareParams() {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                shareTitle = uri.getQueryParameter("shareTitle");
                shareContent = uri.getQueryParameter("shareContent");
                shareImage = uri.getQueryParameter("shareImage");
                shareLinkUrl = uri.getQueryParameter("shareLinkurl");
                shareTo = uri.getQueryParameter("shareTo");
                sharePage = uri.getQueryParameter("sharePage");
                wxUserName = uri.getQueryParameter("wxUname");
                wxPath = uri.getQueryParameter("wxPath");
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseShareParams();
        initShareButton();
    }

}
