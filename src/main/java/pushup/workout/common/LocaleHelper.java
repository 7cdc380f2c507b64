/*
 * Switches the app's resource configuration to a language picked by a numeric index and records
 * that index in preferences. The index maps to a fixed Locale, and resources are updated only when
 * that locale differs from the current one.
 */
package pushup.workout.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import pushup.workout.pushups.prefs.PreferenceStore;

public class LocaleHelper {
    /**
     * lang runs from 0 to 22; any other value falls back to the locale already in the
     * configuration, which then matches it, so neither the configuration nor the saved preference
     * changes.
     */
    public static void setLocale(Context context, int lang) {
        Locale myLocale;
        switch (lang) {
            case 0:
                myLocale = Locale.ENGLISH;
                break;
            case 1:
                myLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                myLocale = Locale.TAIWAN;
                break;
            case 3:
                myLocale = Locale.JAPANESE;
                break;
            case 4:
                myLocale = Locale.KOREAN;
                break;
            case 5:
                // GERMANY carries a country, de_DE, unlike language-only entries such as ENGLISH.
                // Locale.equals also compares country, so a configuration set to plain de still
                // counts as different and is updated.
                myLocale = Locale.GERMANY;
                break;
            case 6:
                myLocale = new Locale("ru");
                break;
            case 7:
                myLocale = new Locale("hu");
                break;
            case 8:
                myLocale = Locale.FRENCH;
                break;
            case 9:
                myLocale = new Locale("es");
                break;
            case 10:
                myLocale = new Locale("it");
                break;
            case 11:
                myLocale = new Locale("vi");
                break;
            case 12:
                myLocale = new Locale("cs");
                break;
            case 13:
                myLocale = new Locale("pl");
                break;
            case 14:
                myLocale = new Locale("ar");
                break;
            case 15:
                myLocale = new Locale("uk");
                break;
            case 16:
                myLocale = new Locale("el");
                break;
            case 17:
                myLocale = new Locale("ro");
                break;
            case 18:
                myLocale = new Locale("sk");
                break;
            case 19:
                myLocale = new Locale("nl");
                break;
            case 20:
                myLocale = new Locale("tr");
                break;
            case 21:
                myLocale = new Locale("bg");
                break;
            case 22:
                myLocale = new Locale("sv");
                break;
            default:
                myLocale = context.getResources().getConfiguration().locale;
                break;
        }

        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        // Only a differing locale stores the index and updates resources, so a repeat call with
        // the same index does nothing.
        if (!conf.locale.equals(myLocale)) {
            conf.locale = myLocale;
            // The index is stored before the update, so it stays saved even when
            // updateConfiguration throws and the exception is caught below.
            PreferenceStore.setLanguage(context, lang);
            try
            {
                // Passing null display metrics leaves the current metrics unchanged and applies
                // only the new configuration.
                res.updateConfiguration(conf, null);
            }
            catch (Exception e){}
        }
    }
}
