/*
 * Plays a gift animation, described by a local configuration, as a sequence of image files on the
 * base picture surface. init validates the path, starts the base surface, loads the configuration
 * into an MTGiftInfoManager, picks a frame rate and frame size from the first gift entry, and
 * starts decoding. The base decode thread then pulls each next file path through
 * getNextPictureUrl. setViewportOnTarget places the image inside the view from the same
 * configuration and reports the result to an optional ViewPortConfigListener before passing it to
 * the base class.
 */
package com.bribenor;

import com.mediatools.image.MTGiftInfoManager;
import com.mediatools.image.MTImageSimpleInfo;
import com.mediatools.utils.MTFileUtils;
import com.nativecore.utils.LogDebug;

public class PNGListBaseSurface extends PicturesBaseSurface {
    private static final String TAG = "BaseRender.PNGListBaseSurface";

    /**
     * Receives the final viewport after any gift-based placement, together with the first entry's
     * image info, which is null once the manager has been released.
     */
    public interface ViewPortConfigListener {
        void onSetViewPort(BaseSurface baseSurface, BaseRender.DisplayMode displayMode, int viewX, int viewY, int viewWidth, int viewHeight, MTImageSimpleInfo info);
    }

    private MTGiftInfoManager mGiftInfoManager;

    @Override
    protected String getNextPictureUrl() {
        // The manager is null before init and after release, and then the decode thread sees the
        // end of the sequence.
        if (mGiftInfoManager != null) {
            return mGiftInfoManager.getNextImageUrl();
        }

        return null;
    }

    /**
     * Returns 0 on success or a negative code. blends is passed on as the repeat count, and
     * frametimes is the frame rate used when the configured one is out of range.
     */
    public int init(String picturesUrl, int blends,int frametimes, PicturesBaseSurfaceListener listener) {
        if (picturesUrl == null || listener == null) {
            LogDebug.e(TAG, "init() error! picturesUrl = " + picturesUrl + ", listener = " + listener);
            return -1;
        }

        if (!MTFileUtils.isPathExists(picturesUrl)) {
            LogDebug.e(TAG, "init() error! (!MTFileUtils.isPathExists())");
            return PICTURES_ERROR_CODE_FILE_NOT_EXIST;
        }

        // The base init creates the decode thread and must succeed before startDecodeThread can be
        // called below.
        int ret = super.init(listener);
        if (ret < 0) {
            return ret;
        }

        int pictureWidth, pictureHeight;
        mGiftInfoManager = new MTGiftInfoManager();
        ret = mGiftInfoManager.initWithLocalConfig(picturesUrl);
        if (ret != 0) {
            LogDebug.e(TAG, "init() error! mGiftInfoManager.initWithLocalConfig() = " + ret);
            // Failures after the base init call release, so the surface and manager do not stay
            // half set up.
            release();

            // Only the manager result -23 is reported as a missing file; every other nonzero
            // result becomes a bad configuration.
            if (ret == -23) {
                return PICTURES_ERROR_CODE_FILE_NOT_EXIST;
            }

            return PICTURES_ERROR_CODE_BAT_CONFIG;
        }

        mGiftInfoManager.setRepeatTimes(blends);
        int frameRate = mGiftInfoManager.getGiftFrameRate(0);
        // Only configured rates from 5 to 20 are kept; for example, 30 or 0 is replaced by
        // frametimes.
        if (frameRate <= 4 || frameRate >= 21){
            frameRate = frametimes;
        }

        // When both rates are zero, the rate comes from the per-image duration by integer
        // division: 40 ms gives 25, while a duration above 1000 ms gives 0, which
        // startDecodeThread rejects.
        if (frameRate == 0) {
            int frameDuration = mGiftInfoManager.getImageDurationInMS();
            if (frameDuration <= 0) {
                release();
                return PICTURES_ERROR_CODE_BAT_CONFIG;
            }
            frameRate = 1000 / frameDuration;

        }

        pictureWidth = mGiftInfoManager.getGiftImageWidth(0);
        pictureHeight = mGiftInfoManager.getGiftImageHeight(0);
        // The first entry's size becomes the surface buffer size, so every frame is drawn at that
        // size.
        ret = startDecodeThread(pictureWidth, pictureHeight, frameRate);
        if (ret < 0) {
            release();
            return PICTURES_ERROR_CODE_BAT_CONFIG;
        }

        return 0;
    }

    @Override
    public void release() {
        // Like the base release, this does nothing when called off the work thread.
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }
        super.release();
        if (mGiftInfoManager != null) {
            mGiftInfoManager.release();
            mGiftInfoManager = null;
        }
        mViewPortListener=null;
    }

    private ViewPortConfigListener mViewPortListener;

    public void setViewPortListener(ViewPortConfigListener listener) {
        mViewPortListener = listener;
    }

    @Override
    public int setViewportOnTarget(BaseSurface baseSurface, BaseRender.DisplayMode displayMode, int viewX, int viewY, int viewWidth, int viewHeight) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setViewportOnTarget() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }
        // Only landscape and portrait modes are repositioned; other modes, or a missing manager,
        // pass the given rectangle through unchanged.
        if (mGiftInfoManager != null && (displayMode == BaseRender.DisplayMode.LANDSCAPE || displayMode == BaseRender.DisplayMode.PORTRAIT)) {
            boolean landscape = displayMode==BaseRender.DisplayMode.LANDSCAPE;
            int imageX, imageY, imageWidth, imageHeight;
            int index = 0;
            int gWidth = mGiftInfoManager.getGiftImageWidth(index);
            int gHeight = mGiftInfoManager.getGiftImageHeight(index);
            int adapter = mGiftInfoManager.getGiftImageType(index);
            double startRate;
            if (adapter == 0) {// fit center
                startRate = mGiftInfoManager.getGiftImageStartY(index);
                if (landscape) {
                    // Landscape scales by view height and portrait by view width, keeping the
                    // image ratio: a 720x640 image in a 1080x1920 portrait view becomes 1080x960.
                    imageWidth = viewHeight * gWidth / gHeight;
                    imageHeight = viewHeight;
                } else {
                    imageWidth = viewWidth;
                    imageHeight = viewWidth * gHeight / gWidth;
                }
            } else {// width from the smaller (1) or larger (2) viewport side, height keeps the image ratio
                startRate = landscape ? mGiftInfoManager.getGiftLandscapeStartY(index) :
                        mGiftInfoManager.getGiftPortraitStartY(index);
                switch (adapter) {
                    case 1:
                        imageWidth = Math.min(viewWidth, viewHeight);
                        break;
                    case 2:
                        imageWidth = Math.max(viewWidth, viewHeight);
                        break;
                    default: {
                        // An unknown fit type fails without notifying the listener or calling the
                        // base class.
                        return -1;
                    }
                }
                imageHeight = imageWidth * gHeight / gWidth;
            }
            // The image is centred horizontally, and x is negative when the image is wider than
            // the view.
            imageX = (viewWidth - imageWidth) / 2;
            // startRate is a fraction of the view height. For the 1080x960 image in a 1920-high
            // view with 0.2, inverse 0 puts the image bottom at 80 percent of the height, giving y
            // = 1536 - 960 = 576, while any other value puts its top at 20 percent, giving y =
            // 384.
            if (mGiftInfoManager.getGiftImageInverse(index) == 0) {
                imageY = (int) ((1 - startRate) * viewHeight - imageHeight);
            } else {
                imageY = (int) (viewHeight * startRate);
            }
            viewX = imageX;
            viewY = imageY;
            viewWidth = imageWidth;
            viewHeight = imageHeight;
            // The listener and the base class then treat the computed rectangle as an exact
            // placement in FULL mode.
            displayMode = BaseRender.DisplayMode.FULL;
        }

        if (mViewPortListener != null) {
            MTImageSimpleInfo imageSimpleInfo = null;
            if (mGiftInfoManager != null) {
                imageSimpleInfo = mGiftInfoManager.getSimpleImageInfo(0);
            }
            mViewPortListener.onSetViewPort(baseSurface, displayMode, viewX, viewY, viewWidth, viewHeight, imageSimpleInfo);
        }

        return super.setViewportOnTarget(baseSurface, displayMode, viewX, viewY, viewWidth, viewHeight);
    }

}
