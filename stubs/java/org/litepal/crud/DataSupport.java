// Stand-in for LitePal 1.x's DataSupport: the base class of model classes, storing them in
// SQLite. Each model class gets a table named after its simple name, with an
// "id INTEGER PRIMARY KEY AUTOINCREMENT" column and one column per declared non-static field of
// type int, long, boolean, float, double, String or java.util.Date (stored as millis).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DataSupport {

    private static final String ID = "id";

    /**
     * Inserts this object as a new row and stores the new row id in its id field.
     */
    public boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        createTable(db, getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                if (!ID.equals(field.getName())) {
                    putValue(values, field, field.get(this));
                }
            }
            // This always inserts a new row; LitePal's save() updates the existing row when the
            // object was saved before.
            long id = db.insert(getClass().getSimpleName(), null, values);
            if (id < 0) {
                return false;
            }
            for (Field field : columns(getClass())) {
                if (ID.equals(field.getName())) {
                    if (field.getType() == long.class) {
                        field.setLong(this, id);
                    } else {
                        field.setInt(this, (int) id);
                    }
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static ClusterQuery order(String column) {
        ClusterQuery query = new ClusterQuery();
        query.orderBy = column;
        return query;
    }

    /**
     * conditions[0] is the where clause with ? placeholders, the rest are its arguments.
     */
    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = Connector.getDatabase();
        createTable(db, modelClass);
        return db.delete(modelClass.getSimpleName(), whereClause(conditions), whereArgs(conditions));
    }

    /**
     * sql[0] is the statement, the rest are its arguments. A table that was never created yet
     * gives an empty cursor.
     */
    public static Cursor findBySQL(String... sql) {
        try {
            return Connector.getDatabase().rawQuery(sql[0], whereArgs(sql));
        } catch (SQLiteException e) {
            if (e.getMessage() != null && e.getMessage().contains("no such table")) {
                // Here a missing table gives an empty cursor with no columns; LitePal creates
                // every mapped table when it opens the database, so it does not hit this case.
                return new MatrixCursor(new String[0]);
            }
            throw e;
        }
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy) {
        SQLiteDatabase db = Connector.getDatabase();
        createTable(db, modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(modelClass.getSimpleName(), null, whereClause(conditions),
                whereArgs(conditions), null, null, orderBy);
        try {
            List<Field> fields = columns(modelClass);
            while (cursor.moveToNext()) {
                T item = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    readValue(cursor, field, item);
                }
                result.add(item);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void createTable(SQLiteDatabase db, Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(modelClass.getSimpleName())
                .append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            if (!ID.equals(field.getName())) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    /**
     * The declared non-static fields of a supported type, made accessible.
     */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            // short and char fields get no column here, though LitePal stores them.
            if (!Modifier.isStatic(field.getModifiers()) && columnType(field.getType()) != null) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class || type == Date.class) {
            return "INTEGER";
        } else if (type == double.class || type == float.class) {
            return "REAL";
        } else if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    private static void putValue(ContentValues values, Field field, Object value) {
        String name = field.getName();
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Integer) {
            values.put(name, (Integer) value);
        } else if (value instanceof Long) {
            values.put(name, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double) {
            values.put(name, (Double) value);
        } else if (value instanceof Float) {
            values.put(name, (Float) value);
        } else if (value instanceof Date) {
            values.put(name, ((Date) value).getTime());
        } else {
            values.put(name, (String) value);
        }
    }

    private static void readValue(Cursor cursor, Field field, Object item) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = field.getType();
        if (type == int.class) {
            field.setInt(item, cursor.getInt(index));
        } else if (type == long.class) {
            field.setLong(item, cursor.getLong(index));
        } else if (type == boolean.class) {
            field.setBoolean(item, cursor.getInt(index) != 0);
        } else if (type == double.class) {
            field.setDouble(item, cursor.getDouble(index));
        } else if (type == float.class) {
            field.setFloat(item, cursor.getFloat(index));
        } else if (type == Date.class) {
            field.set(item, new Date(cursor.getLong(index)));
        } else {
            field.set(item, cursor.getString(index));
        }
    }

    private static String whereClause(String[] conditions) {
        return conditions != null && conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions != null && conditions.length > 1
                ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }
}
