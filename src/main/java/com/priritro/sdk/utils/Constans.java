/*
 * Holds the SDK's shared constants: server endpoint URLs, request codes, string keys for passing
 * values between screens, home-layout module names and fixed media URLs. Each endpoint is built by
 * appending a path to DOAMON, whose base comes from the ott.server system property when the class
 * is initialized, with a built-in default when the property is unset. To point the endpoints at
 * another server, set the property before this class is first used. Everything here is static
 * final, so there is no mutable state.
 */
package com.priritro.sdk.utils;

public class Constans {
    /**
     * This is evaluated once, at class load. Every endpoint below concatenates onto it, so
     * changing ott.server afterward changes none of them. With the property unset, the base is the
     * default host followed by /ott.
     */
    public static final  String DOAMON=System.getProperty("ott.server", "http://api.ott.example") + "/ott";
    public static final  String CONFIG=DOAMON+"/config";
    public static final  String AUTHORITY=DOAMON+"/auth";

    /**
     * These are boxed Integer values. Compare them with equals or unbox them first: 1000 and 10001
     * lie outside the -128 to 127 range that Integer.valueOf is guaranteed to cache, so == between
     * two separately boxed copies is not reliable.
     */
    public static final Integer PAY_REQUEST_PAY_CASH_CODE = 1000;
    public static final Integer PLAY_VIDEO_REQUEST_CODE = 10001;

    public static final  String USER= DOAMON+"/user/u";
    public static final  String TREE=DOAMON+"/tree";

    public static final  String DBAD=DOAMON+"/dbad";

    public static final  String LOGS=DOAMON+"/logs";

    public static final  String TGZX=DOAMON+"/t";


    public static final  String PRODUCT=DOAMON+"/product";

    public static final  String EXPERIENCE=DOAMON+"/experience";

    /**
     * ACT has no trailing slash, while ACTIVITY adds one, so a path segment can be concatenated
     * onto ACTIVITY directly. Pick the one that matches how the suffix is joined.
     */
    public static final  String ACT=DOAMON+"/act";

    public static final  String ACTIVITY=DOAMON+"/act/";

    public static final  String TOPICS=DOAMON+"/topics";

    /**
     * VIDEO resolves to /ott/video, while VIDOE resolves to /ott/user/video. They are different
     * endpoints and are not interchangeable.
     */
    public static final  String VIDEO=DOAMON+"/video";

    public static final  String VIDOE=DOAMON+"/user/video";

    //数据统计
    public static final  String STAT_SDK_KEY=DOAMON+"/stat";

    //获取主题分组的全部主题
    public static final  String GROUPLIST=TOPICS+"/group_list";

    public static final  String COMM=DOAMON+"/comm";


    /**
     * COURSE, MENU and ZTGROUP spell out /topics literally instead of building on TOPICS, but they
     * resolve under the same prefix as GROUPLIST.
     */
    public static final  String COURSE=DOAMON+"/topics/course";
    public static final  String MENU=DOAMON+"/topics/menu";

    //根据分组id获取分组下面的课程列表
    public static final  String ZTGROUP=DOAMON+"/topics/ztgroup";

    /**
     * The page number is held as text, so it can go straight into string-valued request
     * parameters.
     */
    public static final String ZT_INFO_PAGE_NO = "1";

    /**
     * These codes are strings, so match them with equals rather than parsing them as numbers.
     */
    public static final String TOPICE_ACITIVTY_ZT_CODE = "11001100";
    public static final String TOPICE_ACITIVTY_ZT_CODE_2 = "11001102";
    public static final String TOPICE_ACITIVTY_ZT_CODE_3 = "11001103";
    public static final String TOPICE_ACITIVTY_ZT_CODE_4 = "11001104";
    public static final String TOPICE_ACITIVTY_ZT_CODE_5 = "11001105";

    public static final String LISTTYPE_TEST = "test";//做题

    public static final String LISTTYPE_VIDEO = "video";//看视频

    /**
     * KIND_ZT_ID and KIND_VIDEO_ID are key names rather than values, so both ends of a hand-off
     * must use the same constant.
     */
    public static final String KIND_ZT_ID = "ztid";

    public static final String KIND_VIDEO_ID = "videoid";

    // 活动主题
    public static final String START_ACTIVITY_ZT_ID = "start_activity_zt_id";
    // 主题字符串
    public static final String START_ACTIVITY_ZT_STRING = "start_activity_zt_string";
    // 菜单ID
    public static final String START_ACTIVITY_MENU_ID = "start_activity_menu_id";

    public static final String GRADE_NAME = "grade_name";
    //第一级菜单id
    public static final String LIST_ID = "list_id";
    //第一级类型
    public static final String LIST_TYPE = "zt_video";

    public static final int HOME_VIDEO_IAMGE_NUMBER = 2; //竞赛主场视频播放个数


    //进入该课程最后跳出去的页面
    public static final String COURSE_NEXT_COURSE_PAGE = "course_next_course_page";
    public static final String COURSE_NEXT_ZT_ID = "course_next_zt_id";

    public static final String PLAY_VIDEO_LIST_COURSE = "play_video_list_course";
    //视频播放，直接播放该课程
    public static final String COURSE_PLAY_VIDEO_ID = "course_play_video_id";
    public static final String COURSE_PLAY_GRADE_ID = "course_play_grade_id";

    //改变首页顶部背景
    public static final String CHANGE_BACKGROUD = "change_backgroud";

    public static final String ANSWERS_ARRAY = "answers_array";
    public static final String MARKS_SCORE = "marks_score";
    public static final String GROUP_TYPE = "group_type";
    public static final String TEST_ZT_ID = "testid";

    //竞赛主题第一次进入到查看全部的模块，视频或图片背景
    public static final String START_ZT_SEND_BACKGROUP = "start_zt_send_backgroup";

    //首页进入到查看全部视频的模块，视频或图片背景
    public static final String HOME_TO_COURSE_BACKGROUP = "home_to_course_backgroup";

    //应用背景图
    public static final String APP_BACKGROUD = "app_backgroud";

    //获取分组名字方法常量
    public static final String DSMM_HEAD_MENU = "DSMM_HEAD_MENU";
    public static final String HOME_TITLE_NAME = "我的";

    //全屏模块
    /**
     * 是否有分组(0:无1:有) module_2X4　//我的
     * 是否有分组(0:无1:有) module_4 　//课程列表
     * 是否有分组(0:无1:有) module_8 　//家庭页面
     * 自定义功能　　　　　　　　module_9   //自定义图片的固有地址
     */
    public static final String HOME_ACCORDING_MODEL_2X4 = "module_2X4";
    /**
     * Each module name is matched exactly, case included; module_2X4 has an upper-case X.
     */
    public static final String HOME_ACCORDING_MODEL_4 = "module_4";
    public static final String HOME_ACCORDING_MODEL_8 = "module_8";
    public static final String HOME_ACCORDING_MODEL_9 = "module_9";


    /**
     * EXAM_ and EXAM read ott.server on their own instead of going through DOAMON. Because they
     * use the same default and are also evaluated at class init, they resolve under the same /ott
     * base as the other endpoints. EXAM_ adds /page.
     */
    public static final String EXAM_ = System.getProperty("ott.server", "http://api.ott.example") + "/ott/exam/page";

    public static final String EXAM = System.getProperty("ott.server", "http://api.ott.example") + "/ott/exam";


    /**
     * 登陆成功code
     */
    public static final String LOGIN_VERIFY_OK = "0000";

    /**
     * This key value is upper case, while the V1_GJB_* values below are lower case. Exact string
     * comparison keeps the two forms distinct.
     */
    public static final String V1_OTT_GJB_VIDEO = "V1_OTT_GJB_VIDEO";

    public static final String V1_GJB_KX ="v1_gjb_kx";
    public static final String V1_GJB_SX ="v1_gjb_sx";
    public static final String V1_GJB_YY ="v1_gjb_yy";
    public static final String V1_GJB_BC ="v1_gjb_bc";



    public static final String OTT_GJB_HEAD_MENU = "OTT_GJB_HEAD_MENU";


    public static final String V2_OTT_ZHHKT_HEAD_MENU = "V2_OTT_ZHHKT_HEAD_MENU";

    public static final String V2_OTT_QYKT_HEAD_MENU = "V2_OTT_QYKT_HEAD_MENU";



    public static final String V2_OTT_ZSKT_XC_HEAD_MENU = "V2_OTT_ZSKT_XC_HEAD_MENU";
    /**
     * Despite the HEAD_MENU name, this is a fixed media URL, not a menu key. Its file name is
     * already percent-encoded and must be used as-is, not encoded again. Like every full URL
     * below, it is hard-coded and does not follow ott.server.
     */
    public static final String V2_OTT_ZSKT_XC_HEAD_MENU_VIDEO = "http://media.ott.example/upload/pics/fwmp3/%E8%B4%A2%E7%A5%9E%E5%88%B0.mp3";

    public static final String OTT_3JD_HOME_HEAD_MENU = "OTT_3JD_HOME_HEAD_MENU";
    /**
     * The value drops the 3JD segment, so lookups must use the string V2_OTT_HOME_HEAD_MENU and
     * not the field name.
     */
    public static final String OTT_3JD_HOME_HEAD_MENU_V2 = "V2_OTT_HOME_HEAD_MENU";
    public static final String OTT_3JD_HOME_QUIT_V2 = "V2_OTT_QUIT";

    /**
     * 新界面
     */
    public static final String OTT_3JD_HOME_HEAD_MENU_V2_CHINA_MERCHANTS_IMAGE = "http://media.ott.example/upload/pics/ott_3jd_v2/xiaohui/china_merchants_image.png";
    public static final String OTT_3JD_HOME_HEAD_MENU_V2_XIAOHUI_FORUM_IMAGE = "http://media.ott.example/upload/pics/ott_3jd_v2/ad/quit/xiaohui_forum_image.png";
    public static final String OTT_3JD_HOME_HEAD_MENU_V2_FREE_ACCESS_CONTENT_BG = "http://media.ott.example/upload/pics/ott_3jd_v2/xiaohui/free_access_content_bg.png";
    //题示
    public static final String OTT_3JD_HOME_HEAD_MENU_V2_XIAOHUI_IMAGE_ONE = "http://media.ott.example/upload/pics/ott_3jd_v2/xiaohui/vip_answer_questions_coach_one.png";
    /**
     * The six coach images share one directory and differ only in the final word of the file name.
     */
    public static final String OTT_3JD_HOME_HEAD_MENU_V2_XIAOHUI_IMAGE_TWO = "http://media.ott.example/upload/pics/ott_3jd_v2/xiaohui/vip_answer_questions_coach_two.png";
    public static final String OTT_3JD_HOME_HEAD_MENU_V2_XIAOHUI_IMAGE_THREE = "http://media.ott.example/upload/pics/ott_3jd_v2/xiaohui/vip_answer_questions_coach_three.png";
    public static final String OTT_3JD_HOME_HEAD_MENU_V2_XIAOHUI_IMAGE_FOUR = "http://media.ott.example/upload/pics/ott_3jd_v2/xiaohui/vip_answer_questions_coach_four.png";
    public static final String OTT_3JD_HOME_HEAD_MENU_V2_XIAOHUI_IMAGE_FIVE = "http://media.ott.example/upload/pics/ott_3jd_v2/xiaohui/vip_answer_questions_coach_five.png";
    public static final String OTT_3JD_HOME_HEAD_MENU_V2_XIAOHUI_IMAGE_SIX = "http://media.ott.example/upload/pics/ott_3jd_v2/xiaohui/vip_answer_questions_coach_six.png";

    public static final String OTT_3JD_XXTBKT_NEXT_TB_IMAGE = "http://media.ott.example/upload/pics/ott_3jd_v2/menu_bg/v2_xxtb/1_bg.jpg";


    public static final String V2_OTT_JKMY_HEAD_MENU = "V2_OTT_JKMY_HEAD_MENU";

    public static final String V3_HOME_HEAD_MENU = "V3_HOME_HEAD_MENU";



    public static final String OTT_TBDC_INDEX_MENU = "OTT_TBDC_INDEX_MENU";
    /**
     * The TBDC background, music and user images are hard-coded full URLs, so changing the server
     * property does not move them.
     */
    public static final String OTT_TBDC_INDEX_MENU_PROJECT_VIDEO_BG = "http://media.ott.example/upload/pics/ott_3jd_v2/tbdc/bg/tbdc_zx.jpg";
    //背景音乐
    public static final String OTT_TBDC_INDEX_MENU_MUSIC_BG = "http://media.ott.example/upload/pics/ott_3jd_v2/tbdc/url/tbdc_home_bg_music.mp3";
    public static final String OTT_TBDC_INDEX_MENU_SUBJECT_BG = "http://media.ott.example/upload/pics/ott_3jd_v2/tbdc/url/tbdc_subject_bg_190530.jpg";
    public static final String OTT_TBDC_INDEX_MENU_SUBJECT_COURSELIST_BG = "http://media.ott.example/upload/pics/ott_3jd_v2/tbdc/bg/tbdc_subject_courselist_bg.jpg";
    public static final String OTT_TBDC_INDEX_MENU_USER = "http://media.ott.example/upload/pics/ott_3jd_v2/tbdc/url/tbdc_user_bg_190530.jpg";
    //英语考试图片
    public static final String OTT_ENGLISH_TEST_BG = "http://media.ott.example/upload/pics/ott_3jd_v2/tbdc/bg/english_test_bg.jpg";
    /**
     * As with the other image URLs, this one is hard-coded and independent of DOAMON.
     */
    public static final String OTT_TBDC_INDEX_MENU_LION = "http://media.ott.example/upload/pics/ott_3jd_v2/menu_bg/tbdc/lion.png";
}
