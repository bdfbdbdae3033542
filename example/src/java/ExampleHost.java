/*
 * Drives the plugin end to end on Robolectric's main looper: it starts the ad server from its data
 * file, starts the plugin, then makes every module, component and factory call in a fixed order.
 * Each call is followed by settle(), so that the answers and the ads' timers are done before the
 * next step begins. Factory formats go through getAd, which builds each listener as a dynamic
 * proxy that prints every call and keeps the first loaded result. The run ends by printing the
 * server's request log and stopping the server.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dralarix.plugin.FusionAdFactory;
import com.dralarix.zenridex.ads.entry.EntryElementListener;
import com.dralarix.zenridex.ads.entry.EntryPageListener;
import com.dralarix.zenridex.ads.nativ.NativeAd;
import com.dralarix.zenridex.ads.nativ.NativeAdListener;
import com.dralarix.zenridex.ads.nativ.NativeExpressAd;
import com.dralarix.zenridex.ads.nativ.NativeExpressAdListener;
import com.dralarix.zenridex.ads.video.FullScreenVideoAd;
import com.dralarix.zenridex.ads.video.FullScreenVideoAdListener;
import com.dralarix.zenridex.ads.video.NativeExpressVideoAdListener;
import com.dralarix.zenridex.model.AdCode;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.zenridex.ad.AdModule;
import com.zenridex.ad.AppProxy;
import com.zenridex.ad.BannerView;
import com.zenridex.ad.SplashView;
import com.zenridex.news.NewsAd;
import com.zenridex.news.NewsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

/**
 * The example: plays the uni-app host's part. Starts the ad-server stand-in, starts the plugin as the host
 * does, calls each module method and loads each component as a JS page would, reaches the other formats
 * through FusionAdFactory.getAd, and prints what each callback and listener receives, then what the ad
 * server received. Run it with: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * Set once the host activity exists; getAd passes it as the first element of the factory's
     * argument array.
     */
    private Activity activity;

    @Test
    public void run() {
        // The port comes from the ad.server.url system property, so the server listens where that
        // URL points.
        int port = URI.create(System.getProperty("ad.server.url")).getPort();
        AdServer server = AdServer.start(new File("stubs/data/ad-server.json"), port);
        System.out.println("ad server at " + server.baseUrl());
        // The plugin is started through its application hook before any activity is built, as a
        // host would do at launch.
        new AppProxy().onCreate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance instance = new WXSDKInstance(activity);

        AdModule module = new AdModule();
        // The module is given the page instance by direct field assignment; the components below
        // get the same instance through their constructors.
        module.mWXSDKInstance = instance;
        module.loadInter("inter_gdt", js("loadInter(inter_gdt)"));
        settle();
        module.loadRewardVideo("reward_vivo", js("loadRewardVideo(reward_vivo)"));
        settle();
        // The overload that also passes a user id and a record id.
        module.loadRewardVideo("reward_baidu", "user-1", "record-1", js("loadRewardVideo(reward_baidu, user-1, record-1)"));
        settle();

        SplashView splash = new SplashView(instance, null, null);
        splash.createView();
        // Each component's host view becomes the activity's content before it loads, so the ad has
        // an attached view to draw into.
        activity.setContentView(splash.getHostView());
        splash.load("splash_gdt", js("SplashView.load(splash_gdt)"));
        settle();

        BannerView banner = new BannerView(instance, null, null);
        banner.createView();
        activity.setContentView(banner.getHostView());
        banner.load("banner_gdt", js("BannerView.load(banner_gdt)"));
        settle();
        // A second load on the same banner, with a code id that matches none of the others, prints
        // what the callback receives for that answer.
        banner.load("no_such_code", js("BannerView.load(no_such_code)"));
        settle();

        NewsModule news = new NewsModule();
        // The news settings are set on the module before the news component loads.
        news.setNeedReward(true);
        news.setValidDuration(2000);
        NewsAd newsAd = new NewsAd(instance, null, null);
        newsAd.createView();
        newsAd.load("news-1", "user-1", "ext", js("NewsAd.load(news-1)"));
        settle();
        // Reloads the same component after its first load has settled.
        newsAd.reload();
        settle();

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // getAd returns the first argument of the first ...Load callback; for native ads this is a
        // list, so first() takes the first ad from it.
        NativeAd nativeAd = (NativeAd) first(getAd("native_gdt", NativeAdListener.class, container));
        nativeAd.registerViewForInteraction(container, container);
        settle();
        NativeExpressAd expressAd = (NativeExpressAd) first(getAd("express_tt", NativeExpressAdListener.class, container));
        // The express ad is rendered first, and its view is then added to the container.
        expressAd.render();
        container.addView(expressAd.getNativeExpressView());
        settle();
        // Only the callbacks are printed here; the loaded object is not used.
        getAd("express_video_tt", NativeExpressVideoAdListener.class, container);
        ((FullScreenVideoAd) getAd("fullscreen_tt", FullScreenVideoAdListener.class, container)).showAd(activity);
        settle();
        getAd("entry_ks", EntryElementListener.class, container);
        getAd("entry_page_ks", EntryPageListener.class, container);

        // Prints the server's record of every request it received during the run.
        System.out.println("--- the ad server received:");
        server.received().forEach(System.out::println);
        server.stop();
    }

    /** A JS page's callback: prints each object it gets. */
    private static JSCallback js(String call) {
        // Both delivery modes print the same way, so one-shot and keep-alive answers look alike in
        // the output.
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(call + " -> " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println(call + " -> " + data);
            }
        };
    }

    /** Loads the code id with a listener of the type that prints each call; returns what the load gave. */
    private Object getAd(String codeId, Class<?> type, FrameLayout container) {
        Object[] loaded = new Object[1];
        // Object's own methods are answered here rather than printed: equals is identity, hashCode
        // is 0, and toString returns the code id.
        Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : codeId;
            }
            System.out.println(type.getSimpleName() + "(" + codeId + ")." + method.getName() + " " + (args == null ? "" : Arrays.toString(args)));
            // Only the first call whose name ends in Load, and that has arguments, sets the
            // result; later loads do not overwrite it.
            if (loaded[0] == null && args != null && method.getName().endsWith("Load")) {
                loaded[0] = args[0];
            }
            return null;
        });
        // Asks for two ads, so list-type loads can deliver more than one.
        AdCode code = new AdCode.Builder().setCodeId(codeId).setAdCount(2).build();
        // The factory reads its arguments by position: activity, code, container, null, listener.
        FusionAdFactory.getAd(new Object[]{activity, code, container, null, listener});
        // Settling here lets the load callback run on the main looper before loaded[0] is read;
        // without it the method would return null.
        settle();
        return loaded[0];
    }

    /**
     * Expects the load to have delivered a non-empty List.
     */
    private static Object first(Object list) {
        return ((List<?>) list).get(0);
    }

    /** Lets the main looper run until the answers are in (about 2 s), then 6 s of the ads' own timers. */
    private static void settle() {
        // Each of the 200 rounds runs the queued main-looper tasks and then sleeps 10 ms of real
        // time, about 2 s in all, so that network answers from other threads can arrive.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once and skips the 6 s advance below.
                return;
            }
        }
        // Advances the looper's fake clock by 6 s, so delayed tasks such as countdowns and
        // time-outs fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }
}
