package com.orm;

import android.content.ContentValues;
import android.database.Cursor;

import com.orm.annotation.Column;
import com.orm.annotation.Ignore;
import com.orm.annotation.Table;
import com.orm.annotation.Unique;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement for the Sugar ORM library: the table of an entity class. Table name from @Table or
 * the class name, column names from @Column or the field name (camel case to upper snake case);
 * fields of the class and its superclasses, less static, transient and @Ignore ones and those of
 * types SQLite can't hold.
 */
final class Schema {
    private static final Map<Class<?>, Schema> CACHE = new ConcurrentHashMap<>();
    final String table;
    final List<Col> cols = new ArrayList<>();

    static final class Col {
        final Field field;
        final String name;
        final String sqlType;
        final boolean unique;

        Col(Field field, String name, String sqlType) {
            this.field = field;
            this.name = name;
            this.sqlType = sqlType;
            this.unique = field.isAnnotationPresent(Unique.class);
        }

        boolean isId() {
            return "ID".equalsIgnoreCase(name);
        }

        Object get(Object o) {
            try {
                return field.get(o);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void put(ContentValues values, Object o) {
            Object v = get(o);
            if (v == null) {
                if (!isId()) values.putNull(name);
            } else if (v instanceof Boolean) {
                values.put(name, (Boolean) v ? 1 : 0);
            } else if (v instanceof byte[]) {
                values.put(name, (byte[]) v);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(name, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(name, ((Number) v).longValue());
            } else {
                values.put(name, v.toString());
            }
        }

        /** The value that a where clause on this column compares against. */
        String arg(Object o) {
            Object v = get(o);
            if (v instanceof Boolean) return (Boolean) v ? "1" : "0";
            return String.valueOf(v);
        }

        void read(Cursor c, int i, Object o) throws IllegalAccessException {
            Class<?> t = field.getType();
            if (c.isNull(i)) {
                if (!t.isPrimitive()) field.set(o, null);
                return;
            }
            if (t == int.class || t == Integer.class) field.set(o, c.getInt(i));
            else if (t == long.class || t == Long.class) field.set(o, c.getLong(i));
            else if (t == short.class || t == Short.class) field.set(o, c.getShort(i));
            else if (t == byte.class || t == Byte.class) field.set(o, (byte) c.getInt(i));
            else if (t == float.class || t == Float.class) field.set(o, c.getFloat(i));
            else if (t == double.class || t == Double.class) field.set(o, c.getDouble(i));
            else if (t == boolean.class || t == Boolean.class) field.set(o, c.getInt(i) != 0);
            else if (t == byte[].class) field.set(o, c.getBlob(i));
            else field.set(o, c.getString(i));
        }
    }

    private Schema(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        table = t != null && !t.name().isEmpty() ? t.name() : sqlName(type.getSimpleName());
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.isAnnotationPresent(Ignore.class)) continue;
                String sqlType = sqlType(f.getType());
                if (sqlType == null) continue;
                f.setAccessible(true);
                Column col = f.getAnnotation(Column.class);
                cols.add(new Col(f, col != null ? col.name() : sqlName(f.getName()), sqlType));
            }
        }
    }

    static Schema of(Class<?> type) {
        Schema s = CACHE.get(type);
        if (s == null) {
            s = new Schema(type);
            CACHE.put(type, s);
        }
        return s;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        if (t == char.class || t == void.class) return null;
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) && t.getName().startsWith("java.lang.")
                || t == Boolean.class) return "INTEGER";
        // Any other type, java.util.Date and Calendar included, gets no column, so its field is
        // neither saved nor loaded; Sugar ORM stores Date and Calendar fields as INTEGER
        // milliseconds.
        return null;
    }

    /** mMeasureTime -> M_MEASURE_TIME, ECGResult -> ECG_RESULT. */
    static String sqlName(String camel) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < camel.length(); i++) {
            char c = camel.charAt(i);
            if (i > 0 && Character.isUpperCase(c)) {
                char prev = camel.charAt(i - 1);
                boolean nextLower = i + 1 < camel.length() && Character.isLowerCase(camel.charAt(i + 1));
                if (Character.isLowerCase(prev) || Character.isDigit(prev) || (Character.isUpperCase(prev) && nextLower)) {
                    sb.append('_');
                }
            }
            sb.append(Character.toUpperCase(c));
        }
        return sb.toString();
    }

    ContentValues values(Object o, boolean withUnique) {
        ContentValues values = new ContentValues();
        for (Col col : cols) {
            if (withUnique || !col.unique) col.put(values, o);
        }
        return values;
    }

    /** "A = ? AND B = ?" over the @Unique columns; their values go into args. */
    String uniqueWhere(Object o, List<String> args) {
        StringBuilder sb = new StringBuilder();
        for (Col col : cols) {
            if (col.unique) {
                if (sb.length() > 0) sb.append(" AND ");
                sb.append(col.name).append(" = ?");
                args.add(col.arg(o));
            }
        }
        return sb.toString();
    }

    <T> T inflate(Class<T> type, Cursor c) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        T o = ctor.newInstance();
        for (Col col : cols) {
            int i = c.getColumnIndex(col.name);
            if (i >= 0) col.read(c, i, o);
        }
        return o;
    }
}
