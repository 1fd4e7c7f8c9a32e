/*
 * Keeps float-window data in a private SharedPreferences file as fastjson strings, one key per
 * model. Every public method goes through prefs, save and read, so a null Context falls back to
 * the application object and an absent entry reads as null. The time-limited state is
 * read-modify-write: saveTimeTemp loads the current TimeTemp or a new one, changes its flag and
 * stores it back.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hi.pejvv.SampleApplicationLike;
import com.hi.pejvv.model.IntergralModel;
import com.hi.pejvv.model.MailTicketGiftShowModel;
import com.hi.pejvv.volley.util.FaseJsonUtils;

/**
 * 浮窗数据，以 JSON 保存在 SharedPreferences 中
 */
public class PreFile {
    private static final String PREFS_NAME = "pre_file";
    private static final String KEY_INTERGRAL = "intergral";
    private static final String KEY_MAIL_TICKET_GIFT = "mailTicketGift";
    private static final String KEY_TIME_TEMP = "timeTemp";

    /**
     * 限时优惠的保存状态
     */
    public static class TimeTemp {
        /**
         * fastjson reaches this field through its accessors, so renaming them changes the key it
         * writes and reads in the stored JSON.
         */
        private boolean IS_LIMITED;

        public boolean isIS_LIMITED() {
            return IS_LIMITED;
        }

        public void setIS_LIMITED(boolean IS_LIMITED) {
            this.IS_LIMITED = IS_LIMITED;
        }
    }

    /**
     * context 为空时用应用对象
     */
    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : SampleApplicationLike.shareInstance();
        return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, Object model) {
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so an
        // immediate read sees the new value.
        prefs(context).edit().putString(key, FaseJsonUtils.toJSONString(model)).apply();
    }

    private static <T> T read(Context context, String key, Class<T> clazz) {
        String json = prefs(context).getString(key, null);
        // A missing key and a blank stored string both give null, so callers of readIntergral and
        // readMailTickeGift must handle null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return FaseJsonUtils.toJSONBean(json, clazz);
    }

    public static void saveIntergral(Context context, IntergralModel model) {
        save(context, KEY_INTERGRAL, model);
    }

    public static IntergralModel readIntergral(Context context) {
        return read(context, KEY_INTERGRAL, IntergralModel.class);
    }

    public static void saveMailTicketGift(Context context, MailTicketGiftShowModel model) {
        save(context, KEY_MAIL_TICKET_GIFT, model);
    }

    public static MailTicketGiftShowModel readMailTickeGift(Context context) {
        return read(context, KEY_MAIL_TICKET_GIFT, MailTicketGiftShowModel.class);
    }

    public static void saveTimeTemp(Context context, boolean isLimited) {
        // readTempData never returns null, so the flag can be set directly and the whole object
        // written back.
        TimeTemp temp = readTempData(context);
        temp.setIS_LIMITED(isLimited);
        save(context, KEY_TIME_TEMP, temp);
    }

    /**
     * 没有保存过时得到一个新的
     */
    public static TimeTemp readTempData(Context context) {
        TimeTemp temp = read(context, KEY_TIME_TEMP, TimeTemp.class);
        return temp != null ? temp : new TimeTemp();
    }
}
