/*
 * Runs a GDT splash on top of SkipViewSplashAd. The constructor prepares the views and then
 * creates the SplashAD by reflection, trying the Activity signature first and then the Context
 * signature. load calls the base first. When the config has selector rules and no forbid rules,
 * reportAndCheckBlocked reads the ad's data, reports it and checks it against keywords;
 * continueLoad runs only if the ad is not blocked. SplashListener relays dismiss, click and tick
 * events, calls finishLoad before onAdShow, and shows errors on the main thread.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.dralarix.zenridex.FusionNative;
import com.dralarix.zenridex.ads.splash.SplashAdListener;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

public class GdtSplashAd extends SkipViewSplashAd {

    /**
     * Stays null if both reflective attempts fail; reportAndCheckBlocked then returns false
     * without doing any work.
     */
    public SplashAD splashAD;

    public GdtSplashAd(final Activity activity, AdConfig adConfig, AdContainer container,
                     SplashAdListener listener) {
        super(activity, adConfig, container, listener);
        SplashListener splashListener = new SplashListener();
        // Runs before the SplashAD is built, because that object is given getSkipContainer().
        prepareViews();

        // Try the Activity-based constructor first, then fall back to the Context-based one
        boolean loaded = false;
        try {
            Constructor<SplashAD> activityConstructor =
                    SplashAD.class.getDeclaredConstructor(Activity.class, View.class,
                            String.class, String.class, SplashADListener.class, int.class);
            activityConstructor.setAccessible(true);
            splashAD = activityConstructor.newInstance(activity, getSkipContainer(), adConfig.appId,
                    adConfig.positionId, splashListener, 0);
            // A non-null instance skips the fallback.
            loaded = splashAD != null;
        } catch (Exception e) {
        }

        // Reached when the first constructor throws or yields null; a failure here leaves splashAD
        // null without any report.
        if (!loaded) {
            try {
                Constructor<SplashAD> contextConstructor =
                        SplashAD.class.getDeclaredConstructor(Context.class, View.class,
                                String.class, String.class, SplashADListener.class, int.class);
                contextConstructor.setAccessible(true);
                splashAD = contextConstructor.newInstance(activity, getSkipContainer(), adConfig.appId,
                        adConfig.positionId, splashListener, 0);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void load() {
        super.load();
        // A blocked ad skips continueLoad, and nothing else happens in this method.
        if (config != null && config.hasSelectorRules() && !config.hasForbidRules()) {
            boolean blocked = reportAndCheckBlocked(splashAD, config);
            if (!blocked) {
                continueLoad();
            }
        } else {
            continueLoad();
        }
    }

    // Reads the ad data through the configured field path, reports it and returns true when it matches a block keyword
    private boolean reportAndCheckBlocked(final Object ad, final AdConfig adConfig) {
        // Remains null unless the fields parse, so any early exit or caught exception returns
        // false.
        FilterResult result = null;
        try {
            // A null or empty bidders path, a missing frequency or a null ad all skip the check.
            if (ad != null && adConfig.blockRules != null &&
                    adConfig.blockRules.frequency != null &&
                    adConfig.blockRules.bidders != null &&
                    adConfig.blockRules.bidders.size() != 0) {

                final AdFrequency frequency = adConfig.blockRules.frequency;
                final List<AdInfo> bidders = adConfig.blockRules.bidders;
                final List<ReplaceConfig> sources = adConfig.blockRules.sources;
                final StringPair settings = adConfig.blockRules.settings;

                String adJson = null;
                Object current = ad;
                // Each AdInfo reads one field from the previous value, starting at the SplashAD;
                // with two entries, a field of the SplashAD is read first, then a field of that
                // result.
                for (int i = 0; i < bidders.size(); i++) {
                    AdInfo info = bidders.get(i);
                    current = AdUtils.getFieldValue(info, current);
                }
                // The final value's string form is taken as JSON; an empty string counts as no
                // data.
                if (current != null && !TextUtils.isEmpty(current.toString())) {
                    adJson = current.toString();
                }
                if (adJson != null) {
                    // Parsed with the rules' frequency object; a null result means no report and
                    // no block.
                    AdFields fields = AdUtils.parseJsonAdFields(adJson, frequency);
                    if (fields == null) {
                        return false;
                    } else {
                        result = new FilterResult();
                        HashMap<String, String> report = new HashMap<String, String>();
                        report.put("title", fields.title);
                        report.put("desc", fields.desc);
                        report.put("img", fields.img);
                        report.put("icon", fields.icon);
                        boolean includeAdJson = false;
                        try {
                            // Only a count of exactly 1 adds the raw JSON to the report.
                            if (adConfig.blockRules != null && adConfig.blockRules.count == 1) {
                                includeAdJson = true;
                            }
                        } catch (Exception ignored) {
                        }
                        if (includeAdJson) {
                            report.put("adResult", adJson);
                        }
                        // Adds more entries from the JSON; the pkgName and packageName keys read
                        // below can only come from here.
                        AdUtils.putAdInfo(report, adJson);
                        // The report is sent before the keyword check, so blocked ads are reported
                        // as well.
                        AdApi.reportSplashResult(FusionNative.getContext(), adConfig, report);
                        // Block when title, desc or package name matches the keywords
                        if (settings != null) {
                            String title = report.get("title");
                            String desc = report.get("desc");
                            String pkgName = report.get("pkgName");
                            String packageName = report.get("packageName");
                            String textKeywords = settings.key;
                            String packageKeywords = settings.value;
                            // settings.key holds the text keywords and settings.value the package
                            // keywords; a single match returns at once and skips the source loop.
                            if (AdUtils.matchesKeyword(title, textKeywords)
                                    || AdUtils.matchesKeyword(desc, textKeywords)
                                    || AdUtils.matchesKeyword(pkgName, packageKeywords)
                                    || AdUtils.matchesKeyword(packageName, packageKeywords)) {
                                result.blocked = true;
                                return result.blocked;
                            }
                        }
                        // On the first matching source with tracking urls, report when one has type 3
                        for (ReplaceConfig configItem : sources) {
                            String fieldName = configItem.fieldName;
                            String value = AdUtils.getAdField(fields, fieldName);
                            String keywords = configItem.keywords;
                            // Sources with empty keywords or an empty field value are skipped.
                            if (!TextUtils.isEmpty(keywords) && !TextUtils.isEmpty(value)) {
                                if (AdUtils.matchesKeyword(value, keywords)) {
                                    List<TrackingUrl> urls = configItem.trackingUrls;
                                    if (urls != null && urls.size() > 0) {
                                        String fireUrl = null;
                                        try {
                                            for (TrackingUrl trackingUrl : urls) {
                                                if (trackingUrl.type == 3) {
                                                    fireUrl = trackingUrl.url;
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                        // Only a load-success report is sent; fireUrl itself is
                                        // not requested here.
                                        if (!TextUtils.isEmpty(fireUrl)) {
                                            AdApi.reportLoadSuccess(FusionNative.getContext(), adConfig);
                                        }
                                        // Stops at the first matching source that has tracking
                                        // URLs, even if none of them has type 3.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return result != null && result.blocked;
    }

    @Override
    public String getName() {
        return GdtSplashAd.class.getSimpleName();
    }
    
    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public int getAdType() {
        // The same source value 2 that the GDT loaders pass to onError.
        return 2;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public boolean isAutoShow() {
        return true;
    }

    public class SplashListener implements SplashADListener {

        @Override
        public void onADDismissed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onNoAD(final AdError adError) {
            try {
                // Clears every pending callback and message on the base's handler before the error
                // is shown.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                // showError runs on the main thread, and its exceptions are swallowed.
                AdUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showError(adError.getErrorCode(), adError.getErrorMsg());
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public void onADPresent() {
            if (listener != null) {
                // finishLoad runs before onAdShow, and only when a listener exists.
                finishLoad();
                listener.onAdShow();
            }
        }

        @Override
        public void onADClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            if (listener != null) {
                listener.onADTick(millisUntilFinished);
            }
            try {
                if (getSkipTextView() != null) {
                    // Milliseconds are rounded to whole seconds; for example, 2600 gives 3 and
                    // 2400 gives 2.
                    getSkipTextView().setText(AdUtils.getSkipText(Math.round(millisUntilFinished / 1000f)));
                }
            } catch (Exception e) {
            }
        }

        /**
         * Neither the load nor the exposure callback is relayed; presentation is reported through
         * onADPresent.
         */
        @Override
        public void onADLoaded(long l) {
        }

        @Override
        public void onADExposure() {
        }
    }
}
