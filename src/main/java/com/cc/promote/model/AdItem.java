package com.cc.promote.model;

/**
 * One promoted app from the stored ad list (AdLoader) shown in the options footer.
 */
public class AdItem {
    public String marketUrl;
    public String packageName;
    public String adName;
}
