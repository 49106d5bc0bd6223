/*
 * RecyclerView adapter over its own list of withdrawals. setItems replaces the whole list and
 * redraws every row. onBindViewHolder formats one withdrawal into its row, and Holder keeps the
 * four text views found once per inflated row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltezo.app.R;
import com.jaltezo.app.data.model.Withdrawal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Rows of the withdrawal history: amount, sats, status and date. */
public final class WithdrawalAdapter extends RecyclerView.Adapter<WithdrawalAdapter.Holder> {
    public final List<Withdrawal> items = new ArrayList<>();

    public void setItems(List<Withdrawal> withdrawals) {
        items.clear();
        // Copying into items means later changes to the caller's list do not reach the adapter
        // until setItems runs again; null simply leaves it empty.
        if (withdrawals != null) items.addAll(withdrawals);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdrawal, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Withdrawal w = items.get(position);
        holder.amount.setText(MoneyFormat.formatBalance(w.getAmountMicros()));
        holder.sats.setText(MoneyFormat.formatSats(w.getSats()));
        String status = w.getStatus();
        // Only paid and rejected get their own labels; any other status, null included, reads as
        // Pendente.
        holder.status.setText(Withdrawal.STATUS_PAID.equals(status) ? "Pago"
                : Withdrawal.STATUS_REJECTED.equals(status) ? "Recusado" : "Pendente");
        // createdAt is read as epoch milliseconds and shown in displayLocale as day/month/year
        // hours:minutes.
        holder.date.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm", AppLocales.displayLocale)
                .format(new Date(w.getCreatedAt())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView amount;
        public final TextView sats;
        public final TextView status;
        public final TextView date;

        public Holder(View view) {
            super(view);
            amount = view.findViewById(R.id.tvAmount);
            sats = view.findViewById(R.id.tvSats);
            status = view.findViewById(R.id.tvStatus);
            date = view.findViewById(R.id.tvDate);
        }
    }
}
