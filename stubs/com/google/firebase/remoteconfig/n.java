// Stand-in for Firebase Remote Config's settings, which no registry here serves, under the name
// that AppConfig calls: n.b is its builder, d(seconds) the minimum fetch interval, c() builds.
package com.google.firebase.remoteconfig;

public class n {
    public final long minimumFetchIntervalSeconds;

    private n(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    public static class b {
        private long minimumFetchIntervalSeconds;

        public b d(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public n c() {
            return new n(minimumFetchIntervalSeconds);
        }
    }
}
