/*
 * Plays a compressed video gift through a VideoBaseSurface, which is kept in baseSurface and
 * attached to the targets. It follows the H264 renderer's lifecycle without a viewport callback or
 * looping control. The end state picks onShowSuccessed or onShowFailed, called directly, and then
 * the surface is released on the render thread.
 */
package com.bralefen.video_render.gift;

import android.util.Log;

import com.bralefen.manager.LogManager;
import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.bribenor.VideoBaseSurface;

import kotlin.Unit;

//播放压缩礼物
public class GiftRenderVideo extends GiftRenderBase{

    private VideoBaseSurface.VideoBaseSurfaceListener listener2 = new VideoBaseSurface.VideoBaseSurfaceListener() {
        @Override
        public void onFirstFrame() {
            LivingLog.logDebug("GiftRenderVideo","onFirstFrame");
        }

        @Override
        public void onVideoStateChanged(VideoBaseSurface surface, int state, int errorCode) {
            if(state != 0){
                LogManager.getInstance().logEvent("gift show error=" + errorCode); //礼物播放错误
                if(listener != null) {
                    listener.onShowFailed();
                }
            }else{
                if(listener != null) {
                    listener.onShowSuccessed();
                }
            }
            //释放播放器
            VideoRenderEngine.instance.runInRenderThread(() -> {
                // The identity check skips the release when a newer gift has replaced the surface,
                // or when the event came from a failed init with a null surface.
                if(baseSurface != null && baseSurface == surface) {
                    VideoRenderEngine.instance.getGlRenderer().releaseBaseSurface(baseSurface);
                    baseSurface = null;
                }
                return Unit.INSTANCE;
            });
        }
    };

    GiftRenderVideo() {}

    @Override
    public boolean showGift(String giftPath, int type){
        // Appends a trailing slash when the path lacks one.
        if(!giftPath.endsWith("/")){
            giftPath = giftPath + "/";
        }
        if(baseSurface != null) {
            VideoRenderEngine.instance.getGlRenderer().releaseBaseSurface(baseSurface);
            baseSurface = null;
        }
        VideoBaseSurface videoBaseSurface = new VideoBaseSurface();
        baseSurface = videoBaseSurface;
        int res = videoBaseSurface.init(giftPath, type, listener2);
        // A negative init result is reported as a failure with state -1, and the method returns
        // false before any target is attached.
        if(res < 0) {
            Log.e("GiftRenderVideo", "videoBaseSurface.init error " + res + "   " + giftPath);
            LogManager.getInstance().logEvent("GiftRenderVideo, showGift, 33,videoBaseSurface.init error "+ res + "   "+giftPath); //礼物播放错误
            VideoRenderEngine.instance.getGlRenderer().releaseBaseSurface(baseSurface);
            baseSurface = null;
            listener2.onVideoStateChanged(null, -1, res); //初始化失败，当作播放失败处理
            return false;
        }
        addToTargets();
        return true;
    }
}
