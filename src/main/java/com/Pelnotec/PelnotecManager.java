/*
 * Runs detection on frames buffered in a PelnotecListCtrl. push_yuv stores the latest frame, and
 * either detect method takes it, passes its data and the stroke size to PelnotecDetect, and
 * returns the buffer to the pool. The callback, when set, is told when each detection begins and
 * ends. Calls go in the order init, set_param, then push_yuv and detect, and release ends the
 * session.
 */
package com.Pelnotec;

import com.nativecore.utils.LogDebug;
import com.rendering.utils.PelnotecDetectCb;
import com.utils.array.ByteInfo;

import java.nio.IntBuffer;

public class PelnotecManager {
	private final static String TAG = "PelnotecManager";

	public static class PelnotecMask {
		public IntBuffer buf = null; //返回的RGB数据
		public float[] matrix = null; //返回的matrix矩阵
	}

	/**
	 * Counted in loops with a 1 ms sleep each, so detect() waits at least about 500 ms before
	 * giving up.
	 */
	private static final int s_max_time = 500; // 最大等待检测时间

	private PelnotecDetect m_detect = null; // 检测
	private PelnotecListCtrl m_list = null; // 图像播放内部链表
	private boolean m_isQuit = false; // 是否退出

	private PelnotecDetectCb m_detect_cb = null;

	private int mStrokeSize = 0;

	public PelnotecManager(PelnotecDetectCb cb) {
		m_detect_cb = cb;
	}

	// 返回值: 检测结果
	// 描述: 对输入数据进行预测
	public PelnotecMask detect() {
		PelnotecMask mask = new PelnotecMask();

		// 检测
		ByteInfo info = null;
		if (m_list != null && m_detect != null) {
			int i = 0;
			// release sets m_isQuit, which ends this wait with no frame so that detect() returns
			// null.
			while (!m_isQuit) {
				info = m_list.pop_no_block();
				if (info != null)
					break;
				i++;
				try {
					Thread.sleep(1);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				if (i >= s_max_time) {
					LogDebug.e(TAG, "detect time is exceed ms: " + s_max_time);
					return null;
				}
			}
			if (info == null)
				return null;

			if (m_detect_cb != null)
				m_detect_cb.onPelnotecDetectBegin(info.start_time);
			mask.buf = m_detect.detect(info.data, info.start_time, info.nImgRotate, mStrokeSize);
			// The matrix is copied out because the buffer goes back to the pool below and may be
			// overwritten by the next push.
			if (mask.buf != null && info.hasMatrix) {
				mask.matrix = new float[16];
				System.arraycopy(info.matrix, 0, mask.matrix, 0, 16);
			}
			m_list.freeByteInfo(info);
			if (m_detect_cb != null)
				m_detect_cb.onPelnotecDetectEnd();
		} else {
			// Without init the result is an empty mask rather than null, so callers must check
			// mask.buf.
			LogDebug.e(TAG, "detect fail");
		}

		return mask;
	}

	public int getStrokeSize() {
		return mStrokeSize;
	}

	// 返回值: 0 成功，-1 失败
	// 描述: 初始化
	public int init() {
		m_isQuit = false;
		m_detect = new PelnotecDetect();
		if (m_detect == null)
			return -1;
		m_list = new PelnotecListCtrl();
		if (m_list == null)
			return -1;
		return 0;
	}

	// 返回值: 0 成功，-1 失败
	// 描述: 输入YUV数据
	// 备注: 线程安全
	public int push_yuv(byte[] y, int width, int height, int nImgRotate, long start_time, float matrix[]) {
		if (m_list != null) {
			return m_list.push_scale(y, width, height, nImgRotate, start_time, matrix);
		}
		return -1;
	}

	// 返回值: 无
	// 描述: 释放分割类资源
	public void release() {
		m_isQuit = true;
		if (m_detect != null) {
			m_detect.release();
			m_detect = null;
		}
		if (m_list != null) {
			m_list.release();
			m_list = null;
		}
		m_detect_cb = null;
	}

	public void setStrokeSize(int size) {
		mStrokeSize = size;
	}

	// 参数: model 模型， width 宽度, height 高度
	// 返回值: 0 成功，<0失败
	// 描述: 设置参数
	public int set_param(String model, int width, int height) {
		// Needs init first, since m_detect and m_list are used without null checks; if the
		// detector rejects the parameters, the buffers are not allocated.
		int ret = m_detect.set_param(model, width, height);
		if (ret < 0)
			return ret;
		return m_list.set_param(width, height);
	}

	// 参数: rgb 输出
	// 返回值: 检测结果，-1 失败
	// 描述: 对输入数据进行预测
	public int detect(IntBuffer rgb, int width, int height) {
		if (m_list == null || m_detect == null) {
			LogDebug.e(TAG, "detect fail");
			return -1;
		}

		// 检测
		ByteInfo info = m_list.pop_no_block();
		if (info == null)
			return -1;
		if (m_detect_cb != null)
			m_detect_cb.onPelnotecDetectBegin(info.start_time);
		int ret = m_detect.detect(rgb, width, height, info.data, info.start_time, info.nImgRotate, mStrokeSize);
		m_list.freeByteInfo(info);
		if (m_detect_cb != null)
			m_detect_cb.onPelnotecDetectEnd();
		return ret;
	}

}
