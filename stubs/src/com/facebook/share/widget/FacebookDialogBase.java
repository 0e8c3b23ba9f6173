// Stand-in for the Facebook Android SDK (see README): a dialog starts the stand-in Facebook app for result,
// under its own request code, and reads the app's answer.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.katana.FacebookApp;
import com.facebook.share.model.ShareModel;

public abstract class FacebookDialogBase<RESULT> {
    private final Activity activity;
    private final int requestCode;
    private final String request;

    FacebookDialogBase(Activity activity, int requestCode, String request) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.request = request;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, callback, (Intent data) -> {
            String error = data.getStringExtra(FacebookApp.ERROR);
            if (error != null) {
                throw new FacebookException(error);
            }
            return readResult(data);
        });
    }

    public void show(ShareModel content) {
        activity.startActivityForResult(FacebookApp.request(activity, request)
                .putExtra(FacebookApp.CONTENT, content.getParams()), requestCode);
    }

    abstract RESULT readResult(Intent data);

    static boolean isInstalled(String packageName) {
        try {
            FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
