/*
 * Shows an ad card at the top, Wi-Fi and share action cards when offline, and buttons that open
 * RAM boost, CPU cooling and junk cleaning. The activity, used as AdProvider, supplies the ads and
 * opens those screens; RemoteConfig's ad value 1 picks AdMob, 2 picks Facebook, and any other
 * value shows no ad. onCreateView binds the views, registers on EventBus and fills the screen, and
 * each AdLoadedEvent runs showAd again. onDestroyView removes and destroys the ads, unregisters
 * and unbinds before the super call.
 */
package phone.cleaner.speed.booster.truecleaner.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.appbrain.AppBrain;
import com.facebook.ads.NativeAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.NativeExpressAdView;

import org.greenrobot.eventbus.EventBus;

import phone.cleaner.speed.booster.truecleaner.R;
import phone.cleaner.speed.booster.truecleaner.activity.JunkActivity;
import phone.cleaner.speed.booster.truecleaner.prefs.RemoteConfig;
import phone.cleaner.speed.booster.truecleaner.event.AdLoadedEvent;
import phone.cleaner.speed.booster.truecleaner.callback.AdProvider;
import phone.cleaner.speed.booster.truecleaner.util.ActionCardFactory;
import phone.cleaner.speed.booster.truecleaner.util.AnalyticsLogger;
import phone.cleaner.speed.booster.truecleaner.util.SizeFormatter;

public class EndFragment extends Fragment {

    public static String tag = "EndFragment";
    /**
     * Set to the activity in onCreateView; used for the network check, the action cards, sharing
     * and the AdChoicesView.
     */
    private Context context;
    /**
     * Static and shared by every instance. newInstance sets it, and onCreateView sets it again to
     * the fragment's own activity, so a fragment the system recreates does not read a dead one.
     */
    private static AdProvider host;

    /**
     * These four are set by EndFragment_ViewBinding when bound and nulled on unbind, so they are
     * valid only between onCreateView and onDestroyView.
     */
    @BindView(R.id.layout_fragment_end)
    LinearLayout layoutRoot;
    @BindView(R.id.card_ad_top)
    CardView cardAdTop;
    @BindView(R.id.button_apps)
    Button buttonApps;
    @BindView(R.id.layout_action)
    LinearLayout layoutAction;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to container.
        View view = inflater.inflate(R.layout.fragment_end, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here for junkAd; onDestroyView() unregisters it.
        EventBus.getDefault().register(this);
        context = getActivity();
        // Throws ClassCastException if the activity does not implement AdProvider.
        host = (AdProvider) getActivity();
        // Both calls need the bound fields, so they must come after ButterKnife.bind.
        showAd();
        showActionCards();
        // Hooks AppBrain's offer wall to taps on buttonApps.
        AppBrain.getAds().setOfferWallClickListener(getActivity(), buttonApps);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Empties the card first so no view still shows an ad that is destroyed below.
        if (cardAdTop != null)  cardAdTop.removeAllViews();

        if (nativeAd != null) {
            // The listener is cleared before destroy and the field nulled, so a repeat pass skips
            // this ad.
            nativeAd.setAdListener(null);
            nativeAd.destroy();
            nativeAd = null;
        }
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }

        // Unregistering before unbind keeps junkAd from running after the bound fields become
        // null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Each AdLoadedEvent retries the ad. The AdMob path adds a view only while cardAdTop is
     * not yet visible, so repeats leave a shown ad in place.
     */
    @org.greenrobot.eventbus.Subscribe
    public void junkAd(AdLoadedEvent event) {
        showAd();
    }

    private NativeExpressAdView adView;
    private void showAd() {
        // Any ad value other than 1 or 2 leaves the card untouched.
        if (RemoteConfig.getInstance().getAd() == 1) {
            // Any exception, such as from a null host, is dropped, and the card keeps its current
            // state.
            try {
                // The field keeps the latest ad from host even if it is not added, and onDestroyView()
                // releases that one.
                adView = host.getAdMobAd();
                if (adView != null && cardAdTop != null && cardAdTop.getVisibility() != View.VISIBLE) {
                    cardAdTop.setVisibility(View.VISIBLE);
                    cardAdTop.removeAllViews();
                    cardAdTop.addView(adView);
                    cardAdTop.setFocusable(true);
                    cardAdTop.setFocusableInTouchMode(true);
                }
            } catch (java.lang.Exception e) {}
        }
        else if (RemoteConfig.getInstance().getAd() == 2) {
            showFacebookAd();
        }
    }

    private NativeAd nativeAd;
    private void showFacebookAd() {
        // Stored even when isAdLoaded() is false, so onDestroyView() still releases it.
        nativeAd = host.getFacebookAd();
        // There is no visibility check here, unlike the AdMob path, so each AdLoadedEvent with a
        // loaded ad clears and rebuilds the card.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            try {
                cardAdTop.setVisibility(View.VISIBLE);
                cardAdTop.removeAllViews();
                cardAdTop.setFocusable(true);
                cardAdTop.setFocusableInTouchMode(true);
                // Inflated with cardAdTop for layout params only; the next line attaches it.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ad_large_top, cardAdTop, false);
                cardAdTop.addView(adView);
                LinearLayout adChoicesContainer = (LinearLayout) cardAdTop.findViewById(R.id.ad_choices_container);
                // The AdChoices icon is built from this ad and placed in the layout's container.
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                ImageView logoView = (ImageView) cardAdTop.findViewById(R.id.image_logo);
                ImageView largeImageView = (ImageView) cardAdTop.findViewById(R.id.image_large);
                TextView titleView = (TextView) cardAdTop.findViewById(R.id.text_title);
                TextView descView = (TextView) cardAdTop.findViewById(R.id.text_desc);
                Button actionButton = (Button) cardAdTop.findViewById(R.id.button_action);
                ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) cardAdTop.findViewById(R.id.shimmer);

                actionButton.setText(nativeAd.getAdCallToAction());
                titleView.setText(nativeAd.getAdTitle());
                descView.setText(nativeAd.getAdBody());

                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), logoView);
                NativeAd.Image image = nativeAd.getAdCoverImage();

                largeImageView.setVisibility(View.VISIBLE);
                NativeAd.downloadAndDisplayImage(image, largeImageView);

                // Shimmer over the ad with a 3000 ms cycle that starts by itself.
                shimmerLayout.setBaseAlpha(0.7f);
                shimmerLayout.setDuration(3000);
                shimmerLayout.setDropoff(0.8f);
                shimmerLayout.setIntensity(0.01f);
                shimmerLayout.setAutoStart(true);

                // Registers the whole card, so taps on it and its children count as ad clicks.
                nativeAd.registerViewForInteraction(cardAdTop);

            } catch (java.lang.Exception e) {
                // Failures are only logged; the card may already be visible and partly filled.
                Log.d(tag," e "+e.getMessage());
            }
        }
    }

    /**
     * Sets host until the view is made; onCreateView then takes it from the fragment's activity.
     */
    public static EndFragment newInstance(AdProvider activity) {
        host = activity;
        return new EndFragment();
    }

    private void showActionCards() {
        // Cards are added only without a network connection; when online, layoutAction keeps its
        // layout visibility.
        if (!SizeFormatter.isNetworkAvailable(context) ) {
            layoutAction.setVisibility(View.VISIBLE);

            // createActionCard does not attach the card, so each is added to layoutAction by hand.
            CardView actionWifi = (CardView) ActionCardFactory.createActionCard(context, layoutAction, R.color.colorAccent,
                    R.drawable.ic_wifi_white_24dp, R.string.net_title, R.string.net_desc, R.string.net_action);
            // The click target is the card's inner layout_action view, not the card itself.
            actionWifi.findViewById(R.id.layout_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    EndFragment.this.startActivity(intent);
                    // The cast requires the host to be a JunkActivity; any other AdProvider throws
                    // ClassCastException here.
                    AnalyticsLogger.logEvent(((JunkActivity) host).analytics,"Action_Internet");
                }
            });
            layoutAction.addView(actionWifi);

            CardView actionShare = (CardView) ActionCardFactory.createActionCard(context, layoutAction, R.color.amber_dark,
                    R.drawable.ic_share_white_24dp, R.string.share_title, R.string.share_desc, R.string.share_action);
            actionShare.findViewById(R.id.layout_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SizeFormatter.shareApp(context);
                    AnalyticsLogger.logEvent(((JunkActivity) host).analytics,"Action_Share");
                }
            });
            layoutAction.addView(actionShare);
        }
    }

    /**
     * Attached by EndFragment_ViewBinding with debounced listeners; each forwards to the host
     * AdProvider.
     */
    @OnClick(R.id.ram)
    public void onRam() {
        host.openRamBoost();
    }

    @OnClick(R.id.cpu)
    public void onCpu() {
        host.openCpuCooler();
    }

    @OnClick(R.id.junk)
    public void onJunk() {
        host.openJunkClean();
    }
}
