/*
 * Abstract ShareCallBackListener that also stores a share type as an int ordinal, starting at
 * WDShareType.WX.ordinal(), which is 0.
 */
package com.alvevo.wedding.share;

import com.bralefen.lib.share.base.ShareCallBackListener;

public abstract class ShareListener implements ShareCallBackListener {
	private int shareType = WDShareType.WX.ordinal();

	public final int getShareType() {
		return shareType;
	}

	public final void setShareType(int shareType) {
		this.shareType = shareType;
	}
}
