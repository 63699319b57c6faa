/*
 * Declares the Retrofit endpoints of the tree-planting service under /gateway/tree/, each
 * returning an RxJava Observable of the raw ResponseBody, so callers parse the reply themselves.
 * Requests come in three shapes: form-encoded POSTs with @Field values, GETs with @Query
 * parameters, and POSTs whose whole body is a prebuilt RequestBody. Because every path starts with
 * a slash, Retrofit resolves it against the base URL's host and drops any path the base URL
 * carries.
 */
package com.quatatec.doudouyima.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ForestApi {

    /**
     * Common gateway prefix; each endpoint path below begins with it, written out in full.
     */
    String GATEWAY = "/gateway/";

    /**
     * 浇水任务信息
     */
    @POST("/gateway/tree/home/queryWaterTaskInfo")
    @FormUrlEncoded
    Observable<ResponseBody> inviteRecord(@Field("userId") String param);


    /**
     * 首页浇水完成信息
     */
    @POST("/gateway/tree/home/queryHomeWaterCompleteInfo")
    @FormUrlEncoded
    Observable<ResponseBody> getForestHomeWaterInfo(@Field("userId") String userId);

    /**
     * 签到
     */
    @POST("/gateway/tree/usersignlog/save")
    @FormUrlEncoded
    Observable<ResponseBody> forestSign(@Field("userId") String userId);

    /**
     * 林家首页数据信息
     */
    @POST("/gateway/tree/home/queryHomeBaseInfo")
    @FormUrlEncoded
    Observable<ResponseBody> getForestHomeBaseInfo(@Field("userId") String userId);

    /**
     * 林家排行榜信息
     *
     * @param userId 用户id
     * @param type   排行榜类型
     */
    @POST("/gateway/tree/home/queryHomeRankingInfo")
    @FormUrlEncoded
    Observable<ResponseBody> getForestRankList(@Field("userId") String userId, @Field("type") int type,
                                               @Field("page") int page, @Field("limit") int limit);


    /**
     * 点击水滴
     */
    @POST("/gateway/tree/home/pullWaters")
    Observable<ResponseBody> clickWaterDrop(@Body RequestBody requestBody);


    /**
     * Takes no parameters and sends no fields, so the POST carries an empty body.
     */
    @POST("/gateway/tree/home/queryAiDouTotal")
    Observable<ResponseBody> queryStarNumber();


    /**
     * Fetches the notice list with no parameters.
     */
    @GET("/gateway/tree/treenotify/queryList")
    Observable<ResponseBody> getNoticeListData();


    /**
     * Loads the header data of one star's home page, selected only by starId.
     */
    @GET("/gateway/tree/starhome/gethomedetail")
    Observable<ResponseBody> queryStarForestTopInfo(@Query("starId") String starId);

    /**
     * page and limit are sent as query parameters alongside starId to page through that star's
     * trees.
     */
    @GET("/gateway/tree/starhome/getstartreelist")
    Observable<ResponseBody> queryStarTreeList(@Query("page") int page , @Query("limit") int limit,
                                               @Query("starId") String starId );

    /**
     * Overload of queryRankList: this four-argument form pages through a star's ranking list,
     * while the three-argument form below hits getstarhomeranking with a userId. Java picks by
     * argument types, so a String third argument such as a user id selects the other overload.
     */
    @GET("/gateway/tree/starhome/getstarhomerankinglist")
    Observable<ResponseBody> queryRankList(@Query("starId") String starId, @Query("searchType") String searchType,
                                           @Query("page") int page, @Query("limit") int limit);

    /**
     * Returns one user's ranking for the given star and search type instead of a page of entries.
     */
    @GET("/gateway/tree/starhome/getstarhomeranking")
    Observable<ResponseBody> queryRankList(@Query("starId") String starId, @Query("searchType") String searchType,
                                          @Query("userId") String userId);

    /**
     * Asks the server to refresh the dynamics status of one tree, identified by treeId.
     */
    @GET("/gateway/tree/treedynamice/refreshdynamicestatus")
    Observable<ResponseBody> refreshDynamicStatus(@Query("treeId") String treeId);

    /**
     * The argument is named param but is sent under the userId query key.
     */
    @GET("/gateway/tree/treealbum/refreshalbumstatus")
    Observable<ResponseBody> refreshAlbumStatus(@Query("userId") String param);
    /**
     * Fetches one page of a star's comments, the same data addDanmuData writes through
     * treecomment/save.
     */
    @GET("/gateway/tree/treecomment/querylist")
    Observable<ResponseBody> queryDanmuData(@Query("page") int page, @Query("limit") int limit, @Query("starId") String starId);

    /**
     * dyType is passed along with starId to filter the dynamics returned for each page.
     */
    @GET("/gateway/tree/treedynamice/querylist")
    Observable<ResponseBody> queryNews(@Query("page") int page, @Query("limit") int limit,
                                       @Query("starId") String starId, @Query("dyType") String dyType);

    /**
     * The comment text goes in commentDesc as a form field, so Retrofit URL-encodes it along with
     * the user and star ids.
     */
    @FormUrlEncoded
    @POST("/gateway/tree/treecomment/save")
    Observable<ResponseBody> addDanmuData(@Field("userId") String userId, @Field("userUrl") String userUrl,
                                         @Field("starId") String starId, @Field("commentDesc") String commentDesc);

    /**
     * Looks up the tree the user currently has selected.
     */
    @FormUrlEncoded
    @POST("/gateway/tree/home/queryCurrentTree")
    Observable<ResponseBody> queryCurrentTree(@Field("userId") String userId);


    /**
     * Renames the tree identified by treeId to treeName.
     */
    @FormUrlEncoded
    @POST("/gateway/tree/home/updateTreeName")
    Observable<ResponseBody> modifyTreeName(@Field("treeId") String treeId, @Field("treeName") String treeName);

    /**
     * Plants a new tree for the user; starId picks which star it belongs to.
     */
    @FormUrlEncoded
    @POST("/gateway/tree/home/plantTree")
    Observable<ResponseBody> selectPlantStar(@Field("starId") String starId, @Field("userId") String userId);

    /**
     * Reports the user's online time as the int form field minTime.
     */
    @FormUrlEncoded
    @POST("/gateway/tree/usersignlog/onlineTime")
    Observable<ResponseBody> foresOnLineTime(@Field("userId") String userId, @Field("minTime") int minTime);

    /**
     * 切换当前的树
     */
    @FormUrlEncoded
    @POST("/gateway/tree/home/modifyCurrentTree")
    Observable<ResponseBody> ChangePlantTree(@Field("starId") String starId, @Field("treeId") String treeId,
                                             @Field("userId") String userId);
    /**
     * Every field, including the water amount and the isMax flag, is sent as a string form field,
     * so callers convert numbers to text before calling.
     */
    @FormUrlEncoded
    @POST("/gateway/tree/treeaccountreduce/save")
    Observable<ResponseBody> wateringForTree(@Field("linkId") String linkId, @Field("linkName") String linkName,
                                             @Field("waterType") String waterType, @Field("starId") String starId,
                                             @Field("treeId") String treeId, @Field("waterReduce") String waterReduce,
                                             @Field("headUrl") String headUrl, @Field("isMax") String isMax);
}
