/*
 * Fronts one concrete render item, created from RenderItemInfo.renderType as a TXPlayerRender,
 * CameraHardRender or LocalVideoSGPlayerRender, and forwards playback, camera and media calls to
 * it, returning fixed defaults while none exists. It remembers the current SurfaceTexture, its
 * size and the stream info, so attach and setRenderInfo work in either order. A texture attached
 * before any item exists is handed to the item when setRenderInfo creates it. setRenderInfo keeps
 * the item while the render type stays the same and otherwise destroys and rebuilds it.
 * Local-player events are relayed to a settable listener, and camera events are fanned out to a
 * registered callback list.
 */
package com.bralefen.video_render;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;

import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.base.CameraControlCallback;
import com.bralefen.video_render.base.IBaseCameraControl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VideoRenderItemContainer implements IVideoRenderItem {


    /**
     * Null until setRenderInfo receives non-null info, and null again after a type change or null
     * info; every forwarding method checks it.
     */
    private IVideoDoRenderItem renderItem; //渲染
    private SurfaceTexture surfaceTexture; //当前Texture
    /**
     * Set only by onSurfaceTextureSizeChanged; these are passed to setSurface when a new item
     * receives the stored texture, and on detach.
     */
    private int surfaceWidth; //当前Texture宽
    private int surfaceHeight; //当前Texture高

    /**
     * Set by setVideoSize and reset to 0 when the stream sn changes or the item is replaced;
     * notifySizeChanged reports only when both are positive.
     */
    private int videoWidth; //视频width
    private int videoHeight; //视频height

    @Nullable
    private RenderItemInfo renderItemInfo;

    private IVideoRenderItemCallback callback;
    private WeakReference<Context> contextRef;

    /**
     * Must be set before a LiveTX info arrives, because setRenderInfo dereferences it when
     * building the camera item.
     */
    private WeakReference<Activity> activityRef;

    private boolean volumeIndicationEnabled = false;

    public VideoRenderItemContainer(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public Context getContext() {
        // The reference is weak, so this returns null once the Context has been collected.
        if (this.contextRef != null) {
            return contextRef.get();
        } else {
            return null;
        }
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public int getID() {
        // 0 when no item exists; otherwise the item's ID, which for TXPlayerRender is its identity
        // hash.
        if (renderItem != null) {
            return renderItem.getID();
        }
        return 0;
    }

    @Override
    public void attach(SurfaceTexture renderTexture, int enableBeauty, int mBeautyLevel) {
        if (AppEnv.debugMode) {
            Log.d("cxy", "VideoRenderItemContainer attach() surfaceTexture = " + renderTexture);
        }
        // Stored even with no item, so a later setRenderInfo can hand it to the item it creates.
        this.surfaceTexture = renderTexture;
        if (this.renderItem != null) {
            this.renderItem.setSurface(renderTexture, enableBeauty, mBeautyLevel);
            // Re-sends the known video size to the callback after the surface changes.
            notifySizeChanged();
        }
    }

    private void notifySizeChanged(){
        if(callback!=null){
            final int videoWidth = getVideoWidth();
            final int videoHeight = getVideoHeight();
            // A 0 in either dimension, as after a stream change, is not reported.
            if(videoWidth > 0 && videoHeight > 0) {
                callback.onSizeChanged(videoWidth, videoHeight);
            }
        }
    }

    @Override
    public void detach(SurfaceTexture surfaceTexture) {
        boolean needRelease = false;
        if (this.renderItem != null) {
            // The item decides who releases the texture. TXPlayerRender returns true and releases
            // it itself after a delay. On false, the item's surface is cleared with the current
            // size and the texture is released here. With no item, nothing is released here.
            if (!this.renderItem.onSurfaceTextureDestroyed(surfaceTexture)) {
                this.renderItem.setSurface(null, this.surfaceWidth, this.surfaceHeight);
                needRelease = true;
            }
        }
        if (needRelease && surfaceTexture != null) {
            surfaceTexture.release();
        }
        // Cleared in every case, so a new item gets no texture until attach is called again.
        this.surfaceTexture = null;
    }

    @Override
    public void setCallback(IVideoRenderItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setVideoSize(int w, int h) {
        this.videoWidth = w;
        this.videoHeight = h;
    }

    @Override
    public int getVideoWidth() {
        return this.videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return this.videoHeight;
    }

    @Override
    public boolean isInverse() {
        if (this.renderItem != null) {
            return this.renderItem.isInverse();
        }
        return false;
    }

    /**
     * An overload taking RenderItemInfo, not Object.equals. Render type, remote stream type and
     * mode must all match; then sn decides if the stored sn is non-empty, otherwise uid does. For
     * example, a stored empty sn with uid 7 matches any info with uid 7, whatever its sn.
     */
    @Override
    public boolean equals(RenderItemInfo info) {
        if (this.renderItemInfo == null) {
            return false;
        }
        if (info == null) {
            return false;
        }
        if (this.renderItemInfo.renderType != info.renderType) return false;
        if (this.renderItemInfo.playVideoRemoteStreamType != info.playVideoRemoteStreamType) return false;
        if (this.renderItemInfo.modeType != info.modeType) return false;
        if (TextUtils.isEmpty(this.renderItemInfo.sn)) {
            return TextUtils.equals(this.renderItemInfo.uid, info.uid);
        } else {
            return TextUtils.equals(this.renderItemInfo.sn, info.sn);
        }
    }

    @Override
    public boolean isMatch(String sn) {
        if (this.renderItemInfo == null) {
            return false;
        }
        // TextUtils.equals, so a null sn matches a stored null sn.
        return TextUtils.equals(this.renderItemInfo.sn, sn);
    }

    @Override
    public boolean isMatchUid(String uid) {
        if (this.renderItemInfo == null) {
            return false;
        }
        return TextUtils.equals(this.renderItemInfo.uid, uid);
    }

    @Override
    public void setRenderInfo(RenderItemInfo info) {
        LivingLog.logDebug("VideoRenderItemContain", "setRenderInfo last=" + this.renderItemInfo + "  new=" + info);

        // Reuses the item when both infos exist and the render type is unchanged, leaving the item
        // to decide whether to stop. A changed sn resets the video size so no stale size is
        // reported for the new stream.
        if (renderItemInfo != null && info != null && renderItemInfo.renderType == info.renderType && renderItem != null) {
            if (!TextUtils.equals(renderItemInfo.sn, info.sn)) {
                setVideoSize(0, 0);
            }
            renderItem.setRenderInfo(info);
        } else {
            // Otherwise the old item is stopped with 5 and destroyed. Clearing surfaceTexture here
            // means a replacement item gets no texture until the next attach. The stored texture
            // is handed over below only when no item existed before.
            if (renderItem != null) {
                renderItem.stop(5);
                renderItem.destroy();
                setVideoSize(0, 0);
                renderItem = null;
                this.surfaceTexture = null;
            }
            if (info != null) {
                // Each new item receives the stored texture, with the last size from
                // onSurfaceTextureSizeChanged, before it receives the info.
                switch (info.renderType) {
                    case PlayerTX:
                        TXPlayerRender mTXPlayerRender = new TXPlayerRender();
                        mTXPlayerRender.init(getContext());
                        mTXPlayerRender.setCallback(callback);
                        renderItem = mTXPlayerRender;
                        if (surfaceTexture != null) {
                            this.renderItem.setSurface(surfaceTexture, surfaceWidth, surfaceHeight);
                        }
                        break;
                    case LiveTX:
                        CameraHardRender mCameraHardRender = new CameraHardRender();
                        // Throws NullPointerException if setActivity was never called.
                        mCameraHardRender.setActivity(activityRef.get());
                        mCameraHardRender.enableBeauty(info.beautyType);
                        mCameraHardRender.setCallback(callback);
                        renderItem = mCameraHardRender;
                        if (surfaceTexture != null) {
                            this.renderItem.setSurface(surfaceTexture, surfaceWidth, surfaceHeight);
                        }
                        break;
                    case LocalPlayerSG:
                        LocalVideoSGPlayerRender mSingleTypeRender = new LocalVideoSGPlayerRender();
                        // Events go to playListener as read at event time, so setListener may be
                        // called before or after the item is created; with no listener set, events
                        // are dropped.
                        mSingleTypeRender.setPlayListener(new LocalVideoSGPlayerRender.PlayListener() {
                            @Override
                            public void onPrepared() {
                                if (playListener != null) {
                                    playListener.onPrepared();
                                }
                            }

                            @Override
                            public void onPlayCompleted() {
                                if (playListener != null) {
                                    playListener.onPlayCompleted();
                                }
                            }

                            @Override
                            public void onPlayStarted() {
                                if (playListener != null) {
                                    playListener.onPlayStarted();
                                }
                            }

                            @Override
                            public void onPlayingTimeChanged(long lastPlayPos) {
                                if (playListener != null) {
                                    playListener.onPlayingTimeChanged(lastPlayPos);
                                }
                            }
                        });
                        this.renderItem = mSingleTypeRender;
                        if (surfaceTexture != null) {
                            this.renderItem.setSurface(surfaceTexture, surfaceWidth, surfaceHeight);
                        }
                        break;
                    default:
                        // An unknown type throws after any old item has already been destroyed,
                        // and renderItemInfo keeps its previous value.
                        throw new TypeNotPresentException(info.renderType.toString(), null);
                }
                this.renderItem.setRenderInfo(info);
            }
        }
        // Stored in all other cases, including null, which leaves no item.
        this.renderItemInfo = info;
    }

    @Override
    public void start(int startTime) {
        // Here and in the forwarding methods below, calls do nothing while no item exists.
        if (this.renderItem != null) {
            this.renderItem.start(startTime);
        }
    }

    @Override
    public void stop(int stopImage) {
        if (this.renderItem != null) {
            this.renderItem.stop(stopImage);
        }
    }

    @Override
    public void pause() {
        if (this.renderItem != null) {
            this.renderItem.pause();
        }
    }

    @Override
    public void resume() {
        if (this.renderItem != null) {
            this.renderItem.resume();
        }
    }

    @Override
    public void startRecordAudio() {
        if (this.renderItem != null) {
            this.renderItem.startRecordAudio();
        }
    }

    @Override
    public void stopRecordAAC() {
        if (this.renderItem != null) {
            this.renderItem.stopRecordAAC();
        }
    }

    @Override
    public void setInBackground(boolean isInBackground) {
        if (this.renderItem != null) {
            this.renderItem.setInBackground(isInBackground);
        }
    }

    @Override
    public void seekTo(long pos) {
        if (this.renderItem != null) {
            this.renderItem.seekTo(pos);
        }
    }

    @Override
    public void reversePlay(boolean reverse) {
        if (this.renderItem != null) {
            this.renderItem.reversePlay(reverse);
        }
    }

    public boolean isFaceFind() {
        // Only a CameraHardRender can report face tracking; any other item, or none, gives false.
        if (this.renderItem != null && this.renderItem instanceof CameraHardRender) {
            return ((CameraHardRender)this.renderItem).isFaceTracking();
        }
        return false;
    }

    @Override
    public boolean changeLiveMode(int type) {
        if (AppEnv.debugMode) {
            Log.d("VideoRenderItemContain", "changeLiveMode: type = " + type);
        }
        boolean ret = false;
        // Returns false without info or for non-camera info, and true otherwise.
        if (this.renderItemInfo == null) {
            LogManager.getInstance().log("VideoRenderItemContain", "changeLiveMode mRenderItemInfo == null , type = " + type);
            return ret;
        } else {
            if (this.renderItemInfo != null) {
                if (!this.renderItemInfo.isCamera()) {
                    return false;
                }
                ret = true;
                // The same mode returns true without touching the item.
                if (this.renderItemInfo.modeType == type) {
                    LogManager.getInstance().log("VideoRenderItemContain", "changeLiveMode mRenderItemInfo.modeType == type , type = " + type);
                    return true;
                }
                // Changes the stored info in place. It is the object given to the item and
                // returned by getRenderItemInfo, so holders of it see the new mode.
                this.renderItemInfo.modeType = type;
            }
            if (this.renderItem != null) {
                // The item receives the updated info first, then the mode switch.
                renderItem.setRenderInfo(this.renderItemInfo);
                renderItem.changeLiveMode(type);
            }
        }
        return ret;
    }

    @Override
    public void enableAudioVolumeIndication(boolean isEnable) {
        // Stored as well as forwarded; with no item it is only stored.
        volumeIndicationEnabled = isEnable;
        if (renderItem != null) {
            renderItem.enableAudioVolumeIndication(isEnable);
        }
    }

    @Override
    public int getAudioVolumeIndication() {
        if (renderItem != null) {
            return renderItem.getAudioVolumeIndication();
        }
        // -1 with no item, the same value TXPlayerRender returns.
        return -1;
    }

    @Override
    public IBaseCameraControl getCameraControl() {
        if (renderItem != null) {
            return renderItem.getCameraControl();
        }
        return null;
    }

    @Override
    public List<SGPlayerInfoEx> getPlayingVideos() {
        if (renderItem != null) {
            return renderItem.getPlayingVideos();
        }
        return null;
    }

    @Override
    public int getRotate() {
        if (renderItem != null) {
            return renderItem.getRotate();
        }
        return 0;
    }

    @Override
    public int getRealWidth() {
        if (this.renderItem == null) {
            // -100 with no item, distinct from the 0 an item such as TXPlayerRender may return, so
            // callers can tell the two cases apart.
            return -100;
        }
        return this.renderItem.getRealWidth();
    }

    @Override
    public int getRealHeight() {
        if (this.renderItem == null) {
            return -100;
        }
        return this.renderItem.getRealHeight();
    }

    @Override
    public long getCurrentStreamTime() {
        if (this.renderItem != null) {
            return this.renderItem.getCurrentStreamTime();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (this.renderItem != null) {
            return this.renderItem.getDuration();
        }
        return 0;
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        if (this.renderItem != null) {
            return this.renderItem.getMediaInformation();
        }
        return null;
    }

    @Override
    public void stopCamera() {
        if (this.renderItem != null) {
            this.renderItem.stopCamera();
        }
    }

    @Override
    public void setLandMode(boolean isLand) {
        if (this.renderItem != null) {
            this.renderItem.setLandMode(isLand);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {
        if (this.renderItem != null) {
            this.renderItem.onSurfaceTextureSizeChanged(width, height);
        }
        // Stored after forwarding, for items created later and for detach.
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }


    /**
     * 设置循环重播的起始播放时间和结束播放时间
     *
     * @param startPos 开始时间
     * @param endPos   结束时间
     */
    @Override
    public void setLoopInfo(long startPos, long endPos) {
        if (this.renderItem != null) {
            this.renderItem.setLoopInfo(startPos, endPos);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (this.renderItem != null) {
            this.renderItem.setMute(isMute);
        }
    }

    @Override
    public void setEndPos(long endPos) {
        if (this.renderItem != null) {
            this.renderItem.setEndPos(endPos);
        }
    }

    public void addCameraControlCallback(CameraControlCallback callback) {
        // Duplicates are checked by identity, so a callback registered twice is kept once.
        synchronized (cameraControlCallbacks) {
            for (CameraControlCallback cb : cameraControlCallbacks) {
                if (callback == cb) return;
            }
            cameraControlCallbacks.add(callback);
        }
    }

    public void removeCameraControlCallback(CameraControlCallback callback) {
        synchronized (cameraControlCallbacks) {
            // ArrayList.remove drops the first element equal to callback; a callback that is not
            // present is ignored.
            cameraControlCallbacks.remove(callback);
        }
    }

    /**
     * Every access shown locks on this list itself.
     */
    private final ArrayList<CameraControlCallback> cameraControlCallbacks = new ArrayList<>();
    /**
     * Relays each camera event to every registered callback while holding the list's lock. The
     * lock is reentrant, so a callback that adds a new callback or removes one during the relay
     * changes the list mid-iteration, and ArrayList throws ConcurrentModificationException.
     */
    private final CameraControlCallback cameraCallbackDispatcher = new CameraControlCallback() {
        @Override
        public void onCameraStateChanged(boolean isOpen) {
            synchronized (cameraControlCallbacks) {
                for (CameraControlCallback cb : cameraControlCallbacks) {
                    cb.onCameraStateChanged(isOpen);
                }
            }
        }

        @Override
        public void onAutoFocusChanged(boolean isAuto) {
            synchronized (cameraControlCallbacks) {
                for (CameraControlCallback cb : cameraControlCallbacks) {
                    cb.onAutoFocusChanged(isAuto);
                }
            }
        }

        @Override
        public void onFocusPointChanged(int x, int y) {
            synchronized (cameraControlCallbacks) {
                for (CameraControlCallback cb : cameraControlCallbacks) {
                    cb.onFocusPointChanged(x, y);
                }
            }
        }

        @Override
        public void onFlashOpen(boolean isOpen) {
            synchronized (cameraControlCallbacks) {
                for (CameraControlCallback cb : cameraControlCallbacks) {
                    cb.onFlashOpen(isOpen);
                }
            }
        }
    };

    @Override
    @NotNull
    public String toString() {
        return "VideoRenderItemContainer{" +
                "mDoRenderItem=" + renderItem +
                ", mSurfaceTexture=" + surfaceTexture +
                ", mWidth=" + surfaceWidth +
                ", mHeight=" + surfaceHeight +
                ", mVideoWidth=" + videoWidth +
                ", mVideoHeight=" + videoHeight +
                ", mRenderItemInfo=" + renderItemInfo +
                ", mContext=" + contextRef +
                ", mEnableAudioVolumeIndication=" + volumeIndicationEnabled +
                '}';
    }

    private LocalVideoSGPlayerRender.PlayListener playListener;

    /**
     * May be set at any time; the local-player relay reads it on each event.
     */
    public void setListener(LocalVideoSGPlayerRender.PlayListener listener) {
        this.playListener = listener;
    }

    @Override
    @Nullable
    public RenderItemInfo getRenderItemInfo() {
        // Returns the live object, not a copy; changeLiveMode modifies its modeType.
        return renderItemInfo;
    }
}
