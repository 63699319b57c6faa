/*
 * Declares Retrofit endpoints for period records: reporting data, month and day views, health tips
 * and symptom info. Every path begins with a slash, so it resolves from the host root, and each
 * call returns the raw ResponseBody for callers to parse.
 */
package com.quatatec.doudouyima.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecordApi {

    //data update
    @POST("/period/reportInfo")
    Observable<ResponseBody> updateData(@Body Map<String, Object> map);


    //月视图数据查询
    @GET("/period/getInfoByMonth")
    Observable<ResponseBody> getMonthData(@Query("date") String date, @Query("deviceId") String deviceId, @Query("token") String token);


    //天视图数据查询
    @GET("/period/getInfoByDay")
    Observable<ResponseBody> getDayData(@Query("date") String date);



    //获取建议数据
    @POST("/menses/getTips")
    Observable<ResponseBody> getHealthTips(@Body Map<String, Object> map);



    //查询症状信息
    @GET("/period/querySymptomInfo")
    Observable<ResponseBody> getSymptomData();

}
