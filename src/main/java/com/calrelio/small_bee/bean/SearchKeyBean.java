/*
 * Two keyword lists, keyword and hots, each of Kw items holding a single noun string; both the
 * bean and its items are Serializable.
 */
package com.calrelio.small_bee.bean;

import java.io.Serializable;
import java.util.List;

public class SearchKeyBean implements Serializable{
    private List<Kw> keyword;//搜索历史关键字

    public List<Kw> getKeyword() {
        return keyword;
    }

    public void setKeyword(List<Kw> keyword) {
        this.keyword = keyword;
    }

    public List<Kw> getHots() {
        return hots;
    }

    public void setHots(List<Kw> hots) {
        this.hots = hots;
    }

    private List<Kw> hots;//历史热搜关键字

    /**
     * Kw is a non-static inner class, so each instance holds a hidden reference to its
     * SearchKeyBean, and serializing a Kw also serializes that bean; creating one needs bean.new
     * Kw().
     */
    public class Kw implements  Serializable{
        private String noun;//关键名称

        public String getNoun() {
            return noun;
        }

        public void setNoun(String noun) {
            this.noun = noun;
        }
    }


}
