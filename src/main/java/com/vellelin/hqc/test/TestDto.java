/*
 * Holds one sample row, with a title, date, content and optional image fixed at construction and
 * read through getters; TestData passes null for the image.
 */
package com.vellelin.hqc.test;

public class TestDto {

    private String title;
    private String date;
    private String content;
    private String image;

    public TestDto(String title, String date, String content, String image) {
        this.title = title;
        this.date = date;
        this.content = content;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
