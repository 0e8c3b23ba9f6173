// Stand-in for the Facebook Android SDK (see README): the current token, held in memory.
package com.facebook;

import java.util.Date;
import java.util.Set;

public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final Set<String> permissions;
    private final Date expires;

    public AccessToken(String token, Set<String> permissions, Date expires) {
        this.token = token;
        this.permissions = permissions;
        this.expires = expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Only sets the field; the SDK also caches the token and notifies AccessTokenTracker instances
     * of the change.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Date getExpires() {
        return expires;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
