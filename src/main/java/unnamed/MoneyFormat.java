/*
 * Builds the display strings for amounts, sats and avatar initials, all in the Brazilian locale,
 * so grouping uses a dot and decimals a comma. Amounts are divided by 1,000,000 before formatting.
 */
package unnamed;

import java.util.Locale;

/**
 * Money and name texts. Amounts are in micros (1,000,000 = $1) and are written in the Brazilian
 * style, for example "$2,00" and "$1.234,50".
 */
public final class MoneyFormat {
    public static final Locale LOCALE = AppLocales.displayLocale;

    /** Live mining amount, six decimals: 1,234 micros gives "$0,001234". */
    public static String formatAmount(double micros) {
        return "$" + String.format(LOCALE, "%,.6f", micros / 1000000.0);
    }

    /** Wallet balance, four decimals: 2,000,000 micros gives "$2,0000". */
    public static String formatBalance(long micros) {
        return "$" + String.format(LOCALE, "%,.4f", micros / 1000000.0);
    }

    /** Amount still missing, as exact as the balance: 1,995,000 micros gives "$1,9950". */
    public static String formatRemaining(long micros) {
        return formatBalance(micros);
    }

    public static String formatSats(long sats) {
        // Example: 2000 gives "2.000 sats".
        return String.format(LOCALE, "%,d sats", sats);
    }

    /** Satoshis the amount buys at the given BTC price in dollars (1 BTC = 100,000,000 sats). */
    public static long toSats(long micros, double btcPriceUsd) {
        // A zero or negative price yields 0 rather than dividing by it.
        if (btcPriceUsd <= 0) return 0L;
        // micros / 1,000,000 dollars, divided by the price, times 100,000,000 sats reduces to
        // micros × 100 / price; 2,000,000 at 100,000 gives 2,000.
        return (long) Math.floor(micros * 100.0 / btcPriceUsd);
    }

    /** Up to two initials in upper case: "Ana Maria Souza" gives "AS"; no name gives "?". */
    public static String initials(String name) {
        if (name == null || name.trim().isEmpty()) return "?";
        // Trimming first keeps split from producing an empty first word; a single word such as
        // "Ana" gives just "A".
        String[] words = name.trim().split("\\s+");
        String first = words[0].substring(0, 1);
        String last = words.length > 1 ? words[words.length - 1].substring(0, 1) : "";
        return (first + last).toUpperCase(LOCALE);
    }
}
