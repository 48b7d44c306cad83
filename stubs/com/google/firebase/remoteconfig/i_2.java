// Stand-in for Firebase Remote Config, which no registry here serves, under the names that
// AppConfig calls: d() the instance, q(settings), c() fetch and activate, f(key) the activated
// value. The values come from this machine: the properties file that the system property
// "firebase.remoteconfig.file" names, read at each fetch; with no setting or no such file the
// fetch fails.
package com.google.firebase.remoteconfig;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import e.c.b.b.f.h_2;

public class i_2 {
    private static i_2 instance;
    private n settings;
    private Properties activated = new Properties();

    public static i_2 d() {
        if (instance == null) {
            instance = new i_2();
        }
        return instance;
    }

    /** The file is read at every fetch, so the minimum fetch interval is kept but not applied. */
    public void q(n settings) {
        this.settings = settings;
    }

    /** The task's result tells whether the activated values changed. */
    public h_2<Boolean> c() {
        String path = System.getProperty("firebase.remoteconfig.file");
        Properties fetched = new Properties();
        try (Reader in = new FileReader(path == null ? "" : path)) {
            fetched.load(in);
        } catch (IOException e) {
            return new h_2<>(false, null);
        }
        boolean changed = !fetched.equals(activated);
        activated = fetched;
        return new h_2<>(true, changed);
    }

    public String f(String key) {
        return activated.getProperty(key, "");
    }
}
