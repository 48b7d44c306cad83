// Stand-in for the MoPub SDK's reward, which no registry here serves: MoPubRewardedAds hands one to
// the listener when a rewarded ad completes.
package com.mopub.common;

/**
 * This carries no label or amount, unlike MoPub's.
 */
public class MoPubReward {
}
