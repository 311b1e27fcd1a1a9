/*
 * Plays a packed alpha video through a caller-supplied player into a SurfaceTexture. It draws the
 * video with a shader that takes color from the right half of each frame and opacity from the
 * green channel of the left half. init checks a directory and its config, then initWithUrl
 * attaches the player and drives it through a small state machine. In that state machine each
 * player* wrapper forwards a call only from allowed states and records the new state. Player
 * callbacks are moved onto the constructing thread's looper by callRunnable, and viewport layout
 * is guarded to the work thread. Each completion restarts, loops, or stops and reports EOF, and
 * state changes and the first frame go to a listener, on its own handler when one is given.
 */
package com.bribenor;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;

import com.mediatools.image.MTGiftInfoManager;
import com.mediatools.image.MTImageSimpleInfo;
import com.mediatools.utils.MTFileUtils;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseFilter.BaseFilter;

import java.io.File;

public class Video2BaseSurface extends SurfaceTextureBaseSurface {
    private final static String TAG = "BaseRender.Video2BaseSurface";

    /**
     * Positions and texture coordinates each get their own matrix, and only the xy of the
     * transformed texture coordinate reaches the fragment shader.
     */
    private final static String MATRIX_VERTEX_SHADER =
            "uniform mat4 vertexMatrix;\n" +
                    "uniform mat4 textureMatrix;\n" +
                    "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main() {\n" +
                    "    gl_Position = vertexMatrix * position;\n" +
                    "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
                    "}";

    //核心代码
    private final static String ALPHA_FRAGMENT_SHADER_OES_2 =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "varying highp vec2 textureCoordinate;\n" +
                    "uniform samplerExternalOES inputImageTexture;\n" +
                    "void main() {\n" +
                    "    gl_FragColor = vec4(texture2D(inputImageTexture, vec2(textureCoordinate.x / 2.0 + 0.5, textureCoordinate.y)).rgb, \n" +
                    "        texture2D(inputImageTexture, vec2(textureCoordinate.x / 2.0, textureCoordinate.y)).g);\n" +
                    "}";

    /**
     * Returned by init and initWithUrl, where any negative value is a failure; BAT_CONFIG covers
     * both a config that fails to parse and a missing <name>.mp4.
     */
    public final static int VIDEO2_ERROR_CODE_OK = 0;
    public final static int VIDEO2_ERROR_CODE_INIT_ERROR = -1;
    public final static int VIDEO2_ERROR_CODE_FILE_NOT_EXIST = -101;
    public final static int VIDEO2_ERROR_CODE_BAT_CONFIG = -102;
    public final static int VIDEO2_ERROR_CODE_PLAYER_ERROR = -103;

    /**
     * videoState values for onVideoStateChanged: ERROR after a player error, EOF when the last
     * requested repeat has finished.
     */
    public final static int VIDEO2_STATE_ERROR = -1;
    public final static int VIDEO2_STATE_EOF = 0;

    /**
     * Held in mPlayerState. END is the value before initWithUrl and after release, and it is
     * outside every gate list below, so the state-gated wrappers do nothing then.
     */
    public final static int PLAYER_STATE_ERROR = -1;
    public final static int PLAYER_STATE_END = -2;

    public final static int PLAYER_STATE_IDLE = 0;
    public final static int PLAYER_STATE_INITIALIZED = 1;
    public final static int PLAYER_STATE_PREPARING = 2;
    public final static int PLAYER_STATE_PREPARED = 3;
    public final static int PLAYER_STATE_STARTED = 4;
    public final static int PLAYER_STATE_PAUSED = 5;
    public final static int PLAYER_STATE_STOPPED = 6;
    public final static int PLAYER_STATE_PLAYBACK_COMPLETED = 7;

    private final static String FILE_SEPARATOR = "/";

    /**
     * Implemented by the caller. The wrappers below decide when the state-gated methods may be
     * called; setListener and setSurface are forwarded whenever a player is set.
     */
    public interface PlayerInterface {
        void reset();
        boolean setDataSource(String playerUrl);
        void setListener(PlayerListener playerListener);
        boolean setSurface(SurfaceTexture surfaceTexture);
        void setLooping(boolean isLooping);
        void prepareAsync();
        void start();
        void restart(); //重播视频

        void stop();
        void pause();
    }

    /**
     * Events the player reports back; each handler below moves its work onto mHandler's thread
     * before touching any state.
     */
    public interface PlayerListener {
        void onCompletion();
        boolean onError(int errorCode, int extra);
        void onPrepared();
        void onVideoSizeChanged(int videoWidth, int videoHeight);
    }

    /**
     * onVideoStateChanged receives the VIDEO2_STATE_ and VIDEO2_ERROR_CODE_ values; onFirstFrame
     * fires on the first texture update.
     */
    public interface Video2BaseSurfaceListener {
        void onVideoStateChanged(Video2BaseSurface video2BaseSurface, int videoState, int errorCode);
        void onFirstFrame();
    }

    private Video2BaseSurfaceListener mListener;
    /**
     * When non-null, listener callbacks are posted to it; otherwise they run on the thread that
     * raised them.
     */
    private Handler mListenerHandler;

    private PlayerInterface mPlayerInterface;
    /**
     * Written by the wrappers and by the completion, error and prepared handlers, and read by
     * every gate.
     */
    private int mPlayerState = PLAYER_STATE_END;
    /**
     * Last texture reported as created, kept so initWithUrl can attach it when the surface exists
     * before the player; cleared on destroy and on release.
     */
    private SurfaceTexture mSurface;
    private PNGListBaseSurface.ViewPortConfigListener mViewPortListener;

    /**
     * Remaining plays: 0 means loop forever, otherwise it is decremented on each completion until
     * it reaches zero.
     */
    private int mRepeats;
    /**
     * Last size from onVideoSizeChanged. It is reset to 0 on each initWithUrl so that the first
     * report always applies.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Bound to the looper of the constructing thread; every player callback runs through it.
     */
    private final Handler mHandler;
    private BaseGLUtils.BlendSrcType mBlendSrcType = BaseGLUtils.BlendSrcType.BLEND_SRC_ALPHA;
    /**
     * Created in init and released by releaseGiftInfoManager on an init failure and in release.
     */
    private MTGiftInfoManager mGiftInfoManager;

    /**
     * Uses the calling thread's looper, not necessarily the main one. On a thread without a looper
     * mHandler stays null, and both init methods then return INIT_ERROR.
     */
    public Video2BaseSurface() {
        Looper mainLooper = Looper.myLooper();
        if (mainLooper != null) {
            mHandler = new Handler(mainLooper);
        } else {
            mHandler = null;
        }
    }

    /**
     * Always fails, because this surface needs a player and a source; callers use the url-taking
     * init or initWithUrl instead.
     */
    @Override
    public int init(Handler handler, SurfaceTextureListener surfaceTextureListener) {
        return -1;
    }

    /**
     * Entry for a gift directory. playerUrl must exist, its config must parse, and it must hold a
     * file named after the directory plus .mp4, e.g. dir/rose needs dir/rose/rose.mp4. On any
     * failure the config manager is released and a negative code is returned; otherwise
     * initWithUrl's result is returned.
     */
    public int init(String playerUrl, int repeats, PlayerInterface playerInterface, Handler listenerHandler, Video2BaseSurfaceListener video2BaseSurfaceListener) {
        int errorCode = VIDEO2_ERROR_CODE_OK;

        if ((playerUrl == null || playerInterface == null || mHandler == null)) {
            LogDebug.e(TAG, "init() error! (playerUrl == null || playerInterface == null || mHandler == null)");
            return VIDEO2_ERROR_CODE_INIT_ERROR;
        }
        if (!MTFileUtils.isPathExists(playerUrl)) {
            LogDebug.e(TAG, "init() error! (!MTFileUtils.isPathExists())");
            return VIDEO2_ERROR_CODE_FILE_NOT_EXIST;
        }

        //解析配置文件
        mGiftInfoManager = new MTGiftInfoManager();
        // A result of -23 maps to FILE_NOT_EXIST and any other nonzero one to BAT_CONFIG.
        errorCode = mGiftInfoManager.initWithLocalVideoConfig(playerUrl);
        if (errorCode != 0) {
            LogDebug.e(TAG, "init() error! mGiftInfoManager.initWithLocalConfig() = " + errorCode);
            if (errorCode == -23) {
                errorCode = VIDEO2_ERROR_CODE_FILE_NOT_EXIST;
            } else {
                errorCode = VIDEO2_ERROR_CODE_BAT_CONFIG;
            }
        }

        //判断是否有视频文件
        if (errorCode == VIDEO2_ERROR_CODE_OK) {
            File file = new File(playerUrl);
            String fileName = file.getName();
            // An empty last path element leaves no name to build the video file name from.
            if (fileName == null || fileName.equals("")) {
                errorCode = VIDEO2_ERROR_CODE_BAT_CONFIG;
            } else {
                String baseUrlString = playerUrl + FILE_SEPARATOR + fileName + ".mp4";
                file = new File(baseUrlString);
                if (!file.exists()) {
                    errorCode = VIDEO2_ERROR_CODE_BAT_CONFIG;
                }
            }
        }
        if (errorCode < 0) {
            releaseGiftInfoManager();
            return errorCode;
        }

        // Rebuilds the video path checked above and hands off to initWithUrl; the config manager
        // is kept only when that succeeds.
        int initResult = initWithUrl(playerUrl + FILE_SEPARATOR + new File(playerUrl).getName() + ".mp4", repeats, playerInterface, listenerHandler, video2BaseSurfaceListener);
        if (initResult < 0) {
            releaseGiftInfoManager();
        }
        return initResult;
    }

    /**
     * Plays a video file directly without reading any config. If init did not create the config
     * manager, setViewportOnTarget then returns -1 for LANDSCAPE and PORTRAIT.
     */
    public int initWithUrl(String playerUrl, int repeats, PlayerInterface playerInterface, Handler listenerHandler, Video2BaseSurfaceListener video2BaseSurfaceListener) {
        if ((playerUrl == null || playerInterface == null || mHandler == null)) {
            LogDebug.e(TAG, "init() error! (playerUrl == null || playerInterface == null || mHandler == null)");
            return VIDEO2_ERROR_CODE_INIT_ERROR;
        }

        // Creates the texture surface with mSurfaceTextureListener, whose callbacks attach the
        // surface to the player and start playback.
        int result = super.init(null, mSurfaceTextureListener);
        if (result < 0) {
            return -1;
        }

        mVideoHeight = 0;
        mVideoWidth = 0;

        // Clamp: repeats -5 becomes 0, 3 stays 3, 101 becomes 0; 0 means endless looping.
        mRepeats = Math.max(repeats, 0);
        mRepeats = (mRepeats > 100) ? 0 : mRepeats;

        mPlayerInterface = playerInterface;
        mPlayerState = PLAYER_STATE_IDLE;
        mListenerHandler = listenerHandler;
        mListener = video2BaseSurfaceListener;

        // Order matters: reset needs a state other than END, which is why IDLE is set just above;
        // setDataSource needs IDLE, and prepareAsync needs the INITIALIZED that setDataSource
        // leaves.
        playerSetListener(mPlayerListener);

        playerReset();

        if (!playerSetDataSource(playerUrl)) {
            release();
            result = VIDEO2_ERROR_CODE_PLAYER_ERROR;
        } else {
            // Looping in the player is turned on only for the endless case; with a count,
            // onCompletion counts each play.
            playerSetLooping(mRepeats == 0);
            playerPrepareAsync();
            // If the surface was created before a player was set, onSurfaceTextureCreated had no
            // player to attach it to, so it is attached here.
            if (mSurface != null) {
                playerSetSurface(mSurface);
            }
            result = VIDEO2_ERROR_CODE_OK;
        }

        return result;
    }

    @Override
    protected BaseRender newDefaultBaseRender() {
        // The fragment shader reads two half-width samples per output pixel, so the render draws
        // the packed video as one colored image with alpha.
        BaseFilter filter = new BaseFilter(MATRIX_VERTEX_SHADER, ALPHA_FRAGMENT_SHADER_OES_2);
        return new SquareTexturesBaseRender(filter);
    }

    @Override
    public void release() {
        // Acts only on the work thread; on any other thread it logs and returns with nothing torn
        // down.
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return ;
        }

        super.release();
        // Must run before mPlayerInterface is cleared, since every wrapper does nothing without a
        // player. Handlers posted earlier then see a null player and a null listener and change
        // nothing.
        playerStop();
        playerSetListener(null);
        mPlayerInterface = null;
        mPlayerState = PLAYER_STATE_END;
        mListenerHandler = null;
        mListener = null;
        mSurface = null;
        mViewPortListener = null;
        releaseGiftInfoManager();
    }

    public void setBlendSrcType(BaseGLUtils.BlendSrcType blendSrcType) {
        // Same work-thread guard as release; the stored value is what getBlendSrcType returns.
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return ;
        }
        mBlendSrcType = blendSrcType;
    }

    @Override
    public BaseGLUtils.BlendSrcType getBlendSrcType() {
        return mBlendSrcType;
    }

    public void setViewPortListener(PNGListBaseSurface.ViewPortConfigListener viewPortListener) {
        mViewPortListener = viewPortListener;
    }

    //Call by work thread.
    @Override
    public int setViewportOnTarget(BaseSurface targetSurface, BaseRender.DisplayMode displayMode, int surfaceX, int surfaceY,
                                   int surfaceWidth, int surfaceHeight) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setViewportOnTarget() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }

        // For LANDSCAPE and PORTRAIT the rect is replaced using config entry 0, which supplies its
        // image size, scale type and a start-Y fraction; other modes pass through unchanged.
        if (displayMode == BaseRender.DisplayMode.LANDSCAPE || displayMode == BaseRender.DisplayMode.PORTRAIT) {
            if (mGiftInfoManager == null) {
                return -1;
            }

            int id = 0;
            int width = mGiftInfoManager.getGiftImageWidth(id);
            int height = mGiftInfoManager.getGiftImageHeight(id);
            int scaleType = mGiftInfoManager.getGiftImageType(id);
            double rate;
            int newWidth = 0;
            int newHeight = 0;

            // Type 0 fits the target height in landscape or the target width in portrait, keeping
            // the image aspect. E.g. a 720x1280 image on a 1920x1080 landscape target gives
            // 1080*720/1280 = 607 (truncated) by 1080.
            if (scaleType == 0) {
                rate = mGiftInfoManager.getGiftImageStartY(id);

                if (displayMode == BaseRender.DisplayMode.LANDSCAPE) {
                    newWidth = surfaceHeight * width / height;
                    newHeight = surfaceHeight;
                } else {
                    newWidth = surfaceWidth;
                    newHeight = surfaceWidth * height / width;
                }
            } else if (scaleType == 1) {
                if (displayMode == BaseRender.DisplayMode.LANDSCAPE) {
                    rate = mGiftInfoManager.getGiftLandscapeStartY(id);
                } else {
                    rate = mGiftInfoManager.getGiftPortraitStartY(id);
                }

                newWidth = Math.min(surfaceWidth, surfaceHeight);
                newHeight = newWidth * height / width;
            } else if (scaleType == 2) {
                if (displayMode == BaseRender.DisplayMode.LANDSCAPE) {
                    rate = mGiftInfoManager.getGiftLandscapeStartY(id);
                } else {
                    rate = mGiftInfoManager.getGiftPortraitStartY(id);
                }

                newWidth = Math.max(surfaceWidth, surfaceHeight);
                newHeight = newWidth * height / width;
            } else {
                // Any other scale type rejects the viewport.
                return -1;
            }

            // Position is computed from the original target size before it is replaced.
            int imageInverse = mGiftInfoManager.getGiftImageInverse(id);
            // With imageInverse 0 the rect ends at (1 - rate) of the target height; otherwise it
            // starts at rate of it. E.g. height 1920, rate 0.1, newHeight 960 gives y = 1728 - 960
            // = 768, or y = 192.
            if (imageInverse == 0) {
                surfaceY = (int) (surfaceHeight * (1.0 - rate) - newHeight);
            } else {
                surfaceY = (int) (surfaceHeight * rate);
            }

            // Centers horizontally; a rect wider than the target, as type 2 gives in portrait,
            // gets a negative x.
            surfaceX = (surfaceWidth - newWidth) / 2;

            surfaceWidth = newWidth;
            surfaceHeight = newHeight;
            displayMode = BaseRender.DisplayMode.FULL;
        }

        // The listener sees the final mode and rect, plus the info for config image 0, or null
        // when there is no config.
        if (mViewPortListener != null) {
            MTImageSimpleInfo imageInfo = null;
            if (mGiftInfoManager != null) {
                imageInfo = mGiftInfoManager.getSimpleImageInfo(0);
            }
            mViewPortListener.onSetViewPort(targetSurface, displayMode, surfaceX, surfaceY, surfaceWidth, surfaceHeight, imageInfo);
        }

        return super.setViewportOnTarget(targetSurface, displayMode, surfaceX, surfaceY, surfaceWidth, surfaceHeight);
    }

    //Call by work thread.
    private void playerPause() {
        // Pausing from PAUSED or PLAYBACK_COMPLETED is forwarded too; every other state, including
        // PREPARING, ignores the request.
        if (mPlayerInterface != null) {
            if (mPlayerState == Video2BaseSurface.PLAYER_STATE_STARTED || mPlayerState == Video2BaseSurface.PLAYER_STATE_PAUSED
             || mPlayerState == Video2BaseSurface.PLAYER_STATE_PLAYBACK_COMPLETED) {
                mPlayerInterface.pause();
                mPlayerState = Video2BaseSurface.PLAYER_STATE_PAUSED;
            }
        }
    }

    //Call by work thread.
    private void playerPrepareAsync() {
        // Allowed after setDataSource (INITIALIZED) or after a stop; the move to PREPARED comes
        // later from onPrepared.
        if (mPlayerInterface != null) {
            if (mPlayerState == Video2BaseSurface.PLAYER_STATE_INITIALIZED || mPlayerState == Video2BaseSurface.PLAYER_STATE_STOPPED) {
                mPlayerInterface.prepareAsync();
                mPlayerState = Video2BaseSurface.PLAYER_STATE_PREPARING;
            }
        }
    }

    //Call by work thread.
    private void playerReset() {
        // Accepted from every state except END and PREPARING.
        if (mPlayerInterface != null) {
            if (mPlayerState == Video2BaseSurface.PLAYER_STATE_IDLE || mPlayerState == Video2BaseSurface.PLAYER_STATE_INITIALIZED
             || mPlayerState == Video2BaseSurface.PLAYER_STATE_PREPARED || mPlayerState == Video2BaseSurface.PLAYER_STATE_STARTED
             || mPlayerState == Video2BaseSurface.PLAYER_STATE_PAUSED || mPlayerState == Video2BaseSurface.PLAYER_STATE_STOPPED
             || mPlayerState == Video2BaseSurface.PLAYER_STATE_PLAYBACK_COMPLETED || mPlayerState == Video2BaseSurface.PLAYER_STATE_ERROR) {
                mPlayerInterface.reset();
                mPlayerState = Video2BaseSurface.PLAYER_STATE_IDLE;
            }
        }
    }

    //Call by work thread.
    private void playerRestart() {
        // Used by onCompletion, which leaves the state at PLAYBACK_COMPLETED; that state allows
        // the restart and returns to STARTED.
        if (mPlayerInterface != null) {
            if (mPlayerState == Video2BaseSurface.PLAYER_STATE_PREPARED || mPlayerState == Video2BaseSurface.PLAYER_STATE_STARTED
             || mPlayerState == Video2BaseSurface.PLAYER_STATE_PAUSED || mPlayerState == Video2BaseSurface.PLAYER_STATE_PLAYBACK_COMPLETED) {
                mPlayerInterface.restart();
                mPlayerState = Video2BaseSurface.PLAYER_STATE_STARTED;
            }
        }
    }

    //Call by work thread.
    private boolean playerSetDataSource(String playerUrl) {
        // Works only from IDLE; a rejected or failed call returns false, which initWithUrl turns
        // into PLAYER_ERROR.
        if (mPlayerInterface != null) {
            if (mPlayerState == Video2BaseSurface.PLAYER_STATE_IDLE) {
                if (mPlayerInterface.setDataSource(playerUrl)) {
                    mPlayerState = Video2BaseSurface.PLAYER_STATE_INITIALIZED;
                    return true;
                }
            }
        }
        return false;
    }

    //Call by work thread.
    private void playerSetListener(PlayerListener playerListener) {
        // Not state-gated, so release can detach the listener right after stopping.
        if (mPlayerInterface != null) {
            mPlayerInterface.setListener(playerListener);
        }
    }

    //Call by work thread.
    private void playerSetLooping(boolean isLooping) {
        // Allowed in every state except END, PREPARING and ERROR.
        if (mPlayerInterface != null) {
            if (mPlayerState == Video2BaseSurface.PLAYER_STATE_IDLE || mPlayerState == Video2BaseSurface.PLAYER_STATE_INITIALIZED
             || mPlayerState == Video2BaseSurface.PLAYER_STATE_STOPPED || mPlayerState == Video2BaseSurface.PLAYER_STATE_PREPARED
             || mPlayerState == Video2BaseSurface.PLAYER_STATE_STARTED || mPlayerState == Video2BaseSurface.PLAYER_STATE_PAUSED
             || mPlayerState == Video2BaseSurface.PLAYER_STATE_PLAYBACK_COMPLETED) {
                mPlayerInterface.setLooping(isLooping);
            }
        }
    }

    //Call by work thread.
    private boolean playerSetSurface(SurfaceTexture surface) {
        // Not state-gated; with no player it reports true, which becomes the result of
        // onSurfaceTextureDestroyed.
        if (mPlayerInterface != null) {
            return mPlayerInterface.setSurface(surface);
        }
        return true;
    }

    //Call by work thread.
    private void playerStart() {
        // Called from both onPrepared and onSurfaceTextureCreated; a call during PREPARING does
        // nothing, so the start comes from whichever call arrives once the state allows it.
        if (mPlayerInterface != null) {
            if (mPlayerState == Video2BaseSurface.PLAYER_STATE_PREPARED || mPlayerState == Video2BaseSurface.PLAYER_STATE_STARTED
             || mPlayerState == Video2BaseSurface.PLAYER_STATE_PAUSED || mPlayerState == Video2BaseSurface.PLAYER_STATE_PLAYBACK_COMPLETED) {
                mPlayerInterface.start();
                mPlayerState = Video2BaseSurface.PLAYER_STATE_STARTED;
            }
        }
    }

    //Call by work thread.
    private void playerStop() {
        if (mPlayerInterface != null) {
            // A stop from STOPPED is forwarded again; from IDLE, INITIALIZED, PREPARING or ERROR
            // nothing happens.
            if (mPlayerState == Video2BaseSurface.PLAYER_STATE_PREPARED || mPlayerState == Video2BaseSurface.PLAYER_STATE_STARTED
             || mPlayerState == Video2BaseSurface.PLAYER_STATE_STOPPED || mPlayerState == Video2BaseSurface.PLAYER_STATE_PAUSED
             || mPlayerState == Video2BaseSurface.PLAYER_STATE_PLAYBACK_COMPLETED) {
                mPlayerInterface.stop();
                mPlayerState = Video2BaseSurface.PLAYER_STATE_STOPPED;
            }
        }
    }

    /**
     * Passes texture lifecycle events to the player. mFirstFrame is never reset, so onFirstFrame
     * fires at most once per Video2BaseSurface, even across re-inits.
     */
    private final SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureListener() {
        private boolean mFirstFrame = false;

        @Override
        public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
            // Stored even when no player is set yet, so that initWithUrl can attach it later.
            mSurface = surfaceTexture;
            playerSetSurface(surfaceTexture);
            playerStart();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Pauses before detaching the surface from the player.
            playerPause();
            boolean result = playerSetSurface(null);
            mSurface = null;
            return result;
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surface) {

        }

        @Override
        public void onSurfaceTextureUpdating(SurfaceTexture surfaceTexture) {
            if (!mFirstFrame) {
                mFirstFrame = true;

                if (mListener != null) {
                    if (mListenerHandler != null) {
                        // Copied to a local so the posted call still reaches this listener if
                        // release clears mListener before the post runs.
                        Video2BaseSurfaceListener listener = mListener;
                        mListenerHandler.post(listener::onFirstFrame);
                    } else {
                        mListener.onFirstFrame();
                    }
                }
            }
        }
    };

    private final PlayerListener mPlayerListener = new PlayerListener() {

        private void callRunnable(Runnable runnable) {
            // Runs inline when already on mHandler's thread and posts otherwise; with no mHandler
            // the work is dropped, and a successful init requires mHandler.
            if (mHandler != null) {
                if (mHandler.getLooper() == Looper.myLooper()) {
                    runnable.run();
                } else {
                    mHandler.post(runnable);
                }
            }
        }

        @Override
        public void onCompletion() {
            callRunnable(() -> {
                // Only STARTED moves to PLAYBACK_COMPLETED; otherwise the state is left as it is.
                // A completion after an error was already reported as an error.
                if (mPlayerState == PLAYER_STATE_ERROR) {
                    return;
                }
                if (mPlayerInterface != null) {
                    if (mPlayerState == PLAYER_STATE_STARTED) {
                        mPlayerState = PLAYER_STATE_PLAYBACK_COMPLETED;
                    }
                }

                // With repeats 3, the first completion leaves 2 and restarts, the second leaves 1
                // and restarts, and the third leaves 0, so the player stops and EOF is reported
                // after three plays. With 0 it restarts forever.
                if (mRepeats == 0) {
                    playerRestart();
                } else {
                    --mRepeats;
                    if (mRepeats > 0) {
                        playerRestart();
                    } else {
                        playerStop();
                        notifyVideoState(VIDEO2_STATE_EOF, VIDEO2_ERROR_CODE_OK);
                    }
                }
            });
        }

        @Override
        public boolean onError(int errorCode, int extra) {
            // Marks the state ERROR so later completions are ignored, then reports PLAYER_ERROR;
            // the false return reaches the player at once, before the posted work runs.
            callRunnable(() -> {
                if (mPlayerInterface != null) {
                    mPlayerState = PLAYER_STATE_ERROR;
                    notifyVideoState(VIDEO2_STATE_ERROR, VIDEO2_ERROR_CODE_PLAYER_ERROR);
                }
            });
            return false;
        }

        // Tells the listener on its handler when there is one, else at once.
        private void notifyVideoState(int videoState, int errorCode) {
            if (mListener != null) {
                if (mListenerHandler != null) {
                    Video2BaseSurfaceListener listener = mListener;
                    mListenerHandler.post(() -> listener.onVideoStateChanged(Video2BaseSurface.this, videoState, errorCode));
                } else {
                    mListener.onVideoStateChanged(Video2BaseSurface.this, videoState, errorCode);
                }
            }
        }

        @Override
        public void onPrepared() {
            callRunnable(() -> {
                if (mPlayerInterface != null) {
                    // Only PREPARING becomes PREPARED; playerStart then decides from the state
                    // whether to forward start.
                    if (mPlayerState == PLAYER_STATE_PREPARING) {
                        mPlayerState = PLAYER_STATE_PREPARED;
                    }
                }
                playerStart();
            });
        }

        @Override
        @RequiresApi(api = 15)
        public void onVideoSizeChanged(int videoWidth, int videoHeight) {
            callRunnable(() -> {
                // Applies only a changed size. The surface gets half the video width because each
                // frame holds the color and alpha halves side by side, while the texture buffer
                // keeps the full frame; e.g. 1440x1280 gives a 720x1280 surface.
                if (mVideoWidth != videoWidth || mVideoHeight != videoHeight) {
                    mVideoWidth = videoWidth;
                    mVideoHeight = videoHeight;
                    setSurfaceSize(videoWidth / 2, videoHeight);

                    if (mSurface != null) {
                        mSurface.setDefaultBufferSize(videoWidth, videoHeight);
                    }
                }
            });
        }
    };

    private void releaseGiftInfoManager() {
        // Nulls the field after releasing, so a second call does nothing.
        if (mGiftInfoManager != null) {
            mGiftInfoManager.release();
            mGiftInfoManager = null;
        }
    }
}
