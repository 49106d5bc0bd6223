/*
 * Holds one user's stored record as plain private fields behind getter and setter pairs, with no
 * constructor logic, so a mapper can build it empty and fill it field by field. The two collection
 * getters never return null. They swap a null field for a new empty collection first, so callers
 * can add to the result directly.
 */
package com.jaltezo.app.data.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StoredModel;

/**
 * Documento do usuário no Firestore.
 */
@StoredModel
public class UserData {

    private String uid;
    private String name;
    private String email;
    private long createdAt;
    private long totalAds;
    private int cycleAds;
    /**
     * Settled and withdrawn totals are whole long counts rather than doubles, matching
     * amountMicros on each withdrawal.
     */
    private long settledMicros;
    private long withdrawnMicros;
    private long cooldownUntil;
    private String wallet;
    private String walletType;
    /**
     * Starts empty so a new user has an empty list instead of null. setActiveContracts can still
     * replace it with null, which the getter below undoes.
     */
    private List<Long> activeContracts = new ArrayList<>();
    private Map<String, Long> dailyAds = new HashMap<>();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getTotalAds() {
        return totalAds;
    }

    public void setTotalAds(long totalAds) {
        this.totalAds = totalAds;
    }

    public int getCycleAds() {
        return cycleAds;
    }

    public void setCycleAds(int cycleAds) {
        this.cycleAds = cycleAds;
    }

    public long getSettledMicros() {
        return settledMicros;
    }

    public void setSettledMicros(long settledMicros) {
        this.settledMicros = settledMicros;
    }

    public long getWithdrawnMicros() {
        return withdrawnMicros;
    }

    public void setWithdrawnMicros(long withdrawnMicros) {
        this.withdrawnMicros = withdrawnMicros;
    }

    public long getCooldownUntil() {
        return cooldownUntil;
    }

    public void setCooldownUntil(long cooldownUntil) {
        this.cooldownUntil = cooldownUntil;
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

    public List<Long> getActiveContracts() {
        // A null here can only come from setActiveContracts(null). The getter stores its
        // replacement list, so later calls and in-place edits all reach the same object.
        if (activeContracts == null) {
            activeContracts = new ArrayList<>();
        }
        return activeContracts;
    }

    public void setActiveContracts(List<Long> activeContracts) {
        this.activeContracts = activeContracts;
    }

    public Map<String, Long> getDailyAds() {
        // Same rule as getActiveContracts: a null map is replaced once and kept, so a caller that
        // puts a count into the returned map changes this object's state.
        if (dailyAds == null) {
            dailyAds = new HashMap<>();
        }
        return dailyAds;
    }

    public void setDailyAds(Map<String, Long> dailyAds) {
        this.dailyAds = dailyAds;
    }
}
