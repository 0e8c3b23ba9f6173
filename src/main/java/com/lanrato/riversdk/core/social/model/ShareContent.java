package com.lanrato.riversdk.core.social.model;

/**
 * What a game shares. shareType picks the way it is shared.
 */
public class ShareContent {
    public int shareType;
    public String contentTitle;
    public String contentDescription;
    public String imageUrl;
    public String contentUrl;
}
