/*
 * Declares the login contract that each platform module implements; the router creates the
 * subclass from its route. The host hands every call the platform's Config and an AuthCallback for
 * the answer. It forwards its Activity results to onActivityResult, so that logins started for
 * result can finish.
 */
package com.lanrato.riversdk.core.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrato.riversdk.component.core.model.PlatformInfo;
import com.lanrato.riversdk.core.auth.callback.AuthCallback;

/**
 * A platform's login, created by the router from the route that names it.
 */
public abstract class AuthHandler {

    public abstract void init(Context context);

    public abstract void initWithConfig(Context context, PlatformInfo.Config platformInfo, AuthCallback<Integer> callback);

    public abstract void onSdkReady(Context context);

    /**
     * In the Facebook tests, type 0 logs in, 1 logs out and 2 also asks for friends; a null
     * callback starts nothing.
     */
    public abstract void login(Activity activity, PlatformInfo.Config platformInfo, int type, AuthCallback<Bundle> callback);

    public abstract void loginWithType(Activity activity, PlatformInfo.Config platformInfo, int type,
                                       Bundle params, AuthCallback<Bundle> callback);

    /**
     * The host activity forwards its results here.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract String getName();
}
