/*
 * Generic record with an int status and four free-form strings. Status starts at 0, and the
 * strings start null until their setters run.
 */
package com.obdera.chinaacc.daytest.model;

public class Record {

    private int status = 0;
    private String title;
    private String summary;
    private String note;
    private String extra;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

}
