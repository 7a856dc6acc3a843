package com.balysv.loop;

/**
 * Declares no fields or methods, so it offers nothing to call.
 */
public class BillingHelper {
}
