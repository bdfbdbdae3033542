// Stand-in for the DoNews ad SDK request class DoNewsAD: not the real SDK; it only holds the request.
package com.donews.b.main.info;

import android.view.ViewGroup;

public class DoNewsAD {
    private final String positionid;
    private final ViewGroup view;
    private final int adCount;

    private DoNewsAD(Builder builder) {
        positionid = builder.positionid;
        view = builder.view;
        adCount = builder.adCount;
    }

    public String getPositionid() {
        return positionid;
    }

    public ViewGroup getView() {
        return view;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private String positionid;
        private ViewGroup view;
        private int adCount = 1;

        public Builder setPositionid(String positionid) {
            this.positionid = positionid;
            return this;
        }

        public Builder setView(ViewGroup view) {
            this.view = view;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public DoNewsAD build() {
            return new DoNewsAD(this);
        }
    }
}
