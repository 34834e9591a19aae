// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the activity a
// real full-screen ad runs in (the stand-in shows none; the class is named by the code).
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
