package com.calrelio.small_bee.bean;

/**
 * One withdrawal record; amount and status ("提现成功" and the like) are shown as received.
 */
public class DealDetail {
    private String id;
    private String desc;
    private String amount;
    private String created;
    private String status;

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated() {
        return created;
    }

    public String getStatus() {
        return status;
    }
}
