/*
 * Binds a list of PMyAddressModel rows to recycled row views for a list screen and keeps one
 * radio-style selection by row index. Each row's select, edit and delete buttons report the row
 * position to one AdapterListener. Select also passes back the enterType given at construction.
 * The host owns the list and reacts to edit and delete itself; the adapter only renders and
 * forwards clicks.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.model.address.PMyAddressModel;

import java.util.List;

/**
 * 收货地址列表适配器
 */
public class AddressAdapter extends BaseAdapter {
    private Context context;
    private List<PMyAddressModel> list;
    private int enterType;//进入类型,选中时回传
    /**
     * Index of the checked row; -1 means no row is checked. It is tied to position, not to an
     * address id, so it points at whatever row now sits at that index.
     */
    private int selectedPosition = -1;
    private AdapterListener adapterListener;

    public AddressAdapter(Context context, List<PMyAddressModel> list, int enterType) {
        this.context = context;
        this.list = list;
        this.enterType = enterType;
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged() for the rows to
     * redraw.
     */
    public void setData(List<PMyAddressModel> list) {
        this.list = list;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PMyAddressModel getItem(int position) {
        // Has no null or range check, unlike getCount, so it needs a non-null list and a valid
        // index.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be reused: the layout is inflated once and its child
        // views are cached in the tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_address_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.item_address_detail);
            holder.selectButton = (RadioButton) convertView.findViewById(R.id.item_address_select);
            holder.editButton = (Button) convertView.findViewById(R.id.item_address_edit_but);
            holder.deleteButton = (Button) convertView.findViewById(R.id.item_address_delete_but);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PMyAddressModel model = list.get(position);
        holder.nameView.setText(model.getName() + "  " + model.getPhone());
        holder.addressView.setText(model.getProvince() + model.getCity() + model.getDistrict() + model.getAddress());
        // Set on every bind because a recycled view may still show the checked state of the row it
        // showed before.
        holder.selectButton.setChecked(position == selectedPosition);
        // Listeners are attached again on every bind so each click captures this bind's position
        // and not the position of the view's earlier row.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Redraws every row so the row checked before is cleared and only selectedPosition
                // stays checked. Example: after clicking row 2 and then row 0, only row 0 is
                // checked.
                notifyDataSetChanged();
                if (adapterListener != null) {
                    // enterType goes back unchanged as actionType, so the host can tell which kind
                    // of entry opened the list.
                    adapterListener.onSelect(enterType, position);
                }
            }
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterListener != null) {
                    adapterListener.onEdit(position);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterListener != null) {
                    adapterListener.onDelete(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the five child views of one row; it is stored as the row view's tag.
     */
    private static class ViewHolder {
        TextView nameView;
        TextView addressView;
        RadioButton selectButton;
        Button editButton;
        Button deleteButton;
    }

    /**
     * Click callbacks from a row. Each is skipped when no listener is set.
     */
    public interface AdapterListener {
        void onSelect(int actionType, int position);

        void onDelete(int position);

        void onEdit(int position);
    }
}
