/**
 * Part of the LitePal stand-in (org.litepal, not served by any registry): maps a model class to its
 * table. Table = the simple class name, with an auto "id" row id; one column per non-static,
 * non-transient field of type String, int, long, short, byte, boolean, double or float (and their
 * boxes), from the class up to LitePalSupport. A numeric field named "id" is the row id itself; an
 * "id" field of another type is kept in column "id_". Tables are made, and missing columns added, on
 * first use in a process.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ModelTable {

    private static final Set<Class<?>> READY = new HashSet<>();

    private ModelTable() {
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The database, with the model's table made and complete. */
    public static synchronized SQLiteDatabase ready(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (READY.contains(modelClass)) return db;
        String table = quote(tableName(modelClass));
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            create.append(", ").append(quote(column(field))).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(create.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase());
            }
        }
        // Columns are only ever added here, with no version bump; LitePal changes tables only when
        // the version in litepal.xml goes up, and then also drops the columns of removed fields.
        for (Field field : columns(modelClass)) {
            if (!existing.contains(column(field).toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(column(field)) + " " + sqlType(field.getType()));
            }
        }
        READY.add(modelClass);
        return db;
    }

    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                String column = column(field);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    public static <T> T read(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(column(field));
                if (index < 0) continue;
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) field.set(model, null);
                } else if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(model, (byte) cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else {
                    field.set(model, cursor.getFloat(index));
                }
            }
            if (model instanceof LitePalSupport) {
                setRowId((LitePalSupport) model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Remembers the row id, and puts it in a numeric "id" field if the model has one. */
    static void setRowId(LitePalSupport model, long id) {
        model.baseObjId = id;
        try {
            Field idField = numericIdField(model.getClass());
            if (idField == null) return;
            Class<?> type = idField.getType();
            if (type == long.class || type == Long.class) {
                idField.set(model, id);
            } else {
                idField.set(model, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null || isNumericId(field)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field numericIdField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && isNumericId(field)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static boolean isNumericId(Field field) {
        Class<?> type = field.getType();
        return field.getName().equalsIgnoreCase("id")
                && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
    }

    private static String column(Field field) {
        return field.getName().equalsIgnoreCase("id") ? "id_" : field.getName();
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) return "INTEGER";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        // Other types, such as java.util.Date, give null, so such fields get no column; LitePal
        // itself stores Date fields.
        return null;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
