// Stand-in for Google Mobile Ads' AdActivity, the screen full-screen ads show in. The stand-in SDK shows blank ads
// without it; the app only compares activity names with it.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
