/*
 * Turns camera frames into a published 2D texture and a shared detector buffer on one work thread.
 * setBuffer takes each camera byte array, stamps it in microseconds, latches the SurfaceTexture
 * image and hands the caller a spare array. runOnDraw then acts when the producer buffer is newer
 * than the detecting buffer. It draws the external OES texture into a framebuffer, tells texture
 * listeners, publishes the rendering framebuffer in mSourceSurface, and swaps the producer and
 * detecting buffers under a ServiceLock. onDrawSurface tells the base class whether a new, an old
 * or no frame is ready, and getDetectingBuffer lets other threads read the detecting buffer
 * through the same lock.
 */
package com.bribenor.Node;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.hw.gles.EglCoreProxy;
import com.zalnenix.MPUtils;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseFilter.BaseFilter2;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseGLUtils;
import com.bribenor.BaseRender;
import com.bribenor.Detector.DetectorUtils;
import com.bribenor.SourceBaseSurface;
import com.bribenor.SquareTexturesBaseRender;
import com.bribenor.SurfaceTextureBaseSurface;
import com.bribenor.Utils.BaseUtils;
import com.bribenor.Utils.ServiceLock;

import java.util.ArrayList;

public class SourceSurfaceBaseSurface extends SourceBaseSurface implements
		BaseGLRenderer.RunOnDraw,
		BaseGLRenderer.GetRenderingTimestampInterface,
		MPUtils.DetectingBufferInterface
{
	private static final String TAG = "bribenor.Node.SourceSurfaceBaseSurface";

	private static final long MICRO_PER_MILLI = 1000L;    // 微秒与毫秒之间的换算
	private final boolean useSurfaceTexture = false;

	/**
	 * Output frame read by getTextureID, getTextureMatrix and getRenderingTimestamp; texture 0
	 * with timestamp 0 means nothing is published.
	 */
	private final BaseUtils.SourceSurface mSourceSurface = new BaseUtils.SourceSurface();  // 传出的纹理帧 (与 SurfaceTexture 时间戳对应)
	private final Framebuffers mFramebuffers = new Framebuffers();
	private final BaseFilter2 mBaseFilter = new BaseFilter2(true);
	/**
	 * Identity matrix with its y row negated in init, so the filter draws into the framebuffer
	 * upside down relative to the default position.
	 */
	private final float[] mVertexMatrix = new float[16];
	protected SurfaceTexture mSurfaceTexture;                // 提供纹理
	private SurfaceTextureBaseSurface.SurfaceTextureListener mListener;                // SurfaceTexture 状态监听器

	private BaseUtils.ImageBuffer mProducerBuffer = new BaseUtils.ImageBuffer();    // 辅助 SurfaceTexture, 用于生产/写入的缓冲区
	/**
	 * mNeedDrawing gates onDrawSurface and, together with texture listeners, whether runOnDraw
	 * renders at all; mFrameAvailable is set by runOnDraw and consumed by onDrawSurface;
	 * mHasTexture stays true after the first consumed frame until GL resources are released.
	 */
	private boolean mNeedDrawing;
	private boolean mFrameAvailable;    // 取到消费者数据
	private boolean mHasTexture;        // 有消费者数据输出

	/**
	 * Guards the swap of mDetectingBuffer on the work thread (serverUpdate) against reads from
	 * other threads (userRequest); opened in init, closed in release.
	 */
	private final ServiceLock mDetectingBufferLock = new ServiceLock();                    // 同步锁
	private BaseUtils.ImageBuffer mDetectingBuffer = new BaseUtils.ImageBuffer();           // 用于检测输入输出的缓冲区
	private final ArrayList<MPUtils.OnBufferAvailableListener> mDetectingBufferListenerList = new ArrayList<>();    // 检测器输入监听器
	private final ArrayList<DetectorUtils.OnDetectingTextureStateListener> mDetectingTextureListeners = new ArrayList<>();    // 检测器输出监听器

	private int[] mTextures;
	private int mFrameRate;                        // 渲染帧率

	/**
	 * Safe to call repeatedly: the texture and SurfaceTexture are created only when absent, but
	 * mListener must already be set because it is told about a new SurfaceTexture.
	 */
	private void initGLResource()
	{
		if(mTextures == null)
		{
			mTextures = BaseGLUtils.genTextures(1, BaseGLUtils.TextureType.TEXTURE_EXTERNAL_OES);
		}

		if(mSurfaceTexture == null && mTextures != null)
		{
			mSurfaceTexture = new SurfaceTexture(mTextures[0]);
			// The listener receives the SurfaceTexture so a camera can be bound to it; setBuffer
			// later latches its images with updateTexImage.
			mListener.onSurfaceTextureCreated(mSurfaceTexture);
		}

        // 初始化
        if(mBaseFilter.init() < 0)
        {
            // A filter failure throws instead of returning, so init or onInitGLResource fails
            // loudly when called with a current EGL context.
            throw new RuntimeException("mBaseFilter.init() Error!");
        }
	}

	/**
	 * Order matters: flags and the published texture are cleared before the framebuffers are
	 * freed, so no caller sees a deleted texture id.
	 */
	private void releaseGLResource()
	{
		mBaseFilter.release();

		// 清理
		mHasTexture = false;
		mFrameAvailable = false;
		mSourceSurface.texture = 0;
		mSourceSurface.timestamp = 0L;
		mFramebuffers.release();
		if(mSurfaceTexture != null)
		{
			// The listener decides ownership; if it returns false it keeps the SurfaceTexture
			// alive, but this class drops its reference either way.
			if(mListener.onSurfaceTextureDestroyed(mSurfaceTexture))
			{
				mSurfaceTexture.release();
			}
			mSurfaceTexture = null;
		}

		if(mTextures != null)
		{
			BaseGLUtils.deleteTextures(mTextures);
			mTextures = null;
		}

		// Discards any GL error raised while deleting, so the next checkGLError does not report
		// it.
		GLES20.glGetError();
	}

    /** 更新渲染纹理帧为目标帧 */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private boolean updateFramebuffer(Framebuffers.Framebuffer framebuffer, float[] imageMatrix)
	{
        // 检查参数
        if(!mBaseFilter.isInitialized())
        {
            LogDebug.e(TAG, "updateFramebuffer() error! (!mBaseFilter.isInitialized())");
            return false;
        }
        // A framebuffer id of 0 or below means the target was never allocated; drawing would then
        // go to whatever FBO is bound.
        if(framebuffer.framebuffer() <= 0)
        {
            LogDebug.e(TAG, "updateFramebuffer() error! (framebuffer.framebuffers[0] <= 0)");
            return false;
        }

        GLES20.glGetError();    // 清除错误
        // 设置视口
        GLES20.glViewport(0, 0, framebuffer.width(), framebuffer.height());
        BaseGLUtils.checkGLError("glViewport()");
        // The current FBO binding is saved and restored after the draw, so the caller's render
        // target is left as it was.
        int[] oldFramebuffer = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, oldFramebuffer, 0);
        BaseGLUtils.checkGLError("glGetIntegerv()");

        // 单独渲染 mBaseFilter 到 frameBuffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.framebuffer());
        BaseGLUtils.checkGLError("glBindFramebuffer()");
		// Samples the OES texture mTextures[0] with imageMatrix, the transform taken from the
		// SurfaceTexture in setBuffer.
		mBaseFilter.onDraw(
				mTextures[0],
				BaseGLUtils.getDefaultPosition(),
				mVertexMatrix,
				BaseGLUtils.getDefaultTextureCoordinate(),
				imageMatrix
		);

		// 恢复 FBO 状态
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oldFramebuffer[0]);
		BaseGLUtils.checkGLError("glBindFramebuffer(0)");

        return true;
    }

	// 监听方法

	/**
	 * 添加输入帧监听器
	 * <p>
	 * 此方法线程不安全, 请在 {@link #init} 成功后, {@link #release} 之前使用.
	 */
	public void addDetectingBufferListener(MPUtils.OnBufferAvailableListener listener)
	{
		// Listener lists are plain ArrayLists touched only on the work thread, so calls from other
		// threads are logged and ignored.
		if (getWorkThread() != Thread.currentThread())
		{
			LogDebug.e(TAG, "addDetectingBufferListener() error! (getWorkThread() != Thread.currentThread())");
			return;
		}
		if (listener == null)
		{
			LogDebug.e(TAG, "addDetectingBufferListener() error! (listener == null)");
			return;
		}
		// Duplicates are found by identity, so adding the same listener twice registers it once.
		boolean isFound = false;
		for (MPUtils.OnBufferAvailableListener tempListener : mDetectingBufferListenerList)
		{
			if (tempListener == listener)
			{
				isFound = true;
				break;
			}
		}
		if (!isFound)
		{
			mDetectingBufferListenerList.add(listener);
		}
	}

	/**
	 * Texture listeners are told in runOnDraw when a new framebuffer is drawn and in
	 * resetSurfaceTexture before textures are destroyed.
	 */
	public void addDetectingTextureListener(DetectorUtils.OnDetectingTextureStateListener listener)
	{
		if (getWorkThread() != Thread.currentThread())
		{
			LogDebug.e(TAG, "addDetectingTextureListener() error! (getWorkThread() != Thread.currentThread())");
			return;
		}
		if (listener == null)
		{
			LogDebug.e(TAG, "addDetectingTextureListener() error! (listener == null)");
			return;
		}
		boolean isFound = false;
		for (DetectorUtils.OnDetectingTextureStateListener tempListener : mDetectingTextureListeners)
		{
			if (tempListener == listener)
			{
				isFound = true;
				break;
			}
		}
		if (!isFound)
		{
			mDetectingTextureListeners.add(listener);
		}
	}

	/**
	 * 初始化函数
	 *
	 * @param needDrawing 是否需要渲染
	 * @param frameRate 渲染帧率
	 * @param listener SurfaceTexture 状态监听器
	 * @return {@code 0} or {@code -1}.
	 */
	@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	public int init(boolean needDrawing, int frameRate, SurfaceTextureBaseSurface.SurfaceTextureListener listener)
    {
    	// 检查参数
    	if(frameRate <= 0 || listener == null)
	    {
	    	return -1;
	    }

	    if(super.init() < 0)
	    {
		    return -1;
	    }
	    mNeedDrawing = needDrawing;
		setFrameRate(frameRate);
	    mListener = listener;
		mFrameAvailable = false;
        mHasTexture = false;

	    // 初始化 GLES 资源
        if(EglCoreProxy.haveEGLContext())
        {
            initGLResource();
        }

		// 初始化顶点矩阵
		android.opengl.Matrix.setIdentityM(mVertexMatrix, 0);      // 初始化矩阵
		// 对 mVertexMatrix 做 Y 轴翻转
		mVertexMatrix[1] = -mVertexMatrix[1];
		mVertexMatrix[5] = -mVertexMatrix[5];
		mVertexMatrix[9] = -mVertexMatrix[9];
		mVertexMatrix[13] = -mVertexMatrix[13];

		// 初始化检测缓冲区
		mDetectingBufferLock.open();

        // 初始化输出帧
        mSourceSurface.texture = 0;
        // The published texture is a framebuffer color texture, not the OES source, so
        // getTextureType reports TEXTURE_2D.
        mSourceSurface.target = GLES20.GL_TEXTURE_2D;
        mSourceSurface.width = 0;
        mSourceSurface.height = 0;
        android.opengl.Matrix.setIdentityM(mSourceSurface.textureMatrix, 0);
        mSourceSurface.timestamp = 0L;
        
		return 0;
    }

    @Override
	protected BaseRender newDefaultBaseRender()
	{
		return new SquareTexturesBaseRender();
	}

    @Override
	protected int onDrawSurface(long timestamp)
    {
	    // Return codes: 0 when runOnDraw produced a frame since the last call, 1 to redraw the
	    // previous frame, 2 when drawing is off or nothing has arrived yet.
	    if(mNeedDrawing)
	    {
		    if(mFrameAvailable)
		    {
        		mFrameAvailable = false;
        		mHasTexture = true;
        		return 0;
        	}
        	else if(mHasTexture)
        	{
            	return 1;
            }
        }
        return 2;
    }

	@Override
	protected void onInitGLResource()
	{
		initGLResource();
	}

    @Override
    protected void onReleaseGLResource()
    {
		releaseGLResource();
    }

    @Override
	public void release()
	{
		if (getWorkThread() != Thread.currentThread())
		{
			LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
			return;
		}
		// GL resources go first because releaseGLResource still calls mListener, which is cleared
		// just after.
		releaseGLResource();
		mListener = null;
		mNeedDrawing = false;
		// Closing the lock before the buffer is reset keeps readers in getDetectingBuffer away
		// from the buffer being cleared.
		mDetectingBufferLock.close();
		mDetectingBuffer.reset();
		mDetectingBufferListenerList.clear();
		mProducerBuffer.reset();
		super.release();
	}

	/**
	 * 删除某输入帧监听器
	 * <p>
	 * 此方法线程不安全, 请在 {@link #init} 成功后, {@link #release} 之前使用.
	 *
	 * @see #addDetectingBufferListener(MPUtils.OnBufferAvailableListener)
	 * @see #setBuffer
	 */
	public void removeDetectingBufferListener(MPUtils.OnBufferAvailableListener listener)
	{
		if (getWorkThread() != Thread.currentThread())
		{
			LogDebug.e(TAG, "removeDetectingBufferListener() error! (getWorkThread() != Thread.currentThread())");
			return;
		}
		if (listener == null)
		{
			LogDebug.e(TAG, "removeDetectingBufferListener() error! (listener == null)");
			return;
		}
		mDetectingBufferListenerList.remove(listener);
	}

	/**
	 * 删除某个检测器输出监听器
	 *
	 * @see #addDetectingTextureListener
	 */
	public void removeDetectingTextureListener(DetectorUtils.OnDetectingTextureStateListener listener)
	{
		if (getWorkThread() != Thread.currentThread())
		{
			LogDebug.e(TAG, "removeDetectingTextureListener() error! (getWorkThread() != Thread.currentThread())");
			return;
		}
		if (listener == null)
		{
			LogDebug.e(TAG, "removeDetectingTextureListener() error! (listener == null)");
			return;
		}
		mDetectingTextureListeners.remove(listener);
	}

	/**
	 * 当 SurfaceTexture 重建, 需要调用
	 *
	 * @return {@code 0} or {@code -1}.
	 */
	public int resetSurfaceTexture()
	{
		// Only the work thread may run this; the logged name differs from the method but the check
		// is the same as elsewhere.
		if (getWorkThread() != Thread.currentThread())
		{
			LogDebug.e(TAG, "getRenderingTimestamp() error! (getWorkThread() != Thread.currentThread())");
			return -1;
		}
		if(EglCoreProxy.haveEGLContext())
		{
			// 通知检测器 (用于同步资源)
			for (DetectorUtils.OnDetectingTextureStateListener textureStateListener : mDetectingTextureListeners)
			{
				textureStateListener.onDetectingTextureReset();
			}

			// 释放资源
			releaseGLResource();
			// The detecting buffer is reset through the lock because other threads may be reading
			// it; the producer buffer is only used on this thread.
			mDetectingBufferLock.serverUpdate(() -> mDetectingBuffer.reset());
			mProducerBuffer.reset();

			// 重建资源
			initGLResource();
		}
		// Returns 0 also when there is no EGL context and nothing was rebuilt.
		return 0;
    }

	@Override
	@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	public void runOnDraw()
	{
		// Runs only when setBuffer has stored a frame newer than the last published one; after the
		// swap below the two timestamps are equal again.
		if (mProducerBuffer.timestamp > mDetectingBuffer.timestamp)
		{
			// 更新所有渲染资源
			if(mNeedDrawing || mDetectingTextureListeners.size() > 0)
			{
				Framebuffers.Framebuffer consumerFramebuffer = mFramebuffers.getNewFramebuffer(mProducerBuffer);
				if (consumerFramebuffer != null && updateFramebuffer(consumerFramebuffer, mProducerBuffer.imageMatrix))
				{
					// 通知检测器
					for (DetectorUtils.OnDetectingTextureStateListener textureListener : mDetectingTextureListeners)
					{
						textureListener.onDetectingTextureAvailable(consumerFramebuffer);
					}
				}

				// The framebuffer used for output is asked for separately from the one just drawn,
				// and may be null, which clears the output.
				Framebuffers.Framebuffer renderingFramebuffer = mFramebuffers.getRenderingFramebuffer();
				if (renderingFramebuffer != null)
				{
					// 通知 SurfaceTexture 帧可用 (Framebuffer 渲染完成可用)
					// 更新 Surface 大小
					setSurfaceSize(renderingFramebuffer.width(), renderingFramebuffer.height());

					mFrameAvailable = true;

					// 更新时间戳和变化矩阵
					mSourceSurface.texture = renderingFramebuffer.texture();
					mSourceSurface.width = renderingFramebuffer.width();
					mSourceSurface.height = renderingFramebuffer.height();
					// Uses the base class matrix, not this class's getTextureMatrix, which would
					// only copy mSourceSurface back into itself.
					super.getTextureMatrix(mSourceSurface.textureMatrix);
					mSourceSurface.timestamp = renderingFramebuffer.timestamp();
					mSourceSurface.cameraId = renderingFramebuffer.cameraId();
					mSourceSurface.senserOrientation = renderingFramebuffer.senserOrientation();
					mSourceSurface.displayRotation = renderingFramebuffer.displayRotation();
				} else
				{
					// 清空输出
					mSourceSurface.texture = 0;
					mSourceSurface.timestamp = 0L;
				}
				// Also true when an earlier frame was not yet consumed by onDrawSurface, so the
				// listener may be told again.
				if (mFrameAvailable)
				{
					mListener.onFrameAvailable(mSurfaceTexture);
				}
			}

			// Buffer swap: the producer becomes the detecting buffer under the lock and the old
			// detecting buffer is reused for the next setBuffer.
			BaseUtils.ImageBuffer tempImageBuffer = mDetectingBuffer;
			// 同步锁
			mDetectingBufferLock.serverUpdate(() -> mDetectingBuffer = mProducerBuffer);
			mProducerBuffer = tempImageBuffer;      // 交换
			// Copying the published timestamp makes the check above false until setBuffer stores a
			// strictly newer frame.
			mProducerBuffer.timestamp = mDetectingBuffer.timestamp;

			// MediaPipe 通知监听器有可用帧
			for (MPUtils.OnBufferAvailableListener onBufferAvailableListener : mDetectingBufferListenerList)
			{
				onBufferAvailableListener.onBufferAvailable(this);
			}
		}
	}

	/**
	 * Returns the array the caller should fill next; off the work thread, or when the frame is
	 * rejected, the caller's own array comes back unchanged.
	 */
	public byte[] setBuffer(byte[] bufferData, int imageWidth, int imageHeight, long timestamp, int cameraId, int senserOrientation, int displayRotation)
	{
		if(getWorkThread() != Thread.currentThread())
		{
			return bufferData;
		}
		// Milliseconds become microseconds, e.g. 33 becomes 33000, the unit compared against
		// mProducerBuffer.timestamp.
		timestamp *= MICRO_PER_MILLI;
		// Rejects null or empty frames, frames not newer than the stored one (duplicates
		// included), and camera ids other than front or back.
		if(bufferData != null && imageWidth > 0 && imageHeight > 0 && timestamp > mProducerBuffer.timestamp && (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT || cameraId == Camera.CameraInfo.CAMERA_FACING_BACK))
		{
			// 符合条件, 更新检测器缓冲区
			if (mProducerBuffer.imageWidth != imageWidth || mProducerBuffer.imageHeight != imageHeight)
			{
        		mProducerBuffer.imageWidth = imageWidth;
		        mProducerBuffer.imageHeight = imageHeight;
		        mProducerBuffer.bufferData = new byte[bufferData.length];
	        }
			// The caller's array is kept without copying and the previous producer array is handed
			// back, so the caller must not write to the array it passed in.
			byte[] newBufferData = mProducerBuffer.bufferData;
	        mProducerBuffer.bufferData = bufferData;
	        mProducerBuffer.timestamp = timestamp;
	        mProducerBuffer.cameraId = cameraId;
	        mProducerBuffer.senserOrientation = senserOrientation;
	        mProducerBuffer.displayRotation = displayRotation;
	        if (mSurfaceTexture != null)
			{
				// Latches the newest camera image into the OES texture in step with this buffer's
				// timestamp.
				mSurfaceTexture.updateTexImage();
				// 获取摄像头变化矩阵
				mSurfaceTexture.getTransformMatrix(mProducerBuffer.imageMatrix);
			}
			// 返回旧缓冲区供调用方复用
			bufferData = newBufferData;
		}
		return bufferData;
	}

	// SET方法

	/**
	 * 设置渲染帧率
	 *
	 * @param frameRate 渲染帧率
	 */
	@Override
	public void setFrameRate(int frameRate)
	{
		// The requested rate is passed through BaseGLRenderer.getFrameRate, so the stored value
		// may differ from the argument.
		mFrameRate = BaseGLRenderer.getFrameRate(frameRate);
	}

	/**
	 * 设置是否需要渲染
	 */
	public void setNeedDrawing(boolean needDrawing)
	{
		if (getWorkThread() != Thread.currentThread())
		{
			LogDebug.e(TAG, "setNeedDrawing() error! (getWorkThread() != Thread.currentThread())");
			return;
		}
		mNeedDrawing = needDrawing;
	}

	@Override
	public long getRenderingTimestamp()
	{
		if (getWorkThread() != Thread.currentThread())
		{
			LogDebug.e(TAG, "getRenderingTimestamp() error! (getWorkThread() != Thread.currentThread())");
			return -1;
		}
		// Microsecond timestamp of the published frame, 0 when none, -1 off the work thread.
		return mSourceSurface.timestamp;
	}

	public BaseUtils.SourceSurface getSourceSurface()
	{
		if (getWorkThread() != Thread.currentThread())
		{
			LogDebug.e(TAG, "getSourceTexture() error! (getWorkThread() != Thread.currentThread())");
			return null;
		}
		// Returns the live object, not a copy; runOnDraw overwrites its fields on each new frame.
		return mSourceSurface;
	}

	@Override
	public int frameRate()
	{
		return mFrameRate;
	}

	/**
	 * 获取最新的一帧缓冲图片
	 *
	 * @return 返回用户请求的数据 (listener 为 null 时返回 {@code -1})
	 * @see #setBuffer
	 */
	@Override
	public int getDetectingBuffer(MPUtils.OnBufferListener listener)
	{
		// Callable from any thread; the listener runs inside the lock and receives null until a
		// frame with data has been swapped in.
		if(listener == null)
		{
			LogDebug.e(TAG, "getDetectingBuffer() error! (listener == null)");
			return -1;
		}
		return mDetectingBufferLock.userRequest(() -> listener.onImageBuffer(mDetectingBuffer.bufferData == null ? null : mDetectingBuffer));
	}

	@Override
	public int getTextureID()
	{
		return mSourceSurface.texture;
	}

	@Override
	public int getTextureMatrix(float[] outTextureMatrix)
	{
		// Fails while no frame is published (texture 0) or when the output array holds fewer than
		// 16 floats.
		if (mSourceSurface.texture <= 0 || outTextureMatrix == null || outTextureMatrix.length < 16)
		{
			LogDebug.e(TAG, "getTextureMatrix() error! (mSourceSurface.texture <= 0 || textureMatrix == null || textureMatrix.length < 16)");
			return -1;
		}
		System.arraycopy(mSourceSurface.textureMatrix, 0, outTextureMatrix, 0, 16);
		return 0;
	}

	@Override
	public BaseGLUtils.TextureType getTextureType()
	{
		return mSourceSurface.target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES ? BaseGLUtils.TextureType.TEXTURE_EXTERNAL_OES : BaseGLUtils.TextureType.TEXTURE_2D;
	}
}
