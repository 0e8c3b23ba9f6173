// Stand-in for the Facebook Android SDK (see README): logs in through the stand-in Facebook app, started
// for result, and keeps the token that it answers as the current one.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.katana.FacebookApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

public class LoginManager {
    public static final int REQUEST_CODE = 0xFB01;

    private static LoginManager instance;

    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, callback, (Intent data) -> {
            String error = data.getStringExtra(FacebookApp.ERROR);
            if (error != null) {
                throw new FacebookAuthorizationException(error);
            }
            AccessToken accessToken = new AccessToken(data.getStringExtra(FacebookApp.ACCESS_TOKEN),
                    new HashSet<>(data.getStringArrayListExtra(FacebookApp.PERMISSIONS)),
                    new Date(data.getLongExtra(FacebookApp.EXPIRES, 0)));
            AccessToken.setCurrentAccessToken(accessToken);
            return new LoginResult(accessToken);
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = FacebookApp.request(activity, FacebookApp.LOGIN)
                .putStringArrayListExtra(FacebookApp.PERMISSIONS, new ArrayList<>(permissions))
                .putExtra(FacebookApp.LOGIN_BEHAVIOR, loginBehavior.name());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        // Only drops the token; the SDK's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
