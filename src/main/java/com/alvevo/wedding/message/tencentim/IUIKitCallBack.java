/*
 * Single callback that passes a result object on success and has no failure method.
 */
package com.alvevo.wedding.message.tencentim;

public interface IUIKitCallBack {
    void onSuccess(Object data);
}
