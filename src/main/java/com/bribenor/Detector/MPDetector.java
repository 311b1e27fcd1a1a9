/*
 * Sends GPU framebuffers from the renderer to two detectors, one for hands and one for face mesh,
 * which share one MPDetectors instance. Texture events arrive through the DetectorUtils listener
 * and go to both detectors. Each detector wraps a framebuffer in an MPTextureFrame that keeps a
 * reference on it until the consumer is done with the frame. Native detection is opened by init,
 * reopened when the EGL context is recreated or the texture is reset, and released when the
 * context is destroyed or on unInit. The hands detector also drops frames while its frame
 * interface is not ready and turns landmarks into gesture JSON.
 */
package com.bribenor.Detector;

import android.content.Context;

import com.google.mediapipe.framework.AppTextureFrame;
import com.google.mediapipe.framework.GlSyncToken;
import com.zalnenix.MPDetectors;
import com.zalnenix.MPUtils;
import com.mediatools.base.MTJSONUtils;
import com.mediatools.cocos2dx.gesture.MTGestureInfo;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.Node.Framebuffers;

public class MPDetector implements DetectorUtils.OnDetectingTextureStateListener
{
    private static final String TAG = "bribenor.Detector.MPDetector";
    /**
     * Both inner detector classes are non-static, so every open, stop, release and landmark call
     * they make goes to this one instance.
     */
    private final MPDetectors mDetectors = new MPDetectors(3);
    private final HandsDetector mHandsDetector;
    private final FaceMeshDetector mFaceMeshDetector;

    public MPDetector(Context context, BaseGLRenderer renderer)
    {
        mHandsDetector = new HandsDetector(context,renderer);
        mFaceMeshDetector = new FaceMeshDetector(context,renderer);
    }

    public DetectorUtils.MPFaceMeshDetectorInterface getMPFaceMeshDetectorInterface()
    {
        return mFaceMeshDetector;
    }

    public DetectorUtils.MPHandsDetectorInterface getMPHandsDetectorInterface()
    {
        return mHandsDetector;
    }

    /**
     * Passes the same framebuffer to hands first, then face mesh; each one checks its own state
     * before it uses the buffer.
     */
    @Override
    public void onDetectingTextureAvailable(Framebuffers.Framebuffer buf)
    {
        mHandsDetector.onDetectingTextureAvailable(buf);
        mFaceMeshDetector.onDetectingTextureAvailable(buf);
    }

    @Override
    public void onDetectingTextureReset()
    {
        mHandsDetector.onDetectingTextureReset();
        mFaceMeshDetector.onDetectingTextureReset();
    }

    /**
     * Releases face mesh first, then hands; each release blocks until that detector's pending
     * frame is given back.
     */
    public void release()
    {
        mFaceMeshDetector.release();
        mHandsDetector.release();
    }

    /**
     * Wraps a Framebuffer as a MediaPipe texture frame. The using flag follows the setInUse and
     * release calls, so the detector can tell whether the consumer still holds the frame.
     */
    private static class MPTextureFrame extends AppTextureFrame
    {
        private final Object lock = new Object();
        private Framebuffers.Framebuffer texture;
        private boolean using = false;

        public MPTextureFrame(Framebuffers.Framebuffer texture)
        {
            // The frame shares the framebuffer's texture id and size, and the next lines copy its
            // timestamp.
            super(texture.texture(),texture.width(),texture.height());
            this.texture = texture;
            // This reference is held until release(boolean) drops it, so the framebuffer stays
            // valid while detection reads the texture.
            this.texture.increaseRenferences();
            this.setTimestamp(this.texture.timestamp());
        }

        boolean getUsing()
        {
            synchronized (lock) {
                return using;
            }
        }

        /**
         * When self is true, the frame releases itself before it waits; when false, it waits for
         * the consumer's release. In both cases the framebuffer reference is dropped only after
         * waitUntilReleased returns, and the frame must not be used after that.
         */
        void release(boolean self)
        {
            if (self) this.release();
            try {
                waitUntilReleased();
            } catch (InterruptedException e) {
                // The interrupt flag is restored before the exception is rethrown, so callers
                // further up can still see the interrupt.
                Thread.currentThread().interrupt();
                throw new RuntimeException(e);
            }
            texture.decreaseRenferences();
            texture = null;
        }

        /**
         * The flag is set before the base call so that getUsing already reports true while the
         * frame is being handed over.
         */
        @Override
        public void setInUse() {
            synchronized (lock) {
                using = true;
            }
            super.setInUse();
        }

        @Override
        public void release() {
            super.release();
            synchronized (lock) {
                using = false;
            }
        }

        @Override
        public void release(GlSyncToken syncToken) {
            super.release(syncToken);
            synchronized (lock) {
                using = false;
            }
        }
    }

    /**
     * Shared life cycle for a MediaPipe detector. init opens it and sets mDetecting. EGL context
     * callbacks and texture resets close and reopen it. Each incoming buffer is passed to the
     * subclass frame interface, and at most one MPTextureFrame is held at a time.
     */
    private static abstract class BaseMPDetector extends BaseGPUDetector implements BaseGLRenderer.OnEGLContextListener
    {
        private MPTextureFrame mTextureFrame;
        /**
         * True from a successful init until close or unInit; while false, textures are ignored and
         * context or reset events do not reopen the detector.
         */
        private boolean mDetecting;

        protected BaseMPDetector(Context context, BaseGLRenderer renderer)
        {
            super(context, renderer);
        }

        protected abstract MPUtils.TextureFrameInterface getTextureFrameInterface();
        protected abstract int openInternal();

        @Override
        protected void close()
        {
            mDetecting = false;
            closeInternal();
        }

        protected void closeInternal()
        {
            if (mTextureFrame != null) {
                mTextureFrame.release(false);
                mTextureFrame = null;
            }
        }

        /**
         * Returns -1 if the asset manager setup or openInternal fails, and 0 on success.
         */
        protected int init(String assets)
        {
            if (!MPUtils.initAssetManager(mWeakContext.get(),assets)) {
                LogDebug.e(TAG,"init() error!(!MPUtils.initializeNativeAssetManager())");
                return -1;
            }
            if (openInternal()<0) return -1;
            mDetecting = true;
            // The EGL listener is added only after a successful open, so a failed init leaves no
            // callback that could reopen it later.
            mRenderer.addOnEGLContextListener(this);
            return 0;
        }

        @Override
        public void onCreateEglContext()
        {
            // A new EGL context needs a fresh native open; the result is not checked here.
            if (mDetecting) openInternal();
        }

        @Override
        public void onDestroyEglContext()
        {
            releaseInternal();
        }

        @Override
        public void onDetectingTextureAvailable(Framebuffers.Framebuffer buf)
        {
            if (buf==null) return;
            if (mDetecting) {
                MPUtils.TextureFrameInterface textureFrame = getTextureFrameInterface();
                if (textureFrame!=null) {
                    onTexture(textureFrame, buf);
                }
            }
        }

        /**
         * If the previous frame is still in use, the new buffer is dropped instead of waiting for
         * it. Otherwise the old frame is returned and the new buffer is wrapped and passed to
         * consumeFrame.
         */
        protected void onTexture(MPUtils.TextureFrameInterface textureFrame, Framebuffers.Framebuffer buf)
        {
            if (mTextureFrame!=null && mTextureFrame.getUsing()) {
                LogDebug.i(TAG, "(mTextureFrame != null && mTextureFrame.getUsing())");
                return;
            }
            if (mTextureFrame != null) {
                // The frame is not in use here, so release(false) only drops the old framebuffer
                // reference before the new frame takes one.
                mTextureFrame.release(false);
                mTextureFrame = null;
            }
            mTextureFrame = new MPTextureFrame(buf);
            textureFrame.consumeFrame(mTextureFrame);
        }

        @Override
        public void onDetectingTextureReset()
        {
            // Stops and then reopens with the same settings, which discards the held frame;
            // nothing happens if detection is off.
            if (mDetecting) {
                closeInternal();
                openInternal();
            }
        }

        /**
         * Unlike closeInternal, this releases the frame itself instead of waiting for the
         * consumer, as used when the EGL context is destroyed.
         */
        protected void releaseInternal()
        {
            if (mTextureFrame != null) {
                mTextureFrame.release(true);
                mTextureFrame = null;
            }
        }

        @Override
        protected void unInit()
        {
            // The listener is removed first so that no context callback can reopen the detector
            // while it is being torn down.
            mRenderer.removeOnEGLContextListener(this);
            mDetecting = false;
            releaseInternal();
            super.unInit();
        }
    }

    private class FaceMeshDetector extends BaseMPDetector implements DetectorUtils.MPFaceMeshDetectorInterface
    {
        private boolean mUseRefine;

        FaceMeshDetector(Context context, BaseGLRenderer renderer)
        {
            super(context,renderer);
        }

        @Override
        protected MPUtils.TextureFrameInterface getTextureFrameInterface()
        {
            return mDetectors.getFaceMeshFrameInterface();
        }

        @Override
        public int openMPFaceMesh(String assets,boolean UseRefine, int handle) {
            return open(handle,()->{
                // mUseRefine is stored before init because openInternal reads it, and later
                // reopens reuse the same value.
                mUseRefine = UseRefine;
                return init(assets);
            });
        }

        @Override
        public void closeMPFaceMesh(int handle) {
            close(handle);
        }

        @Override
        public MPUtils.LandmarksInterface getMPFaceMeshLandmarksInterface()
        {
            return mDetectors.getFaceMeshLandmarks();
        }

        @Override
        protected int openInternal()
        {
            return mDetectors.openFaceMesh(mWeakContext.get(),mRenderer.getNativeContext(),mUseRefine);
        }

        @Override
        protected void closeInternal()
        {
            mDetectors.stopFaceMesh();
            super.closeInternal();
        }

        @Override
        protected void releaseInternal()
        {
            mDetectors.releaseFaceMesh();
            super.releaseInternal();
        }
    }

    private class HandsDetector extends BaseMPDetector implements DetectorUtils.MPHandsDetectorInterface
    {
        private int mCount;

        HandsDetector(Context context, BaseGLRenderer renderer)
        {
            super(context,renderer);
            mCount = 0;
        }

        @Override
        protected MPUtils.TextureFrameInterface getTextureFrameInterface()
        {
            return mDetectors.getHandsFrameInterface();
        }

        @Override
        public int openMPHands(String assets, int handle)
        {
            return open(handle,()->init(assets));
        }

        @Override
        public void closeMPHands(int handle)
        {
            close(handle);
        }

        @Override
        public MPUtils.LandmarksInterface getMPHandsLandmarksInterface()
        {
            return mDetectors.getHandsLandmarks();
        }

        @Override
        public String getMPGesture(boolean mirror)
        {
            MPUtils.LandmarksInterface handsLandmarksInterface = mDetectors.getHandsLandmarks();
            // Three floats are allocated for each reported landmark.
            float[] handsLandmarks = new float[3*handsLandmarksInterface.getLandmarksSize()];
            // keep only the hand type bits of the returned flags
            int hand = handsLandmarksInterface.getLandmarks(-1,handsLandmarks,null,null, 2) & 0xff0;
            int type = 0;
            float x = 0;
            float y = 0;
            // The switch works on the masked flags. For 16, x is element 24 and y is 1 minus
            // element 25. For 224, 272 and 208, x is the mean of elements 12 and 24, y is 1 minus
            // the mean of 13 and 25, and the type is 1, 1 or 2.
            switch (hand)
            {
                case 16: {
                    x = handsLandmarks[2 * 12 + 0];
                    y = 1 - handsLandmarks[2 * 12 + 1];
                    type = 12;
                    break;
                }
                case 224:
                case 272: {
                    x = (handsLandmarks[12] + handsLandmarks[24]) / 2;
                    y = 1 - (handsLandmarks[13] + handsLandmarks[25]) / 2;
                    type = 1;
                    break;
                }
                case 208: {
                    x = (handsLandmarks[12] + handsLandmarks[24]) / 2;
                    y = 1 - (handsLandmarks[13] + handsLandmarks[25]) / 2;
                    type = 2;
                    break;
                }
            }
            if (type!=0) {
                MTGestureInfo gestureInfo = new MTGestureInfo();
                // For mirrored output only x is flipped; an x of 0.3 becomes 0.7.
                if (mirror) gestureInfo.gestures.add(new MTGestureInfo.GesturesBean(type,1-x,y));
                else gestureInfo.gestures.add(new MTGestureInfo.GesturesBean(type,x,y));
                return MTJSONUtils.toJson(gestureInfo);
            }
            // Any other flag value leaves type at 0, so no gesture is reported and null is
            // returned.
            return null;
        }

        @Override
        protected void onTexture(MPUtils.TextureFrameInterface textureFrame, Framebuffers.Framebuffer buf)
        {
            // only every count-th frame is passed on for detection
            int count = (textureFrame.isFrameReady())?1:7;
            // If the frame interface is ready, count is 1 and every buffer is passed on. If not,
            // mCount goes 1 to 6 with each buffer dropped, and the 7th buffer is passed on and
            // resets the counter.
            if (++mCount>=count) {
                mCount = 0;
                super.onTexture(textureFrame, buf);
            }
            else LogDebug.i(TAG,"mCount: "+mCount+ " < "+count);
        }

        @Override
        protected int openInternal()
        {
            int ret = mDetectors.openHands(mWeakContext.get(),mRenderer.getNativeContext());
            // The throttle counter restarts only when the native open returns 0.
            if (ret==0) mCount = 0;
            return ret;
        }

        @Override
        protected void closeInternal()
        {
            mDetectors.stopHands();
            super.closeInternal();
        }

        @Override
        protected void releaseInternal()
        {
            mDetectors.releaseHands();
            super.releaseInternal();
        }
    }
}
