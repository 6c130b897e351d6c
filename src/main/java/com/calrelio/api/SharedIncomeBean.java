/*
 * Holds the result OkUtil.deliveryResult4 builds: total_fee from the reply and a flat incomes list
 * mixing per-time entries of type 1 with IncomeBean records; that parser never sets total.
 */
package com.calrelio.api;

import java.util.List;

public class SharedIncomeBean {
    private List<IncomeBean> incomes;
    private String total_fee;
    private String total;

    public List<IncomeBean> getIncomes() {
        return incomes;
    }

    public void setIncomes(List<IncomeBean> incomes) {
        this.incomes = incomes;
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
