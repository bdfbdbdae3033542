package com.dralarix.plugin;

/**
 * Item that SdkUtils.dispatchAdResult adds for a config with forbid rules (blockRules.rules); it
 * draws nothing of its own.
 */
public class LogoOverlayAd extends AdResourceBuilder {
}
