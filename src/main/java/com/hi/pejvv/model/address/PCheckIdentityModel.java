/*
 * Bean for a pre-mailing check. The three values are plain ints, and the meaning of each flag
 * value is decided by the code that reads them.
 */
package com.hi.pejvv.model.address;

/**
 * 邮寄前检查: 余额是否足够, 是否需要身份信息, 所需邮费
 */
public class PCheckIdentityModel {
    private int isFull;
    private int isNeedId;
    /**
     * An int amount, unlike the long AppState.balance, so comparing the two widens it to long.
     */
    private int needBalance;

    public int getIsFull() {
        return isFull;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public int getIsNeedId() {
        return isNeedId;
    }

    public void setIsNeedId(int isNeedId) {
        this.isNeedId = isNeedId;
    }

    public int getNeedBalance() {
        return needBalance;
    }

    public void setNeedBalance(int needBalance) {
        this.needBalance = needBalance;
    }
}
