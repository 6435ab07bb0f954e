/**
 * Part of the LitePal stand-in (org.litepal, not served by any registry): opens "litepal.db"; tables
 * are made per model class on first use (see ModelTable).
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class LitePalOpenHelper extends SQLiteOpenHelper {

    LitePalOpenHelper(Context context) {
        super(context, "litepal.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
