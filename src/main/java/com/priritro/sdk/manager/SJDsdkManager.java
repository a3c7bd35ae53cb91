/*
 * Wraps server endpoints in static methods. Most of them build a URL from the base address SJD
 * plus path segments taken from their arguments, optionally fill a string map with form fields,
 * and pass the URL, a charset name and the map to HttpClientUtils.post. The response text is
 * returned unchanged for the caller to parse. Only httpResult looks at it, and it only checks that
 * it is non-empty. A thrown exception is caught, its stack trace printed, and null returned, so
 * callers must treat null as a failed request. The only shared state is the constant SJD, so the
 * calls need no particular order among themselves.
 */
package com.priritro.sdk.manager;

import android.text.TextUtils;
import android.util.Log;

import com.priritro.sdk.utils.HttpClientUtils;

import java.util.HashMap;
import java.util.Map;

public class SJDsdkManager {
    /**
     * 服务端地址
     */
    private static final String SJD = System.getProperty("ott.server", "http://ott.example") + "/ott";

    /**
     * 判断设备是否可用
     *
     * @return boolean
     */
    public static boolean httpResult() {
        // Reachability is judged only by whether the base URL answers with some text. The content
        // of that text is never examined.
        try {
            String httpUrl = SJD;
            //首先看下设备能否访问此网络
            String postJson = HttpClientUtils.post(httpUrl, "UTF-8", null);
            // TextUtils.isEmpty is true for both null and "". So a null result from post and an
            // empty body both give false, and any other body gives true.
            if (!TextUtils.isEmpty(postJson)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Failures such as a network error thrown inside post are reported as "not available"
            // instead of being rethrown to the caller.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 退出登录校验
     *
     * @return json
     */
    public static String logout() {
        // The result starts as null and stays null if post throws. Callers tell a failed call from
        // a server reply by that null.
        String jsonObject = null;
        try {
            // No map is passed, so this request carries no cookie or device fields from this
            // class.
            String httpUrl = SJD + "/auth/logout";
            jsonObject = HttpClientUtils.post(httpUrl, "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 上报设备及应用信息
     *
     * @param apkType
     * @param channelType
     * @param uniqueStr
     * @param deviceBrand
     * @param deviceModel
     * @param systemVersion
     * @param appVersion
     * @return json
     */
    public static String serviceMessage(String apkType, String channelType, String uniqueStr, String deviceBrand, String deviceModel, String systemVersion, String appVersion) {
        String jsonObject = null;
        try {
            // Each of the seven arguments becomes one form field named after its parameter. A null
            // argument is still put, because HashMap accepts null values.
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("deviceBrand", deviceBrand);
            postMap.put("deviceModel", deviceModel);
            postMap.put("systemVersion", systemVersion);
            postMap.put("appVersion", appVersion);
            postMap.put("apkType", apkType);
            postMap.put("uniqueStr", uniqueStr);
            postMap.put("channelType", channelType);
            String httpUrl = SJD + "/comm/dic";
            // Java charset names are case-insensitive, so the "utf-8" used here and the "UTF-8"
            // used in other calls name the same encoding.
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 用户进入页面首先调用的话保存的信息
     *
     * @param stat  内容（功能）介绍：1：功能，其他为内容如模块（stat），专题（subject），视频（video）,
     * @param subjectid 要统计的统计的内容id
     * @return json
     */
    public static String StatSdkKey(String stat, String subjectid) {
        String jsonObject = null;
        try {
            // Both arguments go into the path, not the body. For example, stat "video" and
            // subjectid "42" give SJD + "/stat/video/42". A null subjectid becomes the literal
            // text "null" through Java string concatenation.
            String httpUrl = SJD + "/stat/" + stat + "/" + subjectid;
            jsonObject = HttpClientUtils.post(httpUrl, "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 用户扫码成功是将手机号验证码返回到服务器这是用于手机号校验
     *
     * @param stat
     * @param subjectid
     * @param phone 手机号
     * @param qrCode 验证码
     * @param deviceName
     * @return json
     */
    public static String auth(String stat, String subjectid, String phone, String qrCode, String deviceName) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            // Only deviceName travels in the body. The other four arguments are joined into the
            // URL as given.
            postMap.put("deviceName", deviceName);

            String httpUrl = SJD + "/auth" + stat + subjectid + "/" + phone + "/" + qrCode;
            jsonObject = HttpClientUtils.post(httpUrl, "UTF-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 保存配置信息
     *
     * @param pageName
     * @param type
     * @param deviceName
     * @param pageNo
     * @param searchNum
     * @param tv_version
     * @param cookie
     * @return json
     */
    public static String config(String pageName, String type, String deviceName, String pageNo, String searchNum, Integer tv_version, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            // pageNo and searchNum are sent as the strings they arrive as. No paging arithmetic
            // happens on the client.
            postMap.put("pageNo", pageNo);
            postMap.put("searchNum", searchNum);
            // The deviceName argument reaches the server under the key channelType, not
            // deviceName.
            postMap.put("channelType", deviceName);
            // Appending "" turns the Integer into its decimal text, so 3 becomes "3". A null
            // Integer becomes "null" instead of throwing a NullPointerException.
            postMap.put("tv_version", tv_version + "");
            // The session cookie is an ordinary entry named "Cookie" in the same map as the other
            // fields. How it is placed on the request is decided inside HttpClientUtils.post.
            postMap.put("Cookie", cookie);
            // For example, pageName "home" and type "1" give SJD + "/config/home/1".
            String httpUrl = SJD + "/config/" + pageName + "/" + type;
            jsonObject = HttpClientUtils.post(httpUrl, "UTF-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 专题id、上同步功能信息、季度课程
     *
     * @param subjectId
     * @param functionId
     * @param deviceName
     * @param cookie
     * @return json
     */
    public static String topics(String subjectId, String functionId, String deviceName, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            // The keys differ from the argument names: functionId is sent as apkType and
            // deviceName as channelType.
            postMap.put("apkType", functionId);
            postMap.put("channelType", deviceName);
            postMap.put("Cookie", cookie);
            // Only subjectId is in the path. The other three values go in the body.
            String httpUrl = SJD + "/topics/" + subjectId;
            jsonObject = HttpClientUtils.post(httpUrl, "UTF-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 同步资源列表
     *
     * @param id
     * @param subjectId
     * @param cookie
     * @return json
     */
    public static String ztgroup(String id, String subjectId, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // Path order is id then subjectId, so id "7" and subjectId "3" give
            // "/topics/ztgroup/7/3". Swapping the arguments addresses a different path.
            String httpUrl = SJD + "/topics/ztgroup/" + id + "/" + subjectId;
            jsonObject = HttpClientUtils.post(httpUrl, "UTF-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 根据groupid查找课程列表
     *
     * @param id
     * @param subjectId
     * @param cookie
     * @return json
     */

    public static String ztgroupByGroupId(String id, String subjectId, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // Same shape as ztgroup, but under the "ztgroup-id" segment. That segment is the only
            // difference between the two requests.
            String httpUrl = SJD + "/topics/ztgroup-id/" + id + "/" + subjectId;
            jsonObject = HttpClientUtils.post(httpUrl, "UTF-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 课程      同步
     *
     * @param listType
     * @param subjectId
     * @param apkType
     * @param pageNo
     * @return json
     */
    public static String course(String listType, String subjectId, String apkType, String pageNo, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            // Only the cookie and two of the four other values travel in the body.
            postMap.put("Cookie", cookie);
            postMap.put("pageSize", apkType);
            postMap.put("listType", pageNo);
            // listType and subjectId form the path, so listType "1" and subjectId "5" give
            // "/topics/course/1/5".
            String httpUrl = SJD + "/topics/course/" + listType + "/" + subjectId;
            jsonObject = HttpClientUtils.post(httpUrl, "UTF-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 查看子标题
     *
     * @param subObjectId
     * @param apkType
     * @param cookie
     * @return json
     */
    public static String menu(String subObjectId, String apkType, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // Here apkType is a path segment, not a form field as in most other calls. The cookie
            // is the only body entry.
            String httpUrl = SJD + "/topics/menu/" + subObjectId + "/" + apkType;
            jsonObject = HttpClientUtils.post(httpUrl, "UTF-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 根据用户id查询足迹收藏列表
     *
     * @param listType
     * @param deviceName
     * @return json
     */
    public static String product(String listType, String deviceName) {
        String jsonObject = null;
        try {
            // No map is sent. The two arguments alone, joined as path segments, select what is
            // returned.
            String httpUrl = SJD + "/product/" + listType + "/" + deviceName;
            jsonObject = HttpClientUtils.post(httpUrl, "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 加载错题集分页
     *
     * @param apkType
     * @param pageNo
     * @return json
     */
    @Deprecated
    public static String exam(String apkType, String pageNo) {
        String jsonObject = null;
        try {
            // Deprecated but still callable. The page number is a path segment, so apkType "A" and
            // page "2" give "/exam/page/A/2".
            String httpUrl = SJD + "/exam/page/" + apkType + "/" + pageNo;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 查看line能否播放
     *
     * @param zhztinfoid
     * @param deviceName
     * @param groupId
     * @param zt_type
     * @param cookie
     * @return json
     */
    public static String isPlay(String zhztinfoid, String deviceName, String groupId, String zt_type, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            // groupId is sent under the key subjectid. zhztinfoid and deviceName are not in the
            // body; they form the path below.
            postMap.put("subjectid", groupId);
            postMap.put("zt_type", zt_type);
            postMap.put("Cookie", cookie);
            // This five-argument overload shares the /user/video/ prefix with findVideoUrl but
            // adds a second segment, deviceName.
            String httpUrl = SJD + "/user/video/" + zhztinfoid + "/" + deviceName;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 增加有效学习时长查看line能否播放 、 留存用户活跃数
     *
     * @param gradeid
     * @param channelType
     * @param apkType
     * @param uniqueStr
     * @param deviceName
     * @param subjectid
     * @param zt_type
     * @param cookie
     * @return json
     */
    public static String isPlay(String gradeid, String channelType, String apkType, String uniqueStr, String deviceName, String subjectid, String zt_type, String cookie) {
        String jsonObject = null;
        try {
            // All eight values go in the body and the URL is fixed. Because every parameter of
            // both isPlay overloads is a String, Java chooses between them only by the number of
            // arguments, five or eight.
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("apkType", apkType);
            postMap.put("channelType", channelType);
            postMap.put("gradeid", gradeid);
            postMap.put("uniqueStr", uniqueStr);
            postMap.put("deviceName", deviceName);
            postMap.put("zt_type", zt_type);
            postMap.put("Cookie", cookie);
            postMap.put("subjectid", subjectid);
            // The fixed path /user/video/v2/isplay is distinct from the path the five-argument
            // overload builds from its arguments.
            String httpUrl = SJD + "/user/video/v2/isplay";
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 查看line能否播放
     *
     * @param lineNum
     * @param cookie
     * @return json
     */
    public static String findVideoUrl(String lineNum, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // Only lineNum forms the path. A lineNum of "v2" would produce "/user/video/v2", which
            // is a prefix of the eight-argument isPlay URL.
            String httpUrl = SJD + "/user/video/" + lineNum;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 查看line能否播放
     *
     * @param lineNum
     * @return json
     */
    public static String video(String lineNum) {
        String jsonObject = null;
        try {
            // Sends no map, unlike findVideoUrl, which sends the cookie. The prefix is /video/
            // rather than /user/video/.
            String httpUrl = SJD + "/video/" + lineNum;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }



    /**
     * 查看用户号码是否被使用
     *
     * @param phone
     * @param deviceName
     * @param cookie
     * @return json
     */
    public static String userOne(String phone, String deviceName, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // phone and deviceName become the two path segments, in that order. The body holds
            // only the cookie.
            String httpUrl = SJD + "/user/u/" + phone + "/" + deviceName;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 发送短信的时候
     *
     * @param phone
     * @param apkType
     * @param channelType
     * @param uniqueStr
     * @param deviceName
     * @param cookie
     * @return json
     */
    public static String user(String phone, String apkType, String channelType, String uniqueStr, String deviceName, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            // The same apkType and channelType values are sent twice, in the body here and again
            // in the path below.
            postMap.put("apkType", apkType);
            postMap.put("channelType", channelType);
            postMap.put("uniqueStr", uniqueStr);
            postMap.put("deviceName", deviceName);
            postMap.put("Cookie", cookie);
            // Because the same variables fill both places, the body and path values for apkType
            // and channelType always agree.
            String httpUrl = SJD + "/user/u/" + phone + "/" + apkType + "/" + channelType;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * id广告信息保存配置
     *
     * @param channelType
     * @param deviceName
     * @param cookie
     * @return json
     */
    public static String findAd(String channelType, String deviceName, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            // Only the cookie is in the body. channelType and deviceName are path segments.
            postMap.put("Cookie", cookie);
            String httpUrl = SJD + "/act//findAd/" + channelType + "/" + deviceName;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 用户播放是会调用type分为：视频不能播放，播放完成，强制播放5分钟，错题集，为了查找历史记录
     *
     * @param channelType
     * @param deviceName
     * @param long_sc
     * @param audio_or_none
     * @param pageName
     * @param entityId
     * @param cookie
     * @return json
     */
    public static String editLogs(String channelType, String deviceName, String long_sc, String audio_or_none, String pageName, String entityId, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            // The keys differ from the argument names: deviceName is sent as apkType, long_sc as
            // play_video_length, and audio_or_none as play_video_type.
            postMap.put("channelType", channelType);
            postMap.put("apkType", deviceName);
            postMap.put("play_video_length", long_sc);
            postMap.put("play_video_type", audio_or_none);
            postMap.put("pageName", pageName);
            postMap.put("entityId", entityId);
            postMap.put("Cookie", cookie);
            // The URL is fixed. pageName and entityId reach the server only as form fields.
            String httpUrl = SJD + "/logs/editLogs";
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 用户根据类型 id查询数据库广告
     *
     * @param pageName
     * @param deviceName
     * @param cookie
     * @return json
     */
    public static String findDBAD(String pageName, String deviceName, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            // The constant "v2" is always sent as the type field, whatever the arguments are.
            postMap.put("type", "v2");
            postMap.put("Cookie", cookie);
            // pageName and deviceName form the path, so pageName "home" and deviceName "TV" give
            // "/dbad/home/TV".
            String httpUrl = SJD + "/dbad/" + pageName + "/" + deviceName;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 题板分页
     *
     * @param pageNo
     * @param pageSize
     * @param id
     * @param cookie
     * @return json
     */
    public static String findItemPage(String pageNo, int pageSize, int id, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<>();
            postMap.put("Cookie", cookie);
            // pageSize and id are ints, so concatenation writes them in decimal. pageNo "1",
            // pageSize 10 and id 5 give "/exam/item/page/1/10/5"; a negative int keeps its minus
            // sign.
            String httpUrl = SJD + "/exam/item/page/" + pageNo + "/" + pageSize + "/" + id;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 分页查找题目
     *
     * @param pageNo
     * @param pageSize
     * @param id
     * @param cookie
     * @return json
     */
    public static String findAppQuestionPage(String pageNo, String pageSize, String id, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // Unlike findItemPage, pageSize travels in the body while pageNo and id are in the
            // path.
            postMap.put("pageSize", pageSize);
            // pageNo "2" and id "8" give "/exam/appQuestion/2/8" whatever pageSize is.
            String httpUrl = SJD + "/exam/appQuestion/" + pageNo + "/" + id;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 查题板
     *
     * @param id
     * @param cookie
     * @return json
     */
    public static String findItemList(String id, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // The id is the only variable part of the URL. The body holds just the cookie.
            String httpUrl = SJD + "/exam/item/list/" + id;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 开启答题
     *
     * @param curId
     * @param cookie
     * @return json
     */
    public static String testBegin(String curId, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // curId is the only path value. No answer data is sent with this call.
            String httpUrl = SJD + "/exam/test/begin/" + curId;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 题板分页题目，题板相关 //通过id和类型查找
     *
     * @param id
     * @param type
     * @param cookie
     * @return json
     */
    public static String findQuestionPage(String id, String type, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // Two-segment form /exam/question/{id}/{type}. findSingleQuestion uses the one-segment
            // form of the same prefix, so leaving out type changes which path is requested.
            String httpUrl = SJD + "/exam/question/" + id + "/" + type;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 根据Id查找文章
     *
     * @param id
     * @param cookie
     * @return json
     */
    public static String findArticle(String id, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // The article id is the last path segment. The cookie is the only body entry.
            String httpUrl = SJD + "/exam/article/" + id;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 提交题板信息
     *
     * @param type
     * @param id
     * @param cookie
     * @return json
     */
    public static String submitAnswer(String type, String id, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // Only type, id and the cookie are sent. This method passes no answer content of its
            // own.
            String httpUrl = SJD + "/exam/submit/" + type + "/" + id;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 选择提交后的小dialog
     *
     * @param idN63
     * @param cookie
     * @return json
     */
    public static String viewAnswerCard(String idN63, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // idN63 is used as given, as the final path segment after "answer-card/".
            String httpUrl = SJD + "/exam/view/answer-card/" + idN63;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 错题集详题
     *
     * @param idN63
     * @param cookie
     * @return json
     */
    public static String statisticalResult(String idN63, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // Same idN63 argument as viewAnswerCard but under "/exam/statistical-result/", so one
            // id can be passed to both.
            String httpUrl = SJD + "/exam/statistical-result/" + idN63;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 特别服务json
     *
     * @param deviceName
     * @param cookie
     * @return json
     */
    public static String findTreeTBFWList(String deviceName, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // deviceName is the single path segment after "tbfw_list/".
            String httpUrl = SJD + "/tree/tbfw_list/" + deviceName;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 树查询
     *
     * @param id
     * @return json
     */
    public static String findTree(String id) {
        String jsonObject = null;
        try {
            // No map is passed, so the request carries only the id in the path.
            String httpUrl = SJD + "/tree/" + id;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 分页查询子树节点
     *
     * @param pageNo
     * @param pageSize
     * @param parentId
     * @param cookie
     * @return json
     */
    public static String findTreeListPage(String pageNo, int pageSize, int parentId, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // pageNo "2", pageSize 20 and parentId 9 give "/tree/list-page/2/20/9". The two ints
            // are written in decimal.
            String httpUrl = SJD + "/tree/list-page/" + pageNo + "/" + pageSize + "/" + parentId;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 查询parentd的子树
     *
     * @param pageNo
     * @param pageSize
     * @param parentId
     * @param cookie
     * @return json
     */
    public static String findTreeListByParentid(String pageNo, int pageSize, int parentId, String cookie) {

        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // Same arguments and URL shape as findTreeListPage but under "list-page-parent". That
            // segment is the only difference between the two requests.
            String httpUrl = SJD + "/tree/list-page-parent/" + pageNo + "/" + pageSize + "/" + parentId;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 此接口用于获取积分兑换码的信息
     *
     * @param card
     * @param cookie
     * @return json
     */
    public static String findPointCard(String card, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // The card value is the final path segment. The cookie is the only body field.
            String httpUrl = SJD + "/act/findPointCard/" + card;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 此接口用于使用积分兑换码功能，兑换积分使用
     *
     * @param card
     * @param uCode
     * @param cookie
     * @return json
     */
    public static String updatePointCardListByCard(String card, String uCode, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // phoneNum is added only when uCode is neither null nor empty, so the key is absent
            // rather than blank. With uCode "" the body holds just Cookie.
            if (!TextUtils.isEmpty(uCode)) postMap.put("phoneNum", uCode);
            // card is joined into the path, so card "ABC" gives "/act/updatePointCard/ABC".
            String httpUrl = SJD + "/act/updatePointCard/" + card;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 获取错题
     *
     * @param uCode
     * @param cookie
     * @return json
     */
    public static String findErrorList(String uCode, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // uCode forms the last path segment after "select-errorklist/".
            String httpUrl = SJD + "/exam/select-errorklist/" + uCode;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 查单独的一道题
     *
     * @param error_id
     * @param cookie
     * @return json
     */
    public static String findSingleQuestion(String error_id, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // One segment after /exam/question/, unlike findQuestionPage, which appends a type
            // segment too.
            String httpUrl = SJD + "/exam/question/" + error_id;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * 点击立即体验发送请求
     *
     * @param uCode
     * @param deviceName
     * @param deviceName1
     * @param uCode1
     * @param apkType
     * @return json
     */
    public static String Experience(String uCode, String deviceName, String deviceName1, String uCode1, String apkType) {
        String jsonObject = null;
        try {
            // The URL has no variable part. Every argument goes in the body.
            String httpUrl = SJD + "/experience/info";
            Map<String, String> mapPage = new HashMap<String, String>();
            // Keys follow argument position, not parameter name: the second argument is sent as
            // phone, the third as deviceName, and the fourth as channelType.
            mapPage.put("uniqueStr", uCode);
            mapPage.put("phone", deviceName);
            mapPage.put("deviceName", deviceName1);
            mapPage.put("channelType", uCode1);
            mapPage.put("apkType", apkType);
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", mapPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 转升初点击立即体验发送请求
     *
     * @param id
     * @param uCode
     * @param deviceName
     * @param deviceName1
     * @param uCode1
     * @return json
     */
    public static String createWxQR(String id, String uCode, String deviceName, String deviceName1, String uCode1) {

        // A null or empty id returns null before any request. That is the same value a failed
        // request returns, so the caller cannot tell the two cases apart from the result.
        if (TextUtils.isEmpty(id)) return null;
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            // The keys again follow position: deviceName is sent as apkType, deviceName1 as
            // channelType, and uCode1 as yqhCode.
            postMap.put("uCode", uCode);
            postMap.put("apkType", deviceName);
            postMap.put("channelType", deviceName1);
            postMap.put("yqhCode", uCode1);
            // Only id is in the path, for example id "3" gives "/zscd/createWxQR/3".
            String httpUrl = SJD + "/zscd/createWxQR/" + id;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 转升初点击立即体验发送请求
     *
     * @param id
     * @param uCode
     * @return json
     */
    public static String getAccessToken(String id, String uCode, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // id and uCode form the path. The response text is returned as is, and wxGetUserInfo
            // takes an access_token that its caller must supply.
            String httpUrl = SJD + "/zscd/wxLogin/access_token/get/" + id + "/" + uCode;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 转升初点击立即体验发送请求
     *
     * @param id
     * @param uCode
     * @param access_token
     * @param openid
     * @return json
     */
    public static String wxGetUserInfo(String id, String uCode, String access_token, String openid, String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            // The four segments are in the fixed order id, uCode, access_token, openid. An empty
            // value leaves an empty segment, so an empty openid ends the URL with "/".
            String httpUrl = SJD + "/zscd/wxLogin/userInfo/" + id + "/" + uCode + "/" + access_token + "/" + openid;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 转升初点击立即体验发送请求
     *
     * @param id
     * @param uCode
     * @param cookie
     * @return json
     */
    public static String isAccessTokenIsInvalid(String id, String uCode, String cookie) {
        String jsonObject = null;
        try {
            String httpUrl = SJD + "/zscd/wxLogin/access_token/is_invalid/" + id + "/" + uCode + "/" + cookie;
            // No map is passed, so all three arguments reach the server only through the path
            // built above.
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
	
	/**
	 * Joins id and uCode under "/zscd/qr/wx/", sends the cookie in the body, and returns the
	 * response text, or null if post throws.
	 */
	public static String qrWxLogin(String id, String uCode, String cookie){
		String jsonObject = null;
		try{
			Map<String, String> postMap = new HashMap<String, String>();
			postMap.put("Cookie", cookie);
			String httpUrl = SJD+"/zscd/qr/wx/"+id+"/"+uCode;
			jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
		}catch(Exception e){
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Unlike the other methods, this one builds its URL from the ott.server property read at call
	 * time instead of from SJD. A property change made after the class loaded therefore affects
	 * this call but not the others.
	 */
	public static String updateZdCd(String id,String uCode,String deviceName,String deviceName1,String uCode1, String cookie){
		String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            // The keys follow argument position: id is sent as type, uCode as unionid, deviceName
            // as yqhCode, deviceName1 as scholarship, and uCode1 as configId.
            postMap.put("type", id);
            postMap.put("unionid", uCode);
            postMap.put("yqhCode", deviceName);
            postMap.put("scholarship", deviceName1);
            postMap.put("configId", uCode1);
            postMap.put("Cookie",cookie);
            Log.i("TAG","type:"+id);
            Log.i("TAG","unionid:"+uCode);
            Log.i("TAG","yqhCode:"+deviceName);
            Log.i("TAG","scholarship:"+deviceName1);
            Log.i("TAG","configId:"+uCode1);
            Log.i("TAG",System.getProperty("ott.server", "http://ott.example") + "/ott/zscd/update/zdcsMsg");
            // The URL has no variable part. All five values and the cookie travel in the body.
            jsonObject = HttpClientUtils.post(System.getProperty("ott.server", "http://ott.example") + "/ott/zscd/update/zdcsMsg", "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
	
	/**
	 * Takes no arguments and sends no map. The same fixed URL is requested on every call.
	 */
	public static String findConfig(){
		String jsonObject = null;
		try{
			String httpUrl = SJD+"/zscd/config/find";
			jsonObject = HttpClientUtils.post(httpUrl, "utf-8", null);
		}catch(Exception e){
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * id is sent as pageNo, uCode as pageSize, and deviceName as config_id. The URL is fixed.
	 */
	public static String findQuestionList(String id,String uCode,String deviceName){
		String jsonObject = null;
		try{
			Map<String, String> postMap = new HashMap<String, String>();
			postMap.put("pageNo", id);
			postMap.put("pageSize", uCode);
			postMap.put("config_id", deviceName);
			String httpUrl = SJD+"/zscd/list/q/find";
			jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
		}catch(Exception e){
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * The single id is the last path segment. No body map is sent.
	 */
	public static String updateEffectiveNum(String id){
		String jsonObject = null;
		try{
			String httpUrl = SJD+"/zscd/num/update/" + id;
			jsonObject = HttpClientUtils.post(httpUrl, "utf-8", null);
		}catch(Exception e){
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * All four arguments become path segments in argument order, and no map is sent. A null
	 * argument appears as the text "null" in the URL.
	 */
	public static String insertUserAnswer(String id, String uCode, String deviceName, String deviceName1){
		String jsonObject = null;
		try{
			String httpUrl = SJD+"/zscd/answer/u/in/" + id + "/" + uCode + "/" + deviceName + "/" + deviceName1;
			jsonObject = HttpClientUtils.post(httpUrl, "utf-8", null);
		}catch(Exception e){
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	
	/**
	 * Paging values go in the body and id in the path, so page "1", size "10" and id "4" request
	 * "/zscd/q/video/list/4" with pageNo=1 and pageSize=10.
	 */
	public static String findQuestionVideoList(String pageNo,String pageSize,String id){
		String jsonObject = null;
		try{
			Map<String, String> postMap = new HashMap<String, String>();
			postMap.put("pageNo", pageNo);
			postMap.put("pageSize", pageSize);
			String httpUrl = SJD+"/zscd/q/video/list/" + id;
			jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
		}catch(Exception e){
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * The single argument is sent as the Cookie field. With a fixed URL, it is the only per-call
	 * input.
	 */
	public static String getUserLearn(String id) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", id);
            String httpUrl = SJD + "/t/getUserLearn";
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
	}
	
	/**
	 * The argument is sent under the key url. The endpoint path is fixed.
	 */
	public static String createShareQR(String id) {
		String jsonObject = null;
		try {
			Map<String, String> postMap = new HashMap<String, String>();
			postMap.put("url", id);
			String httpUrl = SJD + "/comm/qr/createShareQR";
			jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * id and uCode form the path under "/act/init/gamedata/". This has the same shape as lottery,
	 * which differs only in that segment.
	 */
	public static String initUserGameData(String id ,String uCode,String cookie){
		String jsonObject = null;
		try{
			Map<String, String> postMap = new HashMap<String, String>();
			postMap.put("Cookie", cookie);
			String httpUrl = SJD+"/act/init/gamedata/" + id + "/" + uCode ;
			jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
		}catch(Exception e){
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Same arguments and path shape as initUserGameData but under "/act/lottery/".
	 */
	public static String lottery(String id, String uCode,String cookie){
		String jsonObject = null;
		try{
			Map<String, String> postMap = new HashMap<String, String>();
			postMap.put("Cookie", cookie);
			String httpUrl = SJD+"/act/lottery/" + id + "/" + uCode ;
			jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
		}catch(Exception e){
			e.printStackTrace();
		}
		return jsonObject;
	}

    /**
     * The caller's map is handed to post directly, not copied here, so the caller chooses every
     * field, including any Cookie entry.
     */
    public static String findDay21UserMsg(Map<String , String> map){
        String jsonObject = null;
        try{
            String httpUrl = SJD+"/day21/user/msg/find" ;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", map);
        }catch(Exception e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Like findDay21UserMsg, the whole body comes from the caller's map. Only the fixed path
     * differs.
     */
    public static String inser21daylog(Map<String , String> map){
        String jsonObject = null;
        try{
            String httpUrl = SJD+"/day21/log/inser21daylog" ;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", map);
        }catch(Exception e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the caller's map unchanged to the fixed "/day21/log/getSign" path.
     */
    public static String getSign(Map<String , String> map){
        String jsonObject = null;
        try{
            String httpUrl = SJD+"/day21/log/getSign" ;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", map);
        }catch(Exception e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the caller's map unchanged to "/day21/log/calendar". A null map is passed to post as
     * null.
     */
    public static String selectDayLogVO(Map<String , String> map){
        String jsonObject = null;
        try{
            String httpUrl = SJD+"/day21/log/calendar" ;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", map);
        }catch(Exception e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * subjectId is sent under the key entityId. The URL is the editLogs path with an extra "aliff"
     * segment.
     */
    public static String editLogsAliFF(String channelType,String apkType, String subjectId, String cookie){
        String jsonObject = null;
        try{
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("channelType", channelType);
            postMap.put("apkType", apkType);
            postMap.put("entityId", subjectId);
            postMap.put("Cookie", cookie);
            String httpUrl = SJD+"/logs/editLogs/aliff";
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        }catch(Exception e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Each of card, passwd and uCode is sent twice, once as a form field and once as a path
     * segment. Card "C", passwd "P" and uCode "U" give "/card/edit/C/P/U".
     */
    public static String editCard(String card,String passwd,String uCode,String cookie){
        String jsonObject = null;
        try{
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("card", card);
            postMap.put("passwd", passwd);
            postMap.put("uCode", uCode);
            postMap.put("Cookie", cookie);
            String httpUrl = SJD+"/card/edit/"+card+"/"+passwd+"/"+uCode;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        }catch(Exception e){
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * kindCode appears both as a form field and as the last path segment.
     */
    public static String openOrcloseFromVip(String kindCode,String cookie){
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("kindCode", kindCode);
            postMap.put("Cookie",cookie);
            String httpUrl = SJD + "/app/dic/getXHVersion/"+kindCode;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The URL is fixed and ends with a slash. uCode is sent as phone and deviceName as apk_type.
     */
    public static String resendSMS(String uCode,String deviceName,String cookie){
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("phone", uCode);
            postMap.put("apk_type", deviceName);
            postMap.put("Cookie",cookie);
            String httpUrl = SJD + "/user/u/getXiaoHuiSMS/";
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
	
	            
	/**
	 * id and uCode form the path under "/topics/group_list/". The cookie is the only body entry.
	 */
	public static String getGroupList(String id, String uCode,String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            String httpUrl = SJD + "/topics/group_list/" + id + "/" + uCode;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * deviceName "TV" and tv_version "0" are constants, so only the two path segments vary between
     * calls.
     */
    public static String englishSubject(String channelType, String subjectType) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("deviceName", "TV");
            postMap.put("tv_version", "0");
            String httpUrl = SJD + "/config/tbdcList/" + channelType + "/" + subjectType;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * capital is the only path segment. apkType and wordType go in the body as apk_type and
     * word_type.
     */
    public static String englishInsertWord(String capital, String apkType, String wordType,String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("apk_type", apkType);
            postMap.put("word_type", wordType);
            postMap.put("Cookie", cookie);
            String httpUrl = SJD + "/tbdc/wordLogList/insertOrUpdateWord/" + capital;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The URL is fixed. uCode and apkType go in the body as u_code and apk_type.
     */
    public static String englishWordQRCode(String uCode, String apkType,String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("u_code", uCode);
            postMap.put("apk_type", apkType);
            postMap.put("Cookie", cookie);
            String httpUrl = SJD + "/tbdc/wordLogList/getWordQRCode";
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Only apk_type and the cookie vary, so repeated calls with the same values send identical
     * requests.
     */
    public static String englishPollingWord(String apkType,String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("apk_type", apkType);
            postMap.put("Cookie", cookie);
            String httpUrl = SJD + "/tbdc/wordLogList/pollingWord";
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * listId is the last path segment. The cookie is the only body entry.
     */
    public static String getWordByListId(String listId,String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            String httpUrl = SJD + "/tbdc/wordLogList/getWordByListId/" + listId;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * All seven values and the cookie go in the body under snake_case keys, except groupType and
     * zhztinfoid, which keep their parameter names. The URL is fixed.
     */
    public static String addUserPlayVideoRecord(String uCode, String listId, String zhztinfoid, String listType, String gradeName, String groupType,String apkType,String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("u_code", uCode);
            postMap.put("list_id", listId);
            postMap.put("zhztinfoid", zhztinfoid);
            postMap.put("list_type", listType);
            postMap.put("grade_name", gradeName);
            postMap.put("groupType", groupType);
            postMap.put("apk_type", apkType);
            postMap.put("Cookie", cookie);
            String httpUrl = SJD + "/logs/playLogs";
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The argument named pageSize is sent under the key is_free. The other values use snake_case
     * keys at a fixed URL.
     */
    public static String getUserLookRecord(String uCode, String list_type, String pageSize,String apkType,String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("u_code", uCode);
            postMap.put("list_type", list_type);
            postMap.put("is_free", pageSize);
            postMap.put("apk_type", apkType);
            postMap.put("Cookie", cookie);
            String httpUrl = SJD + "/user/u/getPlayLogs";
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * listType is the single path segment. No map is sent.
     */
    public static String getInternational(String listType) {
        String jsonObject = null;
        try {
            String httpUrl = SJD + "/topics/unit_course/" + listType;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * pageNo and basedata form the path in that order, so "1" and "x" give "/config/gjbVideo/1/x".
     */
    public static String getGjbVideo(String pageNo, String basedata) {
        String jsonObject = null;
        try {
            String httpUrl = SJD + "/config/gjbVideo/" + pageNo + "/" + basedata;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * uCode is the last path segment under "/user/u/gjbPlayLogs/". The cookie is the only body
     * entry.
     */
    public static String getGjbVideoHistoryRecord(String uCode,String cookie) {
        String jsonObject = null;
        try {
            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("Cookie", cookie);
            String httpUrl = SJD + "/user/u/gjbPlayLogs/" + uCode;
            jsonObject = HttpClientUtils.post(httpUrl, "utf-8", postMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
