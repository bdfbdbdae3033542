/*
 * Normalises an ad error into a type, an eight-digit code whose leading digit marks the source
 * type, and a message. It then delivers the error to whichever known listener interface the
 * caller's listener implements. setError must run before notifyListener, because notifyListener
 * passes on the stored fields. notifyListener first reports event 12 for the first config of the
 * first group, then tries the listener types in a fixed order and returns whether one matched.
 */
package com.dralarix.plugin;

import android.content.Context;

import com.dralarix.zenridex.ads.CommonListener;
import com.dralarix.zenridex.ads.banner.BannerAdListener;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;
import com.dralarix.zenridex.ads.nativ.NativeExpressAdListener;
import com.dralarix.zenridex.ads.rewardvideo.RewardVideoAdListener;
import com.dralarix.zenridex.ads.splash.SplashAdListener;
import com.dralarix.zenridex.ads.video.FullScreenVideoAdListener;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAdListener;

import java.util.List;

public class FallbackMatcher {
    public String errorMessage;
    public int errorType;
    public int errorCode;

    /**
     * When the code is 0 and the type is 2 or 3, the incoming message is replaced with a fixed
     * message for that source's server error.
     */
    public void setError(int errorType, int errorCode, String errorMessage) {
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;

        try {
            if (this.errorCode == 0) {
                if (this.errorType == 2) {
                    this.errorMessage = "广点通服务器异常";
                } else if (this.errorType == 3) {
                    this.errorMessage = "穿山甲服务器异常";
                }
            }
        } catch (Exception ignore) {
        }

        try {
            // The sign is removed here and put back after the prefix is added.
            String digits = String.valueOf(Math.abs(this.errorCode));
            // Pads to eight digits: the source digit, then zeros, then the absolute code. Code
            // 6000 from type 2 gives zeroCount = 3, and "1000" + "6000" = 10006000. Code 0 from
            // type 2 gives 10000000.
            int zeroCount = 8 - digits.length() - 1;
            // Codes of seven or more digits get no zeros: code 12345678 with type 2 becomes
            // 112345678.
            zeroCount = zeroCount <= 0 ? 0 : zeroCount;

            // prefix the code with a digit identifying the error source
            switch (this.errorType) {
                // Type 1 leads with 3, type 3 with 2 and type 10 with 4. Any other type gets "00"
                // prefixed, so code 123 with type 5 parses back to 123.
                case 2:
                    digits = (((int) Math.pow(10, zeroCount)) * 1) + digits;
                    break;
                case 1:
                    digits = (((int) Math.pow(10, zeroCount)) * 3) + digits;
                    break;
                case 3:
                    digits = (((int) Math.pow(10, zeroCount)) * 2) + digits;
                    break;
                case 10:
                    digits = (((int) Math.pow(10, zeroCount)) * 4) + digits;
                    break;
                default:
                    digits = "00" + digits;
                    break;
            }
            // If the prefixed text overflows an int, parseInt throws and errorCode keeps the
            // unprefixed value set above.
            if (digits != null) {
                // A negative input keeps its sign: -6000 with type 2 gives -10006000.
                if (this.errorCode < 0) {
                    this.errorCode = Integer.parseInt(digits) * -1;
                } else {
                    this.errorCode = Integer.parseInt(digits);
                }
            }
        } catch (Exception ignore) {
        }
    }

    public boolean notifyListener(Context context, CommonListener listener, List<List<AdConfig>> groups) {
        boolean handled = false;
        try {
            // An empty or null group list only skips this report; the listener is still notified.
            AdApi.reportEvent(context, 12, groups.get(0).get(0));
        } catch (Exception ignore) {
        }
        // The first matching type wins, so a listener that implements both NativeExpressAdListener
        // and NativeAdListener receives only the express call.
        try {
            if (listener instanceof SplashAdListener) {
                ((SplashAdListener) listener).onError(errorType, errorCode, errorMessage);
                handled = true;
            } else if (listener instanceof BannerAdListener) {
                ((BannerAdListener) listener).onError(errorType, errorCode, errorMessage);
                handled = true;
            } else if (listener instanceof InterstitialAdListener) {
                ((InterstitialAdListener) listener).onError(errorType, errorCode, errorMessage);
                handled = true;
            } else if (listener instanceof NativeExpressAdListener) {
                ((NativeExpressAdListener) listener).onError(errorType, errorCode, errorMessage);
                handled = true;
            } else if (listener instanceof NativeAdListener) {
                ((NativeAdListener) listener).onError(errorType, errorCode, errorMessage);
                handled = true;
            } else if (listener instanceof RewardVideoAdListener) {
                ((RewardVideoAdListener) listener).onError(errorType, errorCode, errorMessage);
                handled = true;
            } else if (listener instanceof NativeExpressVideoAdListener) {
                ((NativeExpressVideoAdListener) listener).onError(errorType, errorCode, errorMessage);
                handled = true;
            } else if (listener instanceof FullScreenVideoAdListener) {
                ((FullScreenVideoAdListener) listener).onError(errorType, errorCode, errorMessage);
                handled = true;
            }
        } catch (Exception ignore) {
        }
        // Stays false when the listener is null, matches none of the types, or its onError throws.
        return handled;
    }
}
