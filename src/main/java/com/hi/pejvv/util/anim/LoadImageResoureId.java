/*
 * Loads a numbered sequence of drawable frames as bitmaps for one of six animations, chosen by
 * passing one of the public count fields as the key. loadName maps the key to a drawable name
 * prefix, loadCountAll to the highest frame number to walk, and loadCount to the size of the
 * returned array. On API 19 and lower only odd-numbered frames are decoded. loadCount and
 * loadImageRes therefore apply the same version test, or the array size and the fill index would
 * disagree.
 */
package com.hi.pejvv.util.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class LoadImageResoureId {

    /**
     * Each value is both the key callers pass to loadImageRes and that animation's total frame
     * count. The lookups compare the key against these fields in a fixed order and the first match
     * wins, so two equal values would make the later animation unreachable.
     */
    public static int SuccessStartCount = 43;
    public static int SuccessLoopCount = 36;
    public static int FailureStartCount = 76;
    public static int FailureLoopCount = 46;
    public static int LoadingCount = 31;
    public static int ReadGoCount = 48;

    /**
     * 动态加载图片资源文件
     */
    public static Bitmap[] loadImageRes(Context context, int imageResourceId) {
        // counts is a flag: 1 means decode only odd-numbered frames, 0 means decode every frame.
        int counts = 1;

        if (Build.VERSION.SDK_INT <= 19) {// android 4.4 及以下只加载奇数帧

            counts = 1;
        } else {
            counts = 0;
        }
        int loadCount = loadCount(imageResourceId);
        int loadCountAll = loadCountAll(imageResourceId);
        String loadName = loadName(imageResourceId);
        int index = 0;
        // Sized by loadCount. For SuccessStartCount, 43 frames give 22 slots in odd-only mode
        // (frames 1, 3, ..., 43) and 43 slots otherwise. An unknown key gives 0 from both counts,
        // so the loop is skipped and an empty array is returned.
        Bitmap[] bitmaps = new Bitmap[loadCount];
        for (int i = 1; i <= loadCountAll; i++) {
            // Frame numbers below 10 get a leading zero, so names run vic_start_01 ...
            // vic_start_09, then vic_start_10 ... vic_start_43.
            if (i < 10) {
                if (counts != 0) {
                    if (i % 2 != 0) {// 奇数进入一个循环重复

                        int imgResoureID = context.getResources().getIdentifier(
                                loadName + "0" + i,
                                "drawable", context.getPackageName());
                        // In odd-only mode index packs the kept frames densely: frame 1 goes to
                        // slot 0, frame 3 to slot 1, frame 5 to slot 2.
                        bitmaps[index] = BitmapFactory.decodeResource(
                                context.getResources(),
                                imgResoureID);

                        index++;

                    }
                } else {
                    int imgResoureID = context.getResources().getIdentifier(
                            loadName + "0" + i,
                            "drawable", context.getPackageName());
                    // With every frame loaded, frame i lands in slot i - 1, so index is not needed
                    // here.
                    bitmaps[i - 1] = BitmapFactory.decodeResource(
                            context.getResources(),
                            imgResoureID);

                }

            } else {
                if (counts != 0) {
                    if (i % 2 != 0) {// 奇数进入一个循环重复

                        int imgResoureID = context.getResources().getIdentifier(
                                loadName + i,
                                "drawable", context.getPackageName());
                        bitmaps[index] = BitmapFactory.decodeResource(
                                context.getResources(),
                                imgResoureID);

                        index++;

                    }
                } else {
                    int imgResoureID = context.getResources().getIdentifier(
                            loadName + i,
                            "drawable", context.getPackageName());
                    bitmaps[i - 1] = BitmapFactory.decodeResource(
                            context.getResources(),
                            imgResoureID);

                }

            }
        }
        return bitmaps;
    }

    /**
     * Returns only the name prefix; loadImageRes appends the frame number to build each drawable
     * name.
     */
    private static String loadName(int imageResourceId) {
        String loadName = "";
        if (imageResourceId == SuccessStartCount) {
            loadName = "vic_start_";
        } else if (imageResourceId == SuccessLoopCount) {
            loadName = "vic_loop_";
        } else if (imageResourceId == FailureStartCount) {
            loadName = "fail_start_";
        } else if (imageResourceId == FailureLoopCount) {
            loadName = "fail_loop_";
        } else if (imageResourceId == LoadingCount) {
            loadName = "jumploop_";
        } else if (imageResourceId == ReadGoCount) {
            loadName = "readygo_";
        }
        return loadName;
    }

    /**
     * Returns the key itself when it matches one of the six fields, else 0. That value is the
     * highest frame number loadImageRes walks to.
     */
    private static int loadCountAll(int imageResourceId) {
        int loadCount = 0;
        if (imageResourceId == SuccessStartCount) {
            loadCount = SuccessStartCount;
        } else if (imageResourceId == SuccessLoopCount) {
            loadCount = SuccessLoopCount;
        } else if (imageResourceId == FailureStartCount) {
            loadCount = FailureStartCount;
        } else if (imageResourceId == FailureLoopCount) {
            loadCount = FailureLoopCount;
        } else if (imageResourceId == LoadingCount) {
            loadCount = LoadingCount;
        } else if (imageResourceId == ReadGoCount) {
            loadCount = ReadGoCount;
        }
        return loadCount;
    }

    private static int loadCount(int imageResourceId) {
        int loadCount = 0;
        int counts = 0;
        // 与 loadImageRes 的奇数帧判断保持一致，奇数帧个数向上取整
        if (Build.VERSION.SDK_INT <= 19) {
            counts = 1;
        } else {
            counts = 0;
        }
        if (imageResourceId == SuccessStartCount) {
            if (counts != 0) {
                // Integer division makes (n + 1) / 2 the count of odd numbers from 1 to n: 43
                // gives 22, 36 gives 18 (1..35), 31 gives 16.
                loadCount = (SuccessStartCount + 1) / 2;
            } else {
                loadCount = SuccessStartCount;
            }
        } else if (imageResourceId == SuccessLoopCount) {
            if (counts != 0) {
                loadCount = (SuccessLoopCount + 1) / 2;
            } else {
                loadCount = SuccessLoopCount;
            }
        } else if (imageResourceId == FailureStartCount) {
            if (counts != 0) {
                loadCount = (FailureStartCount + 1) / 2;
            } else {
                loadCount = FailureStartCount;
            }
        }

        else if (imageResourceId == FailureLoopCount) {
            if (counts != 0) {
                loadCount = (FailureLoopCount + 1) / 2;
            } else {
                loadCount = FailureLoopCount;
            }
        } else if (imageResourceId == LoadingCount) {
            if (counts != 0) {
                loadCount = (LoadingCount + 1) / 2;
            } else {
                loadCount = LoadingCount;
            }
        } else if (imageResourceId == ReadGoCount) {
            if (counts != 0) {
                loadCount = (ReadGoCount + 1) / 2;
            } else {
                loadCount = ReadGoCount;
            }
        } else {
            loadCount = 0;
        }
        return loadCount;
    }

}
