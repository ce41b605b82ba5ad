package com.galvono.core;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * Every call sends its payload in the "ms" parameter. Only getFeed and reportAdClicks add the
 * "urlType:feed" header.
 */
public interface ApiService {
    @ApiRequest("/Superawe/fdk")
    @ApiHeaders("urlType:feed")
    ApiObservable<ApiResponse<String>> getFeed(@ApiParam("ms") String ms);

    @ApiRequest("/Superawe/find")
    ApiObservable<ApiResponse<List<MusicEntity>>> searchSongs(@ApiParam("ms") String ms);

    @ApiRequest("/Superawe/adClicks")
    @ApiHeaders("urlType:feed")
    ApiObservable<ApiResponse<Integer>> reportAdClicks(@ApiParam("ms") String ms);

    @ApiRequest("/Superawe/control")
    ApiObservable<ApiResponse<FragmentInfo>> getControl(@ApiParam("country") String country, @ApiParam("or_ms") String orMs, @ApiParam("netmcc") String netMcc, @ApiParam("version") int version, @ApiParam("isfirst") int isFirst, @ApiParam("logic") int logic, @ApiParam("ms") String ms);

    /**
     * Sends a single multipart part instead of query parameters.
     */
    @ApiUpload("/Superawe/uapp")
    @ApiMultipart
    ApiObservable<ApiResponse<String>> uploadApp(@ApiPart UploadBody.Part part);
}
