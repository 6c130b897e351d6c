package com.calrelio.small_bee.bean;

import java.util.List;

/**
 * Page of subscribed users; total is stored as received and is not derived from the size of the
 * list.
 */
public class MySubBean {

    private String total;
    private List<UserBean> subscribes;

    public List<UserBean> getSubscribes() {
        return subscribes;
    }

    public void setSubscribes(List<UserBean> subscribes) {
        this.subscribes = subscribes;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }


}
