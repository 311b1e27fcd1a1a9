/*
 * Preview contract with methods taking a Context for a View, a CameraV1, and a nested two-method
 * Callback.
 */
package com.webank.mbank.wecamera.view;

import android.content.Context;
import android.view.View;

import com.webank.mbank.wecamera.hardware.v1.CameraV1;

public interface CameraPreview {

    View a(Context context);

    void d(CameraV1 camera);

    boolean b();

    void c(Callback callback);

    interface Callback {
        void a();

        void b();
    }
}
