/*
 * Holds the server base URL, the endpoint fragments and a few global values that can change at
 * runtime. Each endpoint is a PHP script name with the DB_NAME pair as its first query parameter.
 * Callers join API_URL, an endpoint and further parameters, as NewsFragment does with SET_FAV,
 * userid and newsid.
 */
package com.miremex.neworiyanewspaper.Other;

public class Constants {
    /**
     * Not final: the user id, "0" until something assigns it, is sent as userid in favourite
     * requests.
     */
    public static String USER_ID = "0";
    /**
     * A complete name=value pair, so it can follow "?" directly in each endpoint.
     */
    public static final String DB_NAME = "dbname=demo_odia_news";
    public static final String API_URL = "http://api.example/app/";
    public static final String WEBNEWS = "webnews";
    public static final String VIDEOS = "videos";
    public static final String LIVE = "live";
    public static final String EPAPER = "epaper";

    public static String VERSION_CODE = "3000003";


    public static final String GET_LATEST_NEWS = "getLatestNews.php?"+DB_NAME;
    /**
     * Endpoints ending in "&&" expect the caller to append name=value pairs; endpoints ending in
     * "id=" or "quoteid=" expect only a value.
     */
    public static final String GET_FORCE_UPDATE = "getForceUpdate.php?"+DB_NAME+"&&";
    public static final String GET_USER_ID = "getUserId.php?"+DB_NAME+"&&";  // user id
    public static final String GET_NEWS_BY_ID="getNewsById.php?"+DB_NAME+"&&id="; //for opening one article
    public static final String GET_EXIT_NEWS = "getLatestNews2.php?"+DB_NAME;
    public static final String SET_SHARED="setSharedNews.php?"+DB_NAME+"&&quoteid=";
    public static final String SET_RATING="setRating.php?"+DB_NAME+"&&userid=";
    public static final String SET_CONTACT="sendContactUs.php?"+DB_NAME+"&&";
    public static final String SET_CLICKED="setClickedNews.php?"+DB_NAME+"&&quoteid=";
    public static final String GET_CATEGORY="getAllCategory.php?"+DB_NAME+"&&";
    public static final String GET_YOUTUBE_KEY="getApiKey.php?"+DB_NAME+"&&package=";
    public static final String GET_WEBNEWS="getWebNews.php?"+DB_NAME+"&&";
    public static final String GET_VIDEOS="getNewsVideos.php?"+DB_NAME;
    public static final String GET_LIVE="getLiveList.php?"+DB_NAME;
    public static final String GET_NEWSPAPER="getNewsPapers.php?"+DB_NAME+"&&";
    public static final String GET_LIKED_NEWS="getAllLikednews.php?"+DB_NAME+"&&";
    public static final String GET_NEWS="getAllnews.php?"+DB_NAME+"&&";
    public static final String GET_RASHI="getRashiList.php?"+DB_NAME;
    public static final String SET_FAV="setFavouriteNews.php?"+DB_NAME+"&&";
    public static final String SET_ADD_NEWS="sendAddNewspaper.php?"+DB_NAME;


    /**
     * These are non-final, so their values can be replaced at runtime.
     */
    public static String CATEGORY = "all";
    public static String YOUTUBE_API_KEY = "test";


}
