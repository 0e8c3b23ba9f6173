// Stand-in for the Facebook Android SDK (see README).
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK,
    WEB_VIEW_ONLY
}
