package com.dralarix.plugin;

public abstract class BaseAdLoader extends BaseTouchAd {
  @Override
  public void onFinish() {
    // The parent's finish logic runs before the view is hidden.
    super.onFinish();
    hide();
  }
}
