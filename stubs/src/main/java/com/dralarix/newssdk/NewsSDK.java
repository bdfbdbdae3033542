// Stand-in for the maker's separate news SDK (com.dralarix.newssdk, rewarded content), not in this project.
package com.dralarix.newssdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.dralarix.newssdk.model.NewsCode;
import com.dralarix.newssdk.news.News;
import com.dralarix.newssdk.news.NewsListener;

public class NewsSDK {
    private static boolean sNeedReward;

    public static void setNeedReward(boolean needReward) {
        sNeedReward = needReward;
    }

    /**
     * Puts a news view into the container and answers onNewsLoad on the main thread after this
     * call returns.
     */
    public static void loadNews(Activity activity, ViewGroup container, NewsCode newsCode, NewsListener listener) {
        new News(activity, container, newsCode, listener, sNeedReward).show();
    }
}
