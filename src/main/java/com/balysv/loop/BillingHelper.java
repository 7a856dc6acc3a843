package com.balysv.loop;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the store's in-app billing, a service that cannot be had here: every purchase
 * answers unpaid, so nothing is bought and no purchase flag is written.
 */
public class BillingHelper {

    private Activity activity;

    public void setup(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return true only for the result of a purchase flow; the stand-in starts none
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        activity = null;
    }

    /**
     * Starts buying the item. The stand-in answers unpaid.
     *
     * @return whether the item was bought
     */
    public boolean purchase(String item) {
        return false;
    }
}
