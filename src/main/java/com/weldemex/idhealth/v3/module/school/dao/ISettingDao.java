/*
 * Declares the app's access to site and user settings: local flags and values with plain getters
 * and setters, and server settings fetched as rx.Observable and kept through the matching save
 * methods. The fetches often come in pairs for the old and the v3 API; a pair may share one result
 * type, as getCourseSet and getCourseSet_v3 do with CourseSetting, or differ, as getUserSetting
 * and getUserSetting_v3 do. The generic getSetting lets the caller pick T, and nothing in its
 * signature ties T to the given Type, so the two must agree.
 */
package com.weldemex.idhealth.v3.module.school.dao;

import com.weldemex.idhealth.v3.bean.setting.ClassroomSetting;
import com.weldemex.idhealth.v3.bean.setting.CloudSetting;
import com.weldemex.idhealth.v3.bean.setting.CloudVideoSetting;
import com.weldemex.idhealth.v3.bean.setting.CourseSetting;
import com.weldemex.idhealth.v3.bean.setting.FaceSetting;
import com.weldemex.idhealth.v3.bean.setting.PaymentSetting;
import com.weldemex.idhealth.v3.bean.setting.PlayerConfig;
import com.weldemex.idhealth.v3.bean.setting.UserSettingBean;
import com.weldemex.idhealth.v3.bean.setting.UserSettingBean_v3;
import com.weldemex.idhealth.v3.bean.setting.VIPSetting;

import java.lang.reflect.Type;
import java.util.HashMap;

import rx.Observable;

public interface ISettingDao {

    int getShowNewQuestionValue();

    void setShowNewQuestionValue(int value);

    int getFirstLaunchPostThread();

    void setFirstLaunchPostThread(int value);

    /**
     * Takes an array of plugin codes such as Constants.PluginCodes.LIST and answers with a map
     * from string keys to flags.
     */
    Observable<HashMap<String, Boolean>> getPluginsEnabled(String[] codes);

    PlayerConfig getPlayerConfig();

    void setPlayerConfig(PlayerConfig playerConfig);

    boolean isAgreeShowPolicy();

    void setAgreeShowPolicyValue(boolean flag);

    Observable<HashMap<String, String>> getIMSetting(String apiToken);

    Observable<HashMap<String, String>> getIMSetting_v3(String apiToken);

    <T> T getSetting(String key, Type type);

    /**
     * Returns a PaymentSetting directly, while getPaymentSetting delivers one through an
     * Observable.
     */
    PaymentSetting getPaymentSettingSp();

    /**
     * These seven checks return booleans, while CourseSetting and ClassroomSetting hold their
     * flags as strings.
     */
    boolean isShowCourseQuestion();

    boolean isShowCourseDiscussion();

    boolean isShowCourseReview();

    boolean isShowCourseStudentNum();

    boolean isShowClassroomReview();

    boolean isShowClassroomThread();

    boolean isShowClassroomStudentNum();

    Observable<CourseSetting> getCourseSet();

    Observable<CourseSetting> getCourseSet_v3();

    Observable<ClassroomSetting> getClassroomSetting();

    Observable<UserSettingBean> getUserSetting();

    Observable<UserSettingBean_v3> getUserSetting_v3();

    Observable<CloudVideoSetting> getCloudVideoSetting();

    Observable<CloudVideoSetting> getCloudVideoSetting_v3();

    Observable<PaymentSetting> getPaymentSetting();

    Observable<VIPSetting> getVIPSetting();

    Observable<FaceSetting> getFaceSetting();

    Observable<CloudSetting> getCloudSetting();

    void saveCourseSetting(CourseSetting courseSetting);

    void saveClassroomSetting(ClassroomSetting classroomSetting);

    /**
     * Takes the old API's shape; the v3 shape goes through saveUserSettingBean_v3.
     */
    void saveUserSetting(UserSettingBean userSetting);

    void saveCloudVideoSetting(CloudVideoSetting cloudVideoSetting);

    void savePaymentSetting(PaymentSetting paymentSetting);

    void saveVipSetting(VIPSetting vipSetting);

    void saveFaceSetting(FaceSetting faceSetting);

    void saveUserSettingBean_v3(UserSettingBean_v3 userSettingBean_v3);

    void saveCloudSetting(CloudSetting cloudSetting);
}
