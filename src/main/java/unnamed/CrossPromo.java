package unnamed;

/**
 * A promo card for another app, shown on the level-complete screen (GameActivity.dialogAds).
 * Picked at random by weight; the icon is a file name under the remote promo icon folder.
 */
public class CrossPromo {

    private int weight = 1;
    private String icon;
    private String refUrl;
    private String title;
    private String text;
    private boolean enabled = true;

    public int getWeight() {
        return weight;
    }

    public String getIcon() {
        return icon;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
