package com.lanrato.riversdk.component.core.model;

/**
 * What the SDK knows of a platform. Its Config is handed to each handler call.
 */
public class PlatformInfo {

    public static class Config {
    }
}
