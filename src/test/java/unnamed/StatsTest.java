/*
 * Checks the stats tab's seven-day ads chart and its totals, with day keys built the way the app
 * stores dailyAds and time read from the instrumented TimeSource.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.firebase.auth.FirebaseAuth;
import java.text.SimpleDateFormat;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "unnamed.TimeSource")
public class StatsTest {
    @Before
    public void signOut() { FirebaseAuth.getInstance().signOut(); }

    @Test
    public void chartShowsTheLastSevenDaysOfAds() {
        long now = TimeSource.now(), day = 86400000L;
        SimpleDateFormat key = new SimpleDateFormat("yyyy-MM-dd", AppLocales.keyLocale);
        Map<String, Long> daily = new HashMap<>();
        // The entry 7 days back falls outside the window and missing days read as 0, so the series
        // is 2,0,0,5,0,0,3, ending with today.
        daily.put(key.format(new Date(now - 7 * day)), 9L);
        daily.put(key.format(new Date(now - 6 * day)), 2L);
        daily.put(key.format(new Date(now - 3 * day)), 5L);
        daily.put(key.format(new Date(now)), 3L);
        StatsFragment f = MiningTest.tab(MiningTest.launch("u-stats", "dailyAds", daily, "totalAds", 1234L), "stats");
        assertArrayEquals(new long[] {2, 0, 0, 5, 0, 0, 3}, f.adsChart.values);
        assertEquals("hoje", f.adsChart.labels[6]);
        // Seven distinct labels show that no two days share a label.
        assertEquals(7, new HashSet<>(Arrays.asList(f.adsChart.labels)).size());
        // Totals use the locale's grouping, so 1234 prints as 1.234.
        assertEquals("1.234 anúncios no total", f.totalAdsText.getText().toString());
        assertEquals("3 anúncios hoje", f.todayAdsText.getText().toString());
    }
}
