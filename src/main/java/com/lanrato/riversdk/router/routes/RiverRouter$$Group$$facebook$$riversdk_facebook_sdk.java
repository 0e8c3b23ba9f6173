/*
 * Adds both Facebook handlers to the router's path table in group "facebook", with each keyed by
 * the path in its @RiverRoute annotation.
 */
package com.lanrato.riversdk.router.routes;

import com.lanrato.riversdk.functions.facebook.handler.FacebookAuthHandler;
import com.lanrato.riversdk.functions.facebook.handler.FacebookSocialHandler;
import com.lanrato.riversdk.router.annotation.model.RouteMeta;
import com.lanrato.riversdk.router.annotation.model.RouteType;
import com.lanrato.riversdk.router.template.IRouteGroup;

import java.util.Map;

public class RiverRouter$$Group$$facebook$$riversdk_facebook_sdk implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key, the path stored in the meta and the handler's annotation path are all the
        // same, so a lookup by path finds this class.
        atlas.put("/facebook/auth", RouteMeta.build(RouteType.CUSTOM_SERVICE, FacebookAuthHandler.class , "/facebook/auth", "facebook", null));
        atlas.put("/facebook/social", RouteMeta.build(RouteType.CUSTOM_SERVICE, FacebookSocialHandler.class , "/facebook/social", "facebook", null));
    }
}
