/*
 * Maps the group name "facebook" to its group class so the router can find that group's path
 * entries by name.
 */
package com.lanrato.riversdk.router.routes;

import com.lanrato.riversdk.router.template.IRouteGroup;
import com.lanrato.riversdk.router.template.IRouteRoot;

import java.util.Map;

public class RiverRouter$$Root$$riversdk_facebook_sdk implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("facebook", RiverRouter$$Group$$facebook$$riversdk_facebook_sdk.class);
    }
}
