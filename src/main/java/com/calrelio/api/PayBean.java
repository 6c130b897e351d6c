/*
 * Mutable holder for one expense row, set and read only through getter and setter pairs with no
 * validation. Amounts, dates and the id are strings left for the reader to parse, while status and
 * type are ints that stay 0 unless set.
 */
package com.calrelio.api;

/**
 * One expense record, or a month header (time set, type 1) added by OkUtil.
 */
public class PayBean {
    private String id;
    private String desc;
    private String created;
    private String amount;
    /**
     * No range is enforced here; any int is accepted, including the default 0.
     */
    private int status;
    private String time;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
