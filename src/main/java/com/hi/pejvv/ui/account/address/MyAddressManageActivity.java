/*
 * Shows the user's mailing addresses and lets them add, edit, delete and pick one, then either
 * mails a gift package to it or hands the choice back to the calling screen. processLogics loads
 * the list, and every network reply comes back through onSuccess or onError, which route it by
 * request URL to a handle method. The address list, the selection fields, needBalance and
 * checkIdentityModel are therefore shared state that fills in asynchronously. Loading the list
 * always starts a fee check, and the send button refuses to open the mail confirmation until that
 * check has stored checkIdentityModel. Dialogs call back into this class to delete, mail or
 * reload, and leaving goes through callSetResult.
 */
package com.hi.pejvv.ui.account.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.AppFlags;
import com.hi.pejvv.adpter.AddressAdapter;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.config.ApiUrls;
import com.hi.pejvv.config.AppState;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.address.PCheckIdentityModel;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.ui.account.gift.GiftDialog;
import com.hi.pejvv.ui.account.mail.help.MailConfirmDialogHelp;
import com.hi.pejvv.ui.recharge.RechargeSuccessDialog;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.bean.AllMailParame;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.DeleteAddressParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.ConfirmPopWindow;
import com.hi.pejvv.widget.CustomGridView;
import com.hi.pejvv.widget.SuccessPopWindow;
import com.hi.pejvv.widget.WaterFallUtil;
import com.hi.pejvv.widget.pickerview.CityPiker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 编辑邮寄地址界面
 */
public class MyAddressManageActivity extends BaseActivity implements ResponseCallback {
    private TextView noDataView;//显示没有地址文本
    private TextView titleView;// 标题头显示名称
    private TextView noFreeMailView;//没有免子弹数额显示
    private CustomGridView addressGridView;//列表显示
    private LinearLayout titleGoBackLayout, addNewLayout, sendLayout, noFreeMailLayout, hasFreeMailLayout;//返回键布局(添加新地址布局,发送按钮布局)
    private Button addNewButton, sendButton;// 添加新地址按钮,发送按钮
    private Context context;
    private AddressAdapter adapter;
    private List<PMyAddressModel> addressList;// 数据集合
    private PMyAddressModel selectedAddress;//用户选中的地址
    /**
     * String form of the chosen address id sent with mail requests; it is set only when a mail
     * confirmation is accepted, so it is still null when the first fee check runs after the list
     * loads.
     */
    private String selectedAddressId;
    /**
     * Read from the intent with -1 as default; values 2, 3 and 4 change which buttons show, and 1
     * alone shows the fee layouts and list-load error toasts.
     */
    private int enterType;//进入类型, 4: 邮寄信息回传(选中的地址回传给上一页)
    /**
     * The caller's current address id; callSetResult returns an edited address only when its id
     * equals this value.
     */
    private int addressId;//客户端默认选中邮寄地址Id
    private int selectedPosition;//用户选中的
    /**
     * Held between the delete request and its reply, because the reply callback carries no
     * position.
     */
    private int deletePosition;
    private boolean hasSelected = false;//是否选中
    private boolean addressChanged = false;//地址是否改变了,如果改变了,退出时需要将新的地址传回
    /**
     * Stays 0 until a delete is confirmed; any nonzero value makes callSetResult return the
     * current selection on exit.
     */
    private int deletedAddressId;//被删除的地址Id
    private CityPiker cityPicker;//城市选择
    private int needBalance = 0;//获取账户中需要的子弹数
    private int goldBalance = 0;// 剩余黄金数(即免子弹数量)

    /**
     * Null until a fee check reply with resultState 1 arrives; the send button requires it before
     * showing the mail confirmation.
     */
    private PCheckIdentityModel checkIdentityModel;


    /******************************** 初始化相关数据 *Start*********************************/
    private void initData() {
        // The -1 default sends a launch without this extra into the last else branch of initViews,
        // which shows the send layout.
        enterType = getIntent().getIntExtra("enterType", -1);
        addressId = getIntent().getIntExtra("addressId", 0);
        // Copied once here and never refreshed on this screen, so later balance updates do not
        // change the free-mail decisions.
        goldBalance = AppState.goldBalance;
        context = this;
        addressList = new ArrayList<PMyAddressModel>();
        cityPicker = new CityPiker();
        // City data for the address editor's picker is loaded once here and released in onDestroy.
        cityPicker.readCity(this);
    }


    @Override
    protected void initViews() {
        // Must run before the visibility switch below, which depends on enterType.
        initData();
        noDataView = (TextView) findView(R.id.my_address_manage_no_data);
        titleView = (TextView) findView(R.id.common_title_view);
        noFreeMailView = (TextView) findView(R.id.my_address_manage_no_free_mail_view);
        noFreeMailLayout = (LinearLayout) findView(R.id.my_address_manage_no_free_mail_layout);
        hasFreeMailLayout = (LinearLayout) findView(R.id.my_address_manage_has_free_mail_layout);
        addressGridView = (CustomGridView) findView(R.id.my_address_manage_list_view);
        titleGoBackLayout = (LinearLayout) findView(R.id.common_title_go_back_layout);
        addNewButton = (Button) findView(R.id.my_address_manage_add_new_but);
        addNewLayout = (LinearLayout) findView(R.id.my_address_manage_add_new_layout);
        sendButton = (Button) findView(R.id.my_address_manage_send_but);
        sendLayout = (LinearLayout) findView(R.id.my_address_manage_send_layout);

        noDataView.setTypeface(AppFlags.typeface);
        titleView.setTypeface(AppFlags.typeface);
        titleView.setText(R.string.me_add_address_title);
        sendButton.setTypeface(AppFlags.typeface);
        addNewButton.setTypeface(AppFlags.typeface);

        // Mode 2 swaps the add button for the send button, mode 3 hides sending, mode 4 keeps the
        // layout's defaults, and any other mode shows the send layout.
        if (enterType == 2) {
            addNewLayout.setVisibility(View.GONE);
            sendLayout.setVisibility(View.VISIBLE);
        } else if (enterType == 3) {
            sendLayout.setVisibility(View.GONE);
        } else if (enterType == 4) {//邮寄信息回传
            //还是出现选择地址按钮
        } else {
            sendLayout.setVisibility(View.VISIBLE);
        }
        // Both fee layouts stay hidden until handleNeedBalance decides which one applies.
        noFreeMailLayout.setVisibility(View.GONE);
        hasFreeMailLayout.setVisibility(View.GONE);


    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_address_manage;
    }

    @Override
    protected void initListener() {
        titleGoBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title back arrow leaves the same way as the hardware back key, so the
                // selection result is set in both cases.
                callSetResult();
            }
        });
        addNewButton.setOnClickListener(new View.OnClickListener() {//添加新地址

            @Override
            public void onClick(View v) {
                // The throttle is keyed by the view id, so rapid repeat taps on this button are
                // ignored.
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    // Type 1 opens the editor empty to create a new address.
                    showAddOrEditAddressDialog(1, null);
                }

            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    // Mode 4 only returns the chosen address to the caller and skips the balance
                    // and identity checks.
                    if (enterType == 4) {
                        if (selectedAddress != null) {
                            //把选中的邮寄地址传过去
                            String selectAddressData = FaseJsonUtils.toJSONString(selectedAddress);
                            Intent intent = new Intent();
                            intent.putExtra("selectAddressData", selectAddressData);
                            // Result code 4 with the address serialized to JSON, the same contract
                            // callSetResult uses.
                            setResult(4, intent);
                            finish();
                        } else {
                            UIUtils.showToast(UIUtils.getString(R.string.my_address_switch_mail_address));
                        }
                    } else {
                        // Needs a tapped address and a finished fee check; without either the user
                        // only sees the pick-an-address toast.
                        if (hasSelected && addressList != null && checkIdentityModel != null) {
                            // Example: with goldBalance 0, needBalance 10 and an account balance
                            // of 5, the gift dialog opens instead of mailing; it also opens
                            // whenever the check reports getIsFull 0, whatever the balances.
                            if ((goldBalance <= 0 && needBalance > AppState.balance) || checkIdentityModel.getIsFull() == 0) {
                                noGoldToMailGiftDialog(MailConfirmDialogHelp.NoGold);
                            } else {
                                // When no identity data is needed the confirm window mails
                                // directly (type 1); otherwise type 2 leads to the editor in type
                                // 3 so the details can be completed first.
                                if (checkIdentityModel.getIsNeedId() == 0) {
                                    showConfirmPopWindow(selectedPosition, 1, selectedAddress);
                                } else {
                                    showConfirmPopWindow(selectedPosition, 2, selectedAddress);
                                }
                            }
                        } else {
                            UIUtils.showToast(UIUtils.getString(R.string.my_address_switch_mail_address));
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        // Type 1 makes requestAddressList pass true as the request flag; reloads after edits use
        // type 0.
        requestAddressList(1);
    }

    /******************************** 初始化相关数据 *End*********************************/


    /**
     * 逻辑处理最后的渲染
     */
    public void initUI() {
        // Only restyles the send button: grey when there is nothing to send to, the normal
        // selector otherwise.
        if (addressList == null || addressList.size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
            addressGridView.setVisibility(View.GONE);
            sendButton.setBackgroundResource(R.drawable.address_button_normal);
            sendButton.setTextColor(getResources().getColor(R.color.grey));
            return;
        }
        sendButton.setTextColor(getResources().getColor(R.color.white));
        sendButton.setBackgroundResource(R.drawable.common_but_selector);
    }

    /**
     * 地址列表适配列表
     */
    public void initAdapter() {
        // An empty list shows the no-data text instead of the grid and leaves the adapter
        // untouched.
        if (addressList == null || addressList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            addressGridView.setVisibility(View.GONE);
            return;
        }
        noDataView.setVisibility(View.GONE);
        addressGridView.setVisibility(View.VISIBLE);
        // The adapter is created once; later calls hand it the new list, because handleAddressList
        // replaces addressList with a freshly parsed object.
        if (adapter == null) {
            adapter = new AddressAdapter(context, addressList, enterType);
            WaterFallUtil.setup(addressGridView);
            addressGridView.setAdapter(adapter);
            adapter.setAdapterListener(new AddressAdapter.AdapterListener() {

                @Override
                public void onSelect(int actionType, int position) {
                    // Stores both position and model; hasSelected is never reset on this screen,
                    // so after one tap it stays true.
                    selectedPosition = position;
                    selectedAddress = addressList.get(selectedPosition);
                    hasSelected = true;
                }

                @Override
                public void onDelete(int position) {
                    // Opens the confirm window in delete mode; the captured position, not the
                    // selection, decides which row is removed.
                    showConfirmPopWindow(position, -1, selectedAddress);
                }

                @Override
                public void onEdit(int position) {
                    // Type 2 opens the editor filled with the tapped address.
                    showAddOrEditAddressDialog(2, addressList.get(position));
                }
            });
        } else {
            adapter.setData(addressList);// 重新设置数据
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示礼物包选择框
     */
    public void noGoldToMailGiftDialog(final int style) {
        GiftDialog giftDialog = new GiftDialog(context, style);
        giftDialog.show();
        giftDialog.setCancelable(false);
        giftDialog.setCanceledOnTouchOutside(false);
        giftDialog.setGiftDialogListener(new GiftDialog.GiftDialogListener() {

            @Override
            public void onGoOpenBox() {
                // When the recharge flag is off, the open-box choice does nothing.
                if (AppFlags.rechargeEnabled) {
                    GoActivity.newInstance().goRechargePopup(context, 206, new RechagePayListener() {
                        @Override
                        public void onRecharge(long accountBalance, String result, PayCompleteModel payCompleteModel) {
                            // A nonzero returned balance counts as a completed payment: the global
                            // balance is updated, a success dialog shows, and the fee check is
                            // requested again so its reply replaces checkIdentityModel.
                            if (accountBalance != 0) {
                                AppState.updateBalance(context, accountBalance);
                                showPaySuccessDialog();
                                requestSendGift(1);
                            }
                        }
                    });
                }
            }

            @Override
            public void onClose() {
            }
        });
    }

    /**
     * 编辑邮寄地址对话框
     */
    public void showAddOrEditAddressDialog(final int type, PMyAddressModel model) {
        // Type 1 adds, type 2 edits, and type 3 completes identity details right before mailing.
        AddressEditDialog addressEditDialog = new AddressEditDialog(context, cityPicker, type, model);
        addressEditDialog.show();
        addressEditDialog.setCancelable(false);
        addressEditDialog.setCanceledOnTouchOutside(false);
        addressEditDialog.setAddressEditListener(new AddressEditDialog.AddressEditListener() {

            @Override
            public void onConfirm(PMyAddressModel model) {
                // The same double-click throttle is used here with the constant passed as its key.
                if (!ButtonUtils.isFastDoubleClick(2000)) {
                    // After the identity details are completed, the saved model becomes the
                    // selection and the mail confirmation opens at once.
                    if (type == 3) {
                        selectedAddress = model;
                        showConfirmPopWindow(selectedPosition, 1, model);
                    }
                    // Marks the edit so callSetResult can return the changed address to the
                    // caller.
                    if (type == 2) {
                        addressChanged = true;
                        selectedAddress = model;
                    }
                    // Every confirmed save reloads the list, and that reload also reruns the fee
                    // check.
                    requestAddressList(0);

                }
            }
        });
    }

    /********************************* 请求接口相关相关操作 *Start***********************************************/


    /**
     * 地址列表接口
     *
     * @param type
     */
    protected void requestAddressList(int type) {
        final BaseParame baseParame = new BaseParame();
        ApiRequest.getAddressList(context, type == 1, baseParame, this);
    }

    /**
     * 显示详细信息弹窗
     *
     * @param actionType <li>删除 -1
     *                   <li>邮寄确认 1
     *                   <li>需要身份信息 2
     * @param model
     */
    public void showConfirmPopWindow(final int position, final int actionType, PMyAddressModel model) {

        // The message joins two strings around needBalance, which reads 0 until handleNeedBalance
        // has run.
        ConfirmPopWindow confirmPopWindow = new ConfirmPopWindow(context, actionType, model, UIUtils.getString(R.string.my_address_need) + needBalance + UIUtils.getString(R.string.my_address_drill));
        confirmPopWindow.show();
        confirmPopWindow.setCancelable(false);
        confirmPopWindow.setCanceledOnTouchOutside(false);
        confirmPopWindow.setConfirmPopListener(new ConfirmPopWindow.ConfirmPopListener() {

            @Override
            public void confirmCallBackListener(boolean isSuccess, int actionType) {
                // Any exception, such as mailing with no selectedAddress, ends in this catch and
                // only prints the trace.
                try {
                    if (actionType == 1) {//邮寄确认
                        // Mailing uses the stored selection, not the model this window was opened
                        // with.
                        selectedAddressId = selectedAddress.getId() + "";
                        requestSendGift(2);
                    } else if (actionType == -1) {
                        // At least one address must remain: with a single address the delete is
                        // refused with a toast and no request is sent.
                        if (addressList.size() > 1) {
                            deletedAddressId = addressList.get(position).getId();
                            requstDeletedAddress(deletedAddressId + "", position);//删除收货地址
                        } else {
                            UIUtils.showToast(UIUtils.getString(R.string.my_address_at_least_keep_one));
                        }
                    } else if (actionType == 2) {
                        // The editor's confirm in type 3 then reopens this window in mail mode.
                        showAddOrEditAddressDialog(3, selectedAddress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 礼物包寄送成功提示
     */
    public void showSuccessPopWindow() {
        // Shown after a successful mail; both ways of closing leave the screen through
        // callSetResult.
        SuccessPopWindow successPopWindow = new SuccessPopWindow(context);
        successPopWindow.show();
        successPopWindow.setCancelable(false);
        successPopWindow.setCanceledOnTouchOutside(false);
        successPopWindow.setSuccessPopListener(new SuccessPopWindow.SuccessPopListener() {

            @Override
            public void onClose() {
                callSetResult();
            }

            @Override
            public void onAttentionPublicSignal(boolean autoFollow) {
                callSetResult();
            }
        });
    }

    /**
     * 礼物包寄送
     * 邮寄时需要提交选中地址id
     *
     * @param actionType
     */
    public void requestSendGift(int actionType) {
        AllMailParame mailParame = new AllMailParame();
        mailParame.setAddressId(selectedAddressId);
        // Type 1 is the fee and identity check, type 2 sends the mail, and type 3 asks for the
        // cost with an empty address id; onSuccess routes each reply by its URL.
        if (actionType == 1) {
            ApiRequest.requestWithUrl(context, true, ApiUrls.mailFeeCheckUrl, mailParame, this);
        } else if (actionType == 2) {
            ApiRequest.requestMail(context, true, mailParame, this);
        } else if (actionType == 3) {
            mailParame.setAddressId("");//黄金不够免邮 就传空字段
            ApiRequest.requestWithUrl(context, true, "getFree", mailParame, this);
        }
    }


    /**
     * 删除收货地址
     * <li>addressId:地址Id
     * <li>position地址Id在列表中的位置索引,用于删除成功后刷新列表
     */
    public void requstDeletedAddress(String addressId, final int position) {
        // Saved for handleDeleteResult, which removes this index once the server confirms.
        deletePosition = position;
        DeleteAddressParame deleteAddressParame = new DeleteAddressParame();
        deleteAddressParame.setAddressId(addressId);
        // Sent with false as the request flag, unlike the list and mail requests.
        ApiRequest.deleteAddress(context, false, deleteAddressParame, this);
    }

    /********************************* 请求接口相关相关操作 *End***********************************************/


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 充值成功提示
     */
    public void showPaySuccessDialog() {
        RechargeSuccessDialog rechargeSuccessDialog = new RechargeSuccessDialog(context);
        rechargeSuccessDialog.show();
        rechargeSuccessDialog.setCancelable(false);
        rechargeSuccessDialog.setCanceledOnTouchOutside(true);
        rechargeSuccessDialog.setRechargeSuccessListener(new RechargeSuccessDialog.RechargeSuccessListener() {

            @Override
            public void onConfirm() {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets any result and finishes through callSetResult before the default handling
        // runs; other keys return false and are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callSetResult();
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * 退出时回传选中的地址
     */
    public void callSetResult() {
        // A delete takes priority: after any confirmed delete with a selection present, that
        // selection is returned to the caller.
        if (deletedAddressId != 0 && selectedAddress != null) {
            String selectAddressData = FaseJsonUtils.toJSONString(selectedAddress);
            Intent intent = new Intent();
            intent.putExtra("selectAddressData", selectAddressData);
            setResult(4, intent);
            UIUtils.showToast(UIUtils.getString(R.string.my_address_update_please_check));
        } else if (addressChanged) {
            // Example: the caller passed addressId 7; editing address 7 returns it, while editing
            // address 9 sets no result.
            if (selectedAddress != null && addressId == selectedAddress.getId()) {
                //把选中的邮寄地址传过去
                String selectAddressData = FaseJsonUtils.toJSONString(selectedAddress);
                Intent intent = new Intent();
                intent.putExtra("selectAddressData", selectAddressData);
                setResult(4, intent);
                UIUtils.showToast(UIUtils.getString(R.string.my_address_update_please_check));
            }
        }
        // The screen always closes here, whether or not a result was set.
        finish();
    }

    /**
     * 接口成功操作
     *
     * @param resultState
     * @param success
     * @param finalUrl
     * @param message
     * @param data
     */
    @Override
    public void onSuccess(int resultState, boolean success, String finalUrl, String message, JSONObject data) {
        // Every reply for this screen arrives here; the literal "getFree" matches the URL string
        // passed in requestSendGift for type 3.
        if (finalUrl.equals(ApiUrls.addressListUrl)) {
            handleAddressList(resultState, data);
        } else if (finalUrl.equals(ApiUrls.addressDelUrl)) {
            handleDeleteResult(resultState, data);
        } else if (finalUrl.equals(ApiUrls.mailUrl)) {
            handleMailResult(resultState, data);
        } else if (finalUrl.equals(ApiUrls.mailFeeCheckUrl)) {
            handleCheckIdentity(resultState, data);
        } else if (finalUrl.equals("getFree")) {
            handleNeedBalance(resultState, data);
        }
    }

    @Override
    public void onError(int resultState, boolean success, String finalUrl, String message) {
        if (finalUrl.equals(ApiUrls.addressListUrl)) {
            // A failed list load shows its message only in mode 1, while all other failures always
            // show it.
            if (enterType == 1) {UIUtils.showToast(message);}
        } else {UIUtils.showToast(message);}

    }


    /**
     * 处理地址列表
     *
     * @param data
     */
    private void handleAddressList(int resultState, JSONObject data) {
        try {
            // The old entries are cleared first; if parsing then throws, the empty catch leaves
            // the list cleared and the views unchanged.
            if (addressList != null) {addressList.clear();}
            if (data != null) {
                addressList = FaseJsonUtils.toJsonList(data.toString(), "list", PMyAddressModel.class);
                // The list is drawn first, then the send button is styled, and only then is the
                // fee check requested.
                initAdapter();//先渲染地址列表
                initUI();
                requestSendGift(1);
            }
        } catch (Exception e) {}
    }

    /**
     * 处理所需子弹数
     *
     * @param data
     */
    private void handleNeedBalance(int resultState, JSONObject data) {
        if (data != null) {
            PCheckIdentityModel modelMail = FaseJsonUtils.toJSONBean(data.toString(), PCheckIdentityModel.class);
            // No gold shows the paid layout with the cost as text; some gold shows the free
            // layout, and in both cases the visible layout appears only in mode 1.
            needBalance = modelMail.getNeedBalance();
            if (goldBalance <= 0) {
                if (enterType == 1) {noFreeMailLayout.setVisibility(View.VISIBLE);}
                hasFreeMailLayout.setVisibility(View.GONE);
                noFreeMailView.setText(needBalance + "");//控制显示不能免费时,需要多少子弹
            } else {
                noFreeMailLayout.setVisibility(View.GONE);
                if (enterType == 1) {hasFreeMailLayout.setVisibility(View.VISIBLE);}
            }
        }
    }

    private void handleCheckIdentity(int resultState, JSONObject data) {
        // Any other result keeps the previous model, or null, so the send button keeps refusing.
        if (resultState == 1) {
            checkIdentityModel = FaseJsonUtils.toJSONBean(data.toString(), PCheckIdentityModel.class);
        }
    }

    /**
     * 处理邮寄请求
     *
     * @param data
     */
    private void handleMailResult(int resultState, JSONObject data) {
        if (resultState == 1 && data != null) {
            // Analytics record needBalance as the spend when there is no gold and zero when
            // mailing was free.
            if (goldBalance <= 0) {//判断剩余黄金是否(即免子弹的数量)
                StatisticsUtils.newInstance().useGamePay(context, "Mail", needBalance);
            } else {
                StatisticsUtils.newInstance().useGamePay(context, "Mail", 0.00);
            }

            // optInt and optLong give 0 when the key is missing, so a reply without these fields
            // resets the stored values to 0.
            int couponCodeTotal = data.optInt("couponCodeTotal");//(整型)

            AppState.updateBalanceAndCoupons(context, data.optLong("balance"), couponCodeTotal);
            showSuccessPopWindow();
        }
    }

    /**
     * 处理删除结果
     *
     * @param data
     */
    private void handleDeleteResult(int resultState, JSONObject data) {
        if (resultState == 1) {
            // The removed model is read first so its id can still be compared with the selection
            // after removal.
            PMyAddressModel deleteModel = addressList.get(deletePosition);
            addressList.remove(deletePosition);
            // In mode 4, deleting the selected address moves the selection to the first remaining
            // one, so a valid address is still returned on exit.
            if (enterType == 4 && addressList.size() > 0 && selectedAddress != null && deleteModel.getId() == selectedAddress.getId()) {
                selectedAddress = addressList.get(0);
            }
            // The list was changed in place, so the adapter refresh shows the removal without
            // reloading from the server.
            initAdapter();//只需要更新选中的即可
        }
    }

    /********************************* 处理网络请求回调 *End***********************************************/


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker opened in initData, then drops the list and adapter.
        cityPicker.close();
        addressList.clear();
        addressList = null;
        cityPicker = null;
        adapter = null;
    }

}
