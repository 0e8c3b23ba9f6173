/*
 * Holds one route of a group table: its type, the class to create, its path and its group. Route
 * tables make each one through build. RiverHost looks a path up in the atlas and creates
 * getDestination() through its no-argument constructor.
 */
package com.lanrato.riversdk.router.annotation.model;

import java.util.Map;

/**
 * One route of a group table: the class that the router creates for a path.
 */
public class RouteMeta {
    private final RouteType type;
    private final Class<?> destination;
    private final String path;
    private final String group;
    private final Map<String, Integer> paramsType;

    /**
     * Private, so build is the only way to make one.
     */
    private RouteMeta(RouteType type, Class<?> destination, String path, String group, Map<String, Integer> paramsType) {
        this.type = type;
        this.destination = destination;
        this.path = path;
        this.group = group;
        this.paramsType = paramsType;
    }

    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group, Map<String, Integer> paramsType) {
        return new RouteMeta(type, destination, path, group, paramsType);
    }

    public RouteType getType() {
        return type;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }
}
