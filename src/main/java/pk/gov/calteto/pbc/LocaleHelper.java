package pk.gov.calteto.pbc;

import android.content.Context;

import java.util.Locale;

public class LocaleHelper {

    /**
     * The English name of the context's current language in lower case, such as "english" or
     * "urdu".
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getDisplayLanguage(Locale.ENGLISH).toLowerCase(Locale.ENGLISH);
    }
}
