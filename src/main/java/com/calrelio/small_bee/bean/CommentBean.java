package com.calrelio.small_bee.bean;

import java.util.List;

/**
 * The comments of a post or lesson.
 */
public class CommentBean {
    private List<Replie> replies;

    public List<Replie> getReplies() {
        return replies;
    }

    /**
     * One comment; origin_pic is absent when it has no picture.
     */
    public static class Replie {
        private UserBean user;
        private String text;
        private String created;
        private String origin_pic;

        public UserBean getUser() {
            return user;
        }

        public String getText() {
            return text;
        }

        public String getCreated() {
            return created;
        }

        public String getOrigin_pic() {
            return origin_pic;
        }
    }
}
