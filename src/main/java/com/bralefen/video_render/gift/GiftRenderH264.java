/*
 * Plays a gift from a directory or URL path through an H264VideoBaseSurface, which is placed in
 * the shared baseSurface and then attached to the targets. One surface listener turns the end
 * state into onShowSuccessed or onShowFailed and then releases the surface on the render thread.
 * Viewport changes are posted to the main thread instead. The looping flag is stored here so that
 * each new surface is given it.
 */
package com.bralefen.video_render.gift;

import android.util.Log;

import com.bralefen.env.AppEnv;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.mediatools.image.MTImageSimpleInfo;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.PNGListBaseSurface;
import com.bribenor.Video2BaseSurface;

import kotlin.Unit;

//播放H264礼物
public class GiftRenderH264 extends GiftRenderBase{

    private boolean looping = false;
    private PNGListBaseSurface.ViewPortConfigListener viewPortListener = null;

    private Video2BaseSurface.Video2BaseSurfaceListener surfaceListener = new Video2BaseSurface.Video2BaseSurfaceListener() {
        @Override
        public void onFirstFrame() {
            LivingLog.logDebug("GiftRenderH264","onFirstFrame");
        }

        // State 0 is success and anything else is failure; the listener is called on whatever
        // thread delivers the event. showGift also calls this directly with a null surface when
        // init fails.
        @Override
        public void onVideoStateChanged(Video2BaseSurface surface, int state, int errorCode) {
            if(state != 0){
                LogManager.getInstance().log("GiftRenderH264","gift show error=" + errorCode); //礼物播放错误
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
                // Releases only if baseSurface is still the surface that ended, so a newer gift
                // started meanwhile, or the null surface of a failed init, is left alone.
                if(baseSurface != null && baseSurface == surface) {
                    VideoRenderEngine.instance.getGlRenderer().releaseBaseSurface(baseSurface);
                    baseSurface = null;
                }
                return Unit.INSTANCE;
            });
        }
    };

    GiftRenderH264() {}

    @Override
    public void setLooping(boolean looping){
        this.looping = looping;
        // baseSurface is typed as SurfaceTextureBaseSurface, so the cast is guarded; with no
        // surface, the flag just waits for the next showGift.
        if(baseSurface != null && baseSurface instanceof H264VideoBaseSurface){
            ((H264VideoBaseSurface)baseSurface).setLooping2(looping);
        }
    }

    @Override
    public boolean showGift(String giftPath, int type){
        // Normalizes the path to end with a slash, URL paths included.
        if(!giftPath.endsWith("/")){
            giftPath = giftPath + "/";
        }
        // Built once and reused for every later gift.
        if(viewPortListener == null) {
            viewPortListener = new PNGListBaseSurface.ViewPortConfigListener() {
                @Override
                public void onSetViewPort(final BaseSurface surface, final BaseRender.DisplayMode displayMode, final int x, final int y, final int viewWidth, final int viewHeight, final MTImageSimpleInfo imageSimpleInfo) {
                    if (AppEnv.debugMode) {
                        Log.i("GiftRenderH264", "onPictureSetViewPort, x:" + x + ", y:" + y + ", w:" + viewWidth + ", h:" + viewHeight);
                    }
                    VideoRenderEngine.instance.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onSetViewPort(surface, displayMode, x, y, viewWidth, viewHeight, imageSimpleInfo);
                            }
                        }
                    });
                }
            };
        }
        // A gift that is already showing is replaced: its surface is released before the new one
        // is created.
        if(baseSurface != null) {
            VideoRenderEngine.instance.getGlRenderer().releaseBaseSurface(baseSurface);
            baseSurface = null;
        }
        H264VideoBaseSurface h264BaseSurface = new H264VideoBaseSurface(AppEnv.getContext(), VideoRenderEngine.engineHandler);
        baseSurface = h264BaseSurface;
        h264BaseSurface.setViewPortListener(viewPortListener);
        h264BaseSurface.setLooping2(looping);
        int res = h264BaseSurface.initWithSource(giftPath, type, surfaceListener);
        // A negative result means init failed: the surface is released, the failure path runs with
        // state -1 so onShowFailed still fires, and targets are never attached.
        if(res < 0) {
            Log.e("GiftRenderH264", "h264BaseSurface.init error " + res + "   " + giftPath);
            LogManager.getInstance().log("GiftRenderH264","showGift, GiftRenderH264.init error " + res + "   " + giftPath); //礼物播放错误
            VideoRenderEngine.instance.getGlRenderer().releaseBaseSurface(baseSurface);
            baseSurface = null;
            surfaceListener.onVideoStateChanged(null, -1, res);//初始化失败，当作播放失败处理
            return false;
        }
        addToTargets();
        return true;
    }
}
