// Stand-in for the news SDK's com.dralarix.newssdk.model.NewsCode: one news request.
package com.dralarix.newssdk.model;

public class NewsCode {
    private static long sValidDuration = 10000;

    private String newsId;
    private String userId;
    private String ext;
    private long validDuration;

    /** Milliseconds a page must stay shown before the reward; applies to codes built afterwards. */
    public static void setValidDuration(long validDuration) {
        sValidDuration = validDuration;
    }

    public String getNewsId() {
        return newsId;
    }

    public long getValidDuration() {
        return validDuration;
    }

    public static class Builder {
        private String newsId;
        private String userId;
        private String ext;

        public Builder setNewsId(String newsId) {
            this.newsId = newsId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public NewsCode build() {
            NewsCode code = new NewsCode();
            code.newsId = newsId;
            code.userId = userId;
            code.ext = ext;
            code.validDuration = sValidDuration;
            return code;
        }
    }
}
