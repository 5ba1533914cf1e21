/*
 * Holds one immutable entry set once in the constructor and read back through getters; nothing
 * checks or changes the strings afterwards.
 */
package model;

/**
 * One entry of the more-apps feed: a name, an icon URL and the link opened on a tap.
 */
public class PhotoItem {
    private String name;
    private String icon;
    private String linkUrl;

    public PhotoItem(String name, String icon, String linkUrl) {
        this.name = name;
        this.icon = icon;
        this.linkUrl = linkUrl;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
