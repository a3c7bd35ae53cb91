/*
 * Stand-in for afinal's FinalDb (net.tsz.afinal, not served by a registry): stores plain objects in
 * SQLite, one table per class (named after the class), one column per field of a simple type; the
 * field "id" is the key. The where strings are the callers' SQL.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {

    private final SQLiteDatabase db;

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * isDebug is ignored here, whereas afinal logs each SQL statement it runs when it is true.
     */
    public static FinalDb create(Context context, String targetDirectory, String dbName, boolean isDebug) {
        new File(targetDirectory).mkdirs();
        // Each call opens a new FinalDb on the file; afinal keeps one instance per database name
        // and hands it back on later calls.
        return new FinalDb(SQLiteDatabase.openOrCreateDatabase(new File(targetDirectory, dbName), null));
    }

    public void save(Object entity) {
        insert(entity);
    }

    /** Saves, then writes the row id into a numeric id field. */
    public void saveBindId(Object entity) {
        long rowId = insert(entity);
        Field id = idField(entity.getClass());
        if (id == null) {
            return;
        }
        try {
            if (id.getType() == int.class || id.getType() == Integer.class) {
                id.set(entity, (int) rowId);
            } else if (id.getType() == long.class || id.getType() == Long.class) {
                id.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(Object entity) {
        Field id = idField(entity.getClass());
        db.update(table(entity.getClass()), values(entity, false), "id = ?", new String[]{String.valueOf(get(id, entity))});
    }

    public void deleteById(Class<?> clazz, Object id) {
        db.delete(table(clazz), "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        db.delete(table(clazz), strWhere, null);
    }

    public void deleteAll(Class<?> clazz) {
        db.delete(table(clazz), null, null);
    }

    public <T> T findById(Object id, Class<T> clazz) {
        List<T> list = query(clazz, "id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, strWhere, null);
    }

    private long insert(Object entity) {
        return db.insert(table(entity.getClass()), null, values(entity, true));
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(table(clazz), null, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.newInstance();
                for (Field f : columns(clazz)) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(entity, cursor.getString(i));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(entity, cursor.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(entity, cursor.getLong(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(entity, cursor.getInt(i) != 0);
                    } else if (t == float.class || t == Float.class) {
                        f.set(entity, cursor.getFloat(i));
                    } else {
                        f.set(entity, cursor.getDouble(i));
                    }
                }
                list.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private ContentValues values(Object entity, boolean skipEmptyId) {
        ContentValues values = new ContentValues();
        for (Field f : columns(entity.getClass())) {
            Object v = get(f, entity);
            boolean emptyId = "id".equals(f.getName()) && (v == null || (v instanceof Number && ((Number) v).longValue() == 0));
            if (v == null || (skipEmptyId && emptyId)) {
                continue;
            }
            if (v instanceof Boolean) {
                values.put(f.getName(), (Boolean) v ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(f.getName(), ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(f.getName(), ((Number) v).longValue());
            } else {
                values.put(f.getName(), v.toString());
            }
        }
        return values;
    }

    /** The table name, created on first use. */
    private String table(Class<?> clazz) {
        // The name always comes from the class name here; afinal uses the name in a @Table
        // annotation on the class when there is one.
        String name = clazz.getName().replace('.', '_').replace('$', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
        Field id = idField(clazz);
        if (id == null) {
            sql.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
        } else if (id.getType() == String.class) {
            sql.append("id TEXT PRIMARY KEY");
        } else {
            sql.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        for (Field f : columns(clazz)) {
            if (!"id".equals(f.getName())) {
                Class<?> t = f.getType();
                String type = t == String.class ? "TEXT" : t == float.class || t == Float.class || t == double.class || t == Double.class ? "REAL" : "INTEGER";
                sql.append(", ").append(f.getName()).append(' ').append(type);
            }
        }
        db.execSQL(sql.append(")").toString());
        return name;
    }

    private static Field idField(Class<?> clazz) {
        for (Field f : columns(clazz)) {
            if ("id".equals(f.getName())) {
                return f;
            }
        }
        return null;
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : clazz.getDeclaredFields()) {
            int m = f.getModifiers();
            Class<?> t = f.getType();
            // Fields of other types, java.util.Date among them, get no column here, though afinal
            // stores dates; afinal's @Transient annotation is not checked, only the transient
            // modifier.
            if (Modifier.isStatic(m) || Modifier.isTransient(m)
                    || !(t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class)) {
                continue;
            }
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
