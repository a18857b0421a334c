/*
 * Static helpers that turn nullable boxed Boolean, Integer, Long and String values into primitives
 * with fixed defaults, so callers need no null checks of their own. Many methods are aliases that
 * only call orFalse, orZero or isNotEmpty, so changing one of those changes every alias built on
 * it. The class also rethrows a failed kotlin.Result, reads ISO-8601 offset times as epoch
 * milliseconds and builds empty NavOptions.
 */
package ph;

import androidx.navigation.NavOptions;

/**
 * Null-safe defaults for boxed values, and the rethrow of a failed coroutine result, as the
 * decompiled coroutine steps and the mappers call them.
 */
public final class ResultUtils {
    /**
     * The class has only static members, and the private constructor blocks instances.
     */
    private ResultUtils() {
    }

    /** Throws the exception of a failed kotlin.Result passed into a coroutine step. */
    public static void throwOnFailure(Object result) {
        // The Kotlin standard library throws the failure's exception if result is a failed Result
        // and returns otherwise.
        kotlin.ResultKt.throwOnFailure(result);
    }

    /**
     * Null counts as false. This method repeats the check in orFalse instead of calling it.
     */
    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    public static boolean orFalse(Boolean value) {
        return value != null && value;
    }

    /**
     * Null reads as true here, the opposite of orFalse.
     */
    public static boolean orTrue(Boolean value) {
        return value == null || value;
    }

    public static boolean asBoolean(Boolean value) {
        return orFalse(value);
    }

    public static boolean nullToFalse(Boolean value) {
        return orFalse(value);
    }

    public static boolean isEnabled(Boolean value) {
        return orFalse(value);
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    public static boolean isNotNullOrEmpty(String value) {
        return isNotEmpty(value);
    }

    /**
     * The match is on either Google host anywhere in the string, not only in the host part. Null
     * gives false.
     */
    public static boolean isDriveFile(String url) {
        return url != null && (url.contains("drive.google.com") || url.contains("docs.google.com"));
    }

    public static int orZero(Integer value) {
        return value == null ? 0 : value;
    }

    public static long orZero(Long value) {
        return value == null ? 0L : value;
    }

    public static int nullToZero(Integer value) {
        return orZero(value);
    }

    public static int intOrZero(Integer value) {
        return orZero(value);
    }

    public static int intValue(Integer value) {
        return orZero(value);
    }

    public static int unwrapCode(Integer value) {
        return orZero(value);
    }

    public static long longOrZero(Long value) {
        return orZero(value);
    }

    public static long longValue(Long value) {
        return orZero(value);
    }

    public static long unwrapId(Long value) {
        return orZero(value);
    }

    /**
     * Both null and 0 give false.
     */
    public static boolean isNotZero(Integer value) {
        return orZero(value) != 0;
    }

    public static boolean isNotNullOrZero(Integer value) {
        return isNotZero(value);
    }

    public static boolean isNotNullOrZero(Long value) {
        return orZero(value) != 0L;
    }

    /**
     * Negative counts give false as well, for example -1.
     */
    public static boolean hasItems(Integer count) {
        return orZero(count) > 0;
    }

    public static boolean toFlag(Integer count) {
        return hasItems(count);
    }

    /** An ISO-8601 time such as 2024-03-07T10:15:30Z in epoch milliseconds; 0 when absent or unreadable. */
    public static long parseToMillis(String isoTime) {
        if (isoTime == null || isoTime.isEmpty()) return 0L;
        try {
            // OffsetDateTime.parse needs an offset. A time without a zone, such as
            // 2024-03-07T10:15:30, throws DateTimeParseException, and the method returns 0.
            return java.time.OffsetDateTime.parse(isoTime).toInstant().toEpochMilli();
        } catch (java.time.format.DateTimeParseException e) {
            return 0L;
        }
    }

    /** Navigation without animations or back-stack changes. */
    public static NavOptions navOptions() {
        // An empty Builder gives NavOptions with all default values.
        return new NavOptions.Builder().build();
    }
}
