/*
 * Watches the shared MediaStore image table and shows a popup when a new image looks like a fresh
 * screenshot. startObserve registers this observer, and stopObserve unregisters it. On each change
 * notification, onChange reads the table's row count and the newest row. It then applies three
 * tests: the add time, the file path and the image's proportions. Only a row passing all three is
 * handed to doReport, which decodes the file and opens ScreentshotPopupWindow. imageNum carries
 * the last seen count from one notification to the next.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import com.hi.pejvv.common.log.Logger;
import com.hi.pejvv.widget.popupwindow.ScreentshotPopupWindow;

/**
 * Describe : 截屏监听类
 */
public class ScreenshotContentObserver extends ContentObserver {
    //记录图片的数量
    private int imageNum;
    private Context mContext;

    public ScreenshotContentObserver(Context context) {
        // With a null Handler, onChange is called on the thread that delivers the notification
        // rather than the main thread, which is why doReport moves its UI work elsewhere.
        super(null);
        this.mContext = context;
    }

    /**
     * 初始化监听
     */
    public void startObserve() {
        register();
    }

    /**
     * 关闭监听
     */
    public void stopObserve() {
        unregister();
    }

    // 注册监听
    private void register() {
        // With notifyForDescendants set to false, only notifications for this exact URI or its
        // ancestors reach onChange, not those for child URIs.
        mContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this);
    }

    // 反注册监听
    private void unregister() {
        mContext.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        //查询数据库最新的图片
        String[] contextProjection = {
                Media.DATE_ADDED,            //日期字段
                Media.DATA                   //数据字段
        };
        Cursor cursor = null;
        try {
            // Rows are sorted by DATE_MODIFIED descending, so moveToFirst below lands on the most
            // recently modified image.
            cursor = mContext.getContentResolver().query(
                    Media.EXTERNAL_CONTENT_URI,
                    contextProjection,
                    null,
                    null,
                    Media.DATE_MODIFIED + " desc");
            if (cursor != null) {
                // An imageNum of 0 means no count has been recorded yet, so the first change stores
                // the count and goes on to the checks. After that, only a count above the stored one
                // goes on. A count that is not higher is stored before the early return, so a
                // deletion lowers it; finally still closes the cursor.
                int count = cursor.getCount();
                //得到所有图片的数量
                if (imageNum == 0) {
                    imageNum = count;
                } else {
                    // 如果图片数量没有增加，则返回
                    if (imageNum >= count) {
                        imageNum = count;
                        return;
                    } else {
                        imageNum = count;
                    }
                }

                if (cursor.moveToFirst()) {
                    String data = cursor.getString(cursor.getColumnIndex(Media.DATA));
                    long dateTaken = cursor.getLong(cursor.getColumnIndex(Media.DATE_ADDED));

                    // All three tests run before the combined check, so matchSize decodes the file
                    // bounds even when the time or path test has already failed.
                    boolean timeMatched = matchAddTime(dateTaken);
                    boolean pathMatched = matchPath(data);
                    boolean sizeMatched = matchSize(data);
                    if (timeMatched && pathMatched && sizeMatched) {
                        doReport(data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != cursor) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断图片添加时间
     *
     * @param dateTaken 图片的添加时间
     */
    private boolean matchAddTime(long dateTaken) {
        // DATE_ADDED is in seconds, so it is scaled to milliseconds first. For example, an image
        // added 1 second ago gives a gap of 1000 ms, which passes the test, while 2 seconds gives
        // 2000 ms, which fails.
        return System.currentTimeMillis() - dateTaken * 1000 < 1500;
    }

    /**
     * 判断图片大小
     *
     * @param filePath 图片路径
     */
    private boolean matchSize(String filePath) {
        Point point = DisplayUtil.getScreenWidthAndHeight(mContext);
        int screenWidth = point.x;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the width and height are read into options, so no pixel memory is allocated for
        // this check.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // For a 1080-wide screen and a 1080x1920 image, scale is about 1.778 and wh is |1920 -
        // 1080 * 1.778|, about 0, which passes. A 2160x3840 image gives the same wh but fails
        // because its width exceeds the screen width.
        float scale = options.outHeight / (float) options.outWidth;
        int wh = (int) Math.abs(options.outHeight - screenWidth * scale);
        Logger.log("Screenshot", "\t" + options.outWidth + "\t" + options.outHeight + "\t" + options.outHeight / options.outWidth + "\t" + wh + "\t" + scale);
        if (screenWidth >= options.outWidth &&
                wh <= 200 &&
                wh >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断图片路径
     *
     * @param filePath 图片路径
     */
    private boolean matchPath(String filePath) {
        // Lowercasing makes the "screenshot" match case-insensitive, so "Screenshots" also passes.
        String path = filePath.toLowerCase();
        return path.contains("screenshot");
    }


    //报告截屏
    private void doReport(final String filePath) {
        // The full bitmap decode and the popup both run inside the Runnable given to
        // HandlerUtil.runOnUiThread, not on the thread that delivered onChange.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                new ScreentshotPopupWindow(mContext, bitmap).showPopupWindow();
            }
        });
    }

}
