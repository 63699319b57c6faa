/*
 * Thin wrappers that serialise an object or list to JSON and parse a JSON array string into an
 * ArrayList, creating a new Gson instance on each call.
 */
package com.quatatec.doudouyima.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    public static <T> String toString(T t){
        Gson gson = new Gson();
        return gson.toJson(t);
    }
    public static <T> String toString(List<T> tList){
        Gson gson = new Gson();
        return gson.toJson(tList);
    }
    public static <T> ArrayList toList(String jsonString,T t){
        Gson gson = new Gson();
        ArrayList<T> list=gson.fromJson(jsonString, new TypeToken<ArrayList<T>>() {}.getType());
        return list;
    }

}
