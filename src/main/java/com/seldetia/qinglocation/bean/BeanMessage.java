/*
 * One pushed message, both as PushMessageReceiver decodes it and as the stored list is written
 * back with Gson, so the field names are the JSON keys. hadRead is kept only on the phone. The
 * receiver sets it false on arrival, and MessageDetailActivity sets it true on the stored copy
 * with the same date and title.
 */
package com.seldetia.qinglocation.bean;

import java.io.Serializable;

/**
 * A pushed message, stored on the phone with its read mark.
 */
public class BeanMessage implements Serializable {
    private String title;
    private String description;
    /**
     * Keeps its underscore because Gson maps each field by name to the JSON key.
     */
    private CustomContentBean custom_content;
    /**
     * Milliseconds. MessageDetailActivity formats it with DayUtil.millisToDateMinute and uses it
     * with the title to find the stored copy.
     */
    private long date;
    private boolean hadRead;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public CustomContentBean getCustom_content() {
        return custom_content;
    }

    public long getDate() {
        return date;
    }

    public boolean isHadRead() {
        return hadRead;
    }

    public void setHadRead(boolean hadRead) {
        this.hadRead = hadRead;
    }

    /**
     * The sender of a care request; id is the request's relation id.
     */
    public static class CustomContentBean implements Serializable {
        private String id;
        private String imgCode;
        private String name;
        private String phone;
        private long cTime;

        public String getId() {
            return id;
        }

        public String getImgCode() {
            return imgCode;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public long getCTime() {
            return cTime;
        }
    }
}
