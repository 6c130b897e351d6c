package com.calrelio.small_bee.bean;

import java.util.List;

/**
 * Holds the list of UserBean entries under the field fans.
 */
public class ReallyLikeBean {
    private List<UserBean> fans;

    public List<UserBean> getFans() {
        return fans;
    }

    public void setFans(List<UserBean> fans) {
        this.fans = fans;
    }
}
