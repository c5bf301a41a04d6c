/*
 * Keeps the chosen language code in default shared preferences and returns a Context whose
 * resources use it. setLocale prefers a stored language over its argument, applyLocale stores its
 * argument and applies it, and getLanguage returns the stored code or an empty string. From
 * Android N a new configuration context is made; before that the given context's resources are
 * updated in place and the same context is returned.
 */
package phone.cleaner.speed.booster.truecleaner.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * The argument is only a fallback: with "fr" stored, setLocale(c, "de") applies "fr" and
     * stores it again.
     */
    public static Context setLocale(Context context, String language) {
        return applyLocale(context, readLanguage(context, language)); //use previous language
    }

    public static String getLanguage(Context context) {
        return readLanguage(context, "");
    }

    public static Context applyLocale(Context context, String language) {
        persistLanguage(context, language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return updateResourcesApi24(context, language);

        return updateResourcesLegacy(context, language);
    }

    public static void persistLanguage(Context context, String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(SELECTED_LANGUAGE, language);
        // commit writes synchronously, so the code is saved before the resources change.
        editor.commit();
    }

    private static String readLanguage(Context c, String lang) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        String language = prefs.getString(SELECTED_LANGUAGE, lang);
        return language;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResourcesApi24(Context context, String language) {
        // Also sets the process-wide default Locale and, below, the default LocaleList.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);

        // Callers must use the returned context to get resources in the new language.
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        // updateConfiguration changes the resources of the given context itself, which is why that
        // same context is returned.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
