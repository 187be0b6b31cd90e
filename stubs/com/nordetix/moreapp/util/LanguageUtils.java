// Small working replacement of the maker's language helper (not served): the device language.
package com.nordetix.moreapp.util;

import java.util.Locale;

public class LanguageUtils {
    /** The language code of the default locale, e.g. "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
