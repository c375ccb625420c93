/*
 * Holds the notes as a list of NoteBean items, each with an id, title and content. getNoteBeanList
 * replaces a null list with an empty one, so callers can iterate and add without checks.
 */
package com.veldalor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地记事本：记事列表，最新的在前。
 */
public class NoteList {
    /**
     * Created with the object, so a NoteList built in code starts empty.
     */
    private List<NoteBean> noteBeanList = new ArrayList<>();

    /**
     * Never null, also when the stored JSON has no list.
     */
    public List<NoteBean> getNoteBeanList() {
        if (noteBeanList == null) noteBeanList = new ArrayList<>();
        return noteBeanList;
    }

    /**
     * 一条记事
     */
    public static class NoteBean {
        /**
         * Nothing here checks that ids are unique across notes.
         */
        private int id;
        private String title;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
