package com.cc.promote.model;

/**
 * The app ExitDialog promotes: name, download count, description, icon file, rating in half
 * stars, package and market link.
 */
public class PromoteInfo {
    public String appName;
    public int downloadCount;
    public String description;
    public String iconPath;
    public int rating;
    public String packageName;
    public String marketUrl;
}
