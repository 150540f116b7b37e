package com.miremex.neworiyanewspaper.Other;

public class Constants {
    public static String USER_ID = "0";
    public static final String DBANME = "dbname=demo_odia_news";
    public static final String API_URL = "http://api.example/app/";
    public static final String WEBNEWS = "webnews";
    public static final String VIDEOS = "videos";
    public static final String LIVE = "live";
    public static final String EPAPER = "epaper";

    public static String VERSION_CODE = "3000003";


    public static final String GET_LATEST_NEWS = "getLatestNews.php?"+DBANME;
    public static final String GET_FORCE_UPDATE = "getForceUpdate.php?"+DBANME+"&&";
    public static final String GET_USER_ID = "getUserId.php?"+DBANME+"&&";  // user id
    public static final String GET__NEWS="getNewsById.php?"+DBANME+"&&id="; //for opening one article
    public static final String GET_EXIT_NEWS = "getLatestNews2.php?"+DBANME;
    public static final String SET_SHARED="setSharedNews.php?"+DBANME+"&&quoteid=";
    public static final String SET_RATING="setRating.php?"+DBANME+"&&userid=";
    public static final String SET_CONTACT="sendContactUs.php?"+DBANME+"&&";
    public static final String SET_CLICKED="setClickedNews.php?"+DBANME+"&&quoteid=";
    public static final String GET_CATEGORY="getAllCategory.php?"+DBANME+"&&";
    public static final String GET_YOUTUBE_KEY="getApiKey.php?"+DBANME+"&&package=";
    public static final String GET_WEBNEWS="getWebNews.php?"+DBANME+"&&";
    public static final String GET_VIDEOS="getNewsVideos.php?"+DBANME;
    public static final String GET_LIVE="getLiveList.php?"+DBANME;
    public static final String GET_NEWSPAPER="getNewsPapers.php?"+DBANME+"&&";
    public static final String GET_LIKED_NEWS="getAllLikednews.php?"+DBANME+"&&";
    public static final String GET_NEWS="getAllnews.php?"+DBANME+"&&";
    public static final String GET_RASHI="getRashiList.php?"+DBANME;
    public static final String SET_FAV="setFavouriteNews.php?"+DBANME+"&&";
    public static final String SET_ADD_NEWS="sendAddNewspaper.php?"+DBANME;


    public static String CATEGORY = "all";
    public static String YOUTUBE_API_KEY = "test";


}
