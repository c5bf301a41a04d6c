// Stand-in for Firebase Remote Config: the settings carry nothing the replacement uses.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {

        /**
         * This stub's builder has no setters.
         */
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
