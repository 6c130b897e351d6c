package com.calrelio.small_bee.bean;

/**
 * A like on one of the user's posts: who liked it, when, and the post.
 */
public class ZanBean {
    private UserBean user;
    private String created;
    private Message message;

    public UserBean getUser() {
        return user;
    }

    public String getCreated() {
        return created;
    }

    public Message getMessage() {
        return message;
    }

    /**
     * The liked post; the pictures are absent when it has none.
     */
    public static class Message {
        private String text;
        private String thumbnail_pic;
        private String origin_pic;

        public String getText() {
            return text;
        }

        public String getThumbnail_pic() {
            return thumbnail_pic;
        }

        public String getOrigin_pic() {
            return origin_pic;
        }
    }
}
