// Stand-in for LitePal 1.x's Connector: opens (creating if needed) the single app database
// "litepal.db" through an SQLiteOpenHelper. Tables are created on demand by DataSupport.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

public class Connector {

    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    public static SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        // A new Application (e.g. a fresh process or test) gets its own helper.
        if (helper == null || helperContext != context) {
            // The name and version are fixed here and both callbacks are empty; LitePal reads the
            // name and version from litepal.xml and creates or upgrades the mapped tables in these
            // callbacks.
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }
}
