/*
 * Produces short names for statistics: a page name taken from a class name or from a Context's
 * runtime class, and a treasure-box grade label looked up by index in a string array resource.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.text.TextUtils;

import com.hi.pejvv.R;

/**
 * Describe : 统计用的页面名和宝箱等级名
 */
public class FormClassUtils {

    /**
     * 由类名得到页面名，如 com.hi.pejvv.ui.MainActivity 得到 MainActivity
     */
    public String formClass(String className) {
        if (TextUtils.isEmpty(className)) {
            return "";
        }
        // Without a dot, lastIndexOf gives -1, so the whole name is returned; a name ending in a
        // dot gives an empty result.
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /**
     * 当前页面的名称
     */
    public String formClass(Context context) {
        // Anonymous classes have an empty simple name, so they give no page name here.
        return context.getClass().getSimpleName();
    }

    /**
     * 宝箱等级名，越界时为空
     */
    public String boxType(int type) {
        String[] grades = UIUtils.getContext().getResources().getStringArray(R.array.box_grade);
        return type >= 0 && type < grades.length ? grades[type] : "";
    }
}
