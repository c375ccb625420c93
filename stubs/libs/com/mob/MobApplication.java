/*
 * Stand-in for the MobSDK's MobApplication (com.mob), which no registry serves: a plain Application.
 */
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
