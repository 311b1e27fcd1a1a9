/*
 * Wraps one render item's SurfaceTexture-backed surface. init stores the item and its info,
 * registers the listener with the base class, and arms a 3-second first-frame check as message 6
 * on the weak handler. When the texture is created, the listener takes the item's video size,
 * posts buffer sizing to postHandler and queues setSurfaceSize on the controller's render thread;
 * unless noAttach is set, it then attaches and starts the item. Each frame cancels the timeout and
 * reports the first frame once per texture, and destruction detaches the item or releases the
 * texture. Per-target viewport and visibility calls are recorded in a map before being forwarded
 * to the base class.
 */
package com.bralefen.video_render;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bralefen.base.WeakHandler;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.LivingLog;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.SurfaceTextureBaseSurface;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RenderItemBaseSurface extends SurfaceTextureBaseSurface implements WeakHandler.IHandler {
    /**
     * Held weakly so this surface does not keep the controller alive; it is read only through
     * getController, which yields null once the controller is collected.
     */
    private WeakReference<IRenderItemBaseControler> controlerRef;

    private IVideoRenderItem renderItem;
    private RenderItemInfo renderItemInfo;
    /**
     * Wall-clock milliseconds recorded by init; checkFirstFrameTimeout measures the 3000 ms window
     * from it.
     */
    private long firstFrameStartTime;

    /**
     * Set by init and passed to onFirstFrameAvailable, so the controller can tell which position
     * produced the frame.
     */
    int renderPos = 0;
    private int renderIndex = 0;
    private int zorder = 0;

    /**
     * When true, texture creation still sizes the buffers but never attaches or starts the render
     * item.
     */
    private boolean noAttach = false;
    /**
     * Supplied by the constructor; it is passed to super.init and also runs the buffer-size
     * runnables.
     */
    private Handler postHandler;

    private SurfaceTexture surfaceTexture;
    /**
     * Defaults to 720x1280 until the item reports positive video dimensions at texture creation or
     * onVideoSizeChanged supplies a new size.
     */
    int width = 720;
    int height = 1280;

    /**
     * Reset to true by init and by each texture creation, and cleared after the report, so
     * onFirstFrameAvailable fires at most once per texture.
     */
    private boolean awaitingFirstFrame = true;
    /**
     * Delivers the delayed message with what=6 back to handleMessage on this object.
     */
    private Handler timeoutHandler = new WeakHandler(this);

    /**
     * Keyed by target surface; each entry keeps the last viewport and visibility set for that
     * target.
     */
    private HashMap<BaseSurface, TargetViewportInfo> targetViewports = new HashMap<BaseSurface, TargetViewportInfo>(3);

    private int viewScreenX, viewScreenY;

    private SurfaceTextureBaseSurface.SurfaceTextureListener surfaceTextureListener = new SurfaceTextureBaseSurface.SurfaceTextureListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture st) {
            // Any frame cancels the pending first-frame check, so no timeout warning is sent once
            // frames flow.
            timeoutHandler.removeMessages(6);
            IRenderItemBaseControler controler = getController();
            if (controler == null) {
                return;
            }
            // renderItemInfo is only set by a successful-argument init, so frames on a surface
            // without info are never reported as a first frame.
            if (awaitingFirstFrame && renderItemInfo != null) {
                controler.onFirstFrameAvailable(renderItemInfo.uid, renderPos, renderItemInfo.sn, renderItemInfo.renderType);
                awaitingFirstFrame = false;
            }
            controler.onFrameAvailable();
        }

        @Override
        public void onSurfaceTextureUpdating(SurfaceTexture st) {

        }

        @Override
        public void onSurfaceTextureCreated(final SurfaceTexture st) {
            // The external listener is told before the controller check, so it sees the creation
            // even after the controller is gone.
            if (outSurfaceTextureListener != null) {
                outSurfaceTextureListener.onSurfaceTextureCreated(st);
            }
            LivingLog.logDebug("VideoRenderSurfaceView", "onSurfaceTextureCreated mSurfaceTextureListener="+surfaceTextureListener+" this="+RenderItemBaseSurface.this);
            IRenderItemBaseControler controler = getController();
            if (controler == null) {
                return;
            }
            // With neither item nor info stored, there is nothing to attach, so the surface
            // releases itself on the render thread.
            if (renderItem == null && renderItemInfo == null) {
                LivingLog.logDebug("VideoRenderSurfaceView", "onSurfaceTextureCreated mRenderItem == null && mRenderItemInfo == null release. this=" + RenderItemBaseSurface.this);
                controler.runInRunderThread(new Runnable() {
                    @Override
                    public void run() {
                        release();
                    }
                });
                return;
            }

            awaitingFirstFrame = true;
            surfaceTexture = st;
            // take the item's current video size before sizing the buffer
            if (renderItem != null) {
                int itemVideoWidth = renderItem.getVideoWidth();
                int itemVideoHeight = renderItem.getVideoHeight();
                // Only positive sizes replace the current one; an item reporting 0x0 leaves the
                // previous size, e.g. 720x1280.
                if (itemVideoWidth > 0 && itemVideoHeight > 0) {
                    width = itemVideoWidth;
                    height = itemVideoHeight;
                }
            }
            // Buffer sizing and the item notification run on postHandler, while the render-side
            // surface size is queued to the controller's render thread below; the two are queued
            // separately.
            postHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (surfaceTexture != null) {
                        surfaceTexture.setDefaultBufferSize(width, height);
                    }
                    if (renderItem != null) {
                        renderItem.onSurfaceTextureSizeChanged(width, height);
                    }
                }
            });
            controler.runInRunderThread(new Runnable() {
                @Override
                public void run() {
                    setSurfaceSize(width, height);
                }
            });
            // With noAttach the item is never attached or started, but the buffer and surface
            // sizes above still apply.
            if (noAttach) {
                return;
            }
            // Exceptions from attach, setup or start are printed and swallowed so the callback
            // still returns normally.
            try {
                if (surfaceTexture != null && renderItem != null) {
                    renderItem.attach(surfaceTexture, width, height);
                    renderItem.setRenderInfo(renderItemInfo);
                    // The item's camera control is handed to the controller, then the controller's
                    // current mirror flag is reapplied so the new control picks it up.
                    if (renderItem.getCameraControl() != null) {
                        controler.setCameraControl(renderItem.getCameraControl());
                        controler.setLiveMirror(controler.isLiveMirror());
                    }
                    // Landscape when the controller is wider than tall; for example 1280x720 gives
                    // true and 720x1280 gives false.
                    renderItem.setLandMode(controler.getWidth() > controler.getHeight());
                    boolean debugMode = AppEnv.debugMode;
                    if (debugMode) {
                        Log.d("cxy", "VideoRenderSurfaceViewonBSSurfaceTextureCreated before start " + st + " pos="+renderPos+" info="+renderItemInfo+" mRenderItem="+renderItem);
                    }
                    renderItem.start(0);
                    if (debugMode) {
                        Log.d("cxy", "VideoRenderSurfaceViewonBSSurfaceTextureCreated after start");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
            if (outSurfaceTextureListener != null) {
                outSurfaceTextureListener.onSurfaceTextureDestroyed(st);
            }
            // Cancelling the timeout and clearing the texture makes any still-pending size
            // runnables skip setDefaultBufferSize.
            timeoutHandler.removeMessages(6);
            surfaceTexture = null;
            boolean debugMode = AppEnv.debugMode;
            if (debugMode) {
                Log.d("cxy", "VideoRenderSurfaceView onBSSurfaceTextureDestroyed mRenderItem.detach() start " + st + " pos="+renderPos+" info="+renderItemInfo+" mRenderItem="+renderItem);
            }
            // When an item exists it is asked to detach from the texture; otherwise the texture is
            // released here directly.
            if (renderItem != null) {
                renderItem.detach(st);
            } else {
                st.release();
            }
            if (debugMode) {
                Log.d("cxy", "VideoRenderSurfaceView onBSSurfaceTextureDestroyed mRenderItem.detach() end");
            }
            return false ;
        }
    };

    private int viewScreenWidth = -1;
    private int viewScreenHeight = -1;

    private SurfaceTextureBaseSurface.SurfaceTextureListener outSurfaceTextureListener = null;

    public RenderItemBaseSurface(Handler handler, IRenderItemBaseControler controler) {
        this.postHandler = handler;
        this.controlerRef = new WeakReference<IRenderItemBaseControler>(controler);
        noAttach = false;
    }

    public RenderItemBaseSurface(Handler handler, IRenderItemBaseControler controler, boolean noAttach) {
        this.postHandler = handler;
        this.controlerRef = new WeakReference<IRenderItemBaseControler>(controler);
        this.noAttach = noAttach;
    }

    private IRenderItemBaseControler getController() {
        if (controlerRef == null) {
            return null;
        }
        IRenderItemBaseControler controler = controlerRef.get();
        if (controler == null) {
            return null;
        }
        return controler;
    }

    /**
     * Runs when message 6 arrives. It warns only when at least 3000 ms have passed since init and
     * a controller, its warning listener, the info and a non-empty sn all exist; any Throwable is
     * printed rather than thrown.
     */
    private void checkFirstFrameTimeout() {
        try {
            if (System.currentTimeMillis() - firstFrameStartTime < 3000L) {
                return;
            }
            IRenderItemBaseControler controler = getController();
            if (controler == null) {
                return;
            }
            IWarningListener warningListener = controler.getWarningListener();
            if(warningListener == null){
                return;
            }

            if(renderItemInfo == null){
                return;
            }

            if(TextUtils.isEmpty(renderItemInfo.sn)){
                return;
            }

            warningListener.onPlayerFirstFrameTimeout(renderItemInfo.sn);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public int getRenderIndex() {
        return renderIndex;
    }

    public RenderItemInfo getRenderItemInfo() {
        return renderItemInfo;
    }

    public int getScreenIndex() {
        // Returns 0 when no info has been stored.
        return renderItemInfo != null ? renderItemInfo.screenIndex : 0;
    }

    public int getViewScreenHeight() {
        return viewScreenHeight;
    }

    public int getViewScreenWidth() {
        return viewScreenWidth;
    }

    public int getViewScreenX() {
        return viewScreenX;
    }

    public int getViewScreenY() {
        return viewScreenY;
    }

    public int getZorder() {
        return zorder;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 6, the first-frame check, is handled; other messages are ignored.
        if (msg.what == 6) {
            checkFirstFrameTimeout();
        }
    }

    /**
     * Returns -1 for a null item or info, or when the base init fails, and 0 once the timeout is
     * armed. The fields are stored before super.init so the listener finds them when the texture
     * is created.
     */
    public int init(IVideoRenderItem renderItem, RenderItemInfo renderItemInfo, int pos) {
        if (renderItem == null || renderItemInfo == null) {
            return -1;
        }
        this.renderPos = pos;
        this.renderItem = renderItem;
        this.renderItemInfo = renderItemInfo;
        awaitingFirstFrame = true;
        int ret = super.init(postHandler, surfaceTextureListener);
        LivingLog.logDebug("VideoRenderSurfaceView", "init mSurfaceTextureListener=" + surfaceTextureListener + " this=" + this + "  ret=" + ret);
        if (ret < 0) {
            return -1;
        }
        setSurfaceSize(width, height);

        // report a first-frame timeout if no frame arrives within 3 seconds
        firstFrameStartTime = System.currentTimeMillis();
        // Removing any earlier message first leaves exactly one pending check when init runs
        // again.
        timeoutHandler.removeMessages(6);
        timeoutHandler.sendEmptyMessageDelayed(6, 3000L);
        return 0;
    }

    /**
     * An unknown target makes get return null, and the dereference throws NullPointerException,
     * which is caught. So targets without an entry count as visible.
     */
    public boolean isVisableOnTarget(BaseSurface targetSurface) {
        if (targetViewports == null) {
            return true;
        }
        try {
            return targetViewports.get(targetSurface).visible;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Does nothing when the size is unchanged. Otherwise it updates the fields and surface size on
     * the calling thread, then posts the buffer resize, which is skipped if no texture exists when
     * it runs.
     */
    public void onVideoSizeChanged(int newWidth, int newHeight) {
        if (width == newWidth && height == newHeight) {
            return;
        }
        if (AppEnv.debugMode) {
            LivingLog.logDebug("VideoRenderSurfaceView", "onVideoSizeChanged width="+newWidth+" height="+newHeight+"  mRenderIndex=" + renderIndex);
        }
        width = newWidth;
        height = newHeight;
        setSurfaceSize(newWidth, newHeight);
        postHandler.post(new Runnable() {
            @Override
            public void run() {
                if (surfaceTexture != null) {
                    surfaceTexture.setDefaultBufferSize(newWidth, newHeight);
                    if (renderItem != null) {
                        renderItem.onSurfaceTextureSizeChanged(newWidth, newHeight);
                    }
                }
            }
        });

    }

    public void setOutSurfaceTextureListener(SurfaceTextureBaseSurface.SurfaceTextureListener l) {
        outSurfaceTextureListener = l;
    }

    public void setRenderIndex(int index) {
        this.renderIndex = index;
    }

    @Override
    public String toString() {
        return "RenderItemBaseSurface{" +
                ", mRenderItemInfo=" + renderItemInfo +
                ", mRenderPos=" + renderPos +
                ", mRenderIndex=" + renderIndex +
                ", mZorder=" + zorder +
                ", mSurfaceTexture=" + surfaceTexture +
                ", mWidth=" + width +
                ", mHeight=" + height +
                ", viewScreenX=" + viewScreenX +
                ", viewScreenY=" + viewScreenY +
                ", viewScreenWidth=" + viewScreenWidth +
                ", viewScreenHeight=" + viewScreenHeight +
                '}';
    }

    /**
     * Stores the rectangle as given; a non-positive width or height is logged as an event but
     * still kept.
     */
    public void setViewScreenRect(int x, int y, int w, int h) {
        viewScreenX = x;
        viewScreenY = y;
        viewScreenWidth = w;
        viewScreenHeight = h;
        if (w <= 0 || h <= 0) {
            LivingLog.logEventWith("VideoRenderSurfaceView", "setViewScreenRect pos" + renderPos + " index=" + renderIndex + " x=" + x + " y=" + y + " w=" + w + " h=" + h);
        }
    }

    @Override
    public int setViewportOnTarget(BaseSurface targetSurface, BaseRender.DisplayMode displayMode, int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
        if (AppEnv.debugMode) {
            LivingLog.logException("VideoRenderSurfaceView", "setTargetViewport" + " targetSurface=" + targetSurface + " displayMode=" + displayMode + " x=" + viewportX + " y=" + viewportY + " viewportWidth=" + viewportWidth + " viewportHeight=" + viewportHeight+" mRenderIndex="+renderIndex+" "+renderItemInfo, new Exception("log"));
        }
        // An existing entry is updated in place and keeps its visible flag; a new entry starts
        // visible.
        if (targetViewports.containsKey(targetSurface)) {
            targetViewports.get(targetSurface).setViewport(targetSurface, displayMode, viewportX, viewportY, viewportWidth, viewportHeight);
        } else {
            targetViewports.put(targetSurface, new TargetViewportInfo(targetSurface, displayMode, viewportX, viewportY, viewportWidth, viewportHeight));
        }
        return super.setViewportOnTarget(targetSurface, displayMode, viewportX, viewportY, viewportWidth, viewportHeight);
    }

    @Override
    public int setVisibleOnTarget(BaseSurface targetSurface, boolean visible) {
        try {
            // An entry created here carries only visibility, with a null target and zero viewport,
            // until setViewportOnTarget fills it.
            if (targetViewports.containsKey(targetSurface)) {
                targetViewports.get(targetSurface).visible = visible;
            } else {
                targetViewports.put(targetSurface, new TargetViewportInfo(visible));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppEnv.debugMode) {
            LivingLog.logWarn("VideoRenderSurfaceView", "setVisibleOnTarget pos=" + renderPos + " visible=" + visible + " info=" + renderItemInfo);
        }
        return super.setVisibleOnTarget(targetSurface, visible);
    }

    public void setZorder(int zorder) {
        this.zorder = zorder;
    }

    /**
     * Only flips the flag in the shared info object; nothing in this method tells the item to
     * switch.
     */
    public void switchCamera() {
        if (renderItemInfo != null) {
            renderItemInfo.frontCamera = !renderItemInfo.frontCamera;
        }
    }

    /**
     * Per-target record of the viewport and visibility last set through this surface.
     */
    static class TargetViewportInfo {
        BaseSurface targetSurface;
        BaseRender.DisplayMode displayMode;
        int viewportX, viewportY, viewportWidth, viewportHeight;
        boolean visible = true;

        TargetViewportInfo(boolean visible) {
            this.visible = visible;
        }

        private void setViewport(BaseSurface targetSurface, BaseRender.DisplayMode displayMode, int x, int y, int viewportWidth, int viewportHeight) {
            this.targetSurface = targetSurface;
            this.displayMode = displayMode;
            this.viewportX = x;
            this.viewportY = y;
            this.viewportWidth = viewportWidth;
            this.viewportHeight = viewportHeight;
        }

        public TargetViewportInfo(BaseSurface targetSurface, BaseRender.DisplayMode displayMode, int x, int y, int viewportWidth, int viewportHeight) {
            setViewport(targetSurface, displayMode, x, y, viewportWidth, viewportHeight);
        }

        @Override
        public String toString() {
            return "TargetViewportInfo{" +
                    "targetSurface=" + targetSurface +
                    ", displayMode=" + displayMode +
                    ", viewportX=" + viewportX +
                    ", viewportY=" + viewportY +
                    ", viewportWidth=" + viewportWidth +
                    ", viewportHeight=" + viewportHeight +
                    ", visable=" + visible +
                    '}';
        }
    }

}
