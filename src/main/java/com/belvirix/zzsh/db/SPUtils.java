/*
 * Wraps one SharedPreferences file, DbConfig, opened in private mode on every call, behind static
 * helpers. put picks the typed setter from the runtime type of the value, and get picks the typed
 * getter from the runtime type of the default, so a key must be read back with a default of the
 * same type it was written with. Every write goes through SharedPreferencesCompat, which uses
 * apply when the Editor has it and falls back to commit.
 */
package com.belvirix.zzsh.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

/**
 * 使用SharedPreferences保存一些不敏感的数据
 * 存储文件名：DbConfig.xml
 */
public class SPUtils {
    public static final String FILE_NAME = "DbConfig";//文件名

    public static final String SUPERMANAGER = "superManager";//是否超级管理员
    public static final String MANAGER = "manager";     //是否是管理员
    public static final String IS_NEW_CREATE_COMPANY = "is_new_create_company";   //是否展示新创建公司提示入职
    public static final String DEP_ID = "department_id";    //部门ID







    public static final String DEP_LEADER = "department_leader";    //部门领导

    public static final String IS_MODEL_CONTROL = "is_model_control";   //是否购物车展示权


    public static final String ARCHIVE_MANAGER_34 = "archive_manager_34";   // 34 档案管理
    public static final String JOB_MANAGER_33 = "job_manager_33";   // 33 岗位管理
    public static final String SALARY_MANAGER = "salary_manager";   // 薪资管理

    public static final String IS_LOGIN_OUT = "is_login_out";   // 是否已退出登录

    public static final String CONFIDENTTIAL_LEVEL = "confidential_level";
    public static final String IS_NOT_FIRST_MONEY = "is_not_first_money";

    public static final String APP_DOWN_ADDRESS = "app_down_address"; //app下载路径

    public static final String IS_NOT_SHOW_CREATE_ECOMPANY = "is_not_show_create_ecompany";
    public static final String HR_AVATAR = "archive_hr_avatar";
    public static final String HR_NAME = "archive_hr_name";
    public static final String ORIGINATOR = "originator";

    public static final String PERFORMANCE = "is_have_performance";//绩效模块按钮控制

    public static final String COMPANY_MEMBER_NUM = "company_member_num";   //公司人数

    public static final String TASK_AUTH = "task_auth"; //任务权限


    /**
     * Public, but it throws, so the class can only be used through its static members.
     */
    public SPUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 保存数据到sp里面，包括一个（时间值）
     *
     * @param context 上下文
     * @param key     key
     */
    public static void putDataAndTime(Context context, String key) {
        // Stores the current time as epoch milliseconds in a long; read it back with a Long
        // default such as 0L, because an Integer default calls getInt on a long value and
        // SharedPreferences throws ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, new Date().getTime());
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 存储到sp里面
     *
     * @param context 上下文
     * @param key     key
     * @param object  value
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The instanceof chain decides the stored type: put(ctx, MANAGER, true) stores a boolean
        // while put(ctx, MANAGER, "true") stores a string, and the two cannot be read back with
        // the same default.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as a Double 1.5, is stored as its text "1.5" and must be read
            // with a String default; a null object falls through to here and throws
            // NullPointerException on toString.
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 取数据
     *
     * @param context 上下文
     * @param key     key
     * @param defaultValue  默认的value
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        // The default's type selects the getter and is returned when the key is absent, e.g.
        // get(ctx, DEP_ID, "") yields a String to cast; a stored value of another type makes the
        // typed getter throw ClassCastException.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if ((defaultValue instanceof Integer)) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if ((defaultValue instanceof Boolean)) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if ((defaultValue instanceof Float)) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if ((defaultValue instanceof Long)) {
            return sp.getLong(key, (Long) defaultValue);
        } else {
            // A null default, or a type outside the five above, returns null without reading the
            // file.
            return null;
        }
    }

    /**
     * 删除
     *
     * @param context 上下文
     * @param key     key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 全部删除
     *
     * @param context 上下文
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in DbConfig, not only the constants listed above.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     *
     * @param context 上下文
     * @param key     key
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context 上下文
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The returned map reflects the file's contents and must not be modified.
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the nested class is first used; null means the Editor has no apply
         * method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            // Reached when the lookup throws, after which apply below always falls back to commit.
            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         *
         * @param editor SharedPreferences.Editor
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // apply updates the in-memory values at once and writes to disk in the
                    // background, returning without waiting.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {

            }
            // Runs when no apply method was found or invoking it threw, giving a synchronous write
            // instead.
            editor.commit();
        }
    }
}
