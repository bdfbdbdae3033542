// Stand-in for the news SDK's com.dralarix.newssdk.news.News: one news page shown in a container.
package com.dralarix.newssdk.news;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralarix.newssdk.model.NewsCode;

/**
 * A plain text view stands for the page. Every answer is posted to the main thread.
 */
public class News {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewGroup container;
    private final NewsCode newsCode;
    private final NewsListener listener;
    private final boolean needReward;
    private final TextView view;
    private final Runnable reward = new Runnable() {
        @Override
        public void run() {
            listener.onReward();
        }
    };

    public News(Activity activity, ViewGroup container, NewsCode newsCode, NewsListener listener, boolean needReward) {
        this.container = container;
        this.newsCode = newsCode;
        this.listener = listener;
        this.needReward = needReward;
        this.view = new TextView(activity);
        view.setText(newsCode.getNewsId());
    }

    /** Adds the view, answers onNewsLoad and, with a reward, onReward once after the valid duration. */
    public void show() {
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNewsLoad(News.this);
            }
        });
        if (needReward) {
            handler.postDelayed(reward, newsCode.getValidDuration());
        }
    }

    public void reload() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNewsReload();
            }
        });
    }

    /** Removes the view; a reward not yet given is dropped. */
    public void destroy() {
        handler.removeCallbacks(reward);
        container.removeView(view);
    }
}
