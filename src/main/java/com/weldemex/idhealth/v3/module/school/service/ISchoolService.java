/*
 * Declares the school (site) service that the rest of the app calls for the current site, its
 * locally stored settings and the site's server endpoints. Synchronous methods read or write
 * stored state such as the current site, visit history, player options and display flags. Methods
 * returning rx Observables run requests against the site. The setting getters only show what an
 * earlier sync has stored, so `SyncSchoolConfig` has to run before they reflect the site.
 */
package com.weldemex.idhealth.v3.module.school.service;

import android.content.Context;

import com.weldemex.idhealth.v3.bean.app.AppChannel;
import com.weldemex.idhealth.v3.bean.app.AppH5MetaBean;
import com.weldemex.idhealth.v3.bean.school.SchoolBanner;
import com.weldemex.idhealth.v3.bean.school.SchoolHistory;
import com.weldemex.idhealth.v3.bean.school.SchoolInfo;
import com.weldemex.idhealth.v3.bean.school.SchoolToken;
import com.weldemex.idhealth.v3.bean.school.SystemInfo;
import com.weldemex.idhealth.v3.bean.setting.PaymentSetting;
import com.weldemex.idhealth.v3.bean.setting.PlayerConfig;
import com.weldemex.idhealth.v3.model.sys.School;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * Callers depend on this contract rather than on SchoolServiceImpl, so implementations can be
 * swapped.
 */
public interface ISchoolService {

    SchoolInfo getCurrentSchool();

    void saveCurrentSiteInfo(School siteBean);

    List<SchoolHistory> getSchoolHistories();

    void saveSchoolHistory(School siteBean);

    Observable<List<SchoolBanner>> getBanner();

    Observable<List<AppChannel>> getAppChannels();

    Observable<ResponseBody> getDiscoverData();

    /**
     * The Observable emits the token for the given host; the implementation picks which request to
     * send.
     */
    Observable<SchoolToken> getSchoolToken(String siteHost);

    Observable<SystemInfo> getSystemInfo(String siteHost);

    Observable<ResponseBody> getSiteInfo(String siteHost);

    Observable<School> getSchoolSite_v3(String siteHost);

    Observable<Boolean> sendSuggestion(String contactWay, String content, String image);

    void saveApiToken(Context context, String apiType);

    String getSchoolHost();

    String getSchoolName();


    String getSchoolVersion();

    String getLocalHTML5Url(String path, Object... params);

    boolean isShowNewQuestionLabel();

    /**
     * The value is stored as an int, and `isShowNewQuestionLabel` treats any nonzero value as
     * true.
     */
    void setShowNewQuestionLabel(int value);

    boolean isFirstLaunchPostThread();

    void setFirstLaunchPostThread(int value);

    Observable<HashMap<String, Boolean>> getPluginsEnabled();

    /**
     * The returned config is what the three `setPlayer*` methods read, change and write back.
     */
    PlayerConfig getPlayerConfig();

    void setPlayerConfig(PlayerConfig playerConfig);

    void setPlayerSingle();

    void setPlayerRecycle();

    void setPlayerMultiple(float multiple);

    boolean isAgreeShowPolicy();

    void setAgreeShowPolicyValue(boolean flag);

    Observable<HashMap<String, String>> getIMSetting(String apiToken);

    <T> T getSetting(Type type);

    PaymentSetting getPaymentSettingSp();

    Observable<Boolean> registerDevice();

    boolean isShowCourseQuestion();

    boolean isShowCourseDiscussion();

    boolean isShowCourseReview();

    boolean isShowClassroomReview();

    boolean isShowClassroomThread();

    /**
     * 获取H5最新版本的号码
     */
    Observable<AppH5MetaBean> getH5Version(String type, String fileVersion);

    void saveDiscoverDataToCache(String discoveryJson);

    String getDiscoverDataToCache();

    boolean isSplashExist(Context context, String url);

    void saveSplash(Context context, String url);

    boolean isShowClassroomStudentNum();

    boolean isShowCourseStudentNum();

    /**
     * The IM flag is kept locally by `enableIM` and `disableIM`, apart from the synced settings.
     */
    boolean isIMEnabled();

    void enableIM();

    void disableIM();

    /**
     * 与站点配置保持同步
     */
    Observable SyncSchoolConfig();

    boolean isShowDiscovery();

    //学习中心：0 直播日程，1 历史学习
    boolean isStudyCenterEnabled(int showType);

}
