// Stand-in for the GDT ad SDK ADSize: not the real SDK; only the BANNER size the project uses.
package com.qq.e.ads.banner;

public final class ADSize {
    public static final ADSize BANNER = new ADSize();

    private ADSize() {
    }
}
