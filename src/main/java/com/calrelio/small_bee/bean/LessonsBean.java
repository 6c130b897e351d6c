package com.calrelio.small_bee.bean;

import java.util.List;

/**
 * An author's lessons.
 */
public class LessonsBean {
    private List<Lesson> lessons;

    public List<Lesson> getLessons() {
        return lessons;
    }

    /**
     * time is the length in seconds, as a decimal String; visible "1" means it can be opened.
     */
    public static class Lesson {
        private String id;
        private String title;
        private String time;
        private String learn_count;
        private String created;
        private String visible;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getLearn_count() {
            return learn_count;
        }

        public String getCreated() {
            return created;
        }

        public String getVisible() {
            return visible;
        }
    }
}
