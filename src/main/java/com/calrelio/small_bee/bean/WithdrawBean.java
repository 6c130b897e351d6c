/*
 * Withdrawal page with total_fee and total as strings and a pays list of WithdrawCashModel items
 * from the com.calrelio.api package.
 */
package com.calrelio.small_bee.bean;

import com.calrelio.api.WithdrawCashModel;

import java.util.List;

/**
 * 提现Bean
 */
public class WithdrawBean {
    private String total_fee;
    private String total;
    /**
     * The element type differs from the pays list in WithdraawCashBean, so one bean cannot stand
     * in for the other.
     */
    private List<WithdrawCashModel> pays;

    public List<WithdrawCashModel> getPays() {
        return pays;
    }

    public void setPays(List<WithdrawCashModel> pays) {
        this.pays = pays;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
