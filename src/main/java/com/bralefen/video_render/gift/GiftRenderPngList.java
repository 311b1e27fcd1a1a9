/*
 * Plays a gift as a sequence of PNG frames through a PNGListBaseSurface, which is stored in
 * baseSurface and attached to the targets. Unlike the video players, every listener callback here
 * is posted to the main handler, success and failure included. When the sequence ends, the surface
 * is released on the render thread. Both inner listeners are created on the first showGift and
 * reused afterwards.
 */
package com.bralefen.video_render.gift;

import android.util.Log;

import com.bralefen.env.AppEnv;
import com.bralefen.manager.LogManager;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.mediatools.image.MTImageSimpleInfo;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.PNGListBaseSurface;
import com.bribenor.PicturesBaseSurface;

import kotlin.Unit;

public class GiftRenderPngList extends GiftRenderBase{
    private PicturesBaseSurface.PicturesBaseSurfaceListener pictureListener = null;
    private PNGListBaseSurface.ViewPortConfigListener viewPortListener = null;

    GiftRenderPngList() {}

    /**
     * Shared end path for the surface's state event and for a failed init. State 0 means success
     * and any other value means failure; in either case a release of the surface is queued on the
     * render thread.
     */
    private void handlePicturesStateChanged(int state, int error){
        if(AppEnv.debugMode) {
            Log.d("GiftRenderPngList", "onMountsPicturesStateChanged state=" + state + " error=" + error);
        }
        if(state != 0){
            LogManager.getInstance().logEvent("gift show error=" + error); //礼物播放错误
            VideoRenderEngine.instance.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(listener != null) {
                        listener.onShowFailed();
                    }
                }
            });
        }else{
            VideoRenderEngine.instance.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(listener != null) {
                        listener.onShowSuccessed();
                    }
                }
            });
        }
        //释放播放器
        VideoRenderEngine.instance.runInRenderThread(() -> releaseSurface());
    }

    /**
     * Runs as the render-thread task, which is why it returns Unit. It releases whatever surface
     * is current when the task runs, without comparing it to the surface that reported the state.
     */
    private Unit releaseSurface(){
        if(baseSurface != null) {
            VideoRenderEngine.instance.getGlRenderer().releaseBaseSurface(baseSurface);
            baseSurface = null;
        }
        return Unit.INSTANCE;
    }

    @Override
    public boolean showGift(String giftPath, int type){
        // Forwards only state and error code; the surface argument is dropped.
        if(pictureListener == null) {
            pictureListener = new PicturesBaseSurface.PicturesBaseSurfaceListener() {
                @Override
                public void onPicturesStateChanged(PicturesBaseSurface surface, int state, int errorCode) {
                    handlePicturesStateChanged(state, errorCode);
                }
            };
        }
        if(viewPortListener == null) {
            viewPortListener = new PNGListBaseSurface.ViewPortConfigListener() {
                @Override
                public void onSetViewPort(final BaseSurface surface, final BaseRender.DisplayMode displayMode, final int x, final int y, final int viewWidth, final int viewHeight, final MTImageSimpleInfo imageSimpleInfo) {
                    if (AppEnv.debugMode) {
                        Log.i("GiftRenderPngList", "onPictureSetViewPort, x:" + x + ", y:" + y + ", w:" + viewWidth + ", h:" + viewHeight);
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
        // The previous surface, if any, is released synchronously before the new one takes its
        // place.
        if(baseSurface != null) {
            VideoRenderEngine.instance.getGlRenderer().releaseBaseSurface(baseSurface);
            baseSurface = null;
        }
        PNGListBaseSurface pngListBaseSurface = new PNGListBaseSurface();
        baseSurface = pngListBaseSurface;
        pngListBaseSurface.setViewPortListener(viewPortListener);
        // The path is passed as given, with no trailing slash added, along with the fixed value 8.
        int res = pngListBaseSurface.init(giftPath, type, 8, pictureListener);
        // On failure the surface is released first, then the end path runs with state -1, so
        // onShowFailed is posted and the queued render-thread release finds baseSurface already
        // null.
        if(res < 0) {
            Log.e("GiftRenderPngList", "pngListBaseSurface.init error " + res + "   "+giftPath);
            LogManager.getInstance().logEvent("GiftRenderPngListshowGift, 33, pngListBaseSurface.init error "+ res + "   "+giftPath); //礼物播放错误
            VideoRenderEngine.instance.getGlRenderer().releaseBaseSurface(baseSurface);
            baseSurface = null;
            handlePicturesStateChanged(-1,res); //初始化失败，当成播放失败处理
            return false;
        }
        addToTargets();
        return true;
    }
}
