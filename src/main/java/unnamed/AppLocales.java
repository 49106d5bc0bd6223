/*
 * Holds the app's two fixed locales; DocumentTransaction formats day keys with keyLocale and
 * MoneyFormat formats screen text with displayLocale.
 */
package unnamed;

import java.util.Locale;

/**
 * keyLocale builds stored keys (dailyAds dates) the same way on every device; displayLocale is
 * the language of the screens (Brazilian Portuguese).
 */
public final class AppLocales {
    public static final Locale keyLocale = Locale.US;
    public static final Locale displayLocale = new Locale("pt", "BR");
}
