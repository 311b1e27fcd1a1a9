package com.bribenor;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A source surface showing a bitmap. The bitmap is uploaded to a 2D texture on the next draw on the
 * GL thread; with recycle set it is recycled once uploaded.
 */
public class BitmapBaseSurface extends SourceBaseSurface {
    private Bitmap mBitmap;
    private boolean mRecycle;
    private int mTextureId;

    public int init(Bitmap bitmap, boolean recycle) {
        if (super.init() < 0) {
            return -1;
        }
        return setBitmap(bitmap, recycle);
    }

    /** Shows bitmap from the next draw; -1 for a missing or recycled bitmap. */
    public int setBitmap(Bitmap bitmap, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return -1;
        }
        if (mBitmap != null && mBitmap != bitmap && mRecycle) {
            mBitmap.recycle();
        }
        mBitmap = bitmap;
        mRecycle = recycle;
        return setSurfaceSize(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onInitGLResource() {
        mTextureId = BaseGLUtils.genTextures(1, BaseGLUtils.TextureType.TEXTURE_2D)[0];
    }

    @Override
    protected void onReleaseGLResource() {
        if (mTextureId != 0) {
            BaseGLUtils.deleteTextures(new int[]{mTextureId});
            mTextureId = 0;
        }
    }

    @Override
    protected int onDrawSurface(long timestamp) {
        Bitmap bitmap = mBitmap;
        if (bitmap == null) {
            return mTextureId != 0 ? 1 : 2;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        mBitmap = null;
        if (mRecycle) {
            bitmap.recycle();
        }
        return 0;
    }

    @Override
    public int getTextureID() {
        return mTextureId != 0 ? mTextureId : -1;
    }

    @Override
    public void release() {
        super.release();
        if (mBitmap != null && mRecycle) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }
}
