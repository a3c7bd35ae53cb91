/*
 * Holds the two server endpoints, built once at class load from the ott.server system property or
 * a fallback base, plus the key strings used to pass grade, course list, video id and play URL
 * between screens.
 */
package com.priritro.app.utils;

public class Constans {
	/***查询列表*/
  public final static String COURSE = System.getProperty("ott.server", "http://course-api.example") + "/ott/topics/course";
  /**查询播放地址**/
  public final static String VIDOE = System.getProperty("ott.server", "http://course-api.example") + "/ott/user/video";
  
  
	/***播放课程页面传递选中的分种ID（grade）*/
  public static final String COURSE_PLAY_GRADE_ID = "course_play_grade_id";
  //选中课程列表
  public static final String PLAY_VIDEO_LIST_COURSE = "play_video_list_course";
  /***播放课程页面传递选中的课程ID*/
  public static final String COURSE_PLAY_VIDEO_ID = "course_play_video_id";
  //播放地址参数
  public static final String PLAY_URL = "playerURL";
}
