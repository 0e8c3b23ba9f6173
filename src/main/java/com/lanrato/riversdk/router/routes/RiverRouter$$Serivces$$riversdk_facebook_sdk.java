/*
 * Provides this module's services-group loader; loadInto adds no entries to the map it is given.
 */
package com.lanrato.riversdk.router.routes;

import com.lanrato.riversdk.router.annotation.model.RouteMeta;
import com.lanrato.riversdk.router.template.IServicesGroup;

import java.util.Map;

public class RiverRouter$$Serivces$$riversdk_facebook_sdk implements IServicesGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {

    }
}
