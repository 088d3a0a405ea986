/*
 * Stand-in for the outside ad/helper SDK class com.pujia.i, which no registry serves. It takes the
 * calls that startUpActivity makes and does nothing else: no ads are shown or fetched.
 */
package com.pujia;

import android.app.Activity;

public class i {

    public i(Activity activity, boolean enabled, int option) {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
