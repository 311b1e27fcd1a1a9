/*
 * Builds a DynamicBean from a JSON string. The "image" object becomes an image or a video feed
 * bean depending on its "type" field, and "recently_liked" is parsed into a list of UserInfoBean.
 * A null input, an unmatched type or any parsing exception gives null.
 */
package com.alvevo.wedding.dynamic.model;

import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.live.model.FeedBean;
import com.alvevo.wedding.live.model.FeedType;
import com.alvevo.wedding.live.model.ImageFeedBean;
import com.alvevo.wedding.live.model.VideoFeedBean;
import com.alvevo.wedding.user.model.UserInfoBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class DynamicBeanKt {
    @Nullable
    public static final DynamicBean parseDynamicBean(@Nullable String jsonString) {
        if (jsonString != null) {
            try {
                JSONObject json = new JSONObject(jsonString);
                JSONObject imageJson = json.optJSONObject("image");
                List userBeans = JSONUtils.parseList(UserInfoBean[].class, json.optString("recently_liked"));
                DynamicBean dynamicBean = null;
                FeedBean feedBean = null;
                // The type is compared with the FeedType values; when neither matches, feedBean
                // stays null and no DynamicBean is created.
                if (imageJson.optInt("type") == FeedType.FEED_TYPE_IMAGE.getValue()) {
                    String imageString = imageJson.toString();
                    feedBean = (FeedBean) JSONUtils.fromJson(ImageFeedBean.class, imageString);
                } else if (imageJson.optInt("type") == FeedType.FEED_TYPE_VIDEO.getValue()) {
                    String videoString = imageJson.toString();
                    feedBean = (FeedBean) JSONUtils.fromJson(VideoFeedBean.class, videoString);
                }

                if (feedBean != null) {
                    dynamicBean = new DynamicBean(feedBean, userBeans);
                }

                return dynamicBean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
