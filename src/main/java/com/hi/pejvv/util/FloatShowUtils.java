/*
 * One shared holder for the five home floating windows. Each show method creates its window only
 * when that window is missing and its AppFlags switch is on. It then hands the window the state
 * and drops the reference on that window's release state. With the switch off and no window, a
 * call does nothing. Because the holder is one static instance, each window stays held across
 * activities until it is released.
 */
package com.hi.pejvv.util;

import android.content.Context;

import com.hi.pejvv.AppFlags;
import com.hi.pejvv.ui.home.help.FloatIntegralView;
import com.hi.pejvv.ui.home.help.FloatLimitedTimeView;
import com.hi.pejvv.ui.home.help.FloatQuestionnaireView;
import com.hi.pejvv.ui.home.help.FloatStoreView;
import com.hi.pejvv.ui.home.help.MailTicketFloat;

/**
 * 首页各个悬浮窗的显示入口：悬浮窗只建一次（开关打开时），之后把状态交给它；
 * 关闭的状态（3，问卷和限时为 4）同时丢掉引用，下次显示重新创建
 */
public class FloatShowUtils {

    /**
     * newInstance always returns this same object, despite its name.
     */
    private static final FloatShowUtils instance = new FloatShowUtils();

    private FloatIntegralView integralView;
    private FloatQuestionnaireView questionnaireView;
    private MailTicketFloat mailTicketFloat;
    private FloatStoreView storeView;
    private FloatLimitedTimeView limitedTimeView;

    private FloatShowUtils() {
    }

    public static FloatShowUtils newInstance() {
        return instance;
    }

    public void showIntegral(Context context, int state) {
        if (integralView == null && AppFlags.IS_INTEGRAL_SHOW) {
            integralView = new FloatIntegralView();
        }
        if (integralView != null) {
            // The context is replaced on every call, so the window works with the last caller's
            // context.
            integralView.setContext(context);
            integralView.handleState(state);
        }
        // For example, showIntegral(ctx, 3) passes 3 to the window and then drops it; the next
        // call with the switch on builds a new window.
        if (state == 3) {
            integralView = null;
        }
    }

    public void showQuestionnaire(Context context, int state) {
        if (questionnaireView == null && AppFlags.IS_QUESTIONNAIRE_SHOW) {
            questionnaireView = new FloatQuestionnaireView();
        }
        if (questionnaireView != null) {
            questionnaireView.setContext(context);
            questionnaireView.handleState(state);
        }
        // Here the release state is 4; a 3 is still passed to the window, but the reference is
        // kept.
        if (state == 4) {
            questionnaireView = null;
        }
    }

    public void showMailTicketGift(Context context, int state) {
        if (mailTicketFloat == null && AppFlags.IS_MAIL_TICKET_GIFT_SHOW) {
            // Unlike the others, this window gets its context only once, when it is created.
            mailTicketFloat = new MailTicketFloat(context);
        }
        if (mailTicketFloat != null) {
            mailTicketFloat.handleState(state);
        }
        if (state == 3) {
            mailTicketFloat = null;
        }
    }

    public void showStore(Context context, int state) {
        if (storeView == null && AppFlags.IS_STORE_SHOW) {
            storeView = new FloatStoreView();
        }
        if (storeView != null) {
            storeView.setContext(context);
            storeView.handleState(state);
        }
        if (state == 3) {
            storeView = null;
        }
    }

    public void showLimitedTime(Context context, int state) {
        if (limitedTimeView == null && AppFlags.IS_LIMITED) {
            limitedTimeView = new FloatLimitedTimeView();
        }
        if (limitedTimeView != null) {
            limitedTimeView.setContext(context);
            limitedTimeView.handleState(state);
        }
        if (state == 4) {
            limitedTimeView = null;
        }
    }
}
