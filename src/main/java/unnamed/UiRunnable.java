/*
 * A self-rescheduling tick for the wallet screen. Each run copies a positive BTC price into
 * exchangeRate, redraws the balance and posts itself again on the fragment's handler one second
 * later. A null or non-positive price keeps the previous rate.
 */
package unnamed;

/**
 * Kind 11: the Wallet screen's refresh loop. Takes the latest BTC price and redraws the balance
 * (contracts end as time passes), then runs again a second later until onDestroyView.
 */
public final class UiRunnable implements Runnable {
    public final WalletFragment fragment;
    public final byte kind;

    public UiRunnable(WalletFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        WalletFragment f = fragment;
        Double price = f.walletViewModel.btcPrice.getValue();
        if (price != null && price > 0) f.exchangeRate = price;
        f.updateBalanceUi();
        f.handler.postDelayed(this, 1000L);
    }
}
