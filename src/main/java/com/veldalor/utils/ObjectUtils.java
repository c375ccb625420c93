/*
 * Stateless static helpers for null-aware equality, turning null into an empty string, boxing and
 * unboxing long and int arrays, and a comparison that puts null first.
 */
package com.veldalor.utils;

public class ObjectUtils {
    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private ObjectUtils() {
        throw new AssertionError();
    }

    /**
     * 比较两个对象是否相等。<br>
     * 相同的条件有两个，满足其一即可：<br>
     * 1. obj1 == obj2<br>
     * 2. obj1.equals(obj2)<br>
     *
     * @param obj1 对象1
     * @param obj2 对象2
     * @return 是否相同
     */
    public static boolean isEquals(Object obj1, Object obj2) {
        // The identity check also covers two nulls, and a null obj1 equals only a null obj2, so
        // equals is never called on null.
        return obj1 == obj2 || (obj1 == null ? obj2 == null : obj1.equals(obj2));
    }

    /**
     * 如果是null处理""，否则返回其字符串形式。
     */
    public static String nullStrToEmpty(Object o) {
        return (o == null ? "" : (o instanceof String ? (String) o : o.toString()));
    }

    public static Long[] transformLongArray(long[] arrayLong) {
        Long[] longs = new Long[arrayLong.length];
        for (int j = 0; j < arrayLong.length; j++) {
            longs[j] = arrayLong[j];
        }
        return longs;
    }

    public static long[] transformLongArray(Long[] arrayLong) {
        long[] longs = new long[arrayLong.length];
        for (int j = 0; j < arrayLong.length; j++) {
            // Unboxing a null element throws NullPointerException.
            longs[j] = arrayLong[j];
        }
        return longs;
    }

    public static Integer[] transformIntArray(int[] arrayLong) {
        Integer[] longs = new Integer[arrayLong.length];
        for (int j = 0; j < arrayLong.length; j++) {
            longs[j] = arrayLong[j];
        }
        return longs;
    }

    public static int[] transformIntArray(Integer[] arrayInt) {
        int[] longs = new int[arrayInt.length];
        for (int j = 0; j < arrayInt.length; j++) {
            longs[j] = arrayInt[j];
        }
        return longs;
    }

    /**
     * compare
     *
     * @param prev 比较的预设值
     * @param now  被比较的数据
     * @return 0相同 1大 -1小
     */
    public static <V> int compare(V prev, V now) {
        // Null sorts first: compare(null, 5) gives -1 and compare(5, null) gives 1; a non-null
        // prev that does not implement Comparable fails the cast with ClassCastException.
        if (prev == null) {
            return now == null ? 0 : -1;
        } else {
            if (now == null) {
                return 1;
            } else {
                return ((Comparable<V>) prev).compareTo(now);
            }
        }
    }
}
