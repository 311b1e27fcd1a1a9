/*
 * Delivers a request's outcome: an error code and optional text, or the result.
 */
package com.alvevo.wedding.message.request;

import org.jetbrains.annotations.Nullable;

public interface HttpCallback<T> {

    /**
     * 请求失败
     */
    void onError(int errno, @Nullable String error);

    /**
     * 请求成功并且返回结果
     */
    void onSuccess(T t);
}
