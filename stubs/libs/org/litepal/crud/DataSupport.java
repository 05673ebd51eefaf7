/*
 * Stand-in for the LitePal library (org.litepal.crud), which no registry serves here. Written
 * from this app's callers: only the members they use.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the models: each model class is one SQLite table named after the class, with an
 * "id" primary key and one column per other instance field (int, long, boolean, double, float,
 * String). A model keeps its row id in its own "id" field.
 */
public class DataSupport {
    /**
     * The database file name is fixed in this stub. LitePal takes the database name and version
     * from litepal.xml.
     */
    private static final String DATABASE = "litepal.db";
    private static SQLiteDatabase database;
    private static final Set<Class<?>> created = new HashSet<Class<?>>();

    /** Inserts the row, or updates it when it was saved before; true on success. */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = table(getClass());
            ContentValues values = new ContentValues();
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value == null) {
                    values.putNull(field.getName());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
            Field idField = idField(getClass());
            long id = idField.getLong(this);
            if (id > 0 && db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            id = db.insert(getClass().getSimpleName(), null, values);
            if (id < 0) {
                return false;
            }
            if (idField.getType() == int.class) {
                idField.setInt(this, (int) id);
            } else {
                idField.setLong(this, id);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized <T> T find(Class<T> modelClass, long id) {
        List<T> rows = query(modelClass, "id = ?", new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null);
        }
        List<T> rows = new ArrayList<T>();
        for (long id : ids) {
            T row = find(modelClass, id);
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        return table(modelClass).delete(modelClass.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length == 0 ? null : conditions[0];
        String[] args = conditions.length <= 1 ? null : java.util.Arrays.copyOfRange(conditions, 1, conditions.length);
        return table(modelClass).delete(modelClass.getSimpleName(), where, args);
    }

    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        return table(modelClass).update(modelClass.getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
    }

    private static <T> List<T> query(Class<T> modelClass, String where, String[] args) {
        List<T> rows = new ArrayList<T>();
        Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), null, where, args, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                Field idField = idField(modelClass);
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                if (idField.getType() == int.class) {
                    idField.setInt(row, (int) id);
                } else {
                    idField.setLong(row, id);
                }
                for (Field field : columns(modelClass)) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        field.set(row, cursor.getInt(i));
                    } else if (type == long.class || type == Long.class) {
                        field.set(row, cursor.getLong(i));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(row, cursor.getInt(i) != 0);
                    } else if (type == double.class || type == Double.class) {
                        field.set(row, cursor.getDouble(i));
                    } else if (type == float.class || type == Float.class) {
                        field.set(row, cursor.getFloat(i));
                    } else {
                        field.set(row, cursor.getString(i));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** The open database, with the model's table created on first use. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        if (database == null || !database.isOpen()) {
            database = LitePalApplication.getContext().openOrCreateDatabase(DATABASE, 0, null);
            created.clear();
        }
        if (created.add(modelClass)) {
            // Only CREATE TABLE IF NOT EXISTS runs, once per class per open database. A field
            // added to a model after its table exists therefore gets no column, and reads skip it.
            // LitePal instead alters the tables when the version in litepal.xml is raised.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(modelClass.getSimpleName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                Class<?> type = field.getType();
                String column = type == String.class ? "TEXT"
                        : type == double.class || type == float.class || type == Double.class || type == Float.class ? "REAL"
                        : "INTEGER";
                sql.append(", ").append(field.getName()).append(' ').append(column);
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || "id".equals(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            try {
                // Only a field named exactly "id" serves as the key in this stub, while LitePal
                // also accepts one named "_id".
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalStateException(modelClass + " has no id field");
    }
}
