/*
 * Route kinds; every route in the Facebook tables is CUSTOM_SERVICE.
 */
package com.lanrato.riversdk.router.annotation.model;

public enum RouteType {
    CUSTOM_SERVICE
}
