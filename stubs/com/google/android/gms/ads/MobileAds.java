/*
 * Stand-in for Google Mobile Ads (not served here): no ad server is reached.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds
{
    private static final RewardedVideoAd sRewardedVideoAd = new RewardedVideoAd();

    public static void initialize(Context context, String applicationId)
    {
    }

    /**
     * One rewarded video ad serves the whole app.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context)
    {
        return sRewardedVideoAd;
    }
}
