// Stand-in for the U8 channel framework (not served): the game activity's lifecycle as a plug-in hears it.
package com.u8.sdk;

import android.content.Intent;

public class ActivityCallbackAdapter {
    public void onResume() { }
    public void onPause() { }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
}
