/*
 * Shows an inner H5 page as a bottom sheet whose height comes from the page URL's ratio or height
 * query parameter, capped at 90% of the long screen side. A modal=1 parameter blocks dismissal by
 * back and by outside touch. It listens on the event bus for CloseActivePopup events carrying its
 * own URL and finishes on them, and asks ActivePopupManager to dismiss the popup for that URL on
 * finish and on destroy.
 */
package com.alvevo.wedding.dispatch;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bralefen.baseui.immerse.ImmerseConfig;
import com.bralefen.manager.EventBusManager;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.NumberUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.h5.CommonWebView;
import com.alvevo.wedding.popup.ActivePopupManager;
import com.alvevo.wedding.popup.CloseActivePopup;
import com.alvevo.wedding.watch.PrivilegeEnterView;
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/activity/half_h5inner")
public class HalfH5InnerActivity extends H5InnerActivity {

	/**
	 * Set in initViews from modal=1 and read by shouldFinishOnBack.
	 */
	private boolean modal = false;

	@Override
	protected boolean shouldFinishOnBack() {
		return !modal;
	}

	@Override
	public ImmerseConfig getImmerseConfig() {
		return new ImmerseConfig(false, false, Color.TRANSPARENT);
	}

	@Override
	public void finish() {
		super.finish();
		ActivePopupManager.INSTANCE.dismissCurrent(url);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Gravity is set on the window attributes before super.onCreate runs, anchoring the sheet
		// to the bottom edge.
		getWindow().getAttributes().gravity = Gravity.BOTTOM;
		super.onCreate(savedInstanceState);
		// EventBus throws if an object registers twice, so registration is guarded; onDestroy
		// unregisters under the matching check.
		if(!EventBusManager.getInstance().getEventBus().isRegistered(this)){
			EventBusManager.getInstance().getEventBus().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivePopupManager.INSTANCE.dismissCurrent(url);
		if(EventBusManager.getInstance().getEventBus().isRegistered(this)){
			EventBusManager.getInstance().getEventBus().unregister(this);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_half_h5inner;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CloseActivePopup event) {
		if (event != null && TextUtils.equals(event.getUrl(), url)) {
			finish();
		}
	}

	@Override
	protected void initViews() {
		// Does not call super.initViews: the web view is created here and added to full_container,
		// filling it in both directions.
		webView = new CommonWebView(this);
		FrameLayout container = (FrameLayout) findViewById(R.id.full_container);
		container.addView(webView, -1, -1);
		webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
		Uri parse = Uri.parse(url);
		String s = parse.getQueryParameter("ratio");// 比例高度 屏幕短边*比率
		String isModal = parse.getQueryParameter("modal");//遮罩模式不能返回
		int param_height = NumberUtils.parseIntOr(parse.getQueryParameter("height"), 0);//高度 dp
		float ratio = NumberUtils.parseFloatOr(s, 1.0F);
		// Example: a short side of 1080 px and ratio 0.5 give 540 px; a positive height such as
		// 300 overrides this with 300 dp converted to px; with a long side of 2340 px any result
		// over 2106 px is cut to 2106. With no parameters, ratio 1.0 makes the sheet as tall as
		// the short side.
		int actualHeight = (int) (DisplayUtils.getMinScreenSide() * ratio);
		if (param_height > 0) {
			actualHeight = DisplayUtils.dpToPx(param_height);
		}
		int maxHeight = (int) (DisplayUtils.getMaxScreenSide() * 0.9f);
		if (maxHeight < actualHeight) {
			actualHeight = maxHeight;
		}
		ViewGroup.LayoutParams lp = container.getLayoutParams();
		if (lp != null) {
			lp.height = actualHeight;
		}
		container.setOutlineProvider(new TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(8.0F)));
		container.setClipToOutline(true);
		// Full width and wrap-content height let the container's computed height decide the
		// sheet's height.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if ("1".equals(isModal)) {
			modal = true;
			setFinishOnTouchOutside(false);
		}
		PrivilegeEnterView privilegeEnterView = (PrivilegeEnterView) findViewById(R.id.privilege_enter_view);
		privilegeManager.setViews((FrameLayout) findViewById(R.id.half_privilege_enter_effect), privilegeEnterView);
	}
}
