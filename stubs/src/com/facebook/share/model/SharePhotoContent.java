// Stand-in for the Facebook Android SDK (see README).
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public final class SharePhotoContent extends ShareModel {
    public static final String PHOTOS = "photos";

    private SharePhotoContent(Bundle params) {
        super(params);
    }

    public static class Builder {
        private final ArrayList<Uri> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            // A null photo throws here, where the SDK's addPhoto skips it.
            photos.add(photo.imageUrl);
            return this;
        }

        public SharePhotoContent build() {
            Bundle params = new Bundle();
            params.putParcelableArrayList(PHOTOS, photos);
            return new SharePhotoContent(params);
        }
    }
}
