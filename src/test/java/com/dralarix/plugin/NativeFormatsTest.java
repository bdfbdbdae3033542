/*
 * Loads every native-family format through FusionAdFactory.getAd into a container attached to a
 * live activity. Rec proxies whichever listener type a test needs, recording call names and first
 * arguments. Tests await callbacks through TestAdServer.idleUntil and click views the way a finger
 * would. They also cover render timeouts, unknown code ids and fallback between groups.
 */
package com.dralarix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dralarix.zenridex.ads.entry.EntryElement;
import com.dralarix.zenridex.ads.entry.EntryElementListener;
import com.dralarix.zenridex.ads.entry.EntryPage;
import com.dralarix.zenridex.ads.entry.EntryPageListener;
import com.dralarix.zenridex.ads.nativ.NativeAd;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;
import com.dralarix.zenridex.ads.nativ.NativeExpressAd;
import com.dralarix.zenridex.ads.nativ.NativeExpressAdListener;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAd;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAdListener;
import com.dralarix.zenridex.model.AdCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Native, native express, native express video, entry element and entry page through FusionAdFactory.getAd. */
@RunWith(RobolectricTestRunner.class)
public class NativeFormatsTest {
    /**
     * Recreated for each test, with container as its content view, so views added to container are
     * attached to a window.
     */
    private Activity activity;
    private FrameLayout container;

    /** A listener of any type: records each call's name and keeps the first arguments per name. */
    static class Rec {
        /**
         * Call names in the order they arrive; args keeps only the first argument array for each
         * name.
         */
        final List<String> calls = new ArrayList<>();
        final Map<String, Object[]> args = new HashMap<>();

        <T> T as(Class<T> type) {
            // One dynamic proxy serves any listener interface, so each format needs no
            // hand-written listener.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, arguments) -> {
                // Object methods are answered here and not recorded: equals by identity, hashCode
                // as 0 and everything else as "Rec".
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == arguments[0] : method.getName().equals("hashCode") ? 0 : "Rec";
                }
                calls.add(method.getName());
                // putIfAbsent keeps the first call's arguments; later calls of the same name only
                // add to calls.
                args.putIfAbsent(method.getName(), arguments);
                // When an EntryPage arrives, a recording PageListener from this same Rec is
                // attached, so onPageEnter lands in the same calls list.
                if (arguments != null && arguments[0] instanceof EntryPage) {
                    ((EntryPage) arguments[0]).setPageListener(as(EntryPage.PageListener.class));
                }
                // Every listener method recorded here returns void, so null is always an
                // acceptable answer.
                return null;
            }));
        }

        @SuppressWarnings("unchecked")
        <T> List<T> list(String call, String codeId, int size) {
            assertEquals(codeId + " " + calls, call, calls.get(0));
            List<T> list = (List<T>) args.get(call)[0];
            assertEquals(codeId, size, list.size());
            return list;
        }

        void await(String call, String codeId) {
            // Fails with the code id and the calls seen so far when the call never arrives.
            assertTrue(codeId + " " + calls, TestAdServer.idleUntil(() -> calls.contains(call)));
        }
    }

    @Before
    public void setUp() {
        TestAdServer.get();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private Rec load(Class<?> type, String codeId) {
        Rec rec = new Rec();
        // An ad count of 2 makes multi-ad answers visible; networks whose requests carry no count
        // answer one ad.
        AdCode code = new AdCode.Builder().setCodeId(codeId).setAdCount(2).build();
        FusionAdFactory.getAd(new Object[]{activity, code, container, null, rec.as(type)});
        // Waits for the first callback of any kind, whether it is a load or onError.
        assertTrue(codeId, TestAdServer.idleUntil(() -> !rec.calls.isEmpty()));
        return rec;
    }

    /** Clicks the first view of the tree that has a click listener, as a finger would. */
    private static boolean click(View v) {
        // Depth-first search: the first view with a listener is clicked, and its performClick
        // result is returned.
        if (v.hasOnClickListeners()) {
            return v.performClick();
        }
        // The instanceof test sits in the loop condition, so a plain view ends the loop at once
        // and the method returns false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void nativeAdsOfEachNetworkLoadShowAndClick() {
        for (String codeId : new String[]{"native_gdt", "native_gdt2", "native_tt", "native_own", "native_vivo", "native_baidu", "native_donews"}) {
            Rec rec = load(NativeAdListener.class, codeId);
            // vivo's and Baidu's native requests carry no ad count: their SDKs answer one ad.
            int count = codeId.equals("native_vivo") || codeId.equals("native_baidu") ? 1 : 2;
            NativeAd ad = rec.<NativeAd>list("onNativeAdLoad", codeId, count).get(0);
            FrameLayout adView = new FrameLayout(activity);
            View clickView = new View(activity);
            adView.addView(clickView);
            // The ad view is attached before registering, so the ad is already in a window when
            // show tracking starts.
            container.addView(adView);
            ad.registerViewForInteraction(adView, clickView);
            rec.await("onAdShow", codeId);
            assertTrue(codeId, click(clickView));
            rec.await("onAdClicked", codeId);
        }
    }

    @Test
    public void nativeExpressAdsOfEachNetworkRenderShowAndClick() {
        String[] codeIds = {"express_tt", "express_gdt", "express_donews", "express_web"};
        // Expected list sizes, one per code id in order; express_donews answers a single ad.
        int[] sizes = {2, 2, 1, 2};
        for (int i = 0; i < codeIds.length; i++) {
            Rec rec = load(NativeExpressAdListener.class, codeIds[i]);
            List<NativeExpressAd> ads = rec.list("onNativeExpressAdLoad", codeIds[i], sizes[i]);
            NativeExpressAd ad = ads.get(0);
            ad.render();
            // Rendered first, then attached, so onAdShow can follow.
            container.addView(ad.getNativeExpressView());
            rec.await("onAdShow", codeIds[i]);
            assertTrue(codeIds[i], click(ad.getNativeExpressView()));
            rec.await("onAdClicked", codeIds[i]);
            // the last ad is let go without being rendered
            ads.get(ads.size() - 1).destroy();
        }
    }

    /** A web-drawn ad whose page never reports its render (no script runs here) fails at its render timeout. */
    @Test
    public void webDrawnExpressAdFailsAtItsRenderTimeout() {
        Rec rec = load(NativeExpressAdListener.class, "express_web");
        rec.<NativeExpressAd>list("onNativeExpressAdLoad", "express_web", 2).get(0).render();
        // Advances the main looper by 3000 ms of fake time, so the render timeout is reached
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(rec.calls.toString(), rec.calls.contains("onRenderFail"));
    }

    @Test
    public void nativeExpressVideoAdsOfEachNetworkShowAndClick() {
        for (String codeId : new String[]{"express_video_tt", "express_video_tt_express", "express_video_ks"}) {
            Rec rec = load(NativeExpressVideoAdListener.class, codeId);
            NativeExpressVideoAd ad = rec.<NativeExpressVideoAd>list("onNativeExpressVideoAdLoad", codeId, 2).get(0);
            // The facade's video ad has no view getter: the test takes the network's view the loader holds.
            View view = ad instanceof TTExpressDrawVideoLoader.ExpressVideoAd ? ((TTExpressDrawVideoLoader.ExpressVideoAd) ad).ad.getExpressAdView()
                    : ad instanceof DrawFeedLoader.DrawAd ? ((DrawFeedLoader.DrawAd) ad).container : ((ExpressLoader.DrawVideoAd) ad).view;
            // Attached to the container so the show and click callbacks can fire.
            container.addView(view);
            rec.await("onAdShow", codeId);
            assertTrue(codeId, click(view));
            rec.await("onAdClicked", codeId);
        }
    }

    @Test
    public void kuaishouEntryElementLoadsAndItsClickReachesTheClickListener() {
        // entry_ks answers exactly one element.
        EntryElement entry = load(EntryElementListener.class, "entry_ks").<EntryElement>list("onEntryLoad", "entry_ks", 1).get(0);
        Rec clicks = new Rec();
        View view = entry.getEntryView(clicks.as(EntryElement.OnEntryClickListener.class));
        container.addView(view);
        assertTrue(click(view));
        // The single click must reach the listener exactly once.
        assertEquals("[handleEntryClick]", clicks.calls.toString());
    }

    @Test
    public void kuaishouEntryPageLoadsAndItsFirstPageEnters() {
        Rec rec = load(EntryPageListener.class, "entry_page_ks");
        // The load callback comes first, and it is also where Rec attaches the page listener that
        // records onPageEnter.
        assertEquals("onEntryPageLoad", rec.calls.get(0));
        rec.await("onPageEnter", "entry_page_ks");
        assertTrue(((EntryPage<?>) rec.args.get("onEntryPageLoad")[0]).getPage() instanceof Fragment);
    }

    @Test
    public void unknownCodeIdGivesEachListenerItsError() {
        for (Class<?> type : new Class<?>[]{NativeAdListener.class, NativeExpressAdListener.class,
                NativeExpressVideoAdListener.class, EntryElementListener.class, EntryPageListener.class}) {
            // For each of the five listener types, the only callback is onError.
            Rec rec = load(type, "no_such_code");
            assertEquals(type + " " + rec.calls, "[onError]", rec.calls.toString());
            // Index 1 is onError's code argument, where the type comes first.
            assertEquals(40001, rec.args.get("onError")[1]);
        }
    }

    @Test
    public void failedGroupIsReportedAndTheNextGroupServes() {
        // The first group fails and is reported as type 7 under src_express_fail, while the next
        // group still delivers two ads.
        Rec rec = load(NativeExpressAdListener.class, "express_fallback");
        rec.list("onNativeExpressAdLoad", "express_fallback", 2);
        assertTrue(TestAdServer.idleUntil(() -> TestAdServer.received(PluginConstants.PATH_REPORT).stream()
                .anyMatch(line -> line.contains("src_express_fail") && line.contains("\"type\":7"))));
    }
}
