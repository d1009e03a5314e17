/*
 * Describes one child row of the list. The adapter reads the title and date. The date must follow
 * "yyyy-MM-dd HH:mm:ss" to be shortened; otherwise the raw string is shown.
 */
package com.obdera.chinaacc.daytest.model;

/**
 * 课节信息对象
 */
public class LessonItem {

    private String code;
    private String title;
    /**
     * name can be set but has no getter here.
     */
    private String name;
    private String subtitle;
    private String date;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
