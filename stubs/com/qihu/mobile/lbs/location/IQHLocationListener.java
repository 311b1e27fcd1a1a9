package com.qihu.mobile.lbs.location;

import android.os.Bundle;

/**
 * Stand-in for the 360 location SDK (not served): the listener of location updates. b reports a
 * fix, a an error code.
 */
public interface IQHLocationListener {
    void b(QHLocation location);

    void onStatusChanged(String provider, int status, Bundle extras);

    void a(int errorCode);
}
