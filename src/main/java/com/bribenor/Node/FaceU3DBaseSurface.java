/*
 * Source surface whose texture comes from an RDGdxRender loaded with a config string and driven
 * through an RDGdxRenderManager. init stores the context weakly, along with the config and a
 * callback interface, and builds the GL objects if an EGL context exists. Otherwise
 * onInitGLResource or setSurfaceSize builds them later. Each onDrawSurface records the frame
 * timestamp and renders, and the manager pulls face data for that timestamp through the interface.
 * The loaded render's style ID serves as the surface's 2D texture.
 */
package com.bribenor.Node;

import android.content.Context;

import com.hw.gles.EglCoreProxy;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLUtils;
import com.bribenor.BaseRender;
import com.bribenor.SourceBaseSurface;
import com.bribenor.SquareTexturesBaseRender;

import java.lang.ref.WeakReference;

import net.melraro.gdxImpl.RDGdxNotify;
import net.melraro.gdxImpl.RDGdxRender;
import net.melraro.gdxImpl.RDGdxRenderManager;

public class FaceU3DBaseSurface extends SourceBaseSurface {
    private static final String TAG = "bribenor.Node.FaceU3DBaseSurface";
    private FaceU3DBaseSurfaceInterface mFaceUInterface;
    private long mRenderingTimestamp;
    private RDGdxRender mGdxRender;
    private RDGdxRenderManager mGdxRenderManager;
    private String mConfig;
    private WeakReference<Context> mWeakContext;

    /**
     * Supplies the EGL context and per-frame face data, and receives load errors and the request
     * to start face detection.
     */
    public static interface FaceU3DBaseSurfaceInterface {
        Object getEGLContext();

        byte[] getFaceInfo(long timestamp);

        void openFaceDetection();

        void onError(int error, String message);
    }

    public FaceU3DBaseSurface() {
        super(false);
    }

    public int init(Context context, String config, int width, int height, FaceU3DBaseSurfaceInterface FaceUInterface) {
        if (context == null || config == null || FaceUInterface == null) {
            LogDebug.e(TAG, "init() error! context == null || config == null || faceUInterface == null");
            return -1;
        }

        if (super.init() < 0) {
            return -1;
        }

        mWeakContext = new WeakReference<>(context);
        mConfig = config;
        mFaceUInterface = FaceUInterface;
        // Calls the base setter directly so the override does not tear down and rebuild GL objects
        // that don't exist yet.
        super.setSurfaceSize(width, height);

        // Without a current EGL context, building waits for onInitGLResource.
        if (EglCoreProxy.haveEGLContext()) {
            initGLResource();
        }

        return 0;
    }

    @Override
    protected BaseRender newDefaultBaseRender() {
        return new SquareTexturesBaseRender();
    }

    @Override
    protected int onDrawSurface(long timestamp) {
        // Stored before rendering so that getDetectInfo, called by the manager, fetches face info
        // for the frame being drawn.
        mRenderingTimestamp = timestamp;
        LogDebug.i(TAG, "onDrawSurface enter");
        // Returns 2 without drawing when there is no manager or mGdxRender.isLoaded() is false.
        if (mGdxRenderManager == null || !mGdxRender.isLoaded()) {
            return 2;
        }

        mGdxRenderManager.render(true, null);
        LogDebug.i(TAG, "onDrawSurface leave");
        return 0;
    }

    @Override
    protected void onInitGLResource() {
        initGLResource();
    }

    @Override
    protected void onReleaseGLResource() {
        releaseGLResource();
    }

    @Override
    public void release() {
        // GL objects are freed here, so calls from any other thread are logged and ignored.
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }

        releaseGLResource();
        mWeakContext = null;
        mConfig = null;
        mFaceUInterface = null;
        super.release();
    }

    @Override
    public int setSurfaceSize(int width, int height) {
        final int ret = super.setSurfaceSize(width, height);
        // After a successful size change with an EGL context present, the GL objects are rebuilt
        // so the manager uses the new size.
        if (ret == 0) {
            if (EglCoreProxy.haveEGLContext()) {
                releaseGLResource();
                initGLResource();
            }
        }
        return ret;
    }

    @Override
    public BaseGLUtils.TextureType getTextureType() {
        return BaseGLUtils.TextureType.TEXTURE_2D;
    }

    @Override
    public int getTextureID() {
        // Returns 0 until a render has been created.
        if (mGdxRender != null)
            return mGdxRender.getStyleId();
        return 0;
    }

    private void initGLResource() {
        // Once built, repeated calls do nothing, which is why setSurfaceSize releases first in
        // order to rebuild.
        if (mGdxRenderManager != null) {
            return;
        }

        Object EGLContext = mFaceUInterface.getEGLContext();
        Context context = mWeakContext.get();
        int width = getSurfaceWidth();
        int height = getSurfaceHeight();
        // Missing prerequisites leave the manager null, so a later onInitGLResource or
        // setSurfaceSize can try again.
        if (EGLContext == null || context == null || width <= 0 || height <= 0) {
            return;
        }

        mGdxRenderManager = new RDGdxRenderManager();
        RDGdxNotify.LibGdxManagerListen managerListen = new RDGdxNotify.LibGdxManagerListen() {
            @Override
            public void notifyMsg(int uniqueID, int msgType, String msgContent) {
            }

            @Override
            public void notifyRenderComplete(Object entity) {
            }

            @Override
            public byte[] getDetectInfo(int detectType) {
                // Only detect type 1 is answered, with face info for the last timestamp given to
                // onDrawSurface.
                if (detectType == 1)
                    return mFaceUInterface.getFaceInfo(mRenderingTimestamp);
                else
                    return null;
            }
        };

        // A failed manager init is undone, so mGdxRenderManager stays null and the next call
        // retries.
        if (mGdxRenderManager.init(EGLContext, context, width, height, managerListen, null) < 0) {
            mGdxRenderManager.release();
            mGdxRenderManager = null;
            return;
        }

        mGdxRender = new RDGdxRender(TAG);
        mGdxRender.load(mGdxRenderManager, mConfig, ((uniqueID, msgType, retValue, retMsg) -> {
            // With message type 101, a nonzero result goes to onError; with message type 103, bit
            // 0 of the result triggers openFaceDetection.
            if (msgType == 101) {
                LogDebug.i(TAG, "notifyMsg uniqueName " + uniqueID);
                if (retValue != 0) {
                    mFaceUInterface.onError(retValue, retMsg);
                }
            } else if (msgType == 103) {
                if ((retValue & 1) != 0) {
                    LogDebug.i(TAG, "DetectStyle facemesh");
                    mFaceUInterface.openFaceDetection();
                }
            }
        }));
    }

    private void releaseGLResource() {
        // The render is released before the manager it was loaded into.
        if (mGdxRender != null) {
            mGdxRender.release();
            mGdxRender = null;
        }

        if (mGdxRenderManager != null) {
            mGdxRenderManager.release();
            mGdxRenderManager = null;
        }
    }
}
