/*
 * Implements ISchoolService by passing most calls to one school DAO and one settings DAO, adding
 * logic only where data must be reshaped or a request chosen. Several methods call
 * `CompatibleUtils.isSupportVersion(6)` and use a `_v3` DAO request when it holds, or the older
 * request when it doesn't, converting `_v3` replies where the result types differ. Methods about
 * the current site call `getCurrentSchool()` each time, so they always read the stored site info
 * at that moment. `SyncSchoolConfig` fetches nine setting groups together and saves each one
 * through the settings DAO, which is where the local `isShow*` and `getSetting` reads get their
 * data.
 */
package com.weldemex.idhealth.v3.module.school.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.weldemex.idhealth.v3.bean.app.AppChannel;
import com.weldemex.idhealth.v3.bean.app.AppH5MetaBean;
import com.weldemex.idhealth.v3.bean.school.SchoolBanner;
import com.weldemex.idhealth.v3.bean.school.SchoolHistory;
import com.weldemex.idhealth.v3.bean.school.SchoolInfo;
import com.weldemex.idhealth.v3.bean.school.SchoolToken;
import com.weldemex.idhealth.v3.bean.school.SystemInfo;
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
import com.weldemex.idhealth.v3.model.sys.School;
import com.weldemex.idhealth.v3.module.Constants;
import com.weldemex.idhealth.v3.module.school.dao.ISchoolDao;
import com.weldemex.idhealth.v3.module.school.dao.ISettingDao;
import com.weldemex.idhealth.v3.module.school.dao.SchoolDaoImpl;
import com.weldemex.idhealth.v3.module.school.dao.SettingDaoImpl;
import com.weldemex.idhealth.v3.util.CompatibleUtils;
import com.weldemex.idhealth.v3.util.DeviceParamHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;

import utils.TimeUtils;

public class SchoolServiceImpl implements ISchoolService {

    /**
     * Each instance builds its own DAO pair, and every method below goes through one of these two
     * fields.
     */
    private ISchoolDao mSchoolDao = new SchoolDaoImpl();
    private ISettingDao mSettingDao = new SettingDaoImpl();

    @Override
    public SchoolInfo getCurrentSchool() {
        return mSchoolDao.getCurrentSchool();
    }

    @Override
    public void saveCurrentSiteInfo(School siteBean) {
        mSchoolDao.saveCurrentSiteInfo(siteBean);
    }

    @Override
    public List<SchoolHistory> getSchoolHistories() {
        return mSchoolDao.getSchoolHistories();
    }

    @Override
    public void saveSchoolHistory(School siteBean) {
        Uri uri = Uri.parse(siteBean.url);
        String site;
        if (uri.getPort() == -1) {
            site = uri.getHost();
        } else {
            site = uri.getHost() + ":" + uri.getPort();
        }
        // The tag is the first two characters of the name, or empty for shorter names; a
        // one-letter name gives "". The account field is always written as the fixed not-logged-in
        // text.
        String tag = siteBean.getName().length() >= 2 ? siteBean.getName().substring(0, 2) : "";
        SchoolHistory history = new SchoolHistory(siteBean.getName(), tag, TimeUtils.getTime(TimeUtils.LOGIN_FORMAT), site, "登录账号：未登录", siteBean.getVersion());
        mSchoolDao.saveSchoolHistory(history);
    }

    @Override
    public Observable<List<SchoolBanner>> getBanner() {
        return mSchoolDao.getBanner();
    }

    @Override
    public Observable<List<AppChannel>> getAppChannels() {
        return mSchoolDao.getAppChannels();
    }

    @Override
    public Observable<ResponseBody> getDiscoverData() {
        return mSchoolDao.getDiscoverData();
    }

    @Override
    public Observable<SchoolToken> getSchoolToken(String siteHost) {
        // Only the request differs between the two branches; both emit a SchoolToken.
        if (CompatibleUtils.isSupportVersion(6)) {
            return mSchoolDao.getSchoolToken_v3(siteHost);
        }
        return mSchoolDao.getSchoolToken(siteHost);
    }

    @Override
    public Observable<SystemInfo> getSystemInfo(String siteHost) {
        return mSchoolDao.getSystemInfo(siteHost);
    }

    @Override
    public Observable<ResponseBody> getSiteInfo(String siteHost) {
        return mSchoolDao.getSiteInfo(siteHost);
    }

    @Override
    public Observable<School> getSchoolSite_v3(String siteHost) {
        return mSchoolDao.getSchoolSite_v3(siteHost)
                .flatMap(siteInfo -> {
                    School school = new School();
                    school.name = siteInfo.getSite().getName();
                    school.url = siteInfo.getSite().getUrl() + "/mapi_v2";
                    school.host = siteInfo.getSite().getUrl();
                    school.logo = siteInfo.getMobile().getLogo();
                    school.splashs = siteInfo.getMobile().getSplashs();
                    school.setEnable(siteInfo.getMobile().isEnabled());
                    school.appDiscoveryVersion = siteInfo.getMobile().getAppDiscoveryVersion();
                    school.studyCenter = siteInfo.getMobile().studyCenter;
                    return Observable.just(school);
                });
    }

    @Override
    public Observable<Boolean> sendSuggestion(String contactWay, String content, String image) {
        if (CompatibleUtils.isSupportVersion(6)) {
            // The `_v3` reply is a JSON object, and the emitted Boolean is its "success" member,
            // so both branches emit the same type.
            return mSchoolDao.sendSuggestion_v3(contactWay, content, image)
                    .flatMap(map -> Observable.just(map.get("success").getAsBoolean()));
        }
        return mSchoolDao.sendSuggestion(contactWay, content, image);
    }

    @Override
    public void saveApiToken(Context context, String apiType) {
        mSchoolDao.saveApiToken(context, apiType);
    }

    @Override
    public String getSchoolHost() {
        String host = getCurrentSchool().getSite().getHost();
        if (TextUtils.isEmpty(host) || host.startsWith("http")) {
            return host;
        } else {
            return "http://" + host;
        }
    }

    @Override
    public String getSchoolName() {
        return getCurrentSchool().getSite().getName();
    }

    @Override
    public boolean isShowDiscovery() {
        // Only the exact string "1" enables discovery. Calling `equals` on the literal makes a
        // null version give false instead of throwing.
        return "1".equals(getCurrentSchool().getMobile().getAppDiscoveryVersion());
    }

    @Override
    public boolean isStudyCenterEnabled(int showType) {
        // Returns false when the mobile part or its study-center block is missing, so callers need
        // no null checks.
        if (getCurrentSchool().getMobile() == null ||
                getCurrentSchool().getMobile().studyCenter == null) {
            return false;
        }
        // showType 0 reads the live-schedule flag and 1 reads the history-learning flag, each true
        // only when it equals "1". Any other showType falls through to false.
        switch (showType) {
            case 0:
                return "1".equals(getCurrentSchool().getMobile().studyCenter.getLiveScheduleEnabled());
            case 1:
                return "1".equals(getCurrentSchool().getMobile().studyCenter.getHistoryLearningEnabled());
        }
        return false;
    }

    @Override
    public String getSchoolVersion() {
        return getCurrentSchool().getSite().getVersion();
    }

    /**
     * 本地配置HTML5界面地址
     */
    @Override
    public String getLocalHTML5Url(String path, Object... params) {
        return String.format(getCurrentSchool().getSite().getUrl() + "/" + path, params);
    }

    @Override
    public boolean isShowNewQuestionLabel() {
        // Any stored value other than 0 counts as showing the label.
        return mSettingDao.getShowNewQuestionValue() != 0;
    }

    @Override
    public void setShowNewQuestionLabel(int value) {
        mSettingDao.setShowNewQuestionValue(value);
    }

    @Override
    public boolean isFirstLaunchPostThread() {
        return mSettingDao.getFirstLaunchPostThread() != 0;
    }

    @Override
    public void setFirstLaunchPostThread(int value) {
        mSettingDao.setFirstLaunchPostThread(value);
    }

    @Override
    public Observable<HashMap<String, Boolean>> getPluginsEnabled() {
        return mSettingDao.getPluginsEnabled(Constants.PluginCodes.LIST);
    }

    @Override
    public PlayerConfig getPlayerConfig() {
        return mSettingDao.getPlayerConfig();
    }

    @Override
    public void setPlayerConfig(PlayerConfig playerConfig) {
        mSettingDao.setPlayerConfig(playerConfig);
    }

    @Override
    public void setPlayerSingle() {
        // Read, change, write: only the mode is set to 1, and the other stored player fields are
        // kept. The two methods below follow the same pattern, setting mode 2 or the speed
        // multiple.
        PlayerConfig playerConfig = mSettingDao.getPlayerConfig();
        playerConfig.setMode(1);
        mSettingDao.setPlayerConfig(playerConfig);
    }

    @Override
    public void setPlayerRecycle() {
        PlayerConfig playerConfig = mSettingDao.getPlayerConfig();
        playerConfig.setMode(2);
        mSettingDao.setPlayerConfig(playerConfig);
    }

    @Override
    public void setPlayerMultiple(float multiple) {
        PlayerConfig playerConfig = mSettingDao.getPlayerConfig();
        playerConfig.setMultiple(multiple);
        mSettingDao.setPlayerConfig(playerConfig);
    }

    @Override
    public boolean isAgreeShowPolicy() {
        return mSettingDao.isAgreeShowPolicy();
    }

    @Override
    public void setAgreeShowPolicyValue(boolean flag) {
        mSettingDao.setAgreeShowPolicyValue(flag);
    }

    @Override
    public Observable<HashMap<String, String>> getIMSetting(String apiToken) {
        if (CompatibleUtils.isSupportVersion(6)) {
            return mSettingDao.getIMSetting_v3(apiToken);
        }
        return mSettingDao.getIMSetting(apiToken);
    }

    @Override
    public <T> T getSetting(Type type) {
        // The type is compared by identity. VIPSetting.class reads the "vip_setting" entry, and
        // every other type, including parameterized Types, reads "cloud_video_setting".
        if (type == VIPSetting.class) {
            return mSettingDao.getSetting("vip_setting", type);
        }
        return mSettingDao.getSetting("cloud_video_setting", type);
    }

    @Override
    public PaymentSetting getPaymentSettingSp() {
        return mSettingDao.getPaymentSettingSp();
    }

    @Override
    public Observable<Boolean> registerDevice() {
        if (CompatibleUtils.isSupportVersion(6)) {
            // The same platform info is sent in both branches; the `_v3` reply is reduced to its
            // "success" boolean.
            return mSchoolDao.registerDevice_v3(DeviceParamHelper.getRegisterPlatformInfo())
                    .flatMap(jsonObject -> {
                        return Observable.just(jsonObject.get("success").getAsBoolean());
                    });
        }
        return mSchoolDao.registerDevice(DeviceParamHelper.getRegisterPlatformInfo());
    }

    @Override
    public boolean isShowCourseQuestion() {
        return mSettingDao.isShowCourseQuestion();
    }

    @Override
    public boolean isShowCourseDiscussion() {
        return mSettingDao.isShowCourseDiscussion();
    }

    @Override
    public boolean isShowCourseReview() {
        return mSettingDao.isShowCourseReview();
    }

    @Override
    public boolean isShowClassroomReview() {
        return mSettingDao.isShowClassroomReview();
    }

    @Override
    public boolean isShowClassroomThread() {
        return mSettingDao.isShowClassroomThread();
    }

    @Override
    public Observable<AppH5MetaBean> getH5Version(String type, String fileVersion) {
        // The `_v3` request takes only the file version, so `type` is ignored in that branch.
        if (CompatibleUtils.isSupportVersion(6)) {
            return mSchoolDao.getH5Version_v3(fileVersion);
        } else {
            return mSchoolDao.getH5Version(type, fileVersion);
        }
    }

    @Override
    public void saveDiscoverDataToCache(String discoveryJson) {
        mSchoolDao.saveDiscoverDataToCache(discoveryJson);
    }

    @Override
    public String getDiscoverDataToCache() {
        return mSchoolDao.getDiscoverDataToCache();
    }

    @Override
    public boolean isSplashExist(Context context, String url) {
        return mSchoolDao.isSplashExist(context, url);
    }

    @Override
    public void saveSplash(Context context, String url) {
        mSchoolDao.saveSplash(context, url);
    }

    @Override
    public boolean isShowClassroomStudentNum() {
        return mSettingDao.isShowClassroomStudentNum();
    }

    @Override
    public boolean isShowCourseStudentNum() {
        return mSettingDao.isShowCourseStudentNum();
    }

    @Override
    public boolean isIMEnabled() {
        // The IM flag is kept by the school DAO, not the settings DAO that stores the synced site
        // settings.
        return mSchoolDao.getEnableIMValue();
    }

    @Override
    public void enableIM() {
        mSchoolDao.setEnableIMValue(true);
    }

    @Override
    public void disableIM() {
        mSchoolDao.setEnableIMValue(false);
    }

    /**
     * 与站点配置保持同步
     */
    @Override
    public Observable SyncSchoolConfig() {
        // Each source has `onErrorReturn(null)`, so one failed request emits null instead of
        // failing the zip. Every save then still runs, with null for the groups that failed. The
        // argument order must match the parameter order of the combiner. In the `_v3` branch,
        // `getUserSetting` and `getUserProtocolSetting` both issue `getUserSetting_v3`, so that
        // request is sent twice. The combiner returns null, so subscribers get a single null item
        // once all nine sources have emitted.
        return Observable.zip(getCourseSetting().onErrorReturn(throwable -> null),
                getClassroomSetting().onErrorReturn(throwable -> null),
                getUserSetting().onErrorReturn(throwable -> null),
                getCloudVideoSetting().onErrorReturn(throwable -> null),
                getPaymentSetting().onErrorReturn(throwable -> null),
                getVIPSetting().onErrorReturn(throwable -> null),
                getFaceSetting().onErrorReturn(throwable -> null),
                getUserProtocolSetting().onErrorReturn(throwable -> null),
                getCloudSetting().onErrorReturn(throwable -> null),
                (courseSetting, classroomSetting, userSetting, cloudVideoSetting, paymentSetting, vipSetting, faceSetting, userSettingBeanV3, cloudSetting) -> {
                    // The saves run one after another inside the combiner, on whatever thread
                    // emits the last of the zipped values.
                    saveCourseSetting(courseSetting);
                    saveClassroomSetting(classroomSetting);
                    saveUserSetting(userSetting);
                    saveCloudVideoSetting(cloudVideoSetting);
                    savePaymentSetting(paymentSetting);
                    saveVipSetting(vipSetting);
                    saveFaceSetting(faceSetting);
                    //添加用户协议
                    saveUserSettingBean_v3(userSettingBeanV3);
                    //添加cloud
                    saveCloudSetting(cloudSetting);
                    return null;
                });
    }

    private Observable<CourseSetting> getCourseSetting() {
        if (CompatibleUtils.isSupportVersion(6)) {
            // Both branches emit a CourseSetting, so the sync combiner needs no conversion here.
            return mSettingDao.getCourseSet_v3();
        }
        return mSettingDao.getCourseSet();
    }

    private Observable<ClassroomSetting> getClassroomSetting() {
        return mSettingDao.getClassroomSetting();
    }

    /**
     * 获取用户协议  设置
     */
    private Observable<UserSettingBean_v3> getUserProtocolSetting() {
        // Emits the raw `_v3` user settings, which the sync saves whole through
        // `saveUserSettingBean_v3`.
        return mSettingDao.getUserSetting_v3();
    }

    private Observable<UserSettingBean> getUserSetting() {
        if (CompatibleUtils.isSupportVersion(6)) {
            // Converts the `_v3` reply to the older UserSettingBean shape. `register_mode` is
            // copied as is, and each login-binding boolean becomes "1" or "0", so a true QQ flag
            // stores "1". Fields that aren't set here keep their defaults.
            return mSettingDao.getUserSetting_v3().flatMap(userSetting -> {
                UserSettingBean userSettingBean = new UserSettingBean();
                userSettingBean.register_mode = userSetting.auth.getRegister_mode();
                userSettingBean.weibo_enabled = userSetting.loginBind.isWeibo_enabled() ? "1" : "0";
                userSettingBean.qq_enabled = userSetting.loginBind.isQq_enabled() ? "1" : "0";
                userSettingBean.weixinmob_enabled = userSetting.loginBind.isWeixinmob_enabled() ? "1" : "0";
                return Observable.just(userSettingBean);
            });
        }
        return mSettingDao.getUserSetting();
    }

    private Observable<CloudSetting> getCloudSetting() {
        return mSettingDao.getCloudSetting();
    }

    private Observable<FaceSetting> getFaceSetting() {
        return mSettingDao.getFaceSetting();
    }

    private Observable<PaymentSetting> getPaymentSetting() {
        return mSettingDao.getPaymentSetting();
    }

    private Observable<VIPSetting> getVIPSetting() {
        return mSettingDao.getVIPSetting();
    }

    private Observable<CloudVideoSetting> getCloudVideoSetting() {
        // Both branches emit a CloudVideoSetting, which `getSetting` later reads under
        // "cloud_video_setting".
        if (CompatibleUtils.isSupportVersion(6)) {
            return mSettingDao.getCloudVideoSetting_v3();
        }
        return mSettingDao.getCloudVideoSetting();
    }

    /**
     * These save helpers pass the value straight to the settings DAO. During a sync they receive
     * null for any group whose request failed.
     */
    private void saveCourseSetting(CourseSetting courseSetting) {
        mSettingDao.saveCourseSetting(courseSetting);
    }

    private void saveClassroomSetting(ClassroomSetting classroomSetting) {
        mSettingDao.saveClassroomSetting(classroomSetting);
    }

    private void saveUserSetting(UserSettingBean userSetting) {
        mSettingDao.saveUserSetting(userSetting);
    }

    private void saveCloudVideoSetting(CloudVideoSetting cloudVideoSetting) {
        mSettingDao.saveCloudVideoSetting(cloudVideoSetting);
    }

    private void savePaymentSetting(PaymentSetting paymentSetting) {
        mSettingDao.savePaymentSetting(paymentSetting);
    }

    private void saveVipSetting(VIPSetting vipSetting) {
        mSettingDao.saveVipSetting(vipSetting);
    }

    private void saveFaceSetting(FaceSetting faceSetting) {
        mSettingDao.saveFaceSetting(faceSetting);
    }


    private void saveUserSettingBean_v3(UserSettingBean_v3 userSettingBean_v3) {
        mSettingDao.saveUserSettingBean_v3(userSettingBean_v3);
    }

    private void saveCloudSetting(CloudSetting cloudSetting) {
        mSettingDao.saveCloudSetting(cloudSetting);
    }
}
