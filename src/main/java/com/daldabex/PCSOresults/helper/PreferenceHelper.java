package com.daldabex.PCSOresults.helper;

/**
 * Keeps the ad-free flag in a static field once a purchase is confirmed, beside the stored
 * preference that each screen reads.
 */
public class PreferenceHelper {
    private static boolean adFree = false;

    public static void setAdFree(boolean value) {
        adFree = value;
    }
}
