// Stand-in for the Facebook Android SDK (see README).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.katana.FacebookApp;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog extends FacebookDialogBase<Sharer.Result> {
    public static final int REQUEST_CODE = 0xFB02;

    public ShareDialog(Activity activity) {
        super(activity, REQUEST_CODE, FacebookApp.SHARE);
    }

    /**
     * Links always; photos only through the Facebook app.
     */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class || isInstalled(FacebookApp.PACKAGE);
    }

    @Override
    Sharer.Result readResult(Intent data) {
        return new Sharer.Result(data.getStringExtra(FacebookApp.POST_ID));
    }
}
