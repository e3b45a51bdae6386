/*
 * Exercises the school service under Robolectric against a local site server. Each server-backed
 * test writes a JSON site file into a temporary folder, starts the server on it, and saves a
 * School with the server's URL as the current site. Service calls that take no host argument then
 * resolve against that saved record. use() rewrites the saved version, and several tests repeat
 * the same assertions after switching from 6.1.0 to 5.2.0. Observable results are pulled
 * synchronously through get(), while the flag, player and history tests touch only locally stored
 * values.
 */
package com.weldemex.idhealth.v3.module.school.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldemex.idhealth.v3.WeldemexApp;
import com.weldemex.idhealth.v3.bean.school.SchoolHistory;
import com.weldemex.idhealth.v3.bean.setting.CloudVideoSetting;
import com.weldemex.idhealth.v3.bean.setting.PlayerConfig;
import com.weldemex.idhealth.v3.bean.setting.VIPSetting;
import com.weldemex.idhealth.v3.model.sys.School;
import com.weldemex.stub.SiteServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class SchoolServiceImplTest {

    /**
     * Site document used by the server-backed tests. It is written with single quotes so it needs
     * no escaping, and start() turns them into double quotes before writing it. Its values are the
     * ones asserted below: course show_question '1' becomes isShowCourseQuestion() true, and
     * syncOldSiteWithFailedSetting removes the 'payment' block to make that setting absent.
     */
    private static final String SITE = "{'site':{'name':'Dental School','version':'6.1.0'},"
            + "'mobile':{'appDiscoveryVersion':'1','studyCenter':{'liveScheduleEnabled':'1','historyLearningEnabled':'0'},"
            + "'logo':'/files/logo.png','splashs':['/files/splash.png'],'enabled':true},"
            + "'settings':{'course':{'show_question':'1','show_discussion':'0','show_review':'1','show_student_num':'0'},"
            + "'classroom':{'show_review':'0','show_thread':'1','show_student_num':'1'},"
            + "'user':{'auth':{'register_mode':'email'},'loginBind':{'weibo_enabled':false,'qq_enabled':true,'weixinmob_enabled':false}},"
            + "'cloud_video':{'watermark':'name'},'payment':{'enabled':'1'},'vip':{'enabled':'0'},'face':{},'cloud':{}},"
            + "'banners':[{'url':'/banner/1.png'}],'channels':[{'title':'Courses'}],'discovery':[{'title':'New'}],"
            + "'plugins':['Vip'],'im':{'enabled':'1'},'h5Version':'2.0.1'}";

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so each site file
     * lasts for one test only.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own service
     * object.
     */
    private final SchoolServiceImpl mService = new SchoolServiceImpl();
    private final Gson mGson = new Gson();
    /**
     * Set only by start(), so it stays null in tests that never start a server, which is why
     * tearDown checks it.
     */
    private SiteServer mServer;

    @After
    public void tearDown() throws Exception {
        if (mServer != null) {
            mServer.stop();
        }
    }

    /**
     * Starts the stand-in from a site file of this text (' for ") and makes it the current site.
     */
    private String start(String site, String version) throws Exception {
        File file = mFolder.newFile();
        // The quote swap happens here, so callers can pass SITE or an edited copy of it as plain
        // single-quoted text.
        Files.write(file.toPath(), site.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        // Passes port 0 and reads the real address back from url() rather than assuming a fixed
        // port.
        mServer = SiteServer.start(file, 0);
        // Saving the server URL as the current site is what lets host-less calls such as
        // getBanner() reach this server.
        use(mServer.url(), version);
        return mServer.url();
    }

    /**
     * Overwrites the current site with a fixed name and fixed discovery and study-center values,
     * so callers vary only the host and the version.
     */
    private void use(String host, String version) {
        mService.saveCurrentSiteInfo(school(host, "Dental School", version, "{'appDiscoveryVersion':'1',"
                + "'studyCenter':{'liveScheduleEnabled':'1','historyLearningEnabled':'0'}}"));
    }

    /**
     * Parses the partial JSON first, then overwrites host, url, name and version. url is always
     * host plus /mapi_v2, matching what siteLookups expects from the server.
     */
    private School school(String host, String name, String version, String json) {
        School school = mGson.fromJson(json.replace('\'', '"'), School.class);
        school.host = host;
        school.url = host + "/mapi_v2";
        school.name = name;
        school.version = version;
        return school;
    }

    /**
     * Blocks until the observable completes. RxJava's single() fails when zero or more than one
     * item is emitted, so each tested call must emit exactly one result.
     */
    private static <T> T get(Observable<T> observable) {
        return observable.toBlocking().single();
    }

    @Test
    public void currentSite() throws Exception {
        String url = start(SITE, "6.1.0");
        assertEquals("Dental School", mService.getSchoolName());
        assertEquals("6.1.0", mService.getSchoolVersion());
        assertEquals(url, mService.getSchoolHost());
        // The format is filled with 12 and appended after host plus /mapi_v2, giving
        // <host>/mapi_v2/course/12.
        assertEquals(url + "/mapi_v2/course/12", mService.getLocalHTML5Url("course/%d", 12));
        assertTrue(mService.isShowDiscovery());
        // With liveScheduleEnabled '1' and historyLearningEnabled '0' from use(), index 0 reads
        // true and index 1 reads false.
        assertTrue(mService.isStudyCenterEnabled(0));
        assertFalse(mService.isStudyCenterEnabled(1));
    }

    @Test
    public void schoolHostWithAndWithoutScheme() {
        use("127.0.0.1:8080", "6.1.0");
        assertEquals("http://127.0.0.1:8080", mService.getSchoolHost());
        use("https://school.example.com", "6.1.0");
        assertEquals("https://school.example.com", mService.getSchoolHost());
    }

    @Test
    public void discoveryAndStudyCenterFlags() {
        // appDiscoveryVersion '2' hides discovery, whereas the '1' saved by use() shows it. With
        // no studyCenter block, index 0 reads false.
        mService.saveCurrentSiteInfo(school("http://a", "A", "6", "{'appDiscoveryVersion':'2'}"));
        assertFalse(mService.isShowDiscovery());
        assertFalse(mService.isStudyCenterEnabled(0));
        mService.saveCurrentSiteInfo(school("http://a", "A", "6",
                "{'studyCenter':{'liveScheduleEnabled':'1','historyLearningEnabled':'1'}}"));
        assertFalse(mService.isShowDiscovery());
        // With both study-center flags set to '1', index 1 reads true but index 2 still reads
        // false.
        assertTrue(mService.isStudyCenterEnabled(1));
        assertFalse(mService.isStudyCenterEnabled(2));
    }

    @Test
    public void schoolHistory() {
        // Histories come back newest first, so Beta, saved second, is at index 0. Its site field
        // holds the host without the scheme.
        mService.saveSchoolHistory(school("http://a.example.com", "Alpha", "5.0.0", "{}"));
        mService.saveSchoolHistory(school("http://b.example.com", "Beta", "6.1.0", "{}"));
        List<SchoolHistory> histories = mService.getSchoolHistories();
        assertEquals(2, histories.size());
        assertEquals("b.example.com", histories.get(0).site);
        assertEquals("Beta", histories.get(0).name);
        assertEquals("6.1.0", histories.get(0).version);
        assertEquals("登录账号：未登录", histories.get(0).loginLabel);
        assertEquals("Alpha", histories.get(1).name);
    }

    @Test
    public void historySiteAndTag() {
        mService.saveSchoolHistory(school("https://school.example.com", "Dental", "6", "{}"));
        mService.saveSchoolHistory(school("http://127.0.0.1:8080", "D", "6", "{}"));
        List<SchoolHistory> histories = mService.getSchoolHistories();
        assertEquals("127.0.0.1:8080", histories.get(0).site);
        assertEquals("", histories.get(0).tag);
        assertEquals("school.example.com", histories.get(1).site);
        assertEquals("De", histories.get(1).tag);
    }

    @Test
    public void siteLookups() throws Exception {
        String url = start(SITE, "6.1.0");
        // Splash paths come back prefixed with the host, and url is the host plus /mapi_v2.
        School school = get(mService.getSchoolSite_v3(url));
        assertEquals("Dental School", school.name);
        assertEquals(url + "/mapi_v2", school.url);
        assertEquals(url, school.host);
        assertEquals(Arrays.asList(url + "/files/splash.png"), school.splashs);
        assertTrue(school.isEnable());
        assertEquals("1", school.studyCenter.getLiveScheduleEnabled());
        assertTrue(get(mService.getSiteInfo(url)).string().contains("\"Dental School\""));
        assertEquals("6.1.0", get(mService.getSystemInfo(url)).version);
        // The assertions expect numbered guest tokens, so the second request, made after dropping
        // the version to 5.2.0, receives guest-2.
        assertEquals("guest-1", get(mService.getSchoolToken(url)).token);
        use(url, "5.2.0");
        assertEquals("guest-2", get(mService.getSchoolToken(url)).token);
    }

    @Test
    public void homeData() throws Exception {
        start(SITE, "6.1.0");
        // None of these calls takes a host; they rely on the current site saved by start().
        assertEquals("/banner/1.png", get(mService.getBanner()).get(0).url);
        assertEquals("Courses", get(mService.getAppChannels()).get(0).title);
        String discovery = get(mService.getDiscoverData()).string();
        assertEquals("[{\"title\":\"New\"}]", discovery);
        // The cached discovery string must read back exactly as fetched.
        mService.saveDiscoverDataToCache(discovery);
        assertEquals(discovery, mService.getDiscoverDataToCache());
    }

    @Test
    public void sendSuggestion() throws Exception {
        String url = start(SITE, "6.1.0");
        // Blank content, whether a single space or empty, yields false rather than an error, on
        // both 6.1.0 and 5.2.0. The image argument may be null or a path.
        assertTrue(get(mService.sendSuggestion("a@b.c", "More videos", null)));
        assertFalse(get(mService.sendSuggestion("a@b.c", " ", null)));
        use(url, "5.2.0");
        assertTrue(get(mService.sendSuggestion("a@b.c", "More videos", "/img.png")));
        assertFalse(get(mService.sendSuggestion("a@b.c", "", null)));
    }

    @Test
    public void registerDevice() throws Exception {
        String url = start(SITE, "6.1.0");
        assertTrue(get(mService.registerDevice()));
        use(url, "5.2.0");
        assertTrue(get(mService.registerDevice()));
    }

    @Test
    public void h5Version() throws Exception {
        String url = start(SITE, "6.1.0");
        assertEquals("2.0.1", get(mService.getH5Version("course", "1.0.0")).version);
        use(url, "5.2.0");
        assertEquals("2.0.1", get(mService.getH5Version("course", "1.0.0")).version);
    }

    @Test
    public void pluginsEnabled() throws Exception {
        start(SITE, "6.1.0");
        HashMap<String, Boolean> plugins = get(mService.getPluginsEnabled());
        // The map has three entries although the site lists only Vip. A name the site omits, such
        // as Coupon, is still present and maps to false.
        assertEquals(3, plugins.size());
        assertTrue(plugins.get("Vip"));
        assertFalse(plugins.get("Coupon"));
    }

    @Test
    public void imSettingAndSwitch() throws Exception {
        String url = start(SITE, "6.1.0");
        assertEquals("1", get(mService.getIMSetting("alice")).get("enabled"));
        use(url, "5.2.0");
        assertEquals("1", get(mService.getIMSetting("alice")).get("enabled"));
        // The local IM switch starts off despite the server's 'enabled':'1', and only enableIM and
        // disableIM change it.
        assertFalse(mService.isIMEnabled());
        mService.enableIM();
        assertTrue(mService.isIMEnabled());
        mService.disableIM();
        assertFalse(mService.isIMEnabled());
    }

    @Test
    public void syncSchoolConfig() throws Exception {
        start(SITE, "6.1.0");
        get(mService.SyncSchoolConfig());
        // The sync above stores each site setting locally, and these getters read the stored
        // values. For example, course show_discussion '0' gives false and classroom
        // show_student_num '1' gives true.
        assertTrue(mService.isShowCourseQuestion());
        assertFalse(mService.isShowCourseDiscussion());
        assertTrue(mService.isShowCourseReview());
        assertFalse(mService.isShowCourseStudentNum());
        assertFalse(mService.isShowClassroomReview());
        assertTrue(mService.isShowClassroomThread());
        assertTrue(mService.isShowClassroomStudentNum());
        // getSetting chooses the stored block by the class it is given.
        assertEquals("0", mService.<VIPSetting>getSetting(VIPSetting.class).enabled);
        assertEquals("name", mService.<CloudVideoSetting>getSetting(CloudVideoSetting.class).watermark);
        assertEquals("1", mService.getPaymentSettingSp().enabled);
    }

    @Test
    public void syncOldSiteWithFailedSetting() throws Exception {
        // The payment block is removed and the version is 5.2.0. The payment setting then reads
        // null, while the other settings still sync.
        start(SITE.replace("'payment':{'enabled':'1'},", ""), "5.2.0");
        get(mService.SyncSchoolConfig());
        assertNull(mService.getPaymentSettingSp());
        assertTrue(mService.isShowCourseQuestion());
        assertTrue(mService.isShowClassroomThread());
        assertEquals("0", mService.<VIPSetting>getSetting(VIPSetting.class).enabled);
        // Asked for JsonObject.class, getSetting yields an object whose watermark is 'name', the
        // value in the site's cloud_video block.
        assertEquals("name", mService.<JsonObject>getSetting(JsonObject.class).get("watermark").getAsString());
    }

    @Test
    public void flags() {
        // The label is shown by default. Setting it to 0 hides it, and a non-zero value such as 2
        // shows it again.
        assertTrue(mService.isShowNewQuestionLabel());
        mService.setShowNewQuestionLabel(0);
        assertFalse(mService.isShowNewQuestionLabel());
        mService.setShowNewQuestionLabel(2);
        assertTrue(mService.isShowNewQuestionLabel());
        assertTrue(mService.isFirstLaunchPostThread());
        mService.setFirstLaunchPostThread(0);
        assertFalse(mService.isFirstLaunchPostThread());
        // Policy agreement starts false and only the setter turns it on.
        assertFalse(mService.isAgreeShowPolicy());
        mService.setAgreeShowPolicyValue(true);
        assertTrue(mService.isAgreeShowPolicy());
    }

    @Test
    public void playerConfig() {
        // Defaults are mode 0 and multiple 1.0. setPlayerSingle sets mode 1 and setPlayerRecycle
        // sets mode 2, and changing the multiple keeps the current mode.
        assertEquals("{\"mode\":0,\"multiple\":1.0}", mGson.toJson(mService.getPlayerConfig()));
        mService.setPlayerMultiple(1.5f);
        mService.setPlayerSingle();
        assertEquals("{\"mode\":1,\"multiple\":1.5}", mGson.toJson(mService.getPlayerConfig()));
        mService.setPlayerRecycle();
        assertEquals("{\"mode\":2,\"multiple\":1.5}", mGson.toJson(mService.getPlayerConfig()));
        mService.setPlayerMultiple(2f);
        assertEquals("{\"mode\":2,\"multiple\":2.0}", mGson.toJson(mService.getPlayerConfig()));
        // Saving a new PlayerConfig brings back the defaults.
        mService.setPlayerConfig(new PlayerConfig());
        assertEquals("{\"mode\":0,\"multiple\":1.0}", mGson.toJson(mService.getPlayerConfig()));
    }

    @Test
    public void splash() throws Exception {
        String splash = start(SITE, "6.1.0") + "/files/splash.png";
        assertFalse(mService.isSplashExist(WeldemexApp.app, splash));
        mService.saveSplash(WeldemexApp.app, splash);
        // saveSplash is not awaited here, so the loop polls up to 100 times at 50 ms, about 5 s,
        // before the final assertion.
        for (int i = 0; i < 100 && !mService.isSplashExist(WeldemexApp.app, splash); i++) {
            Thread.sleep(50);
        }
        assertTrue(mService.isSplashExist(WeldemexApp.app, splash));
    }

    @Test
    public void saveApiToken() {
        WeldemexApp.app.token = "alice";
        // The token is stored in the 'token' preferences under the key passed here, v3.
        mService.saveApiToken(RuntimeEnvironment.getApplication(), "v3");
        assertEquals("alice", WeldemexApp.app.getSharedPreferences("token", 0).getString("v3", null));
    }
}
