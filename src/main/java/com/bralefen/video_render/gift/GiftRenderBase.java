/*
 * Shared base for gift players: a subclass's showGift creates a source surface in baseSurface,
 * then addToTargets attaches it to each configured destination with its viewport and notifies the
 * listener. setConfig must run before showGift so that listener and destSurfaces are set. release
 * hands the surface back to the renderer through the engine singleton. setLooping does nothing
 * here and is overridden where looping matters.
 */
package com.bralefen.video_render.gift;

import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.SourceBaseSurface;
import com.bribenor.SurfaceTextureBaseSurface;

import java.util.List;

public abstract class GiftRenderBase {
    /**
     * Where a gift surface is drawn: the target surface, how the picture is fitted, and the
     * viewport rectangle passed to setViewportOnTarget.
     */
    public static class DestSurfaceInfo {
        BaseSurface destSurface;
        BaseRender.DisplayMode displayMode;
        int viewPortX;
        int viewPortY;
        int viewPortWidth;
        int viewPortHeight;
        @Override
        public String toString() {
            return "DestSurfaceInfo{" +
                    "destSurface=" + destSurface +
                    ", displayMode=" + displayMode +
                    ", viewPortX=" + viewPortX +
                    ", viewPortY=" + viewPortY +
                    ", viewPortWidth=" + viewPortWidth +
                    ", viewPortHeight=" + viewPortHeight +
                    '}';
        }
    }

    GiftListener listener;
    /**
     * 播放Gift
     */
    public abstract boolean showGift(String giftPath, int type);

    SurfaceTextureBaseSurface baseSurface;
    /**
     * setConfig stores the caller's list reference, so addToTargets reads the list as it is at
     * that moment.
     */
    List<DestSurfaceInfo> destSurfaces;

    GiftRenderBase() {}

    public SourceBaseSurface getBaseSurface(){
        return baseSurface;
    }

    public void setConfig(GiftListener listener, List<DestSurfaceInfo> destSurfaces){
        this.listener = listener;
        this.destSurfaces = destSurfaces;
    }

    public void release(){
        // Builds a new Exception only to log the stack of the caller of release; nothing is
        // thrown.
        LivingLog.logError("GIFT","release",new Exception("log"));
        if(baseSurface != null) {
            setLooping(true);
            VideoRenderEngine.instance.getGlRenderer().releaseBaseSurface(baseSurface);
            baseSurface = null;
        }
    }

    void addToTargets() {
        // With no destinations, nothing is attached and neither onPrepared nor onShowStart fires.
        if(destSurfaces == null){
            return;
        }
        for (DestSurfaceInfo destSurface: destSurfaces) {
            if(destSurface == null || destSurface.destSurface == null){
                continue;
            }
            // A null result from addBaseRender ends the loop, so later destinations are not
            // attached, but onPrepared and onShowStart still follow.
            if (VideoRenderEngine.instance.getGlRenderer().addBaseRender(baseSurface, destSurface.destSurface, true) == null) {
                break;
            }
            LivingLog.logDebug("GiftRenderBase","addToTarget dest="+destSurface+"  this="+toString());
            baseSurface.setViewportOnTarget(destSurface.destSurface, destSurface.displayMode, destSurface.viewPortX, destSurface.viewPortY, destSurface.viewPortWidth, destSurface.viewPortHeight);
        }
        // onPrepared runs on the calling thread, while onShowStart is posted to the main handler
        // and so arrives later.
        if(listener != null) {
            listener.onPrepared();
        }
        //播放开始
        VideoRenderEngine.instance.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onShowStart();
                }
            }
        });
    }

    /**
     * Empty by default; GiftRenderH264 overrides it to store the flag and pass it to its surface.
     */
    public void setLooping(boolean looping){

    }
}
