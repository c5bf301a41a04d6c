/*
 * Wraps the FirebaseRemoteConfig singleton and reads named values from it as longs or strings.
 * getInstance creates both the wrapper and the Firebase handle on its first call. applyDefaults
 * then loads default values from the remote_config XML resource. After that, the getters return
 * whatever Firebase currently holds for each key, fetched or default.
 */
package phone.cleaner.speed.booster.truecleaner.prefs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import phone.cleaner.speed.booster.truecleaner.R;

public class RemoteConfig {

    private static RemoteConfig instance = null;
    private static FirebaseRemoteConfig config;

    public static RemoteConfig getInstance(){
        if(instance == null && config == null){
            instance = new RemoteConfig();
            config = FirebaseRemoteConfig.getInstance();
        }
        return instance;
    }

    public void applyDefaults(){

        // Settings built with no options set keep the library's defaults.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        config.setConfigSettings(configSettings);
        config.setDefaults(R.xml.remote_config);
    }

    public long getVersionCode(){
        // A key missing from both the fetched values and the defaults reads as the library's
        // static default.
        return config.getLong("version_code");
    }

    public String getShareUrl(){
        return config.getString("share_url");
    }

    public long getTimeAction(){
        return config.getLong("time_action");
    }

    public long getGiftBox(){
        return config.getLong("gift_box");
    }

    public long getAd(){
        return config.getLong("ad");
    }

    public long getInter(){
        return config.getLong("inter");
    }

    public long getAdIgnoreList(){
        return config.getLong("ad_ignore_list");
    }

    public long getCpuTimer(){
        return config.getLong("cpu_timer");
    }

    public String getTopicAll(){
        return config.getString("topic_all");
    }
}
