/*
 * Marker interface with no members; JSBridge stores one and CommonWebView implements it.
 */
package com.alvevo.wedding.h5;

public interface IJSCallback {
}
