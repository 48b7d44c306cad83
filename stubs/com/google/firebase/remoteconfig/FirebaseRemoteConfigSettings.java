// Stand-in for Firebase Remote Config's settings, which no registry here serves: the members that
// AppConfig calls. FirebaseRemoteConfig reads its file at every fetch, so no interval is kept.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        /**
         * Negative seconds are accepted here, while Firebase throws IllegalArgumentException.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
