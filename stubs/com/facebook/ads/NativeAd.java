// Stand-in for Facebook Audience Network: no ad network here, so a load answers at once as a test
// ad would: onAdLoaded on the main thread, plain text naming the placement id and no images.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    /** An ad image; the stand-in never has one. */
    public static class Image {
    }

    private final String placementId;
    private AdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds without any request, one main-looper turn later. The library fetches over
     * the network and can call onError instead.
     */
    public void loadAd() {
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public String getAdTitle() {
        return "Test ad " + placementId;
    }

    public String getAdBody() {
        return "Test ad body for placement " + placementId;
    }

    public String getAdCallToAction() {
        return "Test ad " + placementId;
    }

    /** Nothing to open, so the view gets no click handling. */
    public void registerViewForInteraction(View view) {
    }

    /** There is never an image to show. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
