/*
 * Binds a list of FinePlayEntity records to RecyclerView rows and opens
 * RuralSelectedPlayDetailActivity with the record's fpId when a row is tapped. Each row shows the
 * record's first image, its title, its line name and its tags joined into one string. Child views
 * are found once in onCreateViewHolder and cached on the holder. onBindViewHolder fills them from
 * the entry at the given position. The adapter reads the list passed to its constructor directly,
 * so item count and binding follow whatever that list holds at the time.
 */
package com.cn.welbelor.village.tourism.adapter.rural;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.rural.RuralSelectedPlayDetailActivity;
import com.cn.welbelor.village.tourism.entity.FinePlayEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class Z_RuralSelectPlayAdapter extends RecyclerView.Adapter<Z_RuralSelectPlayAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private List<FinePlayEntity> ruralplay;
    public Z_RuralSelectPlayAdapter(Context context, List<FinePlayEntity> ruralplay) {
        this.context = context;
        this.ruralplay = ruralplay;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.z_rural_select_play_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The holder's constructor only stores the root view, so the four child views are found
        // here once per created row and reused on every later bind of that row.
        viewHolder.rural_play_img = (SimpleDraweeView) view.findViewById(R.id.rural_play_img);
        viewHolder.rural_play_title = (TextView) view.findViewById(R.id.rural_play_title);
        viewHolder.rural_play_adress = (TextView) view.findViewById(R.id.rural_play_adress);
        viewHolder.rural_play_time = (TextView) view.findViewById(R.id.rural_play_time);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FinePlayEntity playInfo = ruralplay.get(position);
        // Uses the first image only; an entity whose image list is null or empty shows no image.
        holder.rural_play_img.setImageURI(playInfo.getImgs() == null || playInfo.getImgs().isEmpty()
                ? null : Uri.parse(playInfo.getImgs().get(0)));
        holder.rural_play_title.setText(playInfo.getTitle());
        holder.rural_play_adress.setText(playInfo.getLineName());
        // Tags are shown as one joined string built by getTimeTags, never as separate views.
        holder.rural_play_time.setText(getTimeTags(playInfo.getTagList()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context comes from the clicked view rather than the stored field, so the
                // activity is started from the context the row is attached to.
                Context context = v.getContext();
                Intent intent = new Intent(context, RuralSelectedPlayDetailActivity.class);
                // The detail screen reads the id under a key equal to its own simple class name.
                intent.putExtra(RuralSelectedPlayDetailActivity.class.getSimpleName(),playInfo.getFpId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Joins tags with a bare pipe and no spaces, so ["Sat", "Sun"] gives "Sat|Sun" and a single
     * tag gives just that tag. A null or empty list gives an empty string, which clears the row's
     * time text.
     */
    private String getTimeTags(List<String> tagList) {
        String timeTag = "";
        if (tagList != null && !tagList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            int size = tagList.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    sb.append(tagList.get(i));
                } else {
                    sb.append("|");
                    sb.append(tagList.get(i));
                }
            }
            timeTag = sb.toString();
        }
        return timeTag;
    }

    @Override
    public int getItemCount() {
        return ruralplay.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView rural_play_img;
        TextView rural_play_title;
        TextView rural_play_adress;
        TextView rural_play_time;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
