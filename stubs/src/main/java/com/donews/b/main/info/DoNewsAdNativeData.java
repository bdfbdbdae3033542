// Stand-in for the DoNews ad SDK class DoNewsAdNativeData: not the real SDK; one native ad built from the
// position id, with no images. bindView reports clicks on the given views and posts onADExposed; the
// manual click/exposure reports go nowhere.
package com.donews.b.main.info;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DoNewsAdNativeData {
    private final String positionid;

    public DoNewsAdNativeData(String positionid) {
        this.positionid = positionid;
    }

    public String getTitle() {
        return "DoNews ad " + positionid;
    }

    public String getDese() {
        return "";
    }

    public String getImgUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getAdFrom() {
        return 1;
    }

    public void onADClicked(View view) {
    }

    public void onADExposed(View view) {
    }

    public void bindView(Context context, ViewGroup container, FrameLayout.LayoutParams params,
                         List<View> clickViews, final NativeAdListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onADClicked());
        }
        new Handler(Looper.getMainLooper()).post(listener::onADExposed);
    }
}
