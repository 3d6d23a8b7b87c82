package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.rural.Z_RuralDetailActivity;
import com.cn.welbelor.village.tourism.entity.VillageEntity;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;

import java.util.List;

/**
 * 目的地 乡村数据 适配器，点击打开乡村详情
 */
public class D_DestinationVillageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<VillageEntity> villageList;

    public D_DestinationVillageAdapter(Context context, List<VillageEntity> list) {
        this.mInflater = LayoutInflater.from(context);
        this.villageList = list;
    }

    @Override
    public int getCount() {
        return villageList.size();
    }

    @Override
    public Object getItem(int position) {
        return villageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.d_destination_village_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VillageEntity villageEntity = villageList.get(position);
        if (!TextUtils.isEmpty(villageEntity.getImage())) {
            holder.villageImg.setImageURIToQiNiu(villageEntity.getImage(), true, XXKApplication.getInstance().getWidth() / 2, XXKApplication.getInstance().getWidth() / 2);
        }
        holder.villageName.setText(villageEntity.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Z_RuralDetailActivity.class);
                intent.putExtra(Z_RuralDetailActivity.class.getSimpleName(), villageEntity.getVid());
                v.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        CustomSimpleDraweeView villageImg;
        TextView villageName;

        ViewHolder(View view) {
            villageImg = (CustomSimpleDraweeView) view.findViewById(R.id.village_img);
            villageName = (TextView) view.findViewById(R.id.village_name);
        }
    }
}
