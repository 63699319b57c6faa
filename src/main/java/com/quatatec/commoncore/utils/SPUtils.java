/*
 * Persists values by key in two private preference files that share keys. The data file holds the
 * value itself; the type file holds a type description from typeOf, but only for JSON-encoded
 * objects. put writes both files and removes a stale type entry when a native value replaces an
 * object. get reads the data and uses the type entry to rebuild the object through parseType and
 * Gson, and the typed get adds conversion to the default's type. Any call that reaches the
 * preferences goes through ContextUtils and throws when it has no context.
 */
package com.quatatec.commoncore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 工具
 * <p>
 * String、Boolean、Integer、Long、Float 按原类型保存；其他对象（实体、List、Map 等）用 Gson 转成 JSON 保存，
 * 同时在另一个文件里记下它的类型（集合还记下元素类型），读取时按记下的类型还原，
 * 所以 get(key) 不带默认值也能拿回原来的对象，例如 {@code (UserBean) SPUtils.get(key)}。
 */
public final class SPUtils {

    /**
     * 对象类型记录文件的后缀
     */
    private static final String TYPE_SUFFIX = "_sp_types";

    /**
     * 类型记录里分隔原始类型与泛型参数
     */
    private static final String TYPE_SEPARATOR = "|";

    /**
     * One Gson instance is shared, because Gson can be reused across calls and threads.
     */
    private static final Gson GSON = new Gson();

    private SPUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 数据文件：与 PreferenceManager 默认文件同名
     */
    private static SharedPreferences getSp() {
        Context context = ContextUtils.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * 类型记录文件：key 与数据文件相同，值为对象的类型
     */
    private static SharedPreferences getTypeSp() {
        Context context = ContextUtils.getContext();
        return context.getSharedPreferences(context.getPackageName() + TYPE_SUFFIX, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据；value 为 null 时等同于 delete(key)
     */
    public static void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            delete(key);
            return;
        }
        SharedPreferences.Editor editor = getSp().edit();
        String type = null;
        // Only these five types are stored natively. Double, Short, Byte, Character and everything
        // else take the JSON branch, so a Double 1.5 is stored as the text 1.5 with type
        // java.lang.Double.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, GSON.toJson(value));
            type = typeOf(value);
        }
        // Each apply updates memory at once and writes to disk asynchronously; the data file is
        // queued before the type file.
        editor.apply();
        SharedPreferences.Editor typeEditor = getTypeSp().edit();
        // Removing the type entry stops get from decoding a later plain value under this key as
        // JSON of an earlier object's type.
        if (type == null) {
            typeEditor.remove(key);
        } else {
            typeEditor.putString(key, type);
        }
        typeEditor.apply();
    }

    /**
     * 读取数据，不存在时返回 null；对象按保存时的类型还原
     */
    public static Object get(String key) {
        if (key == null) {
            return null;
        }
        // getAll is used because the stored type is unknown, and containsKey separates a missing
        // key from a stored value.
        Map<String, ?> all = getSp().getAll();
        if (!all.containsKey(key)) {
            return null;
        }
        Object value = all.get(key);
        String type = getTypeSp().getString(key, null);
        // Only strings are decoded, and only when a type entry exists, so strings saved directly
        // by put come back unchanged.
        if (type != null && value instanceof String) {
            try {
                Type t = parseType(type);
                if (t != null) {
                    return GSON.fromJson((String) value, t);
                }
            } catch (Exception e) {
                // 类型已不存在或数据损坏时，返回原始字符串
            }
        }
        return value;
    }

    /**
     * 读取数据，不存在时返回默认值
     * <p>
     * 保存的类型与默认值不同时尽量转换（数字之间、字符串与数字/布尔、JSON 字符串与对象），转换不了返回默认值。
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        // A missing key returns defaultValue, even when that default is null.
        if (key == null || !getSp().contains(key)) {
            return defaultValue;
        }
        Object value = get(key);
        if (value == null) {
            return defaultValue;
        }
        // A null default cannot guide conversion, so the stored value is returned as is, and the
        // unchecked cast can fail with ClassCastException where the caller assigns it.
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        // For example, a stored Integer 5 with default 0L converts to 5L; a stored "abc" with
        // default 0 fails to parse, convert returns null, and 0 is returned.
        Object converted = convert(value, defaultValue);
        return converted != null ? (T) converted : defaultValue;
    }

    /**
     * 删除数据
     */
    public static void delete(String key) {
        if (key == null) {
            return;
        }
        getSp().edit().remove(key).apply();
        // The type entry is removed together with the value, so the two files stay in step for
        // this key.
        getTypeSp().edit().remove(key).apply();
    }

    /**
     * 把 value 转成 defaultValue 的类型，转换不了返回 null
     */
    private static Object convert(Object value, Object defaultValue) {
        try {
            if (defaultValue instanceof String) {
                // Numbers, booleans and characters become their text form, and other objects
                // become JSON.
                return value instanceof String ? value : (isSimple(value) ? String.valueOf(value) : GSON.toJson(value));
            }
            if (defaultValue instanceof Number) {
                Number number;
                if (value instanceof Number) {
                    number = (Number) value;
                } else if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                    // Parsing through Double accepts decimals and exponents: " 3.9 " becomes 3.9,
                    // which intValue later truncates to 3.
                    number = Double.valueOf(((String) value).trim());
                } else {
                    return null;
                }
                if (defaultValue instanceof Integer) {
                    // Narrowing follows Java's conversions: 3.9 becomes 3, and a long outside int
                    // range wraps.
                    return number.intValue();
                } else if (defaultValue instanceof Long) {
                    return number.longValue();
                } else if (defaultValue instanceof Float) {
                    return number.floatValue();
                } else if (defaultValue instanceof Double) {
                    return number.doubleValue();
                } else if (defaultValue instanceof Short) {
                    return number.shortValue();
                } else if (defaultValue instanceof Byte) {
                    return number.byteValue();
                }
                // A default of any other Number subclass yields null, so the caller returns the
                // default.
                return null;
            }
            if (defaultValue instanceof Boolean) {
                if (value instanceof String) {
                    String s = ((String) value).trim();
                    // Only these forms convert; text such as "yes" falls through to null and the
                    // default.
                    if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
                        return Boolean.TRUE;
                    }
                    if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
                        return Boolean.FALSE;
                    }
                } else if (value instanceof Number) {
                    // Uses intValue, so 0.5 becomes 0 and therefore false.
                    return ((Number) value).intValue() != 0;
                }
                return null;
            }
            // 对象：以默认值的类型重新解析 JSON
            String json = value instanceof String ? (String) value : GSON.toJson(value);
            // Reparses into the default's class, so a JSON string under a key whose default is an
            // entity comes back as that entity; unparsable JSON throws and gives null.
            return GSON.fromJson(json, defaultValue.getClass());
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isSimple(Object value) {
        return value instanceof Number || value instanceof Boolean || value instanceof Character;
    }

    /**
     * 记录对象类型：普通对象为类名；集合为 "集合类|元素类"；Map 为 "Map类|key类|value类"
     */
    private static String typeOf(Object value) {
        if (value instanceof Collection) {
            // Gson decodes into the recorded raw class, so any Set comes back as a LinkedHashSet
            // and any other Collection as an ArrayList.
            String raw = value instanceof Set ? LinkedHashSet.class.getName() : ArrayList.class.getName();
            // The element type comes from the first non-null element only. A list holding an
            // Integer and then a String records Integer, and an empty or all-null collection
            // records just the raw type, so Gson picks default element types when decoding.
            for (Object item : (Collection<?>) value) {
                if (item != null) {
                    return raw + TYPE_SEPARATOR + item.getClass().getName();
                }
            }
            return raw;
        }
        if (value instanceof Map) {
            String raw = LinkedHashMap.class.getName();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // The first entry with a non-null key and value sets both types: a map {"a": 1}
                // records java.util.LinkedHashMap|java.lang.String|java.lang.Integer.
                if (entry.getKey() != null && entry.getValue() != null) {
                    return raw + TYPE_SEPARATOR + entry.getKey().getClass().getName()
                            + TYPE_SEPARATOR + entry.getValue().getClass().getName();
                }
            }
            return raw;
        }
        // For an ordinary object this is its class name; for an array it is the JVM form, such as
        // [Ljava.lang.String;, which Class.forName accepts.
        return value.getClass().getName();
    }

    /**
     * 把 typeOf 记下的字符串还原成 Gson 可用的 Type
     */
    private static Type parseType(String type) throws ClassNotFoundException {
        // "|" is a regex metacharacter, so it is escaped before splitting.
        String[] parts = type.split("\\" + TYPE_SEPARATOR);
        Class<?> raw = loadClass(parts[0]);
        if (parts.length == 1) {
            return raw;
        }
        List<Type> args = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            args.add(loadClass(parts[i]));
        }
        // Builds a parameterized type such as ArrayList of UserBean from the raw class and the
        // element classes.
        return TypeToken.getParameterized(raw, args.toArray(new Type[0])).getType();
    }

    private static Class<?> loadClass(String name) throws ClassNotFoundException {
        try {
            // Loads the class without running its static initialisers.
            return Class.forName(name, false, SPUtils.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // Falls back to the thread's context class loader for classes that the library's own
            // loader cannot see.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                throw e;
            }
            return Class.forName(name, false, loader);
        }
    }
}
