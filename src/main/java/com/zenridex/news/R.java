package com.zenridex.news;

public final class R {

    private R() {}

}
