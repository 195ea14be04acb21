package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for a Facebook Audience Network banner (outside code): an empty view that loads nothing. */
public class AdView extends FrameLayout {
    /**
     * The placement ID and size are ignored in this stub.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
