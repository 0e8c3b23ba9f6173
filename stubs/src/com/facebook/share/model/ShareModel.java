// Stand-in for the Facebook Android SDK (see README): a model keeps its fields in a Bundle, which a dialog
// hands to the stand-in Facebook app.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareModel {
    private final Bundle params;

    ShareModel(Bundle params) {
        this.params = params;
    }

    public Bundle getParams() {
        return params;
    }
}
