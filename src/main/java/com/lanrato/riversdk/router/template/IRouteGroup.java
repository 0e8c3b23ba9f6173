package com.lanrato.riversdk.router.template;

import com.lanrato.riversdk.router.annotation.model.RouteMeta;

import java.util.Map;

/**
 * A group's table: maps each path of the group to its route.
 */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
