package com.lanrato.riversdk.router.template;

import com.lanrato.riversdk.router.annotation.model.RouteMeta;

import java.util.Map;

/**
 * A module's services table: maps each service path to its route.
 */
public interface IServicesGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
