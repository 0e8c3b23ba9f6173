/*
 * Passes Facebook share, friend-list, invite and gift requests from the SDK's social handler
 * contract to a wrapper, registered at "/facebook/social". Each public operation logs its inputs
 * and does nothing when the caller's callback is null. Otherwise it gives the wrapper an anonymous
 * callback that relays success, failure and cancel one to one. shareContent chooses link or
 * Messenger sharing from content.shareType, and both share paths wrap the wrapper's post id string
 * in a Bundle under FacebookWrapper.KEY_POST_ID. onActivityResult must be forwarded so the wrapper
 * can complete dialogs that return through an activity result.
 */
package com.lanrato.riversdk.functions.facebook.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.ObjectFormatter;
import com.lanrato.riversdk.component.core.model.PlatformInfo;
import com.lanrato.riversdk.core.social.SocialHandler;
import com.lanrato.riversdk.core.social.callback.SocialCallback;
import com.lanrato.riversdk.core.social.model.ShareContent;
import com.lanrato.riversdk.functions.facebook.FacebookWrapper;
import com.lanrato.riversdk.router.annotation.RiverRoute;

import java.util.Arrays;

@RiverRoute(path = "/facebook/social")
public class FacebookSocialHandler extends SocialHandler {
    private static final String TAG = "FacebookSocialHandler";

    /**
     * These values are matched against ShareContent.shareType in shareContent.
     */
    public static final int CONTENT_TYPE_DEFAULT = 1;
    public static final int CONTENT_TYPE_OPEN_GRAPH = 2;

    /**
     * Each handler constructs its own wrapper, so this instance is separate from the one held by
     * FacebookAuthHandler.
     */
    private FacebookWrapper facebookHelper;

    public FacebookSocialHandler() {
        this.facebookHelper = new FacebookWrapper();
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void shareImage(final Activity activity, PlatformInfo.Config platformInfo, String imagePath, final SocialCallback<Bundle> callback) {
        LogHelper.i(TAG, "share config = " + ObjectFormatter.format(platformInfo));
        LogHelper.i(TAG, "share imgPath = " + imagePath);
        if (this.facebookHelper != null) {
            // A null callback means no share is started, so the result could never be reported.
            if (callback != null) {
                facebookHelper.sharePhoto(activity, imagePath, new FacebookWrapper.Callback<Bundle>() {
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
    }

    @Override
    public void shareContent(Activity activity, PlatformInfo.Config platformInfo, ShareContent content, SocialCallback<Bundle> callback) {
        LogHelper.i(TAG, "share config = " + ObjectFormatter.format(platformInfo));
        LogHelper.i(TAG, "share content = " + ObjectFormatter.format(content));
        if (this.facebookHelper != null) {
            // If either content or callback is null, nothing is shared and nothing is reported.
            if (callback != null && null != content) {
                switch (content.shareType) {
                    // Type 2 shares through Messenger using only contentUrl; title, description
                    // and image are not passed.
                    case CONTENT_TYPE_OPEN_GRAPH:
                        shareMessengerContent(activity, content, callback);
                        break;
                    // Type 1 and any unknown value, such as 0 or 3, fall through to link sharing.
                    case CONTENT_TYPE_DEFAULT:
                    default:
                        shareLinkContent(activity, content, callback);
                        break;
                }
            }
        }
    }

    /*
     * 分享链接形式的信息流
     */
    private void shareLinkContent(final Activity activity, ShareContent content, final SocialCallback<Bundle> callback) {
        // Title, description, image URL and content URL are passed in that order; the wrapper
        // reports a post id string.
        facebookHelper.shareLink(activity, content.contentTitle, content.contentDescription, content.imageUrl, content.contentUrl, new FacebookWrapper.Callback<String>() {
            @Override
            public void onSuccess(String postId) {
                // The post id is wrapped in a Bundle so the result matches the
                // SocialCallback<Bundle> type the caller expects.
                Bundle success = new Bundle();
                success.putString(FacebookWrapper.KEY_POST_ID, postId);
                callback.onSuccess(success);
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

    private void shareMessengerContent(final Activity activity, ShareContent content, final SocialCallback<Bundle> callback) {
        // Messenger sharing gets only the content URL from ShareContent.
        facebookHelper.shareViaMessenger(activity, content.contentUrl, new FacebookWrapper.Callback<String>() {
            @Override
            public void onSuccess(String postId) {
                // This uses the same key as link sharing, so callers read the post id the same way
                // for both share types.
                Bundle success = new Bundle();
                success.putString(FacebookWrapper.KEY_POST_ID, postId);
                callback.onSuccess(success);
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

    @Override
    public boolean isNativeShareSupported() {
        // Returns true without checking the device or the wrapper.
        return true;
    }


    @Override
    public void getInvitableFriends(Context context, PlatformInfo.Config platformInfo, final SocialCallback<Bundle[]> callback) {
        LogHelper.i(TAG, "getInvitableFriendsInfo");
        if (this.facebookHelper != null) {
            if (callback != null) {
                // Context and platformInfo are not used; the friend Bundle array from the wrapper
                // is handed through unchanged.
                facebookHelper.getInvitableFriendsInfo(new FacebookWrapper.Callback<Bundle[]>() {
                    @Override
                    public void onSuccess(Bundle[] successInfo) {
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
    }

    @Override
    public void getInGameFriends(Context context, PlatformInfo.Config platformInfo, final SocialCallback<Bundle[]> callback) {
        LogHelper.i(TAG, "getInGameFriendsInfo");
        if (this.facebookHelper != null) {
            if (callback != null) {
                // Works like getInvitableFriends but asks the wrapper for friends already in the
                // game; context and platformInfo are not used.
                facebookHelper.getInGameFriendsInfo(new FacebookWrapper.Callback<Bundle[]>() {
                    @Override
                    public void onSuccess(Bundle[] successInfo) {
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
    }

    @Override
    public void inviteFriends(final Activity activity, PlatformInfo.Config platformInfo, String message
            , String actionSheetTitle, String[] friendsInviteToken, final SocialCallback<Bundle> callback) {
        LogHelper.i(TAG, "inviteFriends message = " + message + " title = " + actionSheetTitle);
        // Arrays.toString prints a null token array as "null" instead of throwing.
        LogHelper.i(TAG, "inviteFriends friendsInviteToken = " + Arrays.toString(friendsInviteToken));
        if (this.facebookHelper != null) {
            if (callback != null) {
                // The invite tokens go to the wrapper unchanged, and the callback receives the
                // wrapper's success Bundle as is.
                facebookHelper.inviteFriends(activity, message, actionSheetTitle, friendsInviteToken, new FacebookWrapper.Callback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle success) {
                        callback.onSuccess(success);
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
    }

    @Override
    public void sendGift(final Activity activity, PlatformInfo.Config platformInfo, String message
            , String title, String data, String[] to, final SocialCallback<Bundle> callback) {
        // The data argument is logged as the object id and passed to the game request unchanged.
        LogHelper.i(TAG, "sendGift message = " + message + " title = " + title + " objectId = " + data);
        LogHelper.i(TAG, "sendGift friendsId = " + Arrays.toString(to));
        if (this.facebookHelper != null) {
            if (callback != null) {
                // A gift is sent as a game request, with the to array holding the recipient ids.
                facebookHelper.sendGameRequest(activity, message, title, data, to, new FacebookWrapper.Callback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle success) {
                        callback.onSuccess(success);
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
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (this.facebookHelper != null) {
            // Activity results must be forwarded here too, or share, invite and gift dialogs never
            // report back.
            facebookHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getName() {
        // Fixed name that identifies this handler, distinct from "FacebookAuth".
        return "FacebookSocial";
    }
}
