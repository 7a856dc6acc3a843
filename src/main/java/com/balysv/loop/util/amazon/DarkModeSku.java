/*
 * Maps a purchasable item's SKU string to the marketplace it is offered in; the enum holds one
 * constant.
 */
package com.balysv.loop.util.amazon;

public enum DarkModeSku {

    DarkMode("com.amazon.sample.iap.entitlement.game_mode_dark", "US");

    private final String sku;
    private final String availableMarkpetplace;

    /**
     * Returns DarkMode only when sku matches exactly and marketplace is null or equals "US"
     * ignoring case, so "us" also passes; any other input, including a null sku, returns null.
     */
    public static DarkModeSku fromSku(final String sku, final String marketplace) {
        final DarkModeSku item;
        if (DarkMode.getSku().equals(sku) &&
                (marketplace == null || DarkModeSku.DarkMode.getAvailableMarketplace().equalsIgnoreCase(marketplace))) {
            item = DarkMode;
        } else {
            item = null;
        }
        return item;
    }

    public String getSku() {
        return sku;
    }

    public String getAvailableMarketplace() {
        return availableMarkpetplace;
    }

    private DarkModeSku(final String sku, final String availableMarkpetplace) {
        this.sku = sku;
        this.availableMarkpetplace = availableMarkpetplace;
    }
}
