/*
 * Holds video frames between a producer and a consumer using two buffer pools. set_param allocates
 * two free buffers of width × height × 3 / 2 bytes, push_scale fills one from the source frame and
 * moves it to the used pool, and pop_no_block hands out the newest frame until freeByteInfo
 * returns it. Every method is synchronized on the instance, and calls made before set_param or
 * after release do nothing.
 */
package com.Pelnotec;

import com.libyuv.LibYUV2;
import com.utils.array.ByteInfo;
import com.utils.array.ByteInfoArray;

public class PelnotecListCtrl {
	private static final String TAG = "PelnotecListCtrl";

	private ByteInfoArray mFreedByteArray = null; // 空闲buffer容器
	private ByteInfoArray mUsedByteArray = null; // 有图像数据buffer容器
	private LibYUV2 mLibYuv2;
	private int m_width = 0;
	private int m_height = 0;

	public synchronized void freeByteInfo(ByteInfo info) {
		if (mFreedByteArray == null)
			return;

		mFreedByteArray.push(info);
	}

	public synchronized ByteInfo pop_no_block() {
		if (mUsedByteArray == null || mFreedByteArray == null)
			return null;

		return mUsedByteArray.popNoBlock();
	}

	public synchronized int push_scale(byte[] src, int width, int height, int nImgRotate, long time, float m[]) {
		if (mUsedByteArray == null || mFreedByteArray == null)
			return 0;

		// Any frame not yet taken goes back to the free pool first, so only the newest pushed
		// frame waits for the consumer.
		int isize = mUsedByteArray.getSize();   //有图像数据空间
		for (int i = 0; i < isize; i++) {
			ByteInfo info = mUsedByteArray.popNoBlock();     //取出第一下标的内存
			if (info == null)
				break;

			mFreedByteArray.push(info);
		}

		// If no free buffer remains, for example while both are held outside the pools, the frame
		// is dropped and 0 is still returned.
		if (mFreedByteArray.getSize() > 0) {
			ByteInfo info = mFreedByteArray.popBlock();
			if (info != null) {
				info.start_time = time;
				info.nImgRotate = nImgRotate;
				// Writes into info.data at the size set by set_param, whatever the source width
				// and height are.
				mLibYuv2.a(src, width, height, info.data, m_width, m_height, 0);
				if (m != null) {
					info.hasMatrix = true;
					// m must hold at least 16 floats.
					System.arraycopy(m, 0, info.matrix, 0, 16);
				} else {
					info.hasMatrix = false;
				}

				mUsedByteArray.push(info);
			}
		}

		return 0;
	}

	public synchronized void release() {
		if (mLibYuv2 != null) {
			mLibYuv2.b();
			mLibYuv2 = null;
		}
		if (mFreedByteArray != null) {
			mFreedByteArray.join();
			mFreedByteArray.release();
			mFreedByteArray = null;
		}
		if (mUsedByteArray != null) {
			mUsedByteArray.join();
			mUsedByteArray.release();
			mUsedByteArray = null;
		}
	}

	public synchronized int set_param(int width, int height) {
		// Releasing first lets set_param be called again to resize; for 640 × 480 each buffer is
		// 460800 bytes.
		release();

		m_width = width;
		m_height = height;

		int buf_size_scale = m_width * m_height * 3 / 2;
		mFreedByteArray = new ByteInfoArray();
		mFreedByteArray.create(2, buf_size_scale);
		mUsedByteArray = new ByteInfoArray();
		mLibYuv2 = new LibYUV2();

		return 0;
	}
}
