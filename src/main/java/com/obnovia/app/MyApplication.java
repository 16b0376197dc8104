/*
 * Serves as the process-wide Application object: attachBaseContext installs MultiDex, then
 * onCreate publishes the instance through static fields, configures the image loader and starts
 * JPush. Most of the class is get/set pairs, each tied to one key in the default SharedPreferences
 * and to a field that caches it in memory. A getter reads preferences only while its field still
 * holds the "not loaded" marker, and a setter updates the field only after commit() reports
 * success, so the cache never runs ahead of what is on disk. The static accessors depend on
 * onCreate having run. The remaining helpers read package version, telephony values, screen size
 * and display density.
 */
package com.obnovia.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.socialize.common.QueuedWork;
import com.obnovia.global.Constant;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One instance exists per process, created by the platform. Its fields therefore act as app-wide
 * state shared by every screen that calls getInstance().
 */
public class MyApplication extends Application {

    /**
     * Preference keys in the default SharedPreferences file. Renaming a value orphans data already
     * saved under the old key, because the getters would then fall back to their defaults.
     */
    private static final String APK_ID = "apk_id";
    private static final String APK_NAME = "apk_name";
    private static final String PREF_SHENGRI = "shengri";
    private static final String PREF_SEX = "sex";
    private static final String PREF_PWD = "pwd";
    private static final String PREF_USER_IS_LOGINING = "is_login";
    private static final String PREF_LOGIN_PLATFORM = "login_platform";
    private static final String PREF_USER_LAST_TIME = "last_time";
    private static final String PREF_USER_HEAD = "head_path";
    private static final String PREF_USER_ADDRESS = "address";

    private static final String PREF_MSG_LASTUPDATE="last_update";
    private static final String PREF_USERAPI_DJMONEY="dj_money";
    private static final String PREF_USERAPI_ADDTIME="add_time";
    private static final String PREF_USERAPI_PAYPWD="pay_pwd";

    private static final String PREF_USERAPI_BZJ="bzj";
    private static final String PREF_USERAPI_HKMONEY="hk_money";
    private static final String PREF_USERAPI_HKDJMONEY="hkdj_money";
    private static final String PREF_USERAPI_FOXMAIL="foxmail";
    private static final String PREF_USER_LOGIN_TYPE="login_type";
    public static Map<String, Long> TimeMap;

    private static final String PREF_PROTYPE_ISURL="is_url";
    private static final String PREF_PROTYPE_PROLIST="url_list";
    private static final String PREF_ORDER_ISJIESUAN="is_jiesuan";

    /**
     * Runs once per process before any activity, service or receiver is created. Steps that other
     * code depends on must stay here rather than in a screen.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are assigned before anything else in onCreate because initImageloader and
        // every preference accessor resolve SharedPreferences through applicationContext. Any
        // static call made earlier sees null.
        applicationContext = this;
        instance = this;
        initImageloader(applicationContext);
        QueuedWork.isUseThreadPool = false;
        // Debug mode is switched on before init so that initialisation itself is logged.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        initEmailReporter();
        initMyLocation();
    }

    private void initEmailReporter() {
    }


    /**
     * 启用 MultiDex
     */
    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the base context is attached before MultiDex reads the APK.
        // Because this precedes onCreate, classes in secondary dex files are loadable by the time
        // onCreate runs.
        super.attachBaseContext(base);
        MultiDex.install(MyApplication.this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return applicationContext;
    }

    /**
     * Dereferences applicationContext, so a call before onCreate throws a NullPointerException.
     */
    public static Resources getAppResource() {
        return applicationContext.getResources();
    }

    /**
     * Unlike the other getters, the "not loaded" marker here is the field's initial literal rather
     * than null, and the preference default is that same literal. A value given to setLast_update
     * is returned as is, including null.
     */
    public String getLast_update() {
        if (last_update == "") {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            last_update = prefs.getString(PREF_MSG_LASTUPDATE, "");
        }
        return last_update;
    }

    /**
     * Shows the setter pattern used throughout. commit() writes synchronously and returns false
     * when the write fails, in which case the cached field keeps its old value. The call blocks
     * the calling thread on disk I/O, so repeated calls on the UI thread add latency.
     */
    public void setLast_update(String last_update1) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_MSG_LASTUPDATE, last_update1).commit()) {
            last_update = last_update1;
        }
    }

    /**
     * Null means both "not loaded" and "not stored". While the key is absent, every call reads
     * preferences again, and the cache only takes effect once a non-null value has been stored or
     * read.
     */
    public String getIs_jiesuan() {
        if (is_jiesuan == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            is_jiesuan = preferences.getString(PREF_ORDER_ISJIESUAN, null);
        }
        return is_jiesuan;
    }

    public void setIs_jiesuan(String is_jiesuan) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        Editor editor = preferences.edit();
        if (editor.putString(PREF_ORDER_ISJIESUAN, is_jiesuan).commit()) {
            this.is_jiesuan = is_jiesuan;
        }
    }

    /**
     * The field is a boxed Boolean so that null can mark "not loaded". The preference default is
     * true, so a fresh install reports true. After the first read, the primitive result is cached
     * and auto-unboxed on return.
     */
    public boolean getIs_url() {
        if (is_url == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            is_url = preferences.getBoolean(PREF_PROTYPE_ISURL, true);
        }
        return is_url;
    }

    /**
     * The parameter is primitive, so this setter cannot reset the cache to the "not loaded" state.
     * Only a new process does that.
     */
    public void setIs_url(boolean is_url1) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        Editor editor = preferences.edit();
        if (editor.putBoolean(PREF_PROTYPE_ISURL, is_url1).commit()) {
            is_url = is_url1;
        }
    }

    /**
     * Same lazy read as the other string getters. The value is stored and returned as a single
     * opaque string, with no parsing in this class.
     */
    public String getUrl_list() {
        if (url_list == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            url_list = preferences.getString(PREF_PROTYPE_PROLIST, null);
        }
        return url_list;
    }

    public void setUrl_list(String url_list1) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        Editor editor = preferences.edit();
        if (editor.putString(PREF_PROTYPE_PROLIST, url_list1).commit()) {
            url_list = url_list1;
        }
    }

    /**
     * This getter and the ones that follow repeat one pattern: a null cache triggers a read under
     * the matching key with default null, so absent keys are re-read on every call.
     */
    public String getAdd_time() {
        if (add_time == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            add_time = prefs.getString(PREF_USERAPI_ADDTIME, null);
        }
        return add_time;
    }

    /**
     * Passing null stores null, which SharedPreferences treats as removing the key. The field
     * becomes null, so the next get reads preferences again and also gets null.
     */
    public void setAdd_time(String add_time1) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_USERAPI_ADDTIME, add_time1).commit()) {
            add_time = add_time1;
        }
    }

    public String getDj_money() {
        if (dj_money == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            dj_money = prefs.getString(PREF_USERAPI_DJMONEY, null);
        }
        return dj_money;
    }

    public void setDj_money(String dj_money1) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_USERAPI_DJMONEY, dj_money1).commit()) {
            dj_money = dj_money1;
        }
    }

    public String getHkdj_money() {
        if (hkdj_money == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            hkdj_money = prefs.getString(PREF_USERAPI_HKDJMONEY, null);
        }
        return hkdj_money;
    }

    public void setHkdj_money(String hkdj_money1) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_USERAPI_HKDJMONEY, hkdj_money1).commit()) {
            hkdj_money = hkdj_money1;
        }
    }

    public String getHk_money() {
        if (hk_money == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            hk_money = prefs.getString(PREF_USERAPI_HKMONEY, null);
        }
        return hk_money;
    }

    public void setHk_money(String hk_money1) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_USERAPI_HKMONEY, hk_money1).commit()) {
            this.hk_money = hk_money1;
        }
    }

    public String getBzj() {
        if (bzj == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            bzj = prefs.getString(PREF_USERAPI_BZJ, null);
        }
        return bzj;
    }

    public void setBzj(String bzj1) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_USERAPI_BZJ, bzj1).commit()) {
            bzj = bzj1;
        }
    }

    /**
     * Kept in the same plain preference file and cache as the other user fields. The getter
     * returns it exactly as stored.
     */
    public String getPay_pwd() {
        if (pay_pwd == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            pay_pwd = prefs.getString(PREF_USERAPI_PAYPWD, null);
        }
        return pay_pwd;
    }

    public void setPay_pwd(String pay_pwd1) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_USERAPI_PAYPWD, pay_pwd1).commit()) {
            pay_pwd = pay_pwd1;
        }
    }

    public String getFoxmail() {
        if (foxmail == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            foxmail = prefs.getString(PREF_USERAPI_FOXMAIL, null);
        }
        return foxmail;
    }

    public void setFoxmail(String foxmail1) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_USERAPI_FOXMAIL, foxmail1).commit()) {
            foxmail = foxmail1;
        }
    }

    public String getLogin_type() {
        if (login_type == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            login_type = prefs.getString(PREF_USER_LOGIN_TYPE, null);
        }
        return login_type;
    }

    /**
     * Written independently of setLoginPlatform. The two values live under separate keys, and
     * nothing here keeps them consistent.
     */
    public void setLogin_type(String login_type1) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_USER_LOGIN_TYPE, login_type1).commit()) {
            login_type = login_type1;
        }
    }

    public String getJifen_num() {
        if (jifen_num == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            // PREF_JIFEN_NUM and several other keys are instance fields declared near the end of
            // the class, not static constants. Field initialisers run during construction, so the
            // keys are set before any method can be called.
            jifen_num = prefs.getString(PREF_JIFEN_NUM, null);
        }
        return jifen_num;
    }

    public void setJifen_num(String jifen_num1) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_JIFEN_NUM, jifen_num1).commit()) {
            jifen_num = jifen_num1;
        }
    }

    public String getPro_type() {
        if (pro_type == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            pro_type = prefs.getString(PREF_PRODUCT_TYPE, null);
        }
        return pro_type;
    }

    public void setPro_type(String pro_type1) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_PRODUCT_TYPE, pro_type1).commit()) {
            pro_type = pro_type1;
        }
    }


    /**
     * Lazily loaded like the others. Callers that treat a non-null uid as "signed in" should note
     * that logout does not clear this key.
     */
    public String getUid() {
        if (uid == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            uid = prefs.getString(PREF_UID, null);
        }
        return uid;
    }

    /**
     * The parameter shadows the field, so this.uid is required. Without it, the assignment would
     * write to the parameter and the cache would stay stale.
     */
    public void setUid(String uid) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_UID, uid).commit()) {
            this.uid = uid;
        }
    }

    public String getTjr_uid() {
        if (tjr_uid == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            tjr_uid = prefs.getString(PREF_TUIJIANUID, null);
        }
        return tjr_uid;
    }

    public void setTjr_uid(String tjr_uid) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_TUIJIANUID, tjr_uid).commit()) {
            this.tjr_uid = tjr_uid;
        }
    }

    /**
     * Keyed by PREF_U_TEL, which is separate from getPhoneNumber. That method asks
     * TelephonyManager directly and never reads or writes this preference.
     */
    public String getU_tel() {
        if (u_tel == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            u_tel = prefs.getString(PREF_U_TEL, null);
        }
        return u_tel;
    }

    public void setU_tel(String u_tel) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_U_TEL, u_tel).commit()) {
            this.u_tel = u_tel;
        }
    }

    public String getUname() {
        if (uname == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            uname = prefs.getString(PREF_UNAME, null);
        }
        return uname;
    }

    public void setUname(String uname) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_UNAME, uname).commit()) {
            this.uname = uname;
        }
    }

    public String getNickname() {
        if (nickname == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            nickname = prefs.getString(PREF_NICKNAME, null);
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_NICKNAME, nickname).commit()) {
            this.nickname = nickname;
        }
    }

    /**
     * The flag is stored as a String, not a boolean. Callers must agree on its textual values, and
     * null means never set.
     */
    public void setIsLogining(String login) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        Editor editor = preferences.edit();
        if (editor.putString(PREF_USER_IS_LOGINING, login).commit()) {
            is_login = login;
        }
    }

    public String getIsLogining() {
        if (is_login == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            is_login = preferences.getString(PREF_USER_IS_LOGINING, null);
        }
        return is_login;
    }

    /**
     * Both this timestamp and the last-start value are kept as strings, so ordering or arithmetic
     * on them is left to callers.
     */
    public void setLastTime(String lastTime) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_USER_LAST_TIME, lastTime).commit()) {
            this.last_time = lastTime;
        }
    }

    public String getLastTime() {
        if (last_time == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            last_time = prefs.getString(PREF_USER_LAST_TIME, null);
        }
        return last_time;
    }

    /**
     * Stores a path string under head_path. This is a different key from the userhead constants
     * declared below.
     */
    public void setUser_Head(String path) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_USER_HEAD, path).commit()) {
            this.user_head = path;
        }
    }

    public String getUser_Head() {
        if (user_head == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            user_head = prefs.getString(PREF_USER_HEAD, null);
        }
        return user_head;
    }

    /**
     * setPassword(null) is how logout clears the stored value, because putString with null removes
     * the key.
     */
    public void setPassword(String password) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_PWD, password).commit()) {
            this.password = password;
        }
    }

    public String getPassword() {
        if (password == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            password = prefs.getString(PREF_PWD, null);
        }
        return password;
    }

    public String getSex() {
        if (sex == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            sex = prefs.getString(PREF_SEX, null);
        }
        return sex;
    }

    public void setSex(String sex) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_SEX, sex).commit()) {
            this.sex = sex;
        }
    }

    public String getShengri() {
        if (shengri == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            shengri = prefs.getString(PREF_SHENGRI, null);
        }
        return shengri;
    }

    public void setShengri(String shengri) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_SHENGRI, shengri).commit()) {
            this.shengri = shengri;
        }
    }

    /**
     * Held as a string, while getVersionCode returns the installed int. Comparing the two requires
     * the caller to parse this value.
     */
    public String getVersioncode_service() {
        if (versioncode_service == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            versioncode_service = prefs.getString(PREF_VERSIONCODE_SERVICE, null);
        }
        return versioncode_service;
    }

    public void setVersioncode_service(String versioncode_service) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_VERSIONCODE_SERVICE, versioncode_service).commit()) {
            this.versioncode_service = versioncode_service;
        }
    }

    public String getLast_start_time() {
        if (last_start_time == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            last_start_time = prefs.getString(PREF_LAST_START_TIME, null);
        }
        return last_start_time;
    }

    public void setLast_start_time(String last_start_time) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_LAST_START_TIME, last_start_time).commit()) {
            this.last_start_time = last_start_time;
        }
    }

    public String getLogin_times_today() {
        if (login_times_today == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            login_times_today = prefs.getString(PREF_LOGIN_TIMES_TODAY, null);
        }
        return login_times_today;
    }

    public void setLogin_times_today(String login_times_today) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_LOGIN_TIMES_TODAY, login_times_today).commit()) {
            this.login_times_today = login_times_today;
        }
    }

    /**
     * Like getIs_url, a boxed null marks "not loaded", and a missing key defaults to true.
     */
    public boolean getIs_jpush() {
        if (is_jpush == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            is_jpush = prefs.getBoolean(PREF_IS_JPUSH, true);
        }
        return is_jpush;
    }

    /**
     * Only this preference is written. Nothing in the method starts or stops the push library;
     * callers act on the value themselves.
     */
    public void setIs_jpush(boolean is_jpush) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putBoolean(PREF_IS_JPUSH, is_jpush).commit()) {
            this.is_jpush = is_jpush;
        }
    }

    /**
     * No same-named setter exists. The value is written by setUser, which shares PREF_USERNAME
     * with this getter.
     */
    public String getUserName() {
        if (userName == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            userName = prefs.getString(PREF_USERNAME, null);
        }
        return userName;
    }

    /**
     * Uses the address key. getAddress further down does not go through these preferences.
     */
    public String getUserAddress() {
        if (address == null) {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            address = prefs.getString(PREF_USER_ADDRESS, null);
        }
        return address;
    }

    public void setUserAddress(String address) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = prefs.edit();
        if (editor.putString(PREF_USER_ADDRESS, address).commit()) {
            this.address = address;
        }
    }

    // 用户昵称
    public void setUserNickName(String NickName) {
        if(NickName == null)
            return;
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = preferences.edit();
        if (editor.putString(PREF_USERNICKNAME, NickName).commit()) {
            this.userNickName = NickName;
        }
    }


    /**
     * Fills the cache that getUserName reads. The null guard means a null name leaves both the
     * preference and the field unchanged.
     */
    public void setUser(String name) {
        if(name == null)
            return;
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = preferences.edit();
        if (editor.putString(PREF_USERNAME, name).commit()) {
            this.userName = name;
        }
    }

    public void setLoginPlatform(String platform) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = preferences.edit();
        if (editor.putString(PREF_LOGIN_PLATFORM, platform).commit()) {
            this.login_platform = platform;
        }
    }

    public String getLoginPlatform() {
        if (login_platform == null) {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            login_platform = preferences.getString(PREF_LOGIN_PLATFORM, null);
        }
        return login_platform;
    }

    /**
     * On a successful commit, the flag is mirrored into Constant.IS_FIRST_BOL as well as the
     * field, so code reading that constant sees the same value. On a failed commit, neither is
     * changed.
     */
    public void setIsFirst(boolean first) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = preferences.edit();
        if (editor.putBoolean("is_first", first).commit()) {
            Constant.IS_FIRST_BOL = first;
            isFirst = first;
        }
    }

    /**
     * The field starts as true, and preferences are read only while it is still true. Example:
     * with false stored, the first call reads false and caches it, and later calls return false
     * without I/O. With true stored or the key absent, every call reads preferences again.
     */
    public Boolean getIsFirst() {
        if (isFirst) {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            isFirst = preferences.getBoolean("is_first", true);
        }
        return isFirst;
    }

    public void setApkId(String id) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = preferences.edit();
        if (editor.putString(APK_ID, id).commit()) {
            this.apk_id = id;
        }
    }

    /**
     * The field is cleared on entry, so each call reads the current stored value. Writes made
     * through another path are picked up, at the cost of one read per call.
     */
    public String getApkId() {// apk的id
        apk_id = null;
        if (apk_id == null) {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            apk_id = preferences.getString(APK_ID, null);
        }
        return apk_id;
    }

    public void setApkName(String name) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(applicationContext);
        Editor editor = preferences.edit();
        if (editor.putString(APK_NAME, name).commit()) {
            this.apk_name = name;
        }
    }

    /**
     * Same always-reload pattern as getApkId, using the apk_name key.
     */
    public String getApkName() {// apk 名字
        apk_name = null;
        if (apk_name == null) {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(applicationContext);
            apk_name = preferences.getString(APK_NAME, null);
        }
        return apk_name;
    }


    /**
     * Only the password key is removed. The uid, names, login flags and other stored values
     * remain, and so do their cached fields.
     */
    public void logout() {
        setPassword(null);

    }


    // 获取进程号对应的进程名
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * [获取应用程序版本名称信息]
     *
     * @return 当前应用的版本
     */
    public String getVersionName() {
        // Reads the running package's own PackageInfo. Any exception is printed and turned into
        // "0", so callers cannot tell a failure from a version literally named "0".
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Returns the integer versionCode of the installed package, or 0 when the lookup throws.
     */
    public int getVersionCode() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Goes through getBaseContext() rather than the static context. TelephonyManager.getDeviceId
     * needs the phone-state permission, and the platform throws a SecurityException when that
     * permission is not granted.
     */
    public String getTelephonyDeviceId() {
        TelephonyManager mTelephonyManager = (TelephonyManager) getBaseContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyManager.getDeviceId();
    }

    /**
     * getLine1Number can return null or an empty string when the SIM or carrier does not expose
     * the number. Callers must handle both.
     */
    public String getPhoneNumber() {
        TelephonyManager tm = (TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }

    /**
     * Returns the default display's width in pixels for the current rotation. The value swaps with
     * the height when the device turns.
     */
    public int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * Measured in pixels and rotation-dependent, like getScreenWidth.
     */
    public int getScreenHeight() {
        WindowManager windowManager = (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getHeight();
    }

    // 根据手机的分辨率dp 的单位转成为px
    public int dip2px(int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //手机型号
    public String getMobileModel(){
        // Build.MODEL is a constant set by the device build, so repeated calls return the same
        // text.
        return Build.MODEL;
    }


    /**
     * Static so it can be called with any Context. onCreate passes the application itself, which
     * avoids holding on to an activity. The configuration uses three loader threads at priority 3
     * (NORM_PRIORITY 5 minus 2), weak-reference memory caching, one cached size per image,
     * MD5-named files, and LIFO so the most recent request is served first.
     */
    public static void initImageloader(Context context) {
        // Universal Image Loader places this directory on external storage when it is available
        // and writable, and otherwise falls back to the app's internal cache directory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "/xiaomengxiao/image");

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(cacheDir)).writeDebugLogs()
                .build();

        // The ImageLoader singleton must be initialised before any displayImage call. Running this
        // in onCreate guarantees that for every screen.
        ImageLoader.getInstance().init(config);
    }

    public MyApplication() {
    }

    /**
     * Written once in onCreate and read through the static getters. Both stay null until then.
     */
    private static MyApplication instance;
    public static Context applicationContext;
    public double mCurrentLatitude;
    public double mCurrentLongitude;
    public float mCurrentAccuracy;
    private static final String AUTHTAG = "QupaiAuth";
    private final String PREF_UID = "uid";
    private String uid = null;
    private final String PREF_TUIJIANREN = "tuijianren";
    private String tuijianren = null;
    private final String PREF_TUIJIANUID = "tjr_uid";
    private String tjr_uid = null;
    private final String PREF_U_TEL = "u_tel";
    private String u_tel = null;
    private final String PREF_UNAME = "uname";
    private String uname = null;
    private final String PREF_NICKNAME = "nickname";
    private String nickname = null;
    private String is_login = null;
    private String last_time = null;
    private String user_head = null;
    private String password = null;
    private String shengri = null;
    private String sex = null;
    private final String PREF_VERSIONCODE_SERVICE = "versioncode_service";
    private String versioncode_service = null;
    private final String PREF_LAST_START_TIME = "last_start_time";
    private String last_start_time = null;
    private final String PREF_LOGIN_TIMES_TODAY = "login_times_today";
    private String login_times_today = null;
    private final String PREF_IS_JPUSH = "is_jpush";
    /**
     * A boxed Boolean so that null can mean "not read yet". getIs_jpush supplies true when the key
     * is absent.
     */
    private Boolean is_jpush = null;
    private final String PREF_PRODUCT_TYPE = "pro_type";
    private String pro_type = null;
    private final String PREF_JIFEN_NUM = "jifen_num";
    private String jifen_num = null;

    private String login_type = null;
    private String foxmail = null;
    private String bzj = null;
    private String hk_money = null;
    private String hkdj_money = null;
    private String dj_money = null;
    private String add_time = null;
    private String url_list = null;
    private Boolean is_url = null;


    private String is_jiesuan = null;
    /**
     * Starts as an empty literal rather than null. getLast_update tests against this literal to
     * decide whether to load from preferences.
     */
    private String last_update = "";
    private final String PREF_USERNAME = "username";
    private final String PREF_USERNICKNAME = "usernickname";//昵称
    private final String PREF_USERHEAD = "userhead";
    private final String PREF_USERHEAD_BASE64 = "userheadbase64";
    private String userName = null;
    private String userNickName = null;// 昵称
    private String userHeade = null;
    /**
     * Starts as true so that the first getIsFirst call consults preferences. Once the field
     * becomes false, getIsFirst stops reading them.
     */
    private Boolean isFirst = true;
    private String userheadnetpath = null;
    private String apk_id = null;
    private String login_platform = null;
    private String apk_name = null;
    private String address = null;
    private String pay_pwd = null;
    private String signature = null;




    public boolean isNewVersion = true;
    /**
     * Declared volatile, so a write from one thread is visible to reads on other threads without
     * further locking.
     */
    public volatile boolean isFirstLocation = true;

    public void initMyLocation() {
    }

    public String getAddress() {

        return null;


    }

    /**
     * Returns the current epoch time in milliseconds as a decimal string, and also prints it to
     * standard output on each call.
     */
    public String getCurrentdate() {
        long time = System.currentTimeMillis();
        System.out.println("-------------------now-->" + time);
        return time + "";
    }

}
