/*
 * Holds one message's title, content, time and publisher exactly as set, with a getter and setter
 * for each. Nothing is decoded here, so the encoded fields must be decoded by whoever displays
 * them.
 */
package com.util;

/**
 * One notice, complaint or system message. Title, Content and Publisher arrive URL-encoded.
 */
public class Propertydata {
    private String Title;
    private String Content;
    private String Datetime;
    private String Publisher;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getDatetime() {
        return Datetime;
    }

    public void setDatetime(String datetime) {
        Datetime = datetime;
    }

    public String getPublisher() {
        return Publisher;
    }

    public void setPublisher(String publisher) {
        Publisher = publisher;
    }
}
