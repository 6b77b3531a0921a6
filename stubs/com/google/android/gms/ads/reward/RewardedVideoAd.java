/*
 * Stand-in for Google Mobile Ads (not served here): no video ever loads unless a test calls
 * setLoaded(true). Showing a loaded video runs the listener as a fully watched video would, and
 * uses the video up.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd
{
    private RewardedVideoAdListener mListener = null;
    private boolean mLoaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener)
    {
        mListener = listener;
    }

    /**
     * Requests nothing, unlike the SDK; only setLoaded loads a video.
     */
    public void loadAd(String adUnitId, AdRequest request)
    {
    }

    /**
     * For tests only: marks a video as loaded.
     */
    public void setLoaded(boolean loaded)
    {
        mLoaded = loaded;
        if(loaded && mListener != null)
            mListener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded()
    {
        return mLoaded;
    }

    public void show()
    {
        if(!mLoaded || mListener == null)
            return;
        mLoaded = false;
        mListener.onRewardedVideoAdOpened();
        mListener.onRewardedVideoStarted();
        mListener.onRewardedVideoCompleted();
        mListener.onRewarded(new RewardItem()
        {
        });
        mListener.onRewardedVideoAdClosed();
    }
}
