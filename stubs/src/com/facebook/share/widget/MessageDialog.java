// Stand-in for the Facebook Android SDK (see README).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.katana.FacebookApp;
import com.facebook.share.Sharer;

public class MessageDialog extends FacebookDialogBase<Sharer.Result> {
    public static final int REQUEST_CODE = 0xFB03;
    public static final String MESSENGER_PACKAGE = "com.facebook.orca";

    public MessageDialog(Activity activity) {
        super(activity, REQUEST_CODE, FacebookApp.MESSAGE);
    }

    /**
     * Only through Messenger.
     */
    public static boolean canShow(Class<?> contentType) {
        // Ignores contentType; the SDK's canShow also depends on the content type.
        return isInstalled(MESSENGER_PACKAGE);
    }

    @Override
    Sharer.Result readResult(Intent data) {
        return new Sharer.Result(data.getStringExtra(FacebookApp.POST_ID));
    }
}
