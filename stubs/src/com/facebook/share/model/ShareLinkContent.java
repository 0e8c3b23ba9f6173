// Stand-in for the Facebook Android SDK (see README).
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public final class ShareLinkContent extends ShareModel {

    private ShareLinkContent(Bundle params) {
        super(params);
    }

    public static class Builder {
        private final Bundle params = new Bundle();

        public Builder setContentTitle(String contentTitle) {
            params.putString("title", contentTitle);
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            params.putString("description", contentDescription);
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            params.putParcelable("link", contentUrl);
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            params.putParcelable("picture", imageUrl);
            return this;
        }

        /**
         * Shares the builder's Bundle, so later setter calls change the built content, unlike the
         * SDK's content.
         */
        public ShareLinkContent build() {
            return new ShareLinkContent(params);
        }
    }
}
