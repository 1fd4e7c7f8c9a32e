/*
 * Dialog that adds or edits a shipping address, or collects an ID card number and a real name
 * before mailing; type picks the mode (1 add, 2 edit, 3 ID). The parent constructor binds the
 * views through setupViews. The constructor then stores its arguments and fills the views for the
 * chosen mode. Confirm checks the input and sends one request with this dialog as the callback.
 * onSuccess passes the result to AddressEditListener and closes the dialog, while errors keep it
 * open.
 */
package com.hi.pejvv.ui.account.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.config.ApiUrls;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.bean.AddressParame;
import com.hi.pejvv.volley.bean.IdCardParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.dialog.base.SimpleDialog;
import com.hi.pejvv.widget.pickerview.CityPiker;

import org.json.JSONObject;

/**
 * 地址编辑对话框
 * <li>1 添加新地址
 * <li>2 编辑地址
 * <li>3 邮寄前填写身份信息
 */
public class AddressEditDialog extends SimpleDialog implements ResponseCallback {
    private TextView titleView;
    private LinearLayout addressLayout, idCardLayout;
    private EditText nameEdit, phoneEdit, addressEdit, idCardEdit, realNameEdit;
    private Spinner provinceSpinner, citySpinner, districtSpinner;
    private Button confirmButton, cancelButton;
    // 父类构造中 initViews 先于以下字段赋值,所以只在构造中 super() 之后使用
    private Context context;
    private CityPiker cityPiker;
    private int type;
    private PMyAddressModel model;
    private AddressEditListener addressEditListener;

    public AddressEditDialog(Context context, CityPiker cityPiker, int type, PMyAddressModel model) {
        super(context);
        this.context = context;
        this.cityPiker = cityPiker;
        this.type = type;
        this.model = model;
        // This call must come after the assignments above, because initContent reads type, model
        // and cityPiker, which are still unset while the parent constructor runs setupViews.
        initContent();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_address_edit;
    }

    /**
     * 在父类构造中调用,只绑定控件
     */
    @Override
    public void setupViews() {
        titleView = (TextView) findViewById(R.id.address_edit_title);
        addressLayout = (LinearLayout) findViewById(R.id.address_edit_address_layout);
        idCardLayout = (LinearLayout) findViewById(R.id.address_edit_id_card_layout);
        nameEdit = (EditText) findViewById(R.id.address_edit_name);
        phoneEdit = (EditText) findViewById(R.id.address_edit_phone);
        provinceSpinner = (Spinner) findViewById(R.id.address_edit_province);
        citySpinner = (Spinner) findViewById(R.id.address_edit_city);
        districtSpinner = (Spinner) findViewById(R.id.address_edit_district);
        addressEdit = (EditText) findViewById(R.id.address_edit_detail);
        idCardEdit = (EditText) findViewById(R.id.address_edit_id_card);
        realNameEdit = (EditText) findViewById(R.id.address_edit_real_name);
        confirmButton = (Button) findViewById(R.id.address_edit_confirm_but);
        cancelButton = (Button) findViewById(R.id.address_edit_cancel_but);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 按类型显示内容
     */
    private void initContent() {
        // ID mode hides the address block and returns before cityPiker.bind, so the region
        // spinners stay unfilled in this mode.
        if (type == 3) {
            titleView.setText(R.string.address_edit_id_card_title);
            addressLayout.setVisibility(View.GONE);
            idCardLayout.setVisibility(View.VISIBLE);
            return;
        }
        idCardLayout.setVisibility(View.GONE);
        // Type 2 without a model falls back to the add title with unselected spinners; any type
        // other than 2 or 3 also lands in the add branch.
        if (type == 2 && model != null) {
            titleView.setText(R.string.address_edit_edit_title);
            nameEdit.setText(model.getName());
            phoneEdit.setText(model.getPhone());
            addressEdit.setText(model.getAddress());
            // The stored province, city and district are passed so the spinners start on the saved
            // region.
            cityPiker.bind(provinceSpinner, citySpinner, districtSpinner, model.getProvince(), model.getCity(), model.getDistrict());
        } else {
            titleView.setText(R.string.address_edit_add_title);
            cityPiker.bind(provinceSpinner, citySpinner, districtSpinner, null, null, null);
        }
    }

    @Override
    public void onClickNew(View view) {
        // Only confirm and cancel have listeners, so any other id here means cancel, which just
        // closes the dialog.
        if (view.getId() == R.id.address_edit_confirm_but) {
            if (type == 3) {
                requestCheckIdCard();
            } else {
                requestSaveAddress();
            }
        } else {
            dismiss();
        }
    }

    /**
     * 添加或编辑地址
     */
    private void requestSaveAddress() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String province = cityPiker.selected(provinceSpinner);
        String city = cityPiker.selected(citySpinner);
        String district = cityPiker.selected(districtSpinner);
        // All six values must be non-empty after trimming. A name of only spaces becomes empty, so
        // the toast shows and no request is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)
                || TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            UIUtils.showToast(UIUtils.getString(R.string.address_edit_empty));
            return;
        }
        AddressParame parame = new AddressParame();
        parame.setName(name);
        parame.setPhone(phone);
        parame.setProvince(province);
        parame.setCity(city);
        parame.setDistrict(district);
        parame.setAddress(address);
        // Only type 2 sends the existing id to the edit url; every other type posts a new address.
        if (type == 2) {
            parame.setId(model.getId());
            ApiRequest.requestWithUrl(context, true, ApiUrls.addressEditUrl, parame, this);
        } else {
            ApiRequest.requestWithUrl(context, true, ApiUrls.addressAddUrl, parame, this);
        }
    }

    /**
     * 邮寄身份验证
     */
    private void requestCheckIdCard() {
        String idCard = idCardEdit.getText().toString().trim();
        String realName = realNameEdit.getText().toString().trim();
        // Both fields must be non-empty after trimming; otherwise the same toast as the address
        // form is shown.
        if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(realName)) {
            UIUtils.showToast(UIUtils.getString(R.string.address_edit_empty));
            return;
        }
        IdCardParame parame = new IdCardParame();
        // The address id is sent as a string; for example, 12 becomes "12".
        parame.setAddressId(model.getId() + "");
        parame.setIdCard(idCard);
        parame.setRealName(realName);
        ApiRequest.requestWithUrl(context, true, ApiUrls.checkIdCarderUrl, parame, this);
    }

    @Override
    public void onSuccess(int resultState, boolean success, String finalUrl, String message, JSONObject data) {
        // 失败的提示由 ResponseDispatcher 显示
        if (resultState != 1) {
            return;
        }
        // ID mode, and replies without data, give the listener the model the dialog was built
        // with. Otherwise the reply is parsed into a new PMyAddressModel.
        PMyAddressModel result = model;
        if (type != 3 && data != null) {
            result = FaseJsonUtils.toJSONBean(data.toString(), PMyAddressModel.class);
        }
        if (addressEditListener != null) {
            // The listener runs before dismiss, so it gets the result while the dialog is still
            // showing.
            addressEditListener.onConfirm(result);
        }
        dismiss();
    }

    @Override
    public void onError(int resultState, boolean success, String finalUrl, String message) {
        // The dialog stays open after an error so the user can correct the input and confirm
        // again.
        UIUtils.showToast(message);
    }

    /**
     * The listener is optional; with no listener, a success only closes the dialog.
     */
    public void setAddressEditListener(AddressEditListener addressEditListener) {
        this.addressEditListener = addressEditListener;
    }

    public interface AddressEditListener {
        void onConfirm(PMyAddressModel model);
    }
}
