/*
 * Receives how a social call ends: data, a failure, or a cancel.
 */
package com.lanrato.riversdk.core.social.callback;

public interface SocialCallback<T> {
    void onSuccess(T data);

    void onFailure(int errorCode, String errorMsg);

    void onCancel();
}
