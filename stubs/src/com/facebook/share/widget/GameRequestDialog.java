// Stand-in for the Facebook Android SDK (see README).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.katana.FacebookApp;

import java.util.List;

public class GameRequestDialog extends FacebookDialogBase<GameRequestDialog.Result> {
    public static final int REQUEST_CODE = 0xFB04;

    public GameRequestDialog(Activity activity) {
        super(activity, REQUEST_CODE, FacebookApp.GAME_REQUEST);
    }

    @Override
    Result readResult(Intent data) {
        return new Result(data.getStringExtra(FacebookApp.REQUEST_ID), data.getStringArrayListExtra(FacebookApp.RECIPIENTS));
    }

    public static final class Result {
        private final String requestId;
        private final List<String> requestRecipients;

        Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
