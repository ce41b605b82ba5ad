/*
 * Declares the Retrofit endpoints the app calls. Each returns an RxJava Observable of an
 * ApiResponse wrapper, so a result arrives only once something subscribes. Most calls carry their
 * payload as one "ms" string: a form field on POST, a query parameter on GET.
 */
package com.galvono.core;

import com.library.musicplay.greendao.MusicEntity;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.*;

import java.util.List;

public interface ApiService {
    /**
     * Only this call and reportAdClicks add the urlType:feed header.
     */
    @FormUrlEncoded
    @POST("/Superawe/fdk")
    @Headers("urlType:feed")
    Observable<ApiResponse<String>> getFeed(@Field("ms") String ms);

    @GET("/Superawe/find")
    Observable<ApiResponse<List<MusicEntity>>> searchSongs(@Query("ms") String ms);

    /**
     * Search words for what is typed so far, ms {"q":...}.
     */
    @GET("/Superawe/suggest")
    Observable<ApiResponse<List<String>>> getSuggestions(@Query("ms") String ms);

    /**
     * The YouTube search of a result tab, ms {"q":...,"type":...}.
     */
    @GET("/Superawe/ytfind")
    Observable<ApiResponse<List<MusicEntity>>> searchYoutube(@Query("ms") String ms);

    @FormUrlEncoded
    @POST("/Superawe/adClicks")
    @Headers("urlType:feed")
    Observable<ApiResponse<Integer>> reportAdClicks(@Field("ms") String ms);

    /**
     * Every argument becomes its own query entry, and version, isFirst and logic go out as ints.
     */
    @GET("/Superawe/control")
    Observable<ApiResponse<RemoteConfig>> getControl(@Query("country") String country, @Query("or_ms") String orMs, @Query("netmcc") String netMcc, @Query("version") int version, @Query("isfirst") int isFirst, @Query("logic") int logic, @Query("ms") String ms);

    /**
     * Sends a single multipart part, with no ms string alongside it.
     */
    @POST("/Superawe/uapp")
    @Multipart
    Observable<ApiResponse<String>> uploadApp(@Part MultipartBody.Part part);
}
