// Stand-in for the news SDK's com.dralarix.newssdk.news.NewsListener.
package com.dralarix.newssdk.news;

public interface NewsListener {
    void onError(int type, int code, String msg);

    void onNewsLoad(News news);

    void onNewsReload();

    void onReward();
}
