/*
 * Loads a province/city/area table from a JSON asset into a static map on first use and turns it
 * into PickerEntity lists for pickers. Each map key is a parent path ("0" for provinces,
 * "0,<provinceKey>" for cities, "0,<provinceKey>,<cityKey>" for areas) and maps child keys to
 * display names. The name lookups store each found key in static fields, and the next level reads
 * those fields to build its parent path. So a province lookup must come before a city lookup, and
 * a city lookup before an area lookup. clear() drops the table so the next call reads the asset
 * again.
 */
package com.quatatec.doudouyima.module.main.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatatec.doudouyima.app.YourApplication;
import com.quatatec.doudouyima.module.chat.bean.PickerEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 所有数据工具类
 */

public final class AllCityDataUtil {
    //省市区数据文件名
    public static String PROVINCE_CITY_FILE_NAME = "province_4_0";


    /**
     * Parent path to (child key to name). Gson builds TreeMaps, so children come out sorted by key
     * string; keys "10" and "2" list as "10" first, and the positions returned follow that order.
     */
    private static TreeMap<String, Map<String, String>> mPickerEntityMap;

    /**
     * Key chosen by the most recent lookup at each level. It is "" after a failed match, which
     * makes the next level's parent path miss and give an empty list.
     */
    private static String tempProvinceKey;
    private static String tempCityKey;
    private static String tempAreaKey;


    /**
     * Index of the last matched entry in its list, or -1. The *KeyByName methods write it only on
     * a match, so the get*Position wrappers reset it first to report -1 when no name matches.
     */
    private static int provincePositon = -1;

    private static int cityPositon = -1;

    private static int areaPosition = -1;

    private static void init() {
        parseAllData();
    }

    private static void parseAllData() {
        // Parses only once. A null JSON string makes Gson return null, which leaves the map null
        // so a later call tries again.
        if (mPickerEntityMap == null) {
            String jsonStr = getJsonString();
            Gson gson = new Gson();
            Type type = new TypeToken<TreeMap<String, TreeMap<String, String>>>() {
            }.getType();
            mPickerEntityMap = gson.fromJson(jsonStr, type);
        }
    }

    public static String getProvinceKeyByName(String province) {
        // Returned unchanged when no entry's name equals the argument.
        String proId = "";
        List<PickerEntity> provinceList = getProviceList();
        for (PickerEntity p : provinceList) {
            if (province.equals(p.getStr())) {
                proId = p.getId();
                provincePositon = provinceList.indexOf(p);
                break;
            }
        }
        tempProvinceKey = proId;
        return proId;
    }

    public static int getProvincePositon(String province) {
        provincePositon = -1;
        getProvinceKeyByName(province);
        return provincePositon;
    }

    public static String[] getProvinceKeyAndPosition(String province) {
        String proId = "";
        int position = -1;
        List<PickerEntity> provinceList = getProviceList();
        for (PickerEntity p : provinceList) {
            if (p.getStr().equals(province)) {
                proId = p.getId();
                position = provinceList.indexOf(p);
                break;
            }
        }
        tempProvinceKey = proId;
        // The position travels as text, for example "-1" when the province is not found.
        return new String[]{proId, position + ""};
    }


    public static String getCityKeyByName(String city) {
        String cityId = "";
        // Uses the province key stored by the last province lookup; a stored key "11" gives the
        // path "0,11".
        List<PickerEntity> cityList = getCityList("0," + tempProvinceKey);
        for (PickerEntity p : cityList) {
            if (city.equals(p.getStr())) {
                cityId = p.getId();
                cityPositon = cityList.indexOf(p);
                break;
            }
        }
        tempCityKey = cityId;
        return cityId;
    }

    public static int getCityPosition(String city) {
        cityPositon = -1;
        getCityKeyByName(city);
        return cityPositon;
    }

    public static String[] getCityKeyAndPositon(String city) {
        String cityId = "";
        int position = -1;
        List<PickerEntity> cityList = getCityList("0," + tempProvinceKey);
        for (PickerEntity p : cityList) {
            if (city.equals(p.getStr())) {
                cityId = p.getId();
                position = cityList.indexOf(p);
                break;
            }
        }
        tempCityKey = cityId;
        return new String[]{cityId, position + ""};
    }


    public static String getAreaKeyByName(String area) {
        String areaId = "";
        // Needs both earlier lookups; province "11" and city "1101" give the path "0,11,1101".
        List<PickerEntity> areaList = getAreaList("0," + tempProvinceKey + "," + tempCityKey);
        for (PickerEntity p : areaList) {
            if (area.equals(p.getStr())) {
                areaId = p.getId();
                areaPosition = areaList.indexOf(p);
                break;
            }
        }
        tempAreaKey = areaId;
        return areaId;
    }

    public static int getAreaPosition(String area) {
        areaPosition = -1;
        getAreaKeyByName(area);
        return areaPosition;
    }

    public static String[] getAreaKeyAndPosition(String areaStr) {
        String areaId = "";
        int position = -1;
        List<PickerEntity> areaList = getAreaList("0," + tempProvinceKey + "," + tempCityKey);
        for (PickerEntity p : areaList) {
            if (areaStr.equals(p.getStr())) {
                areaId = p.getId();
                position = areaList.indexOf(p);
                break;
            }
        }
        tempAreaKey = areaId;
        return new String[]{areaId, position + ""};
    }

    /**
     * 获取省数据
     */
    public static List<PickerEntity> getProviceList() {
        init();
        return processData("0");
    }

    /**
     * 获取市数据
     *
     * @param parent
     * @return
     */
    public static List<PickerEntity> getCityList(String parent) {
        init();//确保数据完整性
        return processData(parent);
    }

    /**
     * 获取区数据
     *
     * @param parent
     * @return
     */
    public static List<PickerEntity> getAreaList(String parent) {
        init();//确保数据完整性
        return processData(parent);
    }

    /**
     * 解析数据
     *
     * @param reg
     * @return
     */
    private static List<PickerEntity> processData(String reg) {
        List<PickerEntity> list = new ArrayList<>();
        if (reg == null)
            return list;
        // Exact string match on the parent path; an unknown path or a null/empty entry gives an
        // empty list.
        Map<String, String> map = mPickerEntityMap.get(reg);
        if (map != null && !map.isEmpty()) {
            Set<Map.Entry<String, String>> entries = map.entrySet();
            Iterator<Map.Entry<String, String>> entryIterator = entries.iterator();
            // Builds a new entity per entry in the map's sorted key order, so a list index matches
            // the position fields above.
            while (entryIterator.hasNext()) {
                PickerEntity entity = new PickerEntity();
                Map.Entry<String, String> entry = entryIterator.next();
                entity.setId(entry.getKey());
                entity.setStr(entry.getValue());
                list.add(entity);
            }
        }

        return list;
    }


    private static String getJsonString() {
        InputStream inputStream =null;
        try {
            // Reads from the application's assets, so YourApplication must be created before the
            // first lookup.
            inputStream = YourApplication.getInstance().getAssets().open(AllCityDataUtil.PROVINCE_CITY_FILE_NAME);
            if (inputStream == null)
                return null;
            StringBuffer jsonBuffer = new StringBuffer();
            int count = -1;
            InputStreamReader reader = new InputStreamReader(inputStream, "utf-8");
            BufferedReader bReader = new BufferedReader(reader);
            // Reads one UTF-8 decoded character at a time until end of stream (-1).
            while ((count = bReader.read()) > -1) {
                jsonBuffer.append((char) count);
            }
            bReader.close();
            return jsonBuffer.toString();
        } catch (IOException e) {

        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        // Reached only after an IOException, so a read failure yields null rather than an
        // exception.
        return null;



    }


    /**
     * Clears and nulls the table; any later getter reparses the asset through init().
     */
    public static void clear() {
        if (mPickerEntityMap != null)
            mPickerEntityMap.clear();
        mPickerEntityMap = null;
    }
}
