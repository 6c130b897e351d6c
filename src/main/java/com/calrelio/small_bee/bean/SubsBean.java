package com.calrelio.small_bee.bean;

import java.util.List;

/**
 * A page of a feed or of a search: the posts and, where the reply carries them, the users.
 */
public class SubsBean {
    private List<SubBean> messages;
    private List<UserBean> users;

    public List<SubBean> getMessages() {
        return messages;
    }

    public List<UserBean> getUsers() {
        return users;
    }
}
