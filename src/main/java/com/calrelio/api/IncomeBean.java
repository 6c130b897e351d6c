/*
 * Mutable holder for one income row, filled and read only through its getter and setter pairs,
 * with no checks or conversion. Amounts and times stay strings, so any parsing or arithmetic is
 * left to whoever reads them.
 */
package com.calrelio.api;

/**
 * One income record, or a month header (time set, type 1) added by OkUtil.
 */
public class IncomeBean {
    private String desc;
    private String created;
    private String amount;
    private String valid_amount;
    private String time;
    /**
     * Left unset this stays 0, which is how a plain record differs from a header row set to 1.
     */
    private int type;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getValid_amount() {
        return valid_amount;
    }

    public void setValid_amount(String valid_amount) {
        this.valid_amount = valid_amount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
