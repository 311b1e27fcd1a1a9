/*
 * Plays a list of local video files as one continuous sequence through a single SGEntry, rendering
 * into a Surface built from the SurfaceTexture it is given. setRenderInfo or reversePlay builds
 * the segment list, adding one SGPlayerInfoEx per path to both playingVideos and the entry; start
 * then installs the time callback and segment listener and begins playback. Playback time, start
 * and completion flow back out through PlayListener. playingVideos is the shared record behind the
 * duration, size, rotation, loop range and reverse queries. Whenever the entry is replaced, the
 * current surface must be attached to the new one again.
 */
package com.bralefen.video_render;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import com.bralefen.audio.PlayerUtils;
import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.env.AppEnv;
import com.bralefen.video_render.base.IBaseCameraControl;
import com.multiseg.entry.SGEntry;
import com.multiseg.player.SGPlayerInfo;
import com.multiseg.player.SGPlayerListen;
import com.multiseg.player.SGTimeCb;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LocalVideoSGPlayerRender implements IVideoDoRenderItem {
    /**
     * Created up front so setSurface can attach a surface before any playlist exists;
     * setRenderInfo and reversePlay swap in a fresh instance after stop releases this one.
     */
    private SGEntry sgEntry = new SGEntry(0);
    /**
     * Segments in play order, matching the order they were handed to the entry; cleared by stop
     * and by rebuildPlayList.
     */
    private List<SGPlayerInfoEx> playingVideos = new ArrayList<>();
    private RenderItemInfo renderInfo;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * Last time point reported by the entry's time callback, zeroed on each start.
     */
    private long renderTime;
    /**
     * Forwards two kinds of segment notification and whole-sequence completion to playListener;
     * the remaining callbacks do nothing.
     */
    private SGPlayerListen playerListen = new SGPlayerListen() {
        @Override
        public void onSegInfo(int i_nIdx, int i_iType, int i_iValue) {
            // Type 68 with a negative value is only logged, under the name NTFY_REVERSE_SUPPORT;
            // type 3 is the one notification reported to the listener as playback having started.
            if (i_iType == 68 && i_iValue < 0) {
                Log.e("SGPlayerRender", "onSegInfo i_nIdx=" + i_nIdx + " NTFY_REVERSE_SUPPORT=" + i_iValue);
            } else if (i_iType == 3) {
                if (playListener != null) {
                    playListener.onPlayStarted();
                }
            }
        }

        @Override
        public void onSegComplete(int i_nIdx) {

        }

        @Override
        public void onSegTotalComplete() {
            // Fires when the entry reports the whole sequence finished, not a single segment.
            if (playListener != null) {
                playListener.onPlayCompleted();
            }
        }

        @Override
        public void onSegPrepared(int i_nIdx, int width, int height) {

        }

        @Override
        public void onRendVideoData(int i_nIdx, ByteBuffer i_pY, int i_iWidth, int i_iHeight, int i_iLen) {

        }

        @Override
        public void onPlayerBuffering(int i_nIdx) {

        }

        @Override
        public void onSeekAnotherSeg(int i_nIdx) {

        }

        @Override
        public void onErr(int i_nIdx, int i_iType, int i_iValue) {

        }

        @Override
        public void onQuerySurface(int i_nIdx) {

        }
    };

    /**
     * Builds player info for one file and registers it both in playingVideos and with the entry,
     * keeping both in the same order; a path for which PlayerUtils returns null is skipped without
     * error, so the list can end up shorter than videoList.
     */
    private void addVideoSegment(String path, boolean isReverse) {
        Log.d("SGPlayerRender", "addMedia " + path + " isReverse=" + isReverse);
        SGPlayerInfo playerInfo = PlayerUtils.createPlayerInfo(path, 0, 0, false);
        if (playerInfo != null) {
            playerInfo.setReverse(isReverse);
            ((List) playingVideos).add(playerInfo);
            sgEntry.addMedia(playerInfo);
        }
    }

    /**
     * Refills the playlist from renderInfo.videoList and calls onPrepared once every path has been
     * tried. It returns with nothing changed if there is no render info or no list, and it never
     * creates a new entry itself.
     */
    private void rebuildPlayList(boolean isReverse) {
        if (renderInfo == null) {
            return;
        }
        if (renderInfo.videoList == null) {
            Log.e("SGPlayerRender", "videoList == null", new Exception("log"));
            return;
        }
        playingVideos.clear();
        if (sgEntry != null) {
            List<String> list = null;
            if (isReverse) {
                // The reversed order is built on a copy so renderInfo.videoList keeps its original
                // order for a later forward rebuild.
                list = new ArrayList<>();
                list.addAll(renderInfo.videoList);
                Collections.reverse(list);
            } else {
                list = renderInfo.videoList;
            }
            for (String path : list) {
                // Every segment of one rebuild gets the same reverse flag, which isInverse later
                // reads back from the first one.
                addVideoSegment(path, isReverse);
            }
            if (playListener != null) {
                playListener.onPrepared();
            }
        }
    }

    protected void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Receives preparation, time, start and completion events; may be null, and every call site
     * checks for that.
     */
    private PlayListener playListener;

    @Override
    public void destroy() {
        // Only the Surface wrapper is released here; the entry itself is released by stop.
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public IBaseCameraControl getCameraControl() {
        return null;
    }

    @Override
    public void stopCamera() {

    }

    @Override
    public void pause() {
        if (sgEntry != null) {
            sgEntry.pause();
        }
    }

    @Override
    public void startRecordAudio() {

    }

    @Override
    public long getCurrentStreamTime() {
        if (sgEntry != null) {
            if (AppEnv.debugMode) {
                Log.d("SGPlayerRender", "getCurrentStreamTime:  mRenderTime = " + renderTime);
            }
            // Returns the last callback time rather than querying the entry, so it reads 0 after
            // start until the first VidRenderTime arrives.
            return renderTime;
        }
        return 0;
    }

    @Override
    public long getDuration() {
        // Error codes: -1 no list, -2 empty list, -3 a null segment; otherwise the sum of every
        // segment's duration, e.g. files of 3000 and 5000 ms give 8000.
        if (playingVideos == null) {
            return -1;
        }
        if (playingVideos.isEmpty()) {
            return -2;
        }
        long totalDuration = 0L;
        for (SGPlayerInfoEx player : playingVideos) {
            if (player == null) {
                return -3;
            }
            totalDuration += player.getMediaDuration();
        }
        return totalDuration;
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        return null;
    }

    @Override
    public int getID() {
        return 0;
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {

    }

    @Override
    public void setLandMode(boolean isLandMode) {

    }

    @Override
    public void resume() {
        if (sgEntry != null) {
            sgEntry.resume();
        }
    }

    @Override
    public void seekTo(long timeMs) {
        if (sgEntry != null) {
            // The long position is narrowed to int milliseconds for the entry.
            sgEntry.seekTo((int) timeMs);
        }
    }

    @Override
    public void setLoopInfo(long startPos, long endPos) {
        // videoDuration accumulates where each segment ends on the joined timeline, so
        // videoDuration - curVideoDuration is where that segment starts.
        long videoDuration = 0;
        for (SGPlayerInfoEx playerInfo : playingVideos) {
            long curVideoDuration = playerInfo.getMediaDuration();
            videoDuration += curVideoDuration;
            // Example with segments of 3000, 5000 and 4000 ms, startPos 4000, endPos 9000: the
            // first ends at 3000 and is skipped; the second ends at 8000 and gets range start 4000
            // - 3000 = 1000 with no end; the third ends at 12000, gets range start max(0, 4000 -
            // 8000) = 0 and range end 9000 - 8000 = 1000, and the loop stops there.
            if (videoDuration >= startPos) {
                playerInfo.setRangeStart((int) Math.max(0, startPos - (videoDuration - curVideoDuration)));
                if (videoDuration >= endPos) {
                    playerInfo.setRangeEnd((int) (endPos - (videoDuration - curVideoDuration)));
                    break;
                }
            }
        }
        //flush
        sgEntry.reset();
        sgEntry.begin((int) startPos);
    }

    @Override
    public void setEndPos(long posMs) {
        if (sgEntry != null) {
            // start sets this offset back to 0, so an end position only holds if it is set after
            // start.
            sgEntry.set_time_off((int) posMs);
        }
    }


    @Override
    public void setMute(boolean isMute) {
        if (sgEntry != null) {
            sgEntry.setSilence(isMute);
        }
    }

    @Override
    public int getRotate() {
        // Rotation, width and height are all read from the first segment, with the same -1/-2/-3
        // codes as getDuration.
        if (playingVideos == null) {
            return -1;
        }
        if (playingVideos.isEmpty()) {
            return -2;
        }
        SGPlayerInfoEx player = playingVideos.get(0);
        if (player == null) {
            return -3;
        }
        return player.getVideoRotate();
    }

    @Override
    public int getRealWidth() {
        if (playingVideos == null) {
            return -1;
        }
        if (playingVideos.isEmpty()) {
            return -2;
        }
        SGPlayerInfoEx player = playingVideos.get(0);
        if (player == null) {
            return -3;
        }
        return player.getVideoWidth();
    }

    @Override
    public int getRealHeight() {
        if (playingVideos == null) {
            return -1;
        }
        if (playingVideos.isEmpty()) {
            return -2;
        }
        SGPlayerInfoEx player = playingVideos.get(0);
        if (player == null) {
            return -3;
        }
        return player.getVideoHeight();
    }

    @Override
    public boolean isInverse() {
        boolean reverse = false;
        // An empty list counts as forward playback.
        if (playingVideos != null && !playingVideos.isEmpty()) {
            SGPlayerInfoEx player = playingVideos.get(0);
            reverse = player.getReverse();
        }
        return reverse;
    }

    @Override
    public void setRenderInfo(RenderItemInfo info) {
        this.renderInfo = info;
        // A non-empty list means an entry has already been fed, so it is released and replaced,
        // with the current surface attached again, before the new files are added; the new list
        // always plays forward and nothing plays until start is called.
        if (!playingVideos.isEmpty()) {
            stop(0);
            sgEntry = new SGEntry(0);
            sgEntry.setSurface(surface);
        }
        rebuildPlayList(false);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void setSurface(SurfaceTexture surfaceTexture, int w, int h) {
        if (surfaceTexture != null) {
            // Passing the same texture again keeps the existing Surface; a new texture releases
            // the old wrapper before wrapping the new one and handing it to the entry.
            if (this.surfaceTexture != surfaceTexture) {
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                this.surface = new Surface(surfaceTexture);
                this.sgEntry.setSurface(surface);
            }
        } else {
            // A null texture releases the wrapper and detaches the entry from any surface.
            if (surface != null) {
                surface.release();
                surface = null;
            }
            this.sgEntry.setSurface(null);
        }
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void onSurfaceTextureSizeChanged(int w, int h) {

    }

    @Override
    public void setInBackground(boolean inBackground) {

    }

    @Override
    public void changeLiveMode(int liveMode) {

    }

    @Override
    public List<SGPlayerInfoEx> getPlayingVideos() {
        return playingVideos;
    }

    @Override
    public void start(int i) {
        // setRenderInfo must come before start; without render info start only logs.
        if (renderInfo == null) {
            Log.e("SGPlayerRender", "start but mInfo==null");
            return;
        }
        if (sgEntry != null) {
            renderTime  = 0;
            if(AppEnv.debugMode){
                Log.d("SGPlayerRender", "VidRenderTime: start =" + i+",mRenderTime = "+renderTime);
            }
            sgEntry.reset();
            sgEntry.set_mainref(true);
            // Clearing the end offset here is why any setEndPos has to follow start.
            sgEntry.set_time_off(0L);
            sgEntry.set_time_ctrl_cb(
                    new SGTimeCb() {
                        @Override
                        public int VidRenderTime(long time_point) {
                            // Called with each render time point the entry reports; the value is
                            // kept for getCurrentStreamTime and passed on to the listener.
                            renderTime  = time_point ;
                            if(playListener != null){
                                playListener.onPlayingTimeChanged(time_point);
                            }
                            return 0;
                        }
                    });
            sgEntry.set_listen(playerListen);
            // i is the position playback begins from; the surface is attached once more after
            // begin.
            sgEntry.begin(i);
            sgEntry.setSurface(surface);
        }
    }

    @Override
    public void stop(int i) {
        if (sgEntry != null) {
            // Callers that keep playing construct a new SGEntry after this, as setRenderInfo and
            // reversePlay do.
            sgEntry.pause();
            sgEntry.release();
        }
        playingVideos.clear();
    }

    @Override
    public void stopRecordAAC() {
    }

    @Override
    public int getAudioVolumeIndication() {
        return 0;
    }

    @Override
    public void enableAudioVolumeIndication(boolean isEnable) {
    }

    @Override
    public void reversePlay(boolean isReverse) {
        // Restarts from scratch: release the current entry, create one and attach the surface to
        // it, rebuild the list in the requested direction, then begin at 0, so the previous
        // position is not kept.
        stop(0);
        sgEntry = new SGEntry(0);
        sgEntry.setSurface(surface);
        rebuildPlayList(isReverse);
        start(0);
    }

    /**
     * onPlayingTimeChanged receives the entry's raw time point; onPlayStarted and onPlayCompleted
     * come from the segment listener.
     */
    public interface PlayListener {
        void onPrepared();

        void onPlayingTimeChanged(long det);

        void onPlayStarted();

        void onPlayCompleted();
    }
}
