package com.calrelio.small_bee.bean;

/**
 * Account figures held as strings, with plain getters and setters; nothing here parses or adds
 * them up.
 */
public class MyAccount {
    /**
     * Every amount stays a String, so a caller has to parse it before doing any arithmetic.
     */
    private String amount;
    private String valid_amt;
    private String sub_income;//订阅收益
    private String share_income;//分销就收益
    private String share_fee;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getValid_amt() {
        return valid_amt;
    }

    public void setValid_amt(String valid_amt) {
        this.valid_amt = valid_amt;
    }

    public String getSub_income() {
        return sub_income;
    }

    public void setSub_income(String sub_income) {
        this.sub_income = sub_income;
    }

    public String getShare_income() {
        return share_income;
    }

    public void setShare_income(String share_income) {
        this.share_income = share_income;
    }

    public String getShare_fee() {
        return share_fee;
    }

    public void setShare_fee(String share_fee) {
        this.share_fee = share_fee;
    }
}
