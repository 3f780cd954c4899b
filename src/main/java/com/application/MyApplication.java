/*
 * Application subclass whose onCreate only runs the inherited startup.
 */
package com.application;

import com.brironix.enjoyphoto.TheLikepics;

public class MyApplication extends TheLikepics {
	
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
