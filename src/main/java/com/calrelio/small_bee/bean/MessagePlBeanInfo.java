package com.calrelio.small_bee.bean;

/**
 * A comment on one of the user's posts. isshow "1" means it waits for approval; the pictures are
 * absent when it has none; messages is the post it was written on.
 */
public class MessagePlBeanInfo {
    private String id;
    private UserBean user;
    private String text;
    private String created;
    private String thumbnail_pic;
    private String origin_pic;
    private String isshow;
    private SubBean messages;

    public String getId() {
        return id;
    }

    public UserBean getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public String getCreated() {
        return created;
    }

    public String getThumbnail_pic() {
        return thumbnail_pic;
    }

    public String getOrigin_pic() {
        return origin_pic;
    }

    public String getIsshow() {
        return isshow;
    }

    public SubBean getMessages() {
        return messages;
    }
}
