// Stand-in for AdMob's load error, which no registry here serves.
package com.google.android.gms.ads;

public class LoadAdError {
}
