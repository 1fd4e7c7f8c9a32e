/*
 * Shows a placeholder at once and then loads the image over the network with a Volley ImageRequest
 * on RequestManager's queue. On success the bitmap replaces the placeholder, either as the image
 * of an ImageView or as the background of any View. On failure only an error is logged and the
 * placeholder stays.
 */
package com.hi.pejvv.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.hi.pejvv.common.log.Logger;
import com.hi.pejvv.volley.callback.RequestManager;

/**
 * 图片加载：先显示占位图，再用 Volley 的 ImageRequest 在 RequestManager 的队列上取图
 */
public class ImageLoader {

    /**
     * 图片显示到 ImageView
     */
    public static void loadToView(Context context, String url, final ImageView imageView, int placeholder) {
        // The placeholder is set before the request is sent, so the view never shows an empty
        // image while loading.
        imageView.setImageResource(placeholder);
        fetch(context, url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // Volley delivers responses on the main thread, so the view can be changed here
                // directly.
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * 图片作为 View 的背景
     */
    public static void loadToViewWithType(Context context, String url, View view, int placeholder, int type) {
        // Always draws the image as a background; type does not change the result.
        loadToBackground(context, url, view, placeholder);
    }

    /**
     * ImageView 显示为图片，其他 View 显示为背景
     */
    public static void loadUrl(Context context, String url, View view, int placeholder) {
        // Chooses by the runtime view type. For example, an ImageView gets setImageBitmap, while a
        // FrameLayout gets the image as its background.
        if (view instanceof ImageView) {
            loadToView(context, url, (ImageView) view, placeholder);
        } else {
            loadToBackground(context, url, view, placeholder);
        }
    }

    /**
     * Makes no request; it just shows a bitmap that is already in memory.
     */
    public static void loadBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }

    private static void loadToBackground(final Context context, String url, final View view, int placeholder) {
        view.setBackgroundResource(placeholder);
        fetch(context, url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // Built with the view's Resources so the drawable uses the screen density.
                view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
            }
        });
    }

    private static void fetch(Context context, final String url, Response.Listener<Bitmap> listener) {
        // maxWidth and maxHeight of 0 mean Volley keeps the full decoded size, and ARGB_8888 costs
        // 4 bytes per pixel. For example, a 1000×1000 image takes about 4 MB.
        ImageRequest request = new ImageRequest(url, listener, 0, 0, ImageView.ScaleType.CENTER_INSIDE,
                Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.e("ImageLoader", "加载失败:" + url);
            }
        });
        // Uses the shared queue from RequestManager so image loads share its threads and cache
        // with other requests.
        RequestManager.getInstance().getRequestQueue(context).add(request);
    }
}
