/*
 * Stand-in for Google Mobile Ads (not served here): an interstitial never loads, so it is never
 * shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    private AdListener mListener = null;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void loadAd(AdRequest request)
    {
    }

    public void setAdListener(AdListener listener)
    {
        mListener = listener;
    }

    public boolean isLoaded()
    {
        return false;
    }

    /**
     * A watched interstitial ends when the user closes it.
     */
    public void show()
    {
        // Closes at once even unloaded, unlike the SDK.
        if(mListener != null)
            mListener.onAdClosed();
    }
}
