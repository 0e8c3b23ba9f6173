/*
 * Receives how an auth call ends: data, a failure, or a cancel.
 */
package com.lanrato.riversdk.core.auth.callback;

public interface AuthCallback<T> {
    void onSuccess(T data);

    void onFailure(int errorCode, String errorMsg);

    void onCancel();
}
