/*
 * Backs a list of checkable rows, each a map holding at least "isChecked" and "id". setList swaps
 * in the rows, getView binds each row's checkbox to its map, and getCheckedIds reads the maps back
 * into a comma-joined id string. After binding, the checkbox listener is what writes "isChecked".
 * Tapping the row icon toggles the checkbox, so both paths update the same map.
 */
package com.dalnoren.hongxiu_native.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dalnoren.hongxiu_native.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecomdAdapter extends BaseAdapter {


    private Context mContext;
    private List<Map<String,Object>> mList = new ArrayList<>();

    private int mSelectedPosition = -1;

    public RecomdAdapter(Context context){
        mContext = context;
    }

    public void setList(List<Map<String,Object>> list){
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Joins the ids of rows whose "isChecked" is true with commas, then trims the trailing comma.
     * For example, ids 3 and 7 checked give "3,7," and then "3,7". With nothing checked it returns
     * an empty string.
     */
    public String getCheckedIds(){
        String result = "";
        for(int i = 0; i < mList.size(); i++){
            if((boolean)mList.get(i).get("isChecked")){
                result += mList.get(i).get("id") + ",";
            }
        }
        if(!TextUtils.isEmpty(result)){
            result = result.substring(0,result.length() -1);
        }
        return result;
    }

    public void setSelectedPosition(int selectedPosition){
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.a_recomd_item,null);

        final Map<String,Object> itemMap = mList.get(position);

        final CheckBox mCheckBox = convertView.findViewById(R.id.checkbox_recomd_item);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                itemMap.put("isChecked",b);
            }
        });

        ImageView icon = convertView.findViewById(R.id.image_recomd_icon);

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckBox.setChecked(!mCheckBox.isChecked());
            }
        });

        // A row with no "isChecked" value shows as checked. The listener is attached first, so
        // when this call changes the fresh checkbox's state it also writes true back into the map.
        mCheckBox.setChecked(!Boolean.FALSE.equals(itemMap.get("isChecked")));

        return convertView;
    }
}
