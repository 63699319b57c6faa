/*
 * Maps a day-of-week key to its Chinese short label; getWeekDay wraps any int into 0 to 6 and
 * scans the seven constants for the match.
 */
package com.quatatec.doudouyima.module.home.utils;

/**
 * 星期几的显示文字。key 为 Calendar.DAY_OF_WEEK - 1，即 0 = 周日，1 = 周一 …… 6 = 周六。
 */
public enum Week {
    SUNDAY(0, "周日"),
    MONDAY(1, "周一"),
    TUESDAY(2, "周二"),
    WEDNESDAY(3, "周三"),
    THURSDAY(4, "周四"),
    FRIDAY(5, "周五"),
    SATURDAY(6, "周六");

    private final int key;
    private final String value;

    Week(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * 按 key 取文字；超出 0-6 的值按 7 取模后再找（如 7 也是周日）
     */
    public static String getWeekDay(int key) {
        // Adding 7 before the second modulo keeps negative keys in range: -1 gives ((-1 % 7) + 7)
        // % 7 = 6, Saturday, and 7 gives 0, Sunday.
        int index = ((key % 7) + 7) % 7;
        for (Week week : Week.values()) {
            if (week.key == index) {
                return week.value;
            }
        }
        return SUNDAY.value;
    }
}
