/*
 * Keeps one integer under the "myCounter" key in the app's default shared preferences; commit
 * writes it synchronously. The threshold field sits alongside it.
 */
package com.brironix.enjoyphoto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyCounter {
    public static int threshold = 5;

    public static void saveInt(Context context,int number){
        SharedPreferences shared=PreferenceManager.getDefaultSharedPreferences(context);
        shared.edit().putInt("myCounter",number).commit();
    }

    public static int getInt(Context context,int defValue){
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("myCounter",defValue);

    }
}
