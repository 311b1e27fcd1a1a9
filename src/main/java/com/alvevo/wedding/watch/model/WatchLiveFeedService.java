/*
 * Holds one page-list LiveData of live rooms for the watch page. The field is final and the getter
 * returns that same instance, so producers and observers share it. It starts with no value.
 */
package com.alvevo.wedding.watch.model;

import androidx.lifecycle.MutableLiveData;

import com.bralefen.baseui.feed.rlw.PageList;
import com.alvevo.wedding.live.model.LiveInfoBean;

import org.jetbrains.annotations.NotNull;

/**
 * 观看页使用的直播间列表服务
 */
public final class WatchLiveFeedService {

    @NotNull
    private final MutableLiveData<PageList<LiveInfoBean>> liveFeed = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<PageList<LiveInfoBean>> getLiveFeed() {
        return liveFeed;
    }
}
