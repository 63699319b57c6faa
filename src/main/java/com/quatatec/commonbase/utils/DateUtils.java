/*
 * Computes a whole-year age from a birthday against the current time.
 */
package com.quatatec.commonbase.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 根据生日和当前时间计算年龄
     *
     * @param birthDay 生日
     * @return
     */
    public static int getAgeByBirthday(Date birthDay) {
        if (null == birthDay) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        // 生日不能大于当前日期
        if (now.getTime().before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        // The current year, month and day must be read before the calendar is reused for the
        // birthday, since setTime overwrites them.
        now.setTime(birthDay);
        int birthYear = now.get(Calendar.YEAR);
        int birthMonth = now.get(Calendar.MONTH) + 1;
        int birthDays = now.get(Calendar.DAY_OF_MONTH);

        int age = nowYear - birthYear;
        // 如果生日月份和当前月份相同，则比较生日天和当前天
        if (nowMonth <= birthMonth) {
            if (nowMonth == birthMonth) {
                // 如果当前天小于生日天，则年龄减1
                // 例如：当前2009-08-20，如果生日为2008-08-21或2008-08-22
                // 则年龄还不到一岁，所以执行年龄减1操作
                if (nowDay < birthDays) {
                    age--;
                }
            } else {
                // 如果生日月份大于当前月份，则不满一年，年龄减1
                age--;
            }
        }
        return age;
    }
}
