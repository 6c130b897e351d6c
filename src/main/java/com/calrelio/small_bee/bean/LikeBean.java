/*
 * Each entry pairs the user who liked something with the time of that like, kept as the string
 * received. The list and its entries can only be read.
 */
package com.calrelio.small_bee.bean;

import java.util.List;

/**
 * Who liked a post or lesson.
 */
public class LikeBean {
    private List<Like> like;

    public List<Like> getLike() {
        return like;
    }

    public static class Like {
        private UserBean user;
        private String created;

        public UserBean getUser() {
            return user;
        }

        public String getCreated() {
            return created;
        }
    }
}
