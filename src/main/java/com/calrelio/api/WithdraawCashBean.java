/*
 * Result of OkUtil.deliveryResult2: total_fee and a flat pays list in which each per-time PayBean
 * of type 1 is followed by that group's PayBean records; that parser never sets total.
 */
package com.calrelio.api;

import java.util.List;

public class WithdraawCashBean {
    private List<PayBean> pays;

    private String total_fee;
    private String total;

    public List<PayBean> getPays() {
        return pays;
    }

    public void setPays(List<PayBean> pays) {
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
