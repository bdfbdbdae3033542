/*
 * Builds a banner from one native ad fetched through the own-ad interstitial path. loadAd wires a
 * new NativeBannerListener to an InterstitialAdHolder and starts the InterstitialNativeAd loader.
 * When the holder reports a load, the listener copies holder.dialogAd into adData and calls
 * notifyLoaded. createView then reads adData to inflate and fill a layout chosen by creative type,
 * binds clicks, and wraps it in an AspectRatioFrameLayout. Show, click, close and error events
 * from the holder are forwarded to the banner's listener. adData is only set by that listener, so
 * createView yields null until a load has succeeded.
 */
package com.dralarix.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarix.zenridex.ads.interstitial.InterstitialAd;
import com.dralarix.zenridex.ads.interstitial.InterstitialAdListener;
import com.dralarix.zenridex.ads.nativ.NativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Banner built from a single native ad inside a frame that keeps the ad's aspect ratio.
 */
public class NativeBannerAd extends BannerAdBase {
    /**
     * 展示的信息流 model
     */
    public AdLoadCallback adData;

    /**
     * Used when there is no container reference; the base class receives null for it.
     */
    public NativeBannerAd(Activity activity, AdConfig adConfig, BannerViewListener listener) {
        super(activity, adConfig, null, listener);
    }

    public NativeBannerAd(Activity activity, AdConfig adConfig, WeakReference<ViewGroup> adContainerRef, BannerViewListener listener) {
        super(activity, adConfig, adContainerRef, listener);
    }

    @Override
    public View createView() {
        // Returns null until adData is set or when its activity is gone; callers must handle that.
        if (adData == null) {
            return null;
        }
        // adData must be an InterstitialNativeAd whose nativeAd is both a NativeAd and an
        // OwnAdLoader.NativeAdWrapper, otherwise the casts throw.
        InterstitialNativeAd adDataImpl = (InterstitialNativeAd) adData;

        // The activity comes from the loaded ad, not from this banner, so it can be null once that
        // activity is gone.
        Context context = adDataImpl.getActivity();
        if (context == null) {
            return null;
        }
        // The frame keeps the ad's aspect ratio, and the inflated layout fills it at full size.
        AspectRatioFrameLayout aspectRatioFrameLayout = new AspectRatioFrameLayout(context);
        // Uses the ad's own size when both sides are non-zero; otherwise falls back to 20:3, e.g.
        // 1080px wide gives 162px high.
        if(((NativeAd) adDataImpl.nativeAd).getWidth()!=0 && ((NativeAd) adDataImpl.nativeAd).getHeight()!=0) {
            aspectRatioFrameLayout.setAspectRatio(((NativeAd) adDataImpl.nativeAd).getWidth(), ((NativeAd) adDataImpl.nativeAd).getHeight());
        }else {
            aspectRatioFrameLayout.setAspectRatio(20.0F, 3.0F);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout and view ids are looked up by name at runtime, so adx_banner_ad_layout must
        // exist in the host app's resources.
        View adView = inflater.inflate(context.getResources().getIdentifier("adx_banner_ad_layout", "layout", context.getPackageName()), null);
        // The creative type selects one of three layouts: 2 is a single image, 3 is icon plus
        // title and description at full height, and any other value is text only, centred
        // vertically.
        int creativeType = ((NativeAd) adDataImpl.nativeAd).getCreativeType();
        // Assigned only in the type 2 and type 3 branches; the text-only branch loads no image.
        ImageRequest imageRequest;
        // Type 2 shows one stretched image and uses the icon when there is no main image.
        if(creativeType == 2){
            String imageUrl=((NativeAd) adDataImpl.nativeAd).getImageUrl();
            if(imageUrl==null){
                imageUrl=((NativeAd) adDataImpl.nativeAd).getIconUrl();
            }
            ImageView imageView = adView.findViewById(AdUtils.getIdResId(adView.getContext(), "image"));
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageRequest = ImageRequest.create();
            imageRequest.url = imageUrl;
            imageRequest.load(imageView);
        }else if(creativeType ==3){
            Context ctx = adView.getContext();
            // The bottom layout's height is changed to match the parent, so the icon and text rows
            // fill the banner.
            ViewGroup bottomView = adView.findViewById(AdUtils.getIdResId(adView.getContext(), "bottom_layout"));
            // Changes the height in place; no setLayoutParams call follows because the view has
            // not been laid out yet.
            bottomView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomView.setVisibility(View.VISIBLE);
            int textLayoutId = adView.getContext().getResources()
                    .getIdentifier("text_layout", "id", adView.getContext().getPackageName());
            View textLayout = adView.findViewById(textLayoutId);
            textLayout.setVisibility(View.VISIBLE);
            // The icon URL goes to the request as it is, with no fallback like the one in the type
            // 2 branch.
            String iconUrl=((NativeAd) adDataImpl.nativeAd).getIconUrl();

            ImageView imageView = adView.findViewById(ctx.getResources()
                    .getIdentifier("icon", "id", ctx.getPackageName()));
            // adjustViewBounds lets the icon view resize to the image's proportions within its
            // layout bounds.
            imageView.setAdjustViewBounds(true);
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageRequest = ImageRequest.create();
            imageRequest.url = iconUrl;
            imageRequest.load(imageView);


            // Title and description views are made visible only when their text is non-null;
            // otherwise they keep the layout's own visibility.
            String title=((NativeAd) adDataImpl.nativeAd).getTitle();
            if(title!=null){
                TextView titleTextView = adView.findViewById(ctx.getResources()
                        .getIdentifier("title", "id", ctx.getPackageName()));
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(title);
            }
            String desc=((NativeAd) adDataImpl.nativeAd).getDesc();
            if(desc!=null) {
                TextView descView = adView.findViewById(ctx.getResources()
                        .getIdentifier("desc", "id", ctx.getPackageName()));
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
            }
        }else{
            // Reached for every creative type other than 2 and 3, including unknown values.
            Context ctx = adView.getContext();
            // The gravity cast below assumes bottom_layout sits in a FrameLayout; any other parent
            // throws.
            View bottomView = adView.findViewById(AdUtils.getIdResId(adView.getContext(), "bottom_layout"));
            ((FrameLayout.LayoutParams) bottomView.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
            bottomView.setVisibility(View.VISIBLE);
            int textLayoutId = adView.getContext().getResources()
                    .getIdentifier("text_layout", "id", adView.getContext().getPackageName());
            View textLayout = adView.findViewById(textLayoutId);
            textLayout.setVisibility(View.VISIBLE);

            String title=((NativeAd) adDataImpl.nativeAd).getTitle();
            if(title!=null){
                TextView titleTextView = adView.findViewById(ctx.getResources()
                        .getIdentifier("title", "id", ctx.getPackageName()));
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(title);
            }
            String desc=((NativeAd) adDataImpl.nativeAd).getDesc();
            if(desc!=null) {
                TextView descView = adView.findViewById(ctx.getResources()
                        .getIdentifier("desc", "id", ctx.getPackageName()));
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
            }
        }
        // The whole inflated layout is the only click view, so a tap anywhere on it counts as an
        // ad click.
        List<View> clickViews = new ArrayList<View>();
        clickViews.add(adView);
        ((OwnAdLoader.NativeAdWrapper) adDataImpl.nativeAd).bindView(aspectRatioFrameLayout, clickViews);
        // bindView receives the frame before adView is added to it, with adView as its click view.
        aspectRatioFrameLayout.addView(adView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return aspectRatioFrameLayout;
    }

    /**
     * Starts a load with a new listener each time; the SDK is set up first so the adapter finds it
     * ready.
     */
    public void loadAd() {
        Activity activity = super.activity;
        AdConfig config = super.adConfig;
        // A new listener and holder are made on every call, so each load keeps its own state.
        NativeBannerListener listener = new NativeBannerListener();
        SdkUtils.initSdkSafely(activity.getApplicationContext());
        // The own-ad request reports through an InterstitialAdHolder whose listener is this banner's.
        InterstitialAdHolder holder = new InterstitialAdHolder(activity, config, listener);
        // Must be set before load starts, since onInterstitialAdLoad reads holder.dialogAd.
        listener.holder = holder;
        // holder.new NativeLoadListener() is bound to this holder, so the load result is stored in
        // the holder and reported through listener.
        new InterstitialNativeAd(activity, config, holder.new NativeLoadListener()).loader.load();
    }

    @Override
    public String getTagName() {
        // The tag is the simple class name, so it follows any rename of the class.
        return NativeBannerAd.class.getSimpleName();
    }

    @Override
    public void destroy() {

    }

    public class NativeBannerListener implements InterstitialAdListener {
        /**
         * Set by loadAd right after construction and before the load is started.
         */
        public InterstitialAdHolder holder;

        @Override
        public void onInterstitialAdLoad(InterstitialAd ad) {
            // Each load report replaces adData, so the next createView builds from the latest ad.
            adData = holder.dialogAd;
            notifyLoaded();
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                // The click is reported with getView(), the banner's current view, rather than the
                // view that was tapped.
                listener.onViewClick(getView());
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onError(int type, int code, String msg) {
            if (listener != null) {
                // Type, code and message pass through unchanged from the holder.
                listener.onError(type, code, msg);
            }
        }
    }
}
