// Stand-in for the Tencent IM SDK (native-only, not usable under the JVM): plain callback type.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
