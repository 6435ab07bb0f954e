/**
 * Stand-in for LitePal's model base class (org.litepal, not served by any registry): save() inserts
 * the model as a row of its class's table (or updates its row once saved), delete() removes that row.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class LitePalSupport {

    /** The row id once saved or loaded, else 0; transient so Gson leaves it alone. */
    transient long baseObjId;

    public boolean save() {
        SQLiteDatabase db = ModelTable.ready(getClass());
        String table = ModelTable.tableName(getClass());
        ContentValues values = ModelTable.values(this);
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, "id", values);
        if (id == -1) return false;
        ModelTable.setRowId(this, id);
        return true;
    }

    public int delete() {
        if (baseObjId <= 0) return 0;
        SQLiteDatabase db = ModelTable.ready(getClass());
        // Only this row goes here; LitePal's delete also removes rows of other tables that refer
        // to it by foreign key.
        int deleted = db.delete(ModelTable.tableName(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return deleted;
    }
}
