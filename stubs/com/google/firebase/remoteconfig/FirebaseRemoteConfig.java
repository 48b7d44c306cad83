// Stand-in for Firebase Remote Config, which no registry here serves: the members that AppConfig
// calls, answering with real tasks from play-services-tasks. The values come from this machine:
// the properties file that the system property "firebase.remoteconfig.file" names, read at each
// fetch; with no setting or no such file the fetch fails.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private Properties activated = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The file is read at every fetch, so the settings' minimum fetch interval does not apply. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** The task's result tells whether the activated values changed. */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty("firebase.remoteconfig.file");
        Properties fetched = new Properties();
        try (Reader in = new FileReader(path == null ? "" : path)) {
            fetched.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(activated);
        activated = fetched;
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        return activated.getProperty(key, "");
    }
}
