package model;

/**
 * One cross-promoted app of the home banner, as the remote "banner_data" JSON lists it.
 */
public class BannerItem {
    public String packageName;
    public String imageUrl;
    public String title;
}
