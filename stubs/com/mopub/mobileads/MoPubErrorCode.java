// Stand-in for the MoPub SDK's error codes, which no registry here serves.
package com.mopub.mobileads;

/**
 * These are only two of MoPub's many error codes.
 */
public enum MoPubErrorCode {
    NO_FILL, AD_NOT_AVAILABLE
}
