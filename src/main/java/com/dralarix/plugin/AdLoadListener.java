/*
 * Reports an ad load as nested config lists, or as an error code and message.
 */
package com.dralarix.plugin;

import java.util.List;

public interface AdLoadListener {
  void onAdsLoaded(List<List<AdConfig>> loaded);

  void onLoadError(int code, String errorMsg);
}
