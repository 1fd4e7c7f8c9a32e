/*
 * Narrows BaseDialog to two hooks: provideLayoutId gives the layout and setupViews sets up the
 * views, both from BaseDialog's constructor. The window is made full screen and centered when it
 * is first created.
 */
package com.hi.pejvv.widget.dialog.base;

import android.content.Context;
import android.content.DialogInterface;

public abstract class SimpleDialog extends BaseDialog {
    public SimpleDialog(Context context) {
        super(context);
    }

    public SimpleDialog(Context context, int themeResId, String analysePage) {
        super(context, themeResId, analysePage);
    }

    @Override
    public int layoutId() {
        return provideLayoutId();
    }

    @Override
    public void initViews() {
        setupViews();
    }

    @Override
    public void onDismissDialog(DialogInterface dialogInterface) {
        // Only delegates; subclasses that override this must still call super so that page
        // tracking ends and status bar styling is released.
        super.onDismissDialog(dialogInterface);
    }

    public abstract int provideLayoutId();

    @Override
    protected void setWindowParam() {
        setLayoutMatchParent();
    }

    public abstract void setupViews();
}
