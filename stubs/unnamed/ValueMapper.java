// Stand-in for Firestore's CustomClassMapper: plain values (Long, Double, String, Boolean, Map, List)
// to and from beans through their public getters and setters.
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ValueMapper {

    /** Deep copy of value in stored form: integral numbers as Long, others as Double, beans as maps. */
    public static Object toPlain(Object value, Object errorPath) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                map.put((String) e.getKey(), toPlain(e.getValue(), errorPath));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) list.add(toPlain(o, errorPath));
            return list;
        }
        if (value.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead");
        }
        // Only getters are read, unlike CustomClassMapper, which also serializes public fields.
        Map<String, Object> map = new HashMap<>();
        for (Method getter : value.getClass().getMethods()) {
            String name = getter.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix == 0 || name.length() == prefix || getter.getParameterTypes().length != 0
                    || Modifier.isStatic(getter.getModifiers()) || getter.getDeclaringClass() == Object.class) {
                continue;
            }
            String property = decapitalize(name.substring(prefix));
            if (getter.isAnnotationPresent(StoredId.class) || idField(value.getClass(), property) != null) continue;
            try {
                map.put(property, toPlain(getter.invoke(value), errorPath));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return map;
    }

    /** A bean of type c from stored data; the @StoredId field gets id. Fields without a setter are ignored. */
    public static <T> T toBean(Map<String, Object> data, Class<T> c, String id) {
        try {
            Constructor<T> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            // Only setters are used, unlike CustomClassMapper, which also assigns public fields.
            for (Method setter : c.getMethods()) {
                String name = setter.getName();
                if (!name.startsWith("set") || name.length() == 3 || setter.getParameterTypes().length != 1
                        || Modifier.isStatic(setter.getModifiers())) {
                    continue;
                }
                String property = decapitalize(name.substring(3));
                Class<?> type = setter.getParameterTypes()[0];
                Object value = data.get(property);
                if (value == null && type.isPrimitive()) continue;
                if (data.containsKey(property)) setter.invoke(bean, convert(value, type));
            }
            for (Class<?> k = c; k != null; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (f.isAnnotationPresent(StoredId.class)) {
                        f.setAccessible(true);
                        f.set(bean, id);
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new RuntimeException("Could not deserialize object of class " + c.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        if (value instanceof Map && !type.isAssignableFrom(Map.class) && type != Object.class) {
            return toBean((Map<String, Object>) value, type, null);
        }
        // Lists are passed on unchanged, so map elements stay maps, unlike CustomClassMapper,
        // which builds each element from the list's generic element type.
        return value;
    }

    private static Field idField(Class<?> c, String property) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().equals(property) && f.isAnnotationPresent(StoredId.class)) return f;
            }
        }
        return null;
    }

    private static String decapitalize(String s) {
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }
}
