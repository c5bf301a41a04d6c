// Stand-in for Firebase Remote Config, a small working replacement: defaults come from the XML
// resource (<defaultsMap><entry><key/><value/></entry>), and fetch() reads the values the server
// would send from remote_config.properties in the app's files folder when that file exists.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.provider.FirebaseInitProvider;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    private static Context context() {
        return FirebaseInitProvider.getAppContext();
    }

    /** The settings only tune the server fetch, which the stand-in does not make. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public void setDefaults(int xmlResId) {
        XmlResourceParser parser = context().getResources().getXml(xmlResId);
        try {
            String tag = null;
            String key = null;
            // Text under a key tag is kept as the current key, and text under a value tag is
            // stored under that key; a new entry clears the key, so a value whose entry has no key
            // is dropped.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    defaults.put(key, parser.getText());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "setDefaults: cannot read the defaults", e);
        } finally {
            parser.close();
        }
    }

    public Task<Void> fetch() {
        return fetch(0L);
    }

    /** The cache time does not matter: the file is read on every fetch. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        File file = new File(context().getFilesDir(), "remote_config.properties");
        // When the file is missing, the fetch still succeeds but leaves nothing to activate, so
        // activateFetched then returns false.
        if (file.exists()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                return Tasks.forException(e);
            }
            Map<String, String> values = new HashMap<>();
            for (String name : properties.stringPropertyNames()) {
                values.put(name, properties.getProperty(name));
            }
            fetched = values;
        }
        return Tasks.forResult(null);
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        String value = getString(key).trim();
        // In this stub a non-numeric value throws NumberFormatException, whereas the real getLong
        // returns 0.
        return value.isEmpty() ? 0L : Long.parseLong(value);
    }
}
