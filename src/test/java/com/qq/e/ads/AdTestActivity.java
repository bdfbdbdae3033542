package com.qq.e.ads;

import android.app.Activity;

/** An activity in a network's package, as its full-screen ads open. */
public class AdTestActivity extends Activity {
}
