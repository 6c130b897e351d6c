/*
 * Fields can only be read, never set, through getters. Every field except like and user is a
 * String, so callers parse time and the two counts before doing arithmetic.
 */
package com.calrelio.small_bee.bean;

/**
 * A lesson with its video. type "3" means it has no video; time is the length in seconds.
 */
public class LessonPlayBean {
    private String id;
    private String title;
    private String video_img;
    private String video_url;
    /**
     * Kept as text, so the no-video check compares against the string "3", not a number.
     */
    private String type;
    /**
     * Parsing is left to the caller, for example "125" is 125 seconds, or 2 minutes 5 seconds.
     */
    private String time;
    private String content;
    private String reply_count;
    private String favorite_count;
    private boolean like;
    private UserBean user;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_img() {
        return video_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getReply_count() {
        return reply_count;
    }

    public String getFavorite_count() {
        return favorite_count;
    }

    public boolean isLike() {
        return like;
    }

    public UserBean getUser() {
        return user;
    }
}
