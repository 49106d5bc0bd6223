/*
 * Stats tab screen: onCreateView inflates the layout, onViewCreated finds the chart and the two
 * counters and observes the shared view model's user, and updateViews turns userData into the
 * total and today's ad counts. updateViews reads whatever userData holds at that moment; while it
 * is null, both counters show zero.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.jaltezo.app.R;
import com.jaltezo.app.data.model.UserData;
import com.jaltezo.app.ui.views.AdsChartView;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Stats tab: ads of the last 7 days (TaskCallback.onData fills the chart) and the ad totals. */
public class StatsFragment extends BaseFragment {
    public UserData userData;
    public AdsChartView adsChart;
    public TextView totalAdsText;
    public TextView todayAdsText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_stats, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        adsChart = view.findViewById(R.id.adsChart);
        totalAdsText = view.findViewById(R.id.tvTotalAds);
        todayAdsText = view.findViewById(R.id.tvTodayAds);
        // Scoping the view model to the activity rather than the fragment gives every tab the same
        // DashboardViewModel and the same user LiveData.
        DashboardViewModel viewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        viewModel.user.observe(getViewLifecycleOwner(), new TaskCallback(this, (byte) 0));
    }

    public final void updateViews() {
        long total = 0L;
        long today = 0L;
        if (userData != null) {
            total = userData.getTotalAds();
            // Daily counts are keyed by a yyyy-MM-dd string in keyLocale, so today's count is a
            // plain map lookup. A day with no entry returns null and shows as 0.
            String key = new SimpleDateFormat("yyyy-MM-dd", AppLocales.keyLocale).format(new Date(TimeSource.now()));
            Long count = userData.getDailyAds().get(key);
            today = count != null ? count : 0L;
        }
        totalAdsText.setText(String.format(MoneyFormat.LOCALE, "%,d anúncios no total", total));
        todayAdsText.setText(String.format(MoneyFormat.LOCALE, "%,d anúncios hoje", today));
    }
}
