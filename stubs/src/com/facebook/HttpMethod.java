// Stand-in for the Facebook Android SDK (see README).
package com.facebook;

public enum HttpMethod {
    GET
}
