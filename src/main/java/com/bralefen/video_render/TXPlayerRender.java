/*
 * Holds the render target and stream identity for a TX player render item. setSurface wraps each
 * new SurfaceTexture in a Surface and releases the previous Surface two seconds later on a
 * background thread that every instance shares. setRenderInfo calls stop(5) whenever the stream's
 * sn or uid changes. onSurfaceTextureDestroyed schedules release of the destroyed texture on that
 * same thread, clears the surface at once and returns true, so the caller leaves the release to
 * this class. Most of the remaining interface methods return fixed values such as 0, null or -1.
 */
package com.bralefen.video_render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Surface;

import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.base.IBaseCameraControl;

import java.util.List;
import java.util.Map;


public class TXPlayerRender implements IVideoDoRenderItem {


    /**
     * Wraps surfaceTexture; it is recreated each time setSurface gets a different texture, and the
     * old one is released later on the handler thread.
     */
    private Surface surface;
    private RenderItemInfo renderInfo;
    private IVideoRenderItemCallback callback;
    private SurfaceTexture surfaceTexture;  //当前设置的SurfaceTexture


    /**
     * One thread shared by all instances and started when the class loads; its handler runs the
     * delayed Surface and texture releases so they happen off the caller's thread.
     */
    private final static HandlerThread renderThread = new HandlerThread("player");
    static Handler handler;

    static {
        renderThread.start();
        handler = new Handler(renderThread.getLooper());
    }


    public void init(Context context) {

    }

    @Override
    public void setInBackground(boolean isInBackground) {

    }

    private boolean pending = false;

    @Override
    public void destroy() {
        // Clearing the surface schedules release of the current Surface and nulls both surface
        // fields. renderInfo is nulled afterwards, so start must not be called until setRenderInfo
        // supplies new info.
        setSurface(null, 0, 0);
        renderInfo = null;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture destroy) {
        // The destroyed texture is released two seconds after this call, on the shared thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LivingLog.logDebug("LinkPlayerRender", "onSurfaceTextureDestroyed  delay destroy  SurfaceTexture=" + String.valueOf(destroy));
                try {
                    if (destroy != null) {
                        destroy.release();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // surfaceTexture is read when the task runs, not when it is posted.
                // setSurface(null) below has cleared it by then, so this branch runs only if the
                // same texture was set again within the delay.
                if (destroy != null && destroy == surfaceTexture) {
                    try {
                        if (surface != null) {
                            surface.release();
                            surface = null;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    try {
                        if (surfaceTexture != null) {
                            surfaceTexture.release();
                            surfaceTexture = null;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }
        }, 2000);
        // stop and the surface clear run immediately, well before the delayed task.
        stop(-2);
        setSurface(null, 0, 0);
        // True tells the caller that this item owns the texture's release, so the container does
        // not release it itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {

    }

    public void setCallback(IVideoRenderItemCallback mCallback) {
        this.callback = mCallback;
    }


    @Override
    public boolean isInverse() {
        return false;
    }

    @Override
    public void setRenderInfo(RenderItemInfo info) {

        LivingLog.logDebug("LinkPlayerRender", "setRenderInfo  info=" + info);
        // Calls stop(5) when info becomes null, when sn differs, or when sn matches but uid
        // differs. For example, old sn=A uid=1 with new sn=A uid=1 keeps playing, while new sn=A
        // uid=2 stops. TextUtils.equals treats two nulls as equal. With no previous info nothing
        // is stopped.
        if (this.renderInfo != null) {
            if (info == null) {
                stop(5);
            } else {
                if (!TextUtils.equals(renderInfo.sn, info.sn)) {
                    stop(5);
                } else if (TextUtils.equals(renderInfo.uid, info.uid)) {

                } else {
                    stop(5);
                }
            }

        }
        this.renderInfo = info;
    }

    @Override
    public void setSurface(SurfaceTexture renderSurface, int mWidth, int mHeight) {
        LivingLog.logDebug("LinkPlayerRender", "setSurface  mSurfaceTexture=" + surfaceTexture + "  SurfaceTexture=" + renderSurface);
        // Passing the same texture, including null after null, returns early, so repeated calls
        // neither recreate nor release the Surface.
        if (surfaceTexture == renderSurface) {
            return;
        }
        if (surface != null) {
            // The one-element array lets the anonymous task clear its own reference after
            // releasing; the field itself is reassigned below without waiting.
            final Surface[] holder = new Surface[]{surface};
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LivingLog.logDebug("LinkPlayerRender", "setSurface  delay destroy  Surface=" + holder);
                    try {
                        if (holder[0] != null) {
                            holder[0].release();
                            holder[0] = null;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }
            }, 2000);
        }

        if (renderSurface != null) {
            // The width and height arguments are not used here.
            surface = new Surface(renderSurface);
        } else {
            surface = null;
        }
        this.surfaceTexture = renderSurface;
        if (AppEnv.debugMode) {
            LivingLog.logDebug("LinkPlayerRender", "setSurface end  surface=" + surface + "  SurfaceTexture=" + renderSurface);
        }

    }

    @Override
    public void start(int startTime) {
        // Dereferences renderInfo, so setRenderInfo with non-null info must come first.
        LivingLog.logDebug("LinkPlayerRender", "start  sn=" + renderInfo.sn + "  uid=" + renderInfo.uid + "  Surface=" + surface + ", startTime:" + startTime);
    }

    @Override
    public void stop(int stopImage) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void startRecordAudio() {

    }

    @Override
    public void stopRecordAAC() {

    }


    @Override
    public void seekTo(long pos) {

    }


    @Override
    public void reversePlay(boolean reverse) {

    }

    @Override
    public List<SGPlayerInfoEx> getPlayingVideos() {
        return null;
    }

    @Override
    public int getRotate() {
        return 0;
    }

    @Override
    public int getRealWidth() {
        return 0;
    }

    @Override
    public int getRealHeight() {
        return 0;
    }

    @Override
    public int getAudioVolumeIndication() {
        // -1 is also what the container returns when it has no item.
        return -1;
    }

    @Override
    public long getCurrentStreamTime() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        return null;
    }

    @Override
    public void stopCamera() {

    }

    @Override
    public void setLandMode(boolean isLand) {

    }

    @Override
    public int getID() {
        // Object's identity hash, since hashCode is not overridden here; the container returns
        // this as its own ID.
        return hashCode();
    }


    @Override
    public void muteLocalVideoStream(boolean mute) {

    }

    @Override
    public void enableAudioVolumeIndication(boolean isEnable) {

    }

    @Override
    public IBaseCameraControl getCameraControl() {
        return null;
    }

    @Override
    public void changeLiveMode(int type) {

    }


    @Override
    public void setMute(boolean isMute) {

    }

    @Override
    public void setLoopInfo(long startPos, long endPos) {

    }

    @Override
    public void setEndPos(long endPos) {

    }
}
