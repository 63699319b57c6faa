/*
 * Loads a province/city/area table from an app asset as JSON, keeps it in a static map, and turns
 * each level into ordered lists of PickerEntity id/name pairs. The top-level map is keyed by path
 * strings: "0" for the first level, "0,X_key" for the children of one province and "0,X_key,Y_key"
 * for the children of one city. The name-to-key lookups share the static temp keys, so they must
 * run in order: a province lookup sets the key the city lookups read, and both set the keys the
 * area lookups read. Nothing here is synchronized.
 */
package com.quatatec.doudouyima.main.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatatec.doudouyima.module.chat.bean.PickerEntity;
import com.quatatec.doudouyima.app.YourApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/***************************************************
 * 描述：省市区数据帮助类
 ***************************************************/

public final class AllCityDataUtil {
    /**
     * Parsed table, null until the first list call and again after clear(); each value maps a
     * child key to its display name.
     */
    private static TreeMap<String, Map<String, String>> mPickerEntityMap;
    public static String PROVINCE_CITY_FILE_NAME = "province_4_0";
    /**
     * Last matched index for each level; these are only written on a match, so the position
     * getters reset them to -1 first.
     */
    private static int provincePositon = -1;
    private static int cityPositon = -1;
    private static int areaPosition = -1;

    /**
     * Keys of the most recent province, city and area lookups; a miss stores "" and replaces the
     * earlier key.
     */
    private static String tempProvinceKey;
    private static String tempCityKey;
    private static String tempAreaKey;

    private static void init() {
        parseAllData();
    }

    @SuppressWarnings("unchecked")
    private static void parseAllData() {
        // Parses only once; later calls reuse the cached map until clear() sets it back to null.
        if (mPickerEntityMap == null) {
            String jsonStr = getJsonString();
            Gson gson = new Gson();
            // Asking Gson for TreeMap values makes each child map sorted by key, so every list and
            // every position below follows key order rather than file order.
            Type type = new TypeToken<TreeMap<String, TreeMap<String, String>>>() {
            }.getType();
            mPickerEntityMap = (TreeMap) gson.fromJson(jsonStr, type);
        }
    }

    //  先二级联动，直接返回省市列表，所以数据为：0,X_key
    //  三级联动 数据为：0,X_key,Y_key.也可以获取省市
    public static String getProvinceKeyByName(String str) {
        String keyStr = "";
        List<PickerEntity> providerEntities = AllCityDataUtil.getProviceList();
        for (PickerEntity item : providerEntities) {
            if (str.equals(item.getStr())) {
                keyStr = item.getId();
                // The position is the index in the key-ordered list, e.g. with entries
                // [("p1","A"),("p2","B")] the name "B" gives key "p2" and position 1.
                provincePositon = providerEntities.indexOf(item);
                break;
            }
        }
        // Stored even on a miss, so a following city lookup reads the children of the last
        // searched province; with the example above it queries "0,p2".
        tempProvinceKey = keyStr;
        return keyStr;
    }


    public static int getProvincePositon(String str) {
        // Reset so that a name not found returns -1 instead of the index left by an earlier call.
        provincePositon = -1;
        getProvinceKeyByName(str);
        return provincePositon;
    }

    /**
     * Same search as getProvinceKeyByName, but it returns key and position together as {key,
     * position as decimal text}, defaulting to {"", "-1"}; it does not update provincePositon.
     */
    public static String[] getProvinceKeyAndPosition(String str) {
        String[] result = new String[2];
        result[0] = "";
        result[1] = "-1";
        int positon = -1;
        List<PickerEntity> providerEntities = AllCityDataUtil.getProviceList();
        for (PickerEntity item : providerEntities) {
            if (item.getStr().equals(str)) {
                result[0] = item.getId();
                positon = providerEntities.indexOf(item);
                result[1] = positon + "";
                break;
            }
        }
        tempProvinceKey = result[0];
        return result;
    }

    public static String getCityKeyByName(String str) {
        String keyStr = "";
        // Depends on one of the province lookups having set tempProvinceKey first.
        List<PickerEntity> cityEntities = AllCityDataUtil.getCityList("0," + tempProvinceKey);
        for (PickerEntity item : cityEntities) {
            if (str.equals(item.getStr())) {
                keyStr = item.getId();
                cityPositon = cityEntities.indexOf(item);
                break;
            }
        }
        tempCityKey = keyStr;
        return keyStr;
    }

    public static int getCityPosition(String str) {
        cityPositon = -1;
        getCityKeyByName(str);
        return cityPositon;
    }

    public static String[] getCityKeyAndPositon(String str) {
        String[] result = new String[2];
        result[0] = "";
        result[1] = "-1";
        int positon = -1;
        List<PickerEntity> cityEntities = AllCityDataUtil.getCityList("0," + tempProvinceKey);
        for (PickerEntity item : cityEntities) {
            if (str.equals(item.getStr())) {
                result[0] = item.getId();
                positon = cityEntities.indexOf(item);
                result[1] = positon + "";
                break;
            }
        }
        tempCityKey = result[0];
        return result;
    }

    public static String getAreaKeyByName(String str) {
        String keyStr = "";
        // Needs both tempProvinceKey and tempCityKey, so a province lookup and then a city lookup
        // must come before it.
        List<PickerEntity> areaEntities = AllCityDataUtil.getAreaList("0," + tempProvinceKey + "," + tempCityKey);
        for (PickerEntity item : areaEntities) {
            if (str.equals(item.getStr())) {
                keyStr = item.getId();
                areaPosition = areaEntities.indexOf(item);
                break;
            }
        }
        tempAreaKey = keyStr;
        return keyStr;
    }

    public static int getAreaPosition(String str) {
        areaPosition = -1;
        getAreaKeyByName(str);
        return areaPosition;
    }

    public static String[] getAreaKeyAndPosition(String str) {
        String[] result = new String[2];
        result[0] = "";
        result[1] = "-1";
        int positon = -1;
        List<PickerEntity> areaEntities = AllCityDataUtil.getAreaList("0," + tempProvinceKey + "," + tempCityKey);
        for (PickerEntity item : areaEntities) {
            if (str.equals(item.getStr())) {
                result[0] = item.getId();
                positon = areaEntities.indexOf(item);
                result[1] = positon + "";
                break;
            }
        }
        tempAreaKey = result[0];
        return result;
    }

    /**
     * 获取省列表
     */
    public static List<PickerEntity> getProviceList() {
        init();
        return processData("0");
    }

    /**
     * @param keyStr 格式：0,X_key
     **/
    public static List<PickerEntity> getCityList(String keyStr) {
        init();
        return processData(keyStr);
    }

    /**
     * 格式：0,X_key,Y_key
     **/
    public static List<PickerEntity> getAreaList(String keyStr) {
        init();
        return processData(keyStr);
    }

    /**
     * Returns a new list on each call; a null key or a path absent from the table gives an empty
     * list, not null. Entries come out in the child map's key order.
     */
    private static List<PickerEntity> processData(String key) {
        List<PickerEntity> entities = new ArrayList<>();
        if (key != null) {
            Map<String, String> itemMap = mPickerEntityMap.get(key);
            if (itemMap != null && !itemMap.isEmpty()) {
                PickerEntity item;
                for (Iterator<Map.Entry<String, String>> iterator = itemMap.entrySet().iterator(); iterator.hasNext(); ) {
                    item = new PickerEntity();
                    Map.Entry<String, String> entry = iterator.next();
                    item.setId(entry.getKey());
                    item.setStr(entry.getValue());
                    entities.add(item);
                }
            }
        }
        return entities;
    }

    private static String getJsonString() {
        String jsonString;
        InputStream is = null;
        try {
            is = YourApplication.getInstance().getAssets().open(PROVINCE_CITY_FILE_NAME);
            if (is == null) {
                return null;
            }
            StringBuffer stringBuffer = new StringBuffer();
            int it = 0;
            InputStreamReader inputStreamReader = new InputStreamReader(is, "utf-8");
            BufferedReader bufferReader = new BufferedReader(inputStreamReader);
            // Reads one UTF-8 decoded char at a time until read() returns -1; the BufferedReader
            // serves these from its buffer rather than the raw stream.
            while ((it = bufferReader.read()) > -1) {
                stringBuffer.append((char) it);
            }
            bufferReader.close();
            jsonString = stringBuffer.toString();
        } catch (IOException e) {
            // A failed read returns null instead of throwing, and the finally block still closes
            // the stream.
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return jsonString;
    }


    /**
     * Drops the cached table so the next list call parses the asset again; the temp keys and
     * positions are kept.
     */
    public static void clear() {
        if (mPickerEntityMap != null) mPickerEntityMap.clear();
        mPickerEntityMap = null;
    }
}
