/*
 * Wraps the Facebook Android SDK for a game: login with an optional profile fetch, friend lists,
 * game requests and invites, link, Messenger and photo sharing, and a purchase event. Each result
 * goes back through the nested three-way Callback. Every login and share or request dialog
 * registers its SDK callback on one static CallbackManager, so the host activity must forward its
 * results through onActivityResult for those callbacks to fire. Profile and friend lookups are
 * asynchronous Graph requests made with the current access token, and their JSON is converted into
 * Bundles keyed by the KEY_ constants declared at the end.
 */
package com.lanrato.riversdk.functions.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.lanrato.riversdk.common.log.LogHelper;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookWrapper {

    private static final String TAG = "FacebookWrapper";

    /**
     * Selects how friend data and game requests are handled: INVITED stores each returned id under
     * KEY_INVITE_TOKEN and shows a plain request dialog, while INGAME stores it under KEY_FBID and
     * adds ActionType.SEND with an object id.
     */
    enum FriendType {
        INVITED,
        INGAME
    }

    /**
     * Static, so it is shared by every instance; each login and dialog registers its callback
     * here, and onActivityResult forwards activity results into it.
     */
    private static CallbackManager callbackManager;

    /**
     * Values of the facebookConnectMode argument; only WEB_VIEW_ONLY is matched in
     * setLoginBehavior, and any other integer falls to the default branch.
     */
    private static class ConnectModes {
        public static final int NATIVE_WITH_FALLBACK = 1;
        public static final int WEB_VIEW_ONLY = 2;
    }

    /**
     * Creates the manager lazily so the other methods work even if initialize was never called;
     * once created it is reused, whereas initialize always replaces it.
     */
    private CallbackManager getCallbackManager() {
        if(callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    /**
     * 初始化
     */
    public void initialize(Context context) {
        // Guards against initializing the SDK twice. The manager below is recreated on every call,
        // so callbacks registered on an earlier manager no longer receive results forwarded by
        // onActivityResult.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
        }
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * 记录购买事件
     *
     * @param context
     */
    public void logPurchaseEvent(Context context) {
        // Logs a purchase of the fixed amount 0.99 in USD with an empty parameter bundle, whatever
        // was actually bought.
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        BigDecimal paramValueDecimal = new BigDecimal("0.99");
        Currency currency = Currency.getInstance("USD");
        Bundle parameters = new Bundle();
        logger.logPurchase(paramValueDecimal, currency, parameters);
    }

    /**
     * 登录
     *
     * @param isLoginWithFriends         true=包含获取好友的权限，并获取用户资料
     * @param facebookConnectMode        2=WebView_Only 其他=Native_With_Fallback
     * @param callback
     */
    public void login(Activity activity, boolean isLoginWithFriends, int facebookConnectMode,
                      final Callback<Bundle> callback) {
        // The behavior is set on the shared LoginManager before the login starts, so it also
        // applies to later logins until it is changed.
        setLoginBehavior(facebookConnectMode);
        List<String> permissions = new ArrayList<String>();
        // Without friends, only public_profile is requested and the callback receives just the
        // token. With friends, user_friends is added and a /me request then fills in the profile
        // fields.
        if (!isLoginWithFriends) {
            permissions.add("public_profile");
            requestAccessToken(activity, permissions, callback);
        }else {
            permissions.add("public_profile");
            permissions.add("user_friends");
            loginAndFetchProfile(activity, permissions, callback);
        }
    }

    /**
     * Reuses a valid, unexpired token that already carries every requested permission, answering
     * synchronously with only KEY_ACCESS_TOKEN; otherwise it starts a login. For example, a token
     * granting public_profile, when asked for public_profile and user_friends, yields
     * newPermissions [user_friends], so only that missing permission is requested.
     */
    private void requestAccessToken(Activity activity, List<String> permissions, final Callback<Bundle> callback) {
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        if (currentAccessToken != null && !currentAccessToken.isExpired()) {
            List<String> newPermissions = getNewPermissions(permissions);
            if (newPermissions != null && newPermissions.size() > 0) {
                logInWithPermissions(activity, newPermissions,callback);
            }else {
                String accessToken = currentAccessToken.getToken();

                Bundle bundle = new Bundle();
                bundle.putString(KEY_ACCESS_TOKEN,accessToken);
                callback.onSuccess(bundle);
            }
        } else {
            // An absent or expired token is cleared first, so the login starts a fresh session
            // with the full permission list.
            logOut();
            logInWithPermissions(activity, permissions, callback);
        }
    }

    /**
     * The result reaches this callback only after the activity forwards it through
     * onActivityResult into the shared manager.
     */
    private void logInWithPermissions(Activity activity, List<String> permissions, final Callback<Bundle> callback) {
        LoginManager.getInstance().registerCallback(getCallbackManager(), new FacebookCallback<LoginResult> () {
            @Override
            public void onSuccess(LoginResult facebookLoginResult) {
                LogHelper.i(TAG, "requestAccessToken onSuccess");
                String accessToken = facebookLoginResult.getAccessToken().getToken();

                Bundle bundle = new Bundle();
                bundle.putString(KEY_ACCESS_TOKEN, accessToken);
                callback.onSuccess(bundle);
            }

            @Override
            public void onCancel() {
                LogHelper.i(TAG, "requestAccessToken onCancel");
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                LogHelper.e(TAG, "requestAccessToken onError message:" + error.getMessage());
                // An authorization failure while a token is stored logs out, so the next
                // requestAccessToken call takes the full login path instead of reusing that token.
                if (error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
                LogHelper.e(TAG, "requestAccessToken FacebookException:" + error);
                if (null != error) {
                    // Error code 0 marks an SDK or Graph failure throughout this class; -2 is used
                    // only when a share dialog cannot be shown.
                    callback.onFailed(0, error.toString());
                }
            }
        });
        // Login is started after the callback is registered; the call returns at once and the
        // outcome arrives later through the callback.
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    /**
     * Chains token acquisition and the profile fetch. The token bundle from the first step is
     * dropped, because fetchProfile reads the current token itself and adds it to its own result.
     */
    private void loginAndFetchProfile(Activity activity, List<String> permissions, final Callback<Bundle> callback) {
        requestAccessToken(activity, permissions, new Callback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                fetchProfile(callback);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                callback.onFailed(errorCode,errorMsg);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    private void fetchProfile(final Callback<Bundle> callback) {
        Bundle parameters = new Bundle();
        // picture.type(large) makes the picture arrive nested as picture.data.url, which is why
        // the picture field is parsed again as its own JSON object.
        parameters.putString("fields", "name,picture.type(large)");

        // Uses the token current when the request is built, which right after a successful login
        // is the newly granted token.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/me",
                parameters, HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        Bundle data = new Bundle();

                        boolean success = false;
                        String error = "error";
                        try {
                            // Success is decided by the HTTP status alone; a non-200 reply reports
                            // the attached Graph error text, or the literal "error" when none is
                            // attached.
                            if (response.getConnection().getResponseCode() == 200 ) {
                                success = true;
                                String fbid = response.getJSONObject().getString("id");
                                String name = response.getJSONObject().getString("name");
                                String picture = response.getJSONObject().getString("picture");
                                JSONObject object= new JSONObject(picture);
                                JSONObject dataObject =  object.optJSONObject("data");
                                String url = dataObject.optString("url");

                                String businessToken = "businessToken";
                                data.putString(KEY_FBID, fbid);
                                data.putString(KEY_NAME, name);
                                data.putString(KEY_PICTURE, url);
                                data.putString(KEY_BUSINESS_TOKEN, businessToken);

                                // Token, permission set and expiry are read from the current token
                                // at completion time; permissions and expiry are stored as their
                                // toString forms.
                                data.putString(KEY_ACCESS_TOKEN, AccessToken.getCurrentAccessToken().getToken());
                                data.putString(KEY_PERMISSIONS, AccessToken.getCurrentAccessToken().getPermissions().toString());
                                data.putString(KEY_EXPIRATION, AccessToken.getCurrentAccessToken().getExpires().toString());
                            }else {
                                if (response.getError() != null) {
                                    error = response.getError().toString();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, such as a missing JSON field or a missing connection
                            // object, becomes onFailed with the exception text.
                            e.printStackTrace();
                            success = false;
                            error = e.toString();
                        }
                        // Only one callback method is called per response, chosen by the success
                        // flag after parsing.
                        if (success) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFailed(0, error);
                        }
                    }
                });
        request.executeAsync();
    }

    /**
     * 开始登录前 调用
     *
     * @param facebookConnectMode 2=WebView_Only 其他=Native_With_Fallback
     */
    public void setLoginBehavior(int facebookConnectMode) {
        // Mode 2 selects web-view login; every other value, including 0 and 1, selects native
        // login with web fallback.
        switch (facebookConnectMode) {
            case ConnectModes.WEB_VIEW_ONLY:
                LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
                break;
            default:
                LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
                break;
        }
    }

    // 以下为分享相关的

    /**
     * /me/invitable_friends: 获取可邀请好友的信息。response.getJSONObject()为null时 onFailed
     */
    public void getInvitableFriendsInfo(final Callback<Bundle[]> callback) {
        LogHelper.i(TAG, "facebookGetInvitableFriendsInfo");
        // The INVITED type makes parseFriends store each returned id under KEY_INVITE_TOKEN
        // instead of KEY_FBID.
        getFriendsInfo("me/invitable_friends",FriendType.INVITED,callback);
    }

    /**
     * 显示邀请好友的请求对话框
     *
     * @param message       邀请朋友信息
     * @param title         邀请朋友标题
     * @param to            可以为空。要邀请的用户ID，以逗号连接
     * @param callback
     */
    public void inviteFriends(final Activity activity, final String message, final String title, final String[] to, final Callback<Bundle> callback) {
       // The argument order changes here: showRequestDialog takes the title before the message.
       showRequestDialog(activity,title,message,"",to,FriendType.INVITED,callback);
    }

    /**
     * 获取我的FB friends info。response.getJSONObject()为null时 onFailed
     */
    public void getInGameFriendsInfo(final Callback<Bundle[]> callback) {
        LogHelper.i(TAG, "facebookGetInGameFriendsInfo");
        // INGAME stores each friend's id under KEY_FBID, the same key the profile fetch uses for
        // the player's own id.
        getFriendsInfo("me/friends",FriendType.INGAME,callback);
    }


    /**
     * 显示游戏请求对话框（ActionType.SEND）
     *
     * @param message       邀请朋友信息
     * @param title         邀请朋友标题
     * @param objectId      请求的objectId
     * @param to            可以为空。接受一个或多个用户ID，以逗号连接后作为请求的收件人
     * @param callback
     */
    public void sendGameRequest(final Activity activity, final String message, final String title, final String objectId, final String[] to, final Callback<Bundle> callback) {
        // The INGAME type is what makes showRequestDialog apply ActionType.SEND and this objectId.
        showRequestDialog(activity,title,message,objectId,to,FriendType.INGAME,callback);
    }

    /**
     * @param title      Shared Info:Title
     * @param message    Shared Info:Content
     * @param imageUrl   image location:URL
     * @param linkUrl    Shared URL
     * @param callback
     */
    public void shareLink(final Activity activity, final String title, final String message, final String imageUrl, final String linkUrl, final Callback<String> callback) {
        // linkUrl and imageUrl both go through Uri.parse, so neither may be null. On success the
        // caller receives the post id as a plain String rather than a Bundle.
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(getCallbackManager(), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogHelper.i(TAG, "facebookShare onSuccess");
                callback.onSuccess(result.getPostId());
            }

            @Override
            public void onCancel() {
                LogHelper.i(TAG, "facebookShare onCancel");
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                LogHelper.e(TAG, "facebookShare onError error:" + error);
                if (null != error) {
                    callback.onFailed(0,error.toString());
                }
            }
        });
        // When the link dialog cannot be shown, the caller gets -2.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(message)
                    .setContentUrl(Uri.parse(linkUrl))
                    .setImageUrl(Uri.parse(imageUrl))
                    .build();
            shareDialog.show(linkContent);
        } else {
            callback.onFailed(-2,"please install Facebook app!");
        }
    }

    /**
     * 使用fb的messenger分享链接。
     *
     * @param inviteUrl
     * @param callback
     */
    public void shareViaMessenger(final Activity activity, final String inviteUrl, final Callback<String> callback) {
        // Only the link is sent through Messenger; no title, description or image is set.
        final MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.registerCallback(getCallbackManager(), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogHelper.i(TAG, "messengerShare onSuccess");
                callback.onSuccess(result.getPostId());
            }

            @Override
            public void onCancel() {
                LogHelper.i(TAG, "messengerShare onCancel");
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                LogHelper.e(TAG, "messengerShare onError error:" + error);
                if (null != error) {
                    callback.onFailed(0,error.toString());
                }
            }
        });

        // The content is built before the availability check. When Messenger cannot show it, the
        // failure is still -2 with the Facebook app message.
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(inviteUrl))
                .build();
        if (MessageDialog.canShow(ShareLinkContent.class)) {
            messageDialog.show(linkContent);
        } else {
            LogHelper.e(TAG, "MessageDialog can not show content! or not install Messager");
            callback.onFailed(-2,"please install Facebook app!");
        }
    }

    /**
     * @param screenShotUrl  本地图片文件路径
     * @param callback
     */
    public void sharePhoto(final Activity activity, final String screenShotUrl, final Callback<Bundle> callback) {
        // Unlike the other share methods, the post id is wrapped in a Bundle under KEY_POST_ID,
        // and onFailed carries the exception message rather than its toString.
        final ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(getCallbackManager(), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogHelper.i(TAG, "facebookSharePhoto onSuccess");
                Bundle bundle = new Bundle();
                bundle.putString(KEY_POST_ID, result.getPostId());
                callback.onSuccess(bundle);
            }

            @Override
            public void onCancel() {
                LogHelper.i(TAG, "facebookSharePhoto onCancel");
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                LogHelper.e(TAG, "facebookSharePhoto onError error:" + error.getMessage() );
                if (null != error) {
                    callback.onFailed(0,error.getMessage());
                }
            }
        });
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            File file = new File(screenShotUrl);
            Uri uri = Uri.fromFile(file);
            SharePhoto share = new SharePhoto.Builder()
                    .setImageUrl(uri)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(share)
                    .build();
            shareDialog.show(content);
        } else {
            callback.onFailed(-2,"please install Facebook app!");
        }
    }

    /**
     * Skips the SDK logout when no token is stored.
     */
    public void logOut() {
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Must be called from the host activity's onActivityResult; in this class it is the only path
     * by which login and dialog results reach the registered callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    // private method
    /**
     * 通过GraphRequest获取好友列表（最多200个）
     * @param graphPath             me/friends          me/invitable_friends
     * @param friendType            INGAME INVITED
     * @param callback
     */
    private void getFriendsInfo(String graphPath,final FriendType friendType,final Callback<Bundle[]> callback){
        LogHelper.i(TAG, "getFriendsInfo type:" + friendType.toString());

        //发送GraphRequest请求
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,picture.type(large)");
        // Asks for at most 200 entries in one page. Further pages are not requested, so longer
        // lists are cut at 200.
        parameters.putInt("limit", 200);
        GraphRequest.Callback graphRequestCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject graphObject = response.getJSONObject();
                // A non-null body is treated as success and parsed. A null body reports the
                // attached Graph error text, or "error" when none is attached.
                if (graphObject != null) {
                    LogHelper.e(TAG, "doGraphRequestForGetFriends graphObject.toString:" + graphObject.toString());
                    Bundle[] bundles = parseFriends(graphObject,friendType);
                    callback.onSuccess(bundles);
                } else {
                    String error = "error";
                    if (response.getError() != null) {
                        error = response.getError().toString();
                    }
                    LogHelper.e(TAG, "doGraphRequestForGetFriends onCompleted error:" + error);
                    callback.onFailed(0, error);
                }
            }
        };

        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),
                graphPath,
                parameters, HttpMethod.GET,
                graphRequestCallback);
        // The request runs asynchronously, so this method returns before either callback method is
        // called.
        request.executeAsync();
    }

    /**
     * Maps each entry of the data array to a Bundle holding the id, the name and the large picture
     * URL. For example, {data:[{id:"7",name:"A",picture:{data:{url:"p"}}}]} with INGAME gives one
     * Bundle with fbid=7, name=A and picture=p. If the body has no data array, the JSONException
     * is caught and null is returned, which getFriendsInfo still passes to onSuccess.
     */
    private Bundle[] parseFriends(JSONObject data,FriendType friendType){
        Bundle[] bundles = null;
        if(null != data){
            try {
                JSONArray array = data.getJSONArray("data");
                bundles = new Bundle[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    Bundle bundle = new Bundle();
                    if(FriendType.INVITED == friendType) {
                        bundle.putString(KEY_INVITE_TOKEN, obj.optString("id"));
                    }else {
                        bundle.putString(KEY_FBID, obj.optString("id"));
                    }
                    bundle.putString(KEY_NAME, obj.optString("name"));
                    JSONObject picture= obj.optJSONObject("picture");
                    JSONObject dataObject =  picture.optJSONObject("data");
                    String url = dataObject.optString("url");
                    bundle.putString(KEY_PICTURE,url);
                    bundles[i] = bundle;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bundles;
    }

    /**
     * Shared by inviteFriends and sendGameRequest: it builds one GameRequestContent and reports
     * the request id together with the recipient ids.
     */
    private void showRequestDialog(final Activity activity,String title,String message,final String objectId,String[] to,final FriendType friendType,final Callback<Bundle> callback){
        GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
        gameRequestDialog.registerCallback(getCallbackManager(), new FacebookCallback<GameRequestDialog.Result>() {
            // Created once per dialog callback and filled on success with KEY_REQUEST and
            // KEY_FRIENDS_ID.
            Bundle resultBundle = new Bundle();

            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                LogHelper.i(TAG, "showRequestDialog onSuccess type=" + friendType.toString());
                resultBundle.putString(KEY_REQUEST,result.getRequestId());
                // The cast is there because Bundle.putStringArrayList accepts only an ArrayList.
                resultBundle.putStringArrayList(KEY_FRIENDS_ID, (ArrayList<String>) result.getRequestRecipients());
                callback.onSuccess(resultBundle);
            }

            @Override
            public void onCancel() {
                LogHelper.i(TAG, "showRequestDialog onCancel type=" + friendType.toString());
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                LogHelper.e(TAG, "showRequestDialog onError type=" + friendType.toString() + " error:" + error.getMessage());
                if (null != error) {
                    callback.onFailed(0,error.toString());
                }
            }
        });

        GameRequestContent.Builder builder = new GameRequestContent.Builder();
        StringBuilder stringBuilder = new StringBuilder();
        // Recipient ids are joined with commas and the trailing comma is dropped, so ["1","2"]
        // becomes "1,2". A null or empty array leaves setTo uncalled.
        if(to != null && to.length > 0) {
            for (String each : to) {
                stringBuilder.append(each).append(",");
            }
            builder.setTo(stringBuilder.substring(0, stringBuilder.length() - 1));
        }
        builder.setTitle(title).setMessage(message);
        // Only INGAME requests carry ActionType.SEND and the object id. For INVITED the empty
        // objectId passed by inviteFriends is never applied.
        if (FacebookWrapper.FriendType.INGAME == friendType) {
            builder.setActionType(GameRequestContent.ActionType.SEND).setObjectId(objectId);
        }
        gameRequestDialog.show(builder.build());
    }

    /**
     * 筛选权限列表中不存在已获授权列表中的项目
     * @param permissions
     * @return
     */
    private List<String> getNewPermissions(List<String> permissions) {
        // Returns the requested permissions that the current token lacks. It reads the current
        // token without a null check, so it relies on requestAccessToken having confirmed that one
        // exists. A null request list or a token that grants nothing yields an empty list, which
        // the caller treats as nothing missing.
        List<String> newPermissions = new ArrayList<String>();
        Set<String> grantedPermissions = AccessToken.getCurrentAccessToken().getPermissions();

        if (permissions == null || grantedPermissions == null || grantedPermissions.size() == 0) {
            return newPermissions;
        }

        for (String permission : permissions) {
            if (!grantedPermissions.contains(permission)) {
                newPermissions.add(permission);
            }
        }
        return newPermissions;
    }

    /**
     * Each operation reports through one of these three methods. onFailed codes are 0 for SDK or
     * Graph errors and -2 when a share dialog cannot be shown.
     */
    public interface Callback<T> {
        void onSuccess(T data);
        void onFailed(int errorCode,String errorMessage);
        void onCancel();
    }

    /**
     * Bundle keys shared by the login, profile, friend, request and share results; callers read
     * result values by these names.
     */
    public static final String KEY_INVITE_TOKEN = "inviteToken";
    public static final String KEY_POST_ID = "postId";
    public static final String KEY_REQUEST = "request";
    public static final String KEY_FRIENDS_ID = "friendsId";
    public static final String KEY_FBID = "fbid";
    public static final String KEY_NAME = "name";
    public static final String KEY_PICTURE = "picture";
    public static final String KEY_BUSINESS_TOKEN = "businessToken";

    /**
     * Keys filled from the current access token by requestAccessToken, logInWithPermissions and
     * fetchProfile.
     */
    public static final String KEY_ACCESS_TOKEN = "accessToken";
    public static final String KEY_PERMISSIONS = "permissions";
    public static final String KEY_EXPIRATION = "expiration";
    public static final String KEY_MSG = "msg";

}
