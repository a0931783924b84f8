package com.webengage.sdk.android.utils;

public class WebEngageConstant {

    public enum Urls {
        UPLOAD_EVENTS_URL("https://api.example/webengage/events");

        private final String url;

        Urls(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return url;
        }
    }
}
