/*
 * Supplies fixed option lists for pickers. Item wraps a single label, and the static factories
 * build day-count, gender and time lists, either as Item lists or as PickerData columns of
 * PickerEntity.
 */
package com.quatatec.doudouyima.widget.pickerView;

import com.quatatec.doudouyima.module.chat.bean.PickerEntity;
import com.quatatec.doudouyima.module.record.bean.PickerData;

import java.util.ArrayList;
import java.util.List;

public class Item implements PickerView.PickerItem{
    private String text;

    public Item(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    public static List<Item> sampleItems() {
        // Gives 17 through 60 inclusive, which is 44 entries, each suffixed with 天.
        List<Item> items = new ArrayList<>();
        for (int i = 17; i <= 60; i++) {
            items.add(new Item(i + "天"));
        }
        return items;
    }

    public static List<Item> getGender() {
        List<Item> items = new ArrayList<>();
        items.add(new Item("男"));
        items.add(new Item("女"));
        items.add(new Item("中性"));
        return items;
    }
    public static List<Item> getDate() {
        // Gives 3 through 15 inclusive, which is 13 entries, each suffixed with 天.
        List<Item> items = new ArrayList<>();
        for (int i = 3; i <= 15; i++) {
            items.add(new Item(i + "天"));
        }
        return items;
    }

    /**
     * 获取月经周期
     * @return
     */
    public static PickerData getMenstrualCycle() {
        // The same 17–60 range as sampleItems but as bare numbers; the null second column makes
        // this a single-column picker.
        List<PickerEntity> items = new ArrayList<>();
        for (int i = 17; i <= 60; i++) {
            items.add(new PickerEntity(i + ""));
        }
        return new PickerData(items, null);
    }

    /**
     * 获取月经天数
     * @return
     */
    public static PickerData getMenstrualDays() {
        // The same 3–15 range as getDate, as bare numbers in one column.
        List<PickerEntity> items = new ArrayList<>();
        for (int i = 3; i <= 15; i++) {
            items.add(new PickerEntity(i + ""));
        }
        return new PickerData(items, null);
    }

    /**
     * 获取打卡提醒时间(时、分)
     * @return
     */
    public static PickerData getDakaNotifyDate() {
        List<PickerEntity> hour = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            // Values below 10 get a leading zero, so 7 becomes "07" and 23 stays "23"; this gives
            // 24 hour entries, and the minutes column below holds 60.
            hour.add(new PickerEntity(((i < 10) ? "0" : "") + i + ""));
        }
        List<PickerEntity> mins = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            mins.add(new PickerEntity(((i < 10) ? "0" : "") + i + ""));
        }
        return new PickerData(hour, mins);
    }
}
