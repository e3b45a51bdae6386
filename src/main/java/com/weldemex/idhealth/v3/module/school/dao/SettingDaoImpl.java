/*
 * Keeps app flags and copies of the site's settings in the private preference file "setting", and
 * fetches those settings from the server. Fetch methods ask SchoolApi or SchoolApiV3 for a named
 * setting as a JsonObject and let Gson turn it into a bean. The matching save method stores that
 * bean as JSON under its own key, and getSetting or the isShow checks read it back. A fetched
 * setting is stored only when the caller passes it to a save method.
 */
package com.weldemex.idhealth.v3.module.school.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.weldemex.idhealth.v3.WeldemexApp;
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
import com.weldemex.idhealth.v3.util.http.HttpClients;

import java.lang.reflect.Type;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

/**
 * Keeps the app's settings and the site's synced ones (JSON, null when not fetched) in
 * SharedPreferences, and fetches the site's settings.
 */
public class SettingDaoImpl implements ISettingDao {

    /**
     * Every key below, and every literal key in the save methods, lives in this one file.
     */
    private static final String SETTING_PREFS = "setting";
    private static final String SHOW_NEW_QUESTION = "show_new_question";
    private static final String FIRST_LAUNCH_POST_THREAD = "first_launch_post_thread";
    private static final String AGREE_SHOW_POLICY = "agree_show_policy";
    /**
     * Both a save method and a reader in this class use these keys, so renaming one loses the
     * values already stored under it.
     */
    private static final String PLAYER_CONFIG = "player_config";
    private static final String COURSE_SETTING = "course_setting";
    private static final String CLASSROOM_SETTING = "classroom_setting";
    private static final String PAYMENT_SETTING = "payment_setting";

    private final Gson mGson = new Gson();

    private SharedPreferences prefs() {
        return WeldemexApp.app.getSharedPreferences(SETTING_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Gson writes a null value as the text null, which getSetting reads back as null, so saving
     * null reads the same as never saving.
     */
    private void save(String key, Object value) {
        prefs().edit().putString(key, mGson.toJson(value)).apply();
    }

    /**
     * Fetches the named setting from the old API and turns the JsonObject into the given class
     * inside map, on whatever thread delivers the reply.
     */
    private <T> Observable<T> oldSetting(String name, Class<T> type) {
        return HttpClients.oldApi(SchoolApi.class).getSetting(name).map(json -> mGson.fromJson(json, type));
    }

    /**
     * Does the same conversion for the v3 API's api/settings/{name}.
     */
    private <T> Observable<T> v3Setting(String name, Class<T> type) {
        return HttpClients.v3Api(SchoolApiV3.class).getSetting(name).map(json -> mGson.fromJson(json, type));
    }

    /**
     * Returns true only when the stored setting exists and the chosen String field is exactly "1":
     * "1" gives true, while "0", "true" or a null field give false.
     */
    private <T> boolean isOn(String key, Class<T> type, Func1<T, String> flag) {
        T setting = getSetting(key, type);
        return setting != null && "1".equals(flag.call(setting));
    }

    @Override
    public int getShowNewQuestionValue() {
        // Defaults to 1 when never set, as getFirstLaunchPostThread does.
        return prefs().getInt(SHOW_NEW_QUESTION, 1);
    }

    @Override
    public void setShowNewQuestionValue(int value) {
        prefs().edit().putInt(SHOW_NEW_QUESTION, value).apply();
    }

    @Override
    public int getFirstLaunchPostThread() {
        return prefs().getInt(FIRST_LAUNCH_POST_THREAD, 1);
    }

    @Override
    public void setFirstLaunchPostThread(int value) {
        prefs().edit().putInt(FIRST_LAUNCH_POST_THREAD, value).apply();
    }

    @Override
    public Observable<HashMap<String, Boolean>> getPluginsEnabled(String[] codes) {
        return HttpClients.v3Api(SchoolApiV3.class).getPluginsEnabled(codes);
    }

    @Override
    public PlayerConfig getPlayerConfig() {
        // Returns a fresh default PlayerConfig when none is stored, but does not save it, so each
        // call builds a new one until setPlayerConfig runs.
        PlayerConfig playerConfig = getSetting(PLAYER_CONFIG, PlayerConfig.class);
        return playerConfig != null ? playerConfig : new PlayerConfig();
    }

    @Override
    public void setPlayerConfig(PlayerConfig playerConfig) {
        save(PLAYER_CONFIG, playerConfig);
    }

    @Override
    public boolean isAgreeShowPolicy() {
        // Returns false until setAgreeShowPolicyValue stores true.
        return prefs().getBoolean(AGREE_SHOW_POLICY, false);
    }

    @Override
    public void setAgreeShowPolicyValue(boolean flag) {
        prefs().edit().putBoolean(AGREE_SHOW_POLICY, flag).apply();
    }

    @Override
    public Observable<HashMap<String, String>> getIMSetting(String apiToken) {
        // Both the old and v3 variants send the token in the X-Auth-Token header.
        return HttpClients.oldApi(SchoolApi.class).getIMSetting(apiToken);
    }

    @Override
    public Observable<HashMap<String, String>> getIMSetting_v3(String apiToken) {
        return HttpClients.v3Api(SchoolApiV3.class).getIMSetting(apiToken);
    }

    @Override
    public <T> T getSetting(String key, Type type) {
        // The call is unchecked: T is whatever the caller assigns the result to, so a Type that
        // does not match makes the caller's assignment throw ClassCastException, and an absent key
        // gives null.
        return mGson.fromJson(prefs().getString(key, null), type);
    }

    @Override
    public PaymentSetting getPaymentSettingSp() {
        // Returns null when no payment setting has been saved.
        return getSetting(PAYMENT_SETTING, PaymentSetting.class);
    }

    @Override
    public boolean isShowCourseQuestion() {
        // All four course checks read the same stored CourseSetting, each picking one field.
        return isOn(COURSE_SETTING, CourseSetting.class, setting -> setting.show_question);
    }

    @Override
    public boolean isShowCourseDiscussion() {
        return isOn(COURSE_SETTING, CourseSetting.class, setting -> setting.show_discussion);
    }

    @Override
    public boolean isShowCourseReview() {
        return isOn(COURSE_SETTING, CourseSetting.class, setting -> setting.show_review);
    }

    @Override
    public boolean isShowCourseStudentNum() {
        return isOn(COURSE_SETTING, CourseSetting.class, setting -> setting.show_student_num);
    }

    @Override
    public boolean isShowClassroomReview() {
        // The three classroom checks read the one stored ClassroomSetting in the same way.
        return isOn(CLASSROOM_SETTING, ClassroomSetting.class, setting -> setting.show_review);
    }

    @Override
    public boolean isShowClassroomThread() {
        return isOn(CLASSROOM_SETTING, ClassroomSetting.class, setting -> setting.show_thread);
    }

    @Override
    public boolean isShowClassroomStudentNum() {
        return isOn(CLASSROOM_SETTING, ClassroomSetting.class, setting -> setting.show_student_num);
    }

    @Override
    public Observable<CourseSetting> getCourseSet() {
        // Both course fetches use the setting name course and differ only in which API answers.
        return oldSetting("course", CourseSetting.class);
    }

    @Override
    public Observable<CourseSetting> getCourseSet_v3() {
        return v3Setting("course", CourseSetting.class);
    }

    @Override
    public Observable<ClassroomSetting> getClassroomSetting() {
        // Classroom, payment, VIP, face and cloud settings are fetched only from the v3 API.
        return v3Setting("classroom", ClassroomSetting.class);
    }

    @Override
    public Observable<UserSettingBean> getUserSetting() {
        return oldSetting("user", UserSettingBean.class);
    }

    @Override
    public Observable<UserSettingBean_v3> getUserSetting_v3() {
        return v3Setting("user", UserSettingBean_v3.class);
    }

    @Override
    public Observable<CloudVideoSetting> getCloudVideoSetting() {
        // cloud_video exists on both APIs and maps to the same bean.
        return oldSetting("cloud_video", CloudVideoSetting.class);
    }

    @Override
    public Observable<CloudVideoSetting> getCloudVideoSetting_v3() {
        return v3Setting("cloud_video", CloudVideoSetting.class);
    }

    @Override
    public Observable<PaymentSetting> getPaymentSetting() {
        return v3Setting("payment", PaymentSetting.class);
    }

    @Override
    public Observable<VIPSetting> getVIPSetting() {
        return v3Setting("vip", VIPSetting.class);
    }

    @Override
    public Observable<FaceSetting> getFaceSetting() {
        return v3Setting("face", FaceSetting.class);
    }

    @Override
    public Observable<CloudSetting> getCloudSetting() {
        return v3Setting("cloud", CloudSetting.class);
    }

    @Override
    public void saveCourseSetting(CourseSetting courseSetting) {
        // COURSE_SETTING is the key the isShowCourse checks read.
        save(COURSE_SETTING, courseSetting);
    }

    @Override
    public void saveClassroomSetting(ClassroomSetting classroomSetting) {
        save(CLASSROOM_SETTING, classroomSetting);
    }

    @Override
    public void saveUserSetting(UserSettingBean userSetting) {
        // This literal key has no reader in this class; getSetting with "user_setting" returns the
        // value.
        save("user_setting", userSetting);
    }

    @Override
    public void saveCloudVideoSetting(CloudVideoSetting cloudVideoSetting) {
        save("cloud_video_setting", cloudVideoSetting);
    }

    @Override
    public void savePaymentSetting(PaymentSetting paymentSetting) {
        // getPaymentSettingSp reads this key.
        save(PAYMENT_SETTING, paymentSetting);
    }

    @Override
    public void saveVipSetting(VIPSetting vipSetting) {
        save("vip_setting", vipSetting);
    }

    @Override
    public void saveFaceSetting(FaceSetting faceSetting) {
        save("face_setting", faceSetting);
    }

    @Override
    public void saveUserSettingBean_v3(UserSettingBean_v3 userSettingBean_v3) {
        // Kept under its own key, apart from user_setting, because it is a different bean class.
        save("user_setting_v3", userSettingBean_v3);
    }

    @Override
    public void saveCloudSetting(CloudSetting cloudSetting) {
        save("cloud_setting", cloudSetting);
    }
}
