/*
 * Binds one of two row kinds from caller-supplied lists into an Android list: village cards with
 * an image, name, description, comment count, distance and up to five coloured tags, or user
 * comments with an avatar, display name, star rating, time and text. The type string given to the
 * constructor picks the branch for the adapter's whole life, and getCount and getView test it the
 * same way, so only the list for that type is ever read and it must be non-null. Rows reuse
 * recycled views through a holder object stored as the view's tag, and images load through the
 * loader held by the application instance. Comment rows also look up a local user record for a
 * note name and start the login or profile screen when an avatar is tapped.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.MyLoginUserActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.CommentaryEntity;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.PrettyDateFormat;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.emoji.EmojiTextView;

import java.util.List;

/**
 * Lists either recommended villages ("recommendation") or comments ("comment"), depending on the type.
 */
public class VillageInfoRecommendationAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The same loader instance the application object holds, fetched once at construction rather
	 * than per row.
	 */
	private ImageLoader mImageLoader;
	private Context mContext;
	/**
	 * Matched against "recommendation" and "comment"; any other value makes getCount return 0, so
	 * the list shows no rows.
	 */
	private String mType;
	private UserDao mUserDao; 
	/**
	 * Overwritten on every comment-row bind with the record for that row's author, or null, and
	 * read only within that same bind.
	 */
	private User user;
	
	/**
	 * Read only when the type is "recommendation"; each entry supplies one village row.
	 */
	private List<HotVillageEntity> hotVillageEntities;
	/**
	 * Read only when the type is "comment"; each entry supplies one comment row.
	 */
	private List<CommentaryEntity> commentaryEntities;
	
	/**
	 * Both lists are kept by reference, not copied, so a caller that changes a list must notify
	 * the adapter for the list view to pick up the new size and rows.
	 */
	public VillageInfoRecommendationAdapter(Context mContext,String type,
			List<HotVillageEntity> hotVillageEntities1,List<CommentaryEntity> commentaryEntities1) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		mType = type;
		mUserDao = new UserDao(mContext);
		this.hotVillageEntities = hotVillageEntities1;
		this.commentaryEntities = commentaryEntities1;
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		int n = 0;
		// equals decides the match for any equal string; the identity test only succeeds early
		// when the very same string instance is passed in.
		if(mType == "recommendation" || "recommendation".equals(mType)){
			n = hotVillageEntities.size();
		}else if(mType == "comment" || "comment".equals(mType)){
			n = commentaryEntities.size();
		}
		return n;
	}

	/**
	 * Row data is never served through getItem or getItemId; code that needs it must read the
	 * lists by position itself.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		if(mType == "recommendation" || "recommendation".equals(mType)){
			ViewHolder viewHolder;
			// Views are inflated and their children looked up only for a fresh row; a recycled row
			// brings its holder in its tag. One adapter only ever inflates one layout, so the cast
			// on reuse always matches.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflating with a null parent means layout params from the item XML's root are
				// not resolved against the list.
				convertView = mInflater.inflate(
						R.layout.villageinfo_recommendation_lsit_item, null);
				viewHolder.village_img = (NetworkImageView) convertView.findViewById(R.id.village_img);
				viewHolder.village_name = (TextView)convertView.findViewById(R.id.village_name);
				viewHolder.distance_text = (TextView)convertView.findViewById(R.id.distance_txt);
				viewHolder.comment_txt = (TextView)convertView.findViewById(R.id.comment_txt);
				viewHolder.village_info_txt = (TextView)convertView.findViewById(R.id.village_info_txt);
				viewHolder.tag_one = (TextView)convertView.findViewById(R.id.tag_one);
				viewHolder.tag_two = (TextView)convertView.findViewById(R.id.tag_two);
				viewHolder.tag_three = (TextView)convertView.findViewById(R.id.tag_three);
				viewHolder.tag_four = (TextView)convertView.findViewById(R.id.tag_four);
				viewHolder.tag_five = (TextView)convertView.findViewById(R.id.tag_five);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.village_img.setTag(hotVillageEntities.get(position).getImage());
			// With a URL the placeholder also serves as the error image. With no URL the URL is
			// cleared, so a recycled view shows the default instead of the earlier row's image.
			if(hotVillageEntities.get(position).getImage() != null && !"".equals(hotVillageEntities.get(position).getImage())){
				viewHolder.village_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
				viewHolder.village_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
				viewHolder.village_img.setImageUrl(hotVillageEntities.get(position).getImage(), mImageLoader);
			}else{
				viewHolder.village_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
				viewHolder.village_img.setImageUrl(null, mImageLoader);
			}
			// Text views are set on every bind, overwriting whatever a recycled row showed before.
			viewHolder.village_name.setText(hotVillageEntities.get(position).getName());
			viewHolder.village_info_txt.setText(hotVillageEntities.get(position).getDesc());
			// The count is joined to a fixed suffix, so a count of 12 shows as 12 followed by the
			// comment suffix text.
			viewHolder.comment_txt.setText(hotVillageEntities.get(position).getCommentaryCount()+"人评论");
			// Distance is worked out from the village's location and the current location held by
			// the application, then shown after a fixed prefix.
			viewHolder.distance_text.setText("距离"+BaiDuLBSUtil.LocationToDistance(hotVillageEntities.get(position).getLocation(), 
					VillageApplication.getInstance().getmBdLocation(), mContext));
			// Tags are drawn into five fixed slots chosen by list size. Sizes 0 and over 5 fall to
			// default and hide all five slots. Each shown tag colour goes through
			// Color.parseColor, which throws on a null or unparsable string.
			switch (hotVillageEntities.get(position).getTags().size()) {
			// Each case also sets the unused slots to GONE, because a recycled row may still show
			// tags from an earlier village; a row that held 4 tags and is rebound to a 2-tag
			// village hides slots three and four here.
			case 1:
				viewHolder.tag_one.setVisibility(View.VISIBLE);
				viewHolder.tag_two.setVisibility(View.GONE);
				viewHolder.tag_three.setVisibility(View.GONE);
				viewHolder.tag_four.setVisibility(View.GONE);
				viewHolder.tag_five.setVisibility(View.GONE);
				viewHolder.tag_one.setText(hotVillageEntities.get(position).getTags().get(0).getTagName());
				viewHolder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(0).getColor()));
				break;
			case 2:
				viewHolder.tag_one.setVisibility(View.VISIBLE);
				viewHolder.tag_two.setVisibility(View.VISIBLE);
				viewHolder.tag_three.setVisibility(View.GONE);
				viewHolder.tag_four.setVisibility(View.GONE);
				viewHolder.tag_five.setVisibility(View.GONE);
				viewHolder.tag_one.setText(hotVillageEntities.get(position).getTags().get(0).getTagName());
				viewHolder.tag_two.setText(hotVillageEntities.get(position).getTags().get(1).getTagName());
				viewHolder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(0).getColor()));
				viewHolder.tag_two.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(1).getColor()));
				break;
			case 3:
				viewHolder.tag_one.setVisibility(View.VISIBLE);
				viewHolder.tag_two.setVisibility(View.VISIBLE);
				viewHolder.tag_three.setVisibility(View.VISIBLE);
				viewHolder.tag_four.setVisibility(View.GONE);
				viewHolder.tag_five.setVisibility(View.GONE);
				viewHolder.tag_one.setText(hotVillageEntities.get(position).getTags().get(0).getTagName());
				viewHolder.tag_two.setText(hotVillageEntities.get(position).getTags().get(1).getTagName());
				viewHolder.tag_three.setText(hotVillageEntities.get(position).getTags().get(2).getTagName());
				viewHolder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(0).getColor()));
				viewHolder.tag_two.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(1).getColor()));
				viewHolder.tag_three.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(2).getColor()));
				break;
			case 4:
				viewHolder.tag_one.setVisibility(View.VISIBLE);
				viewHolder.tag_two.setVisibility(View.VISIBLE);
				viewHolder.tag_three.setVisibility(View.VISIBLE);
				viewHolder.tag_four.setVisibility(View.VISIBLE);
				viewHolder.tag_five.setVisibility(View.GONE);
				viewHolder.tag_one.setText(hotVillageEntities.get(position).getTags().get(0).getTagName());
				viewHolder.tag_two.setText(hotVillageEntities.get(position).getTags().get(1).getTagName());
				viewHolder.tag_three.setText(hotVillageEntities.get(position).getTags().get(2).getTagName());
				viewHolder.tag_four.setText(hotVillageEntities.get(position).getTags().get(3).getTagName());
				viewHolder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(0).getColor()));
				viewHolder.tag_two.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(1).getColor()));
				viewHolder.tag_three.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(2).getColor()));
				viewHolder.tag_four.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(3).getColor()));
				break;
			case 5:
				viewHolder.tag_one.setVisibility(View.VISIBLE);
				viewHolder.tag_two.setVisibility(View.VISIBLE);
				viewHolder.tag_three.setVisibility(View.VISIBLE);
				viewHolder.tag_four.setVisibility(View.VISIBLE);
				viewHolder.tag_five.setVisibility(View.VISIBLE);
				viewHolder.tag_one.setText(hotVillageEntities.get(position).getTags().get(0).getTagName());
				viewHolder.tag_two.setText(hotVillageEntities.get(position).getTags().get(1).getTagName());
				viewHolder.tag_three.setText(hotVillageEntities.get(position).getTags().get(2).getTagName());
				viewHolder.tag_four.setText(hotVillageEntities.get(position).getTags().get(3).getTagName());
				viewHolder.tag_five.setText(hotVillageEntities.get(position).getTags().get(4).getTagName());
				
				viewHolder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(0).getColor()));
				viewHolder.tag_two.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(1).getColor()));
				viewHolder.tag_three.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(2).getColor()));
				viewHolder.tag_four.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(3).getColor()));
				viewHolder.tag_five.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(4).getColor()));
				break;
			default:
				viewHolder.tag_one.setVisibility(View.GONE);
				viewHolder.tag_two.setVisibility(View.GONE);
				viewHolder.tag_three.setVisibility(View.GONE);
				viewHolder.tag_four.setVisibility(View.GONE);
				viewHolder.tag_five.setVisibility(View.GONE);
				break;
			}
		}else if(mType == "comment" || "comment".equals(mType)){
			// Same recycling scheme as the village branch, but with the comment layout and its own
			// holder type.
			ViewHolderComment viewHolderComment;
			if (convertView == null) {
				viewHolderComment = new ViewHolderComment();
				convertView = mInflater.inflate(
						R.layout.villageinfo_comment_lsit_item, null);
				
				viewHolderComment.user_img = (NetworkImageView) convertView.findViewById(R.id.user_img);
				viewHolderComment.user_name = (TextView) convertView.findViewById(R.id.user_name);
				viewHolderComment.user_context_text = (EmojiTextView) convertView.findViewById(R.id.user_context_text);
				viewHolderComment.user_bar = (RatingBar) convertView.findViewById(R.id.user_bar);
				viewHolderComment.user_context_time = (TextView) convertView.findViewById(R.id.user_context_time);
				viewHolderComment.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
				
				convertView.setTag(viewHolderComment);
			} else {
				viewHolderComment = (ViewHolderComment) convertView.getTag();
			}
			// An isMaster value of 1 shows the badge; any other value hides it with INVISIBLE,
			// which keeps its space in the layout so the row does not shift.
			if(commentaryEntities.get(position).getIsMaster() == 1){
				viewHolderComment.iv_vip.setVisibility(View.VISIBLE);
			}else{
				viewHolderComment.iv_vip.setVisibility(View.INVISIBLE);
			}
			viewHolderComment.user_img.setTag(commentaryEntities.get(position));
			// Same placeholder, error image and URL-clearing rule as the village image, using a
			// different drawable.
			if(commentaryEntities.get(position).getAvatar() != null && !"".equals(commentaryEntities.get(position).getAvatar())){
				viewHolderComment.user_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
				viewHolderComment.user_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
				viewHolderComment.user_img.setImageUrl(commentaryEntities.get(position).getAvatar(), mImageLoader);
			}else{
				viewHolderComment.user_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
				viewHolderComment.user_img.setImageUrl(null, mImageLoader);
			}
			// A new listener replaces the old one on each bind and captures this call's position,
			// so a tap on a recycled avatar acts on the comment now shown in that row.
			viewHolderComment.user_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The stored id is read at tap time, not at bind time, so logging in or out
					// after the row was drawn takes effect at once.
					String myid = VillageInfoUtil.getValueBySharedPreferences("user_id", mContext);
					if(myid == null || "".equals(myid)){
						mContext.startActivity(new Intent(mContext, MyLoginUserActivity.class));
					}else{
						// Tapping one's own avatar does nothing; any other author opens that
						// user's info screen, given both the author's id and the viewer's id.
						if(!commentaryEntities.get(position).getUserId().equals(myid)){
							mContext.startActivity(IntentUtil.getUserInfoActivity(mContext, commentaryEntities.get(position).getUserId(), myid));
						}
					}
				}
			});
			// The comment's user id is passed as the username key to the local store.
			user = mUserDao.getUserByUsername(commentaryEntities.get(position).getUserId());
			if(user != null){
				// A non-empty note name wins over the name in the comment; with no stored record,
				// or an empty note name, the comment's own name is shown.
				if(TextUtils.isEmpty(user.getNote_name())){
					viewHolderComment.user_name.setText(commentaryEntities.get(position).getName());
				}else{
					viewHolderComment.user_name.setText(user.getNote_name());
				}
			}else{
				viewHolderComment.user_name.setText(commentaryEntities.get(position).getName());
			}
			
			// The raw time value from the comment is formatted for list display by the date
			// helper.
			viewHolderComment.user_context_time.setText(PrettyDateFormat.getTimeForListView(commentaryEntities.get(position).getDataTime()));
			// The star value arrives as a string and is parsed as an integer, so "4" fills four
			// stars; null or non-numeric text throws NumberFormatException and fails the bind.
			viewHolderComment.user_bar.setRating(Integer.parseInt(commentaryEntities.get(position).getStar()));
			// Appending an empty string turns a null content into the literal text "null" rather
			// than throwing.
			viewHolderComment.user_context_text.setText(commentaryEntities.get(position).getContent()+"");
			viewHolderComment.user_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Caches the village row's child views once per inflated row so later binds skip findViewById;
	 * it is non-static, so each instance keeps a reference to the adapter.
	 */
	public final class ViewHolder {
		public NetworkImageView village_img;
		public TextView village_name;
		public TextView distance_text;
		public TextView comment_txt;
		public TextView village_info_txt;
		public TextView tag_one,tag_two,tag_three,tag_four,tag_five;
		
	}
	
	
	/**
	 * Caches the comment row's child views once per inflated row, in the same way as the village
	 * holder.
	 */
	public final class ViewHolderComment{
		public NetworkImageView user_img;
		public TextView user_name;
		public RatingBar user_bar;
		public TextView user_context_time;
		public EmojiTextView user_context_text;
		public ImageView iv_vip;
	}
}
