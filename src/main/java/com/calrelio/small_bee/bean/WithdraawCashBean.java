/*
 * Withdrawal page with total_fee and total as strings and a pays list of PayBean items.
 */
package com.calrelio.small_bee.bean;

import java.util.List;

/**
 * 提现bean类
 */

public class WithdraawCashBean {

    private String total_fee;
    private String total;
    /**
     * Same shape as WithdrawBean, but this list holds PayBean rather than WithdrawCashModel.
     */
    private List<PayBean> pays;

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
