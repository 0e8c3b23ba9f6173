package com.lanrato.riversdk.router.template;

import java.util.Map;

/**
 * A module's root table: maps each group name to the class that fills in that group's routes.
 */
public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
