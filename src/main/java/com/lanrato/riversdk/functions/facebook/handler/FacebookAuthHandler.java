/*
 * Adapts a Facebook wrapper to the SDK's auth handler contract under the "/facebook/auth" route.
 * initWithConfig initializes the wrapper and reports 1 through the callback. loginWithType runs
 * that initialization itself on first use, then dispatches an integer type to plain login, login
 * with friends, or logout. Login results from the wrapper's callback are relayed unchanged to the
 * caller's AuthCallback, and onActivityResult must be forwarded so the wrapper can finish flows
 * that return through an activity result.
 */
package com.lanrato.riversdk.functions.facebook.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.ObjectFormatter;
import com.lanrato.riversdk.component.core.model.PlatformInfo;
import com.lanrato.riversdk.core.auth.AuthHandler;
import com.lanrato.riversdk.core.auth.callback.AuthCallback;
import com.lanrato.riversdk.functions.facebook.FacebookWrapper;
import com.lanrato.riversdk.router.annotation.RiverRoute;

@RiverRoute(path = "/facebook/auth")
public class FacebookAuthHandler extends AuthHandler {
    public static final String TAG = "FacebookAuthHandler";

    /**
     * Assigned only in the constructor, so the null checks in this class pass once the handler is
     * built.
     */
    private FacebookWrapper facebookHelper;

    /**
     * Set by initWithConfig so that loginWithType does not initialize again on every call.
     */
    private boolean initialized = false;

    public FacebookAuthHandler() {
        facebookHelper = new FacebookWrapper();
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void initWithConfig(Context context,
                               PlatformInfo.Config platformInfo, AuthCallback<Integer> callback) {
        LogHelper.i(TAG, "init config = " + ObjectFormatter.format(platformInfo));
        if (facebookHelper != null) {
            // The flag is set before initialize is called, and 1 is reported as soon as that call
            // returns.
            initialized = true;
            facebookHelper.initialize(context);
            // 模拟初始化成功
            if (callback != null) {
                callback.onSuccess(1);
            }
        }
    }

    @Override
    public void onSdkReady(Context context) {

    }

    @Override
    public void login(Activity activity, PlatformInfo.Config platformInfo, int type, AuthCallback<Bundle> callback) {
        // An empty Bundle has no FB_LOGINBEHAVIOR key, so a plain login uses the default behaviour
        // 1.
        loginWithType(activity, platformInfo, type, new Bundle(), callback);
    }

    @Override
    public void loginWithType(Activity activity, PlatformInfo.Config platformInfo, int type,
                              Bundle params, AuthCallback<Bundle> callback) {
        LogHelper.i(TAG, "auth type = " + type + " config = " + ObjectFormatter.format(platformInfo));
        if (facebookHelper != null) {
            if (!initialized) {
                // Initialization here uses the application context and a null callback, so the
                // caller gets no init result; a later direct initWithConfig call initializes again
                // because it does not check the flag.
                initWithConfig(activity.getApplicationContext(), platformInfo, null);
            }
            // 0: login, 1: logout, 2: login with friends
            switch (type) {
                case 0:
                    loginInternal(activity, false, params, callback);
                    break;
                case 1:
                    logout(callback);
                    break;
                case 2:
                    loginInternal(activity, true, params, callback);
                    break;
                // Any other type, such as 3, is ignored, and the callback is never invoked.
                default:
                    break;
            }
        }
    }

    private void loginInternal(Activity activity, boolean isLoginWithFriends, Bundle params, final AuthCallback<Bundle> callback) {
        // If the callback is null, no login is started at all.
        if (callback != null) {
            // The behaviour defaults to 1 whether params is null or the key is absent; for
            // example, new Bundle() gives 1.
            int loginBehavior = null == params ? 1
                    : params.getInt("FB_LOGINBEHAVIOR", 1);

            facebookHelper.login(activity, isLoginWithFriends, loginBehavior, new FacebookWrapper.Callback<Bundle>() {
                @Override
                public void onSuccess(Bundle successInfo) {
                    callback.onSuccess(successInfo);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    callback.onFailure(errorCode, errorMsg);
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            });
        }
    }

    private void logout(AuthCallback<Bundle> callback) {
        // Logout runs even with a null callback, and success is reported with an empty Bundle
        // right after logOut returns.
        facebookHelper.logOut();
        // 模拟登出成功
        if (callback != null) {
            callback.onSuccess(new Bundle());
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The host must forward activity results here, or wrapper flows that finish through an
        // activity result never call back.
        if (this.facebookHelper != null) {
            facebookHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getName() {
        return "FacebookAuth";
    }
}
