package moreapps;

/**
 * One entry of the more-apps list: the app's name, its package on the store, and the addresses of
 * its icon (shown in the grid) and its banner (shown in the pager).
 */
public final class ItemModel {
    public String name;
    public String packageName;
    public String icon;
    public String banner;
}
