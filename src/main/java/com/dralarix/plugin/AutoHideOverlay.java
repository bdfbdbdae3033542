/*
 * Touch ad that hides itself after the base finish handling runs.
 */
package com.dralarix.plugin;

public abstract class AutoHideOverlay extends BaseTouchAd {
  @Override
  public void onFinish() {
    super.onFinish();
    hide();
  }
}
