/*
 * Declares the sharing and friends contract that each platform module implements; the router
 * creates the subclass from its route. Each call gets the platform's Config and answers through a
 * SocialCallback. Calls that start an Activity for result finish only once the host forwards that
 * result to onActivityResult.
 */
package com.lanrato.riversdk.core.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrato.riversdk.component.core.model.PlatformInfo;
import com.lanrato.riversdk.core.social.callback.SocialCallback;
import com.lanrato.riversdk.core.social.model.ShareContent;

/**
 * A platform's sharing and friends, created by the router from the route that names it.
 */
public abstract class SocialHandler {

    public abstract void init(Context context);

    public abstract void shareImage(Activity activity, PlatformInfo.Config platformInfo, String imagePath, SocialCallback<Bundle> callback);

    /**
     * In the Facebook tests, shareType 1 shares a link and 2 goes through Messenger, which fails
     * with -2 when Messenger isn't installed.
     */
    public abstract void shareContent(Activity activity, PlatformInfo.Config platformInfo, ShareContent content, SocialCallback<Bundle> callback);

    public abstract boolean isNativeShareSupported();

    public abstract void getInvitableFriends(Context context, PlatformInfo.Config platformInfo, SocialCallback<Bundle[]> callback);

    public abstract void getInGameFriends(Context context, PlatformInfo.Config platformInfo, SocialCallback<Bundle[]> callback);

    /**
     * The Facebook tests pass the invite tokens that getInvitableFriends answers.
     */
    public abstract void inviteFriends(Activity activity, PlatformInfo.Config platformInfo, String message,
                                       String actionSheetTitle, String[] friendsInviteToken, SocialCallback<Bundle> callback);

    /**
     * The Facebook tests pass the fbids that getInGameFriends answers as to, and data as the
     * object sent.
     */
    public abstract void sendGift(Activity activity, PlatformInfo.Config platformInfo, String message,
                                  String title, String data, String[] to, SocialCallback<Bundle> callback);

    /**
     * The host activity forwards its results here.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract String getName();
}
