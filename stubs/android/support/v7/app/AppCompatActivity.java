/*
 * Stand-in for appcompat's AppCompatActivity (its dependency graph is not served here). The
 * activities only use what android.app.Activity already has.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * This body is empty, unlike appcompat's, which adds support action bar and theming methods.
 */
public class AppCompatActivity extends Activity
{
}
