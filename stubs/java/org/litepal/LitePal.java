/**
 * Stand-in for LitePal (org.litepal, not served by any registry): models kept in the SQLite database
 * "litepal.db", one table per model class (named by its simple name, made on first use), queried with
 * where-conditions whose values are bound as parameters.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.ModelTable;

import java.util.List;

public class LitePal {

    private static Context context;
    private static LitePalOpenHelper helper;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    /** conditions[0] is the where clause ("a = ? and b = ?"), the rest its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = ModelTable.ready(modelClass);
        return db.delete(ModelTable.tableName(modelClass), FluentQuery.clause(conditions), FluentQuery.args(conditions));
    }

    public static synchronized SQLiteDatabase getDatabase() {
        // The name is fixed as litepal.db here; LitePal takes the database name and version from
        // assets/litepal.xml.
        if (helper == null) helper = new LitePalOpenHelper(context);
        return helper.getWritableDatabase();
    }
}
