/*
 * Binds club posts to list rows from club_list_item. Each row shows the club name and member
 * count, the creation date, the post title and body, the praise and comment counts, and the club
 * image. When a post has user photos, formatImageList turns them into ImagesModel objects and a
 * nested PublicGridviewForImgV3 grid shows them. Tapping a photo opens ImageViewLookActivity with
 * the converted list and the tapped index. Child views are looked up once per inflated row and
 * kept in a Holder stored as the view's tag.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.ImageViewLookActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.ClubPostModel;
import com.cn.welbelor.village.tourism.entity.ImagesModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class ClubAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 视图容器
	/**
	 * Kept by reference, not copied, so the caller's later changes to the list show once the list
	 * view redraws.
	 */
	private List<ClubPostModel> clubPostModels;
	private ImageLoader mImageLoader;
	private Context context;
	private Resources resources;
	/**
	 * Scratch field that getView reassigns before each use, so it carries nothing from one row to
	 * the next.
	 */
	private Drawable drawable;

	public ClubAdapter(Context context, List<ClubPostModel> clubPostModels) {
		this.context = context;
		resources = context.getResources();
		this.clubPostModels = clubPostModels;
		inflater = LayoutInflater.from(context);
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return clubPostModels.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position, so nothing outside getView
		// gets a post or a stable id from this adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a newly inflated row needs its child views found; a recycled row already carries
		// its Holder in its tag, so holder is filled on both branches.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.club_list_item, parent,
					false);
			holder = new Holder();
			holder.club_name = (TextView) convertView
					.findViewById(R.id.club_name);
			holder.club_num = (TextView) convertView
					.findViewById(R.id.club_num);
			holder.club_time = (TextView) convertView
					.findViewById(R.id.club_time);
			holder.club_post_content = (TextView) convertView
					.findViewById(R.id.club_post_content);
			holder.club_post_title = (TextView) convertView
					.findViewById(R.id.club_post_title);
			holder.club_praise_text = (TextView) convertView
					.findViewById(R.id.club_praise_text);
			holder.club_comment_text = (TextView) convertView
					.findViewById(R.id.club_comment_text);

			holder.club_img = (RoundAngleImageView) convertView
					.findViewById(R.id.club_img);
			holder.club_list_imgs_layout = (LinearLayout) convertView
					.findViewById(R.id.club_list_imgs_layout);
			holder.club_photo_list = (GridView) convertView
					.findViewById(R.id.club_photo_list);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.club_name.setText(clubPostModels.get(position).getClubName());
		holder.club_num.setText("人数:"
				+ clubPostModels.get(position).getClubPersonNum());
		holder.club_time.setText(clubPostModels.get(position).getCreateDate());
		holder.club_post_title.setText(clubPostModels.get(position).getPostTheme());
		holder.club_post_content.setText(clubPostModels.get(position).getPostContents());
		// A praise flag equal to "0" gets praise_img_normal and any other value gets
		// icon_woquxiao. The icon is reset on every bind, so a recycled row never keeps the
		// previous post's icon.
		if(VillageInfoUtil.isSame(clubPostModels.get(position).getIfPraise(), "0")){
			drawable = resources.getDrawable(R.drawable.praise_img_normal);	
		}else{
			drawable = resources.getDrawable(R.drawable.icon_woquxiao);	
		}
		holder.club_praise_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		holder.club_praise_text.setText(clubPostModels.get(position).getPraiseNum());
		holder.club_comment_text.setText(clubPostModels.get(position).getCommentNum());
		// The photo section shows only when the photo list is non-null and has at least one entry;
		// a null or empty list hides it.
		if (clubPostModels.get(position).getUserphotoModel() != null
				&& clubPostModels.get(position).getUserphotoModel().size() > 0) {
			// Final so the click listener below can capture it; the list is converted once per
			// bind rather than once per tap.
			final ArrayList<ImagesModel> imgList = formatImageList(clubPostModels
					.get(position).getUserphotoModel());
			holder.club_list_imgs_layout.setVisibility(View.VISIBLE);
			holder.club_photo_list
					.setAdapter(new PublicGridviewForImgV3(
							context,
							clubPostModels.get(position).getUserphotoModel(), 3,
							mImageLoader));
			holder.club_photo_list
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent goIntent = new Intent();
							goIntent.putExtra("go_by_what", "go_by_grid");
							goIntent.putExtra("Images_tag", imgList);
							// This position is the listener's own parameter, which shadows the row
							// position, so it is the index of the tapped thumbnail: tapping the
							// third photo passes 2.
							goIntent.putExtra("images_num_tag", position);
							goIntent.setClass(context,
									ImageViewLookActivity.class);
							context.startActivity(goIntent);
						}
					});
		} else {
			// Hiding the layout is enough for posts without photos; the grid keeps whatever
			// adapter a recycled row had, but it stays out of sight.
			holder.club_list_imgs_layout.setVisibility(View.GONE);
		}
		// The image settings are reapplied on every bind, with the default and error drawables set
		// before the URL.
		holder.club_img.setCornerRadius(5);
		holder.club_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
		holder.club_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
		holder.club_img.setImageUrl(
		  clubPostModels.get(position).getClubUrl(),
		  mImageLoader);
		return convertView;
	}
	private class Holder {
		TextView club_name, club_num, club_time, club_post_content,
		club_post_title, club_praise_text, club_comment_text;
		RoundAngleImageView club_img;
		LinearLayout club_list_imgs_layout;
		GridView club_photo_list;

	}

	/**
	 * 将模型转换
	 */
	private ArrayList<ImagesModel> formatImageList(List<UserPhotoModel> lstDesc) {
		// Maps each UserPhotoModel in order: pid becomes the title, the big photo URL the large
		// image URL and the photo URL the image URL. A null input yields an empty list, never
		// null. It returns an ArrayList so the result can go into the Intent extra.
		ArrayList<ImagesModel> lst = new ArrayList<ImagesModel>();
		if (lstDesc != null) {
			for (int i = 0; i < lstDesc.size(); i++) {
				ImagesModel descModel = new ImagesModel();
				descModel.setTitle(lstDesc.get(i).getPid());
				descModel.setBigimageUrl(lstDesc.get(i)
						.getBigphotoUrl());
				descModel.setImageUrl(lstDesc.get(i).getPhotoUrl());
				descModel.setDesc(null);
				lst.add(descModel);
			}
			return lst;
		} else {
			return lst;
		}
	}
}
