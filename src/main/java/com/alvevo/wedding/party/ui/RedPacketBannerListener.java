/*
 * Callback receiving the non-null RedPacketInfoBean of a clicked red packet banner.
 */
package com.alvevo.wedding.party.ui;

import com.alvevo.wedding.party.model.RedPacketInfoBean;

import org.jetbrains.annotations.NotNull;

public interface RedPacketBannerListener {
    void onRedPacketBannerClick(@NotNull RedPacketInfoBean item);

}
