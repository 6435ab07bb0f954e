/**
 * Part of the LitePal stand-in (org.litepal, not served by any registry): a where-query over one
 * model table, its values bound as parameters.
 */
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.ModelTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String... conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    /** The matching row with the lowest id, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> found = query(modelClass, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        SQLiteDatabase db = ModelTable.ready(modelClass);
        List<T> models = new ArrayList<>();
        // Rows are always ordered by id here, also for find, where LitePal adds no ORDER BY unless
        // order() was called.
        try (Cursor cursor = db.query(ModelTable.tableName(modelClass), null, clause(conditions), args(conditions),
                null, null, "id", limit)) {
            while (cursor.moveToNext()) {
                models.add(ModelTable.read(modelClass, cursor));
            }
        }
        return models;
    }

    static String clause(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions.length <= 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
