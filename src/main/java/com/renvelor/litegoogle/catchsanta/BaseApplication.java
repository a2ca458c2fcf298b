/*
 * Application subclass that adds no behaviour to the platform Application.
 */
package com.renvelor.litegoogle.catchsanta;

import android.app.Application;

public class BaseApplication extends Application {
}
