/*
 * Carries the AdConfig that createAd shares with AdCore and its items.
 */
package com.dralarix.plugin;

public class AdRequestHolder {

    public AdConfig adConfig;

}
