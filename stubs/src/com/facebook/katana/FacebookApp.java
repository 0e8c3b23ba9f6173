// Stand-in for the Facebook app (see README): answers the login, share or game request in the intent that
// started it for result, and finishes.
package com.facebook.katana;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.SharePhotoContent;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class FacebookApp extends Activity {
    public static final String PACKAGE = "com.facebook.katana";

    public static final String REQUEST = "request";
    public static final String LOGIN = "login";
    public static final String SHARE = "share";
    public static final String MESSAGE = "message";
    public static final String GAME_REQUEST = "game_request";

    public static final String PERMISSIONS = "permissions";
    public static final String LOGIN_BEHAVIOR = "login_behavior";
    public static final String CONTENT = "content";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String EXPIRES = "expires";
    public static final String POST_ID = "post_id";
    public static final String REQUEST_ID = "request_id";
    public static final String RECIPIENTS = "recipients";
    public static final String ERROR = "error";

    private static final long TOKEN_LIFETIME = TimeUnit.DAYS.toMillis(60);
    private static final SecureRandom RANDOM = new SecureRandom();

    public static Intent request(Context context, String request) {
        return new Intent(context, FacebookApp.class).putExtra(REQUEST, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Bundle content = request.getBundleExtra(CONTENT);
        Intent answer = new Intent();
        // Answers at once, with no screen or user choice, and always with RESULT_OK, so a caller
        // never gets a cancel from here; in the real app the user can back out.
        switch (request.getStringExtra(REQUEST)) {
            case LOGIN:
                // Grants what is asked, keeping what the current token already holds.
                ArrayList<String> permissions = request.getStringArrayListExtra(PERMISSIONS);
                AccessToken current = AccessToken.getCurrentAccessToken();
                if (current != null) {
                    for (String permission : current.getPermissions()) {
                        if (!permissions.contains(permission)) {
                            permissions.add(permission);
                        }
                    }
                }
                // The LOGIN_BEHAVIOR extra is never read, so a WEB_VIEW_ONLY login is answered
                // here as well.
                answer.putExtra(ACCESS_TOKEN, UUID.randomUUID().toString())
                        .putStringArrayListExtra(PERMISSIONS, permissions)
                        .putExtra(EXPIRES, System.currentTimeMillis() + TOKEN_LIFETIME);
                break;
            case GAME_REQUEST:
                String to = content.getString(GameRequestContent.TO);
                answer.putExtra(REQUEST_ID, newId()).putStringArrayListExtra(RECIPIENTS,
                        to == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(to.split(","))));
                break;
            default:
                ArrayList<Uri> photos = content.getParcelableArrayList(SharePhotoContent.PHOTOS);
                if (photos != null) {
                    for (Uri photo : photos) {
                        if (!new File(photo.getPath()).isFile()) {
                            answer.putExtra(ERROR, "Photo not found: " + photo);
                        }
                    }
                }
                if (!answer.hasExtra(ERROR)) {
                    answer.putExtra(POST_ID, newId());
                }
                break;
        }
        setResult(RESULT_OK, answer);
        finish();
    }

    private static String newId() {
        return Long.toString(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}
