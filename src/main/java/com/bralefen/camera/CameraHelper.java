/*
 * Wraps the legacy android.hardware.Camera API to look up camera ids by facing, copy a camera's
 * facing and sensor orientation into CameraInfo2, work out the preview rotation for a display
 * rotation, and open cameras. The static helpers do the lookups. The instance methods open cameras
 * and return null rather than throwing when the id is bad or opening fails.
 */
package com.bralefen.camera;

import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.view.Surface;

public class CameraHelper {
	/**
	 * The display rotation is first turned into degrees, and any unknown value stays 0. It is then
	 * combined with the sensor orientation. For example, a front camera with orientation 270 at
	 * ROTATION_90 gives (270+90)%360 = 0, then (360-0)%360 = 0. A back camera with orientation 90
	 * at ROTATION_0 gives 90. An invalid id leaves facing at 0, which is not the front-facing
	 * value, so the back-facing branch is taken.
	 */
	public static synchronized int getDisplayOrientation(int cameraId,
			int rotation) {
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		CameraInfo2 cameraInfo = new CameraInfo2();
		fillCameraInfo(cameraId, cameraInfo);
		int result;
		if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
			result = (cameraInfo.orientation + degrees) % 360;
			// A front camera's preview is mirrored, so the angle is reversed by subtracting it
			// from 360. The outer modulo maps 360 back to 0.
			result = (360 - result) % 360; // compensate the mirror
		} else { // back-facing
			// Adding 360 before the modulo keeps the result non-negative when degrees is larger
			// than the sensor orientation.
			result = (cameraInfo.orientation - degrees + 360) % 360;
		}
		return result;
	}

	/**
	 * Scans ids from 0 upward and returns the first match, so with two cameras of the same facing
	 * the lower id wins. It returns -1 when none match.
	 */
	public static int findCameraIdByFacing(int inFacing) {
		int numberOfCameras = Camera.getNumberOfCameras();
		CameraInfo cameraInfo = new CameraInfo();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == inFacing) {
				return i;
			}
		}
		return -1;
	}

	public static synchronized void fillCameraInfo(int cameraId,
			CameraInfo2 cameraInfo) {
		// An out-of-range id or a null target returns silently and leaves the target's fields as
		// they were.
		if (cameraId < 0 || cameraId >= getNumberOfCameras()) {
			return;
		}
		if (null == cameraInfo) {
			return;
		}
		CameraInfo camera = new CameraInfo();
		Camera.getCameraInfo(cameraId, camera);
		cameraInfo.facing = camera.facing;
		cameraInfo.orientation = camera.orientation;
	}

	@SuppressWarnings("deprecation")
	public static int getNumberOfCameras() {
		return android.hardware.Camera.getNumberOfCameras();
	}

	public static boolean hasFrontCamera() {
		return -1 != findCameraIdByFacing(CameraInfo.CAMERA_FACING_FRONT);
	}

	public static class CameraInfo2 {
		public int facing;
		public int orientation;
	};

	public boolean isFrontCamera(int cameraId) {
		if (cameraId < 0 || cameraId >= getNumberOfCameras()) {
			return false;
		}

		CameraInfo2 cameraInfo = new CameraInfo2();
		fillCameraInfo(cameraId, cameraInfo);
		if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
			return true;
		}
		return false;
	}

	// 后置摄像头
	public Camera openBackCamera() {
		Camera camera = null;
		try {
			// The id from findCameraIdByFacing, possibly -1, goes straight to Camera.open. Any
			// Throwable is caught and printed, so callers get null on failure.
			camera = Camera.open(findCameraIdByFacing(CameraInfo.CAMERA_FACING_BACK));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return camera;
	}

	// 指定Camera
	public Camera openCamera(int cameraId) {
		Camera camera = null;
		// An out-of-range id skips opening entirely, so null is returned.
		if (cameraId < 0 || cameraId >= getNumberOfCameras()) {

		} else {
			try {
				camera = Camera.open(cameraId);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return camera;
	}

	// 前置摄像头
	public Camera openFrontCamera() {
		Camera camera = null;
		try {
			camera = Camera
					.open(findCameraIdByFacing(CameraInfo.CAMERA_FACING_FRONT));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return camera;
	}

}
