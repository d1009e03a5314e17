/*
 * Empty Activity subclass that adds no behaviour, so subclasses act exactly like a plain Activity.
 */
package com.obdera.chinaacc.daytest.base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
