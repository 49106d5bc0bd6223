/*
 * Records one withdrawal request: the amount, the price and sat count stored with it, the
 * destination wallet and a status string. Nothing in the class moves status between values, and
 * its setter accepts any string.
 */
package com.jaltezo.app.data.model;

import unnamed.StoredId;
import unnamed.StoredModel;

/**
 * Saque registrado na subcoleção {@code withdrawals} do usuário.
 */
@StoredModel
public class Withdrawal {

    /**
     * These are the three status values in use. Compare against these constants rather than
     * retyping the literals, since status is a plain string.
     */
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_PAID = "paid";
    public static final String STATUS_REJECTED = "rejected";

    @StoredId
    private String id;
    private long amountMicros;
    private double btcPriceUsd;
    private long sats;
    private String wallet;
    private String walletType;
    private String status;            // pending / paid / rejected
    /**
     * The history query in MainActivity orders withdrawals by the field name createdAt, so
     * renaming this field breaks that ordering.
     */
    private long createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getAmountMicros() {
        return amountMicros;
    }

    public void setAmountMicros(long amountMicros) {
        this.amountMicros = amountMicros;
    }

    public double getBtcPriceUsd() {
        return btcPriceUsd;
    }

    public void setBtcPriceUsd(double btcPriceUsd) {
        this.btcPriceUsd = btcPriceUsd;
    }

    public long getSats() {
        return sats;
    }

    public void setSats(long sats) {
        this.sats = sats;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getWalletType() {
        return walletType;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
