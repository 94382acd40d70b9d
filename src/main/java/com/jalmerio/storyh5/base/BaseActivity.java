/*
 * Activity base class with a helper that hides the action bar when the theme provides one.
 */
package com.jalmerio.storyh5.base;

import android.app.ActionBar;
import android.app.Activity;

public class BaseActivity extends Activity {

    // 隐藏标题栏
    public void hideCustomerTitBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
