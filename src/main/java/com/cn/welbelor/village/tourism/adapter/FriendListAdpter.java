/*
 * Contact list adapter with letter section headers and a check mark per contact that the user
 * cannot toggle. Check state lives in mChecked, keyed by user ID. The constructor that takes
 * existing members pre-marks those IDs as true, and getView adds false for any other contact it
 * draws, so the map grows as rows are shown. getSections rebuilds positionOfSection, which
 * getPositionForSection reads, so getSections must run before any position lookup.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FriendListAdpter extends ArrayAdapter<FriendModel> implements
		SectionIndexer {
	private List<String> mexitingMembers;
	/**
	 * Public map from user ID to checked state; a row's entry becomes false the first time getView
	 * draws it, unless a constructor already put true there.
	 */
	public HashMap<String, Boolean> mChecked = new HashMap<String, Boolean>();
	private ImageLoader mImageLoader;
	private Context mContext;

	private LayoutInflater layoutInflater;
	/**
	 * Row layout id; like layoutInflater, it is set only by the two constructors that take an
	 * ImageLoader, and getView needs both.
	 */
	private int res;
	/**
	 * Maps a section index to the first adapter position of that section; it is replaced on each
	 * getSections call.
	 */
	private SparseIntArray positionOfSection;

	public FriendListAdpter(Context context, int textViewResourceId,
			List<FriendModel> objects) {
		super(context, textViewResourceId, objects);

	}

	/**
	 * No pre-checked members here, so every contact is unchecked when first drawn.
	 */
	public FriendListAdpter(Context context,
			ArrayList<FriendModel> alluserList,ImageLoader imageLoader) {
		this(context, R.layout.row_contact_with_checkbox, alluserList);
		res = R.layout.row_contact_with_checkbox;
		layoutInflater = LayoutInflater.from(context);
		mImageLoader = imageLoader;

	}

	public FriendListAdpter(Context context,
			ArrayList<FriendModel> alluserList, List<String> exitingMembers,
			ImageLoader imageLoader) {
		this(context, R.layout.row_contact_with_checkbox, alluserList);
		res = R.layout.row_contact_with_checkbox;
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		mexitingMembers = exitingMembers;
		mImageLoader = imageLoader;
		// Each existing member ID is marked true before any row is drawn, so getView's default of
		// false never overrides it; a null list leaves the map empty.
		if (mexitingMembers != null) {
			for (int i = 0; i < mexitingMembers.size(); i++) {
				mChecked.put(mexitingMembers.get(i), true);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendModel contact = null;
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(res, null);
			holder = new ViewHolder();
			holder.avatar = (RoundAngleImageView) convertView
					.findViewById(R.id.avatar);
			holder.nameTextview = (TextView) convertView
					.findViewById(R.id.name);
			holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		contact = getItem(position);
		// A header is shown only on the first row with this row's letter. getSectionForPosition
		// gives the char code of the letter, and getSections(int) scans from the top for the first
		// match. For example, with letters A, A, B, position 2 yields the code of B, the scan
		// returns 2, and the header shows; position 1 maps back to 0, so its header is hidden.
		int section = getSectionForPosition(position);
		if (position == getSections(section)) {
			holder.tvHeader.setVisibility(View.VISIBLE);
			holder.tvHeader.setText(contact.getSortLetters());
		} else {
			holder.tvHeader.setVisibility(View.GONE);
		}
		if (contact.getIsMaster() == 1) {
			holder.iv_vip.setVisibility(View.VISIBLE);
		} else {
			holder.iv_vip.setVisibility(View.GONE);
		}

		// The display name comes from ActivityUtil.getUserNoteById using this contact's ID,
		// nickname and small photo; a new UserDao is built on every bind.
		String  name =ActivityUtil.getUserNoteById( new UserDao(mContext),contact.getUserID(),contact.getNickname(),contact.getSmallHeadPhoto());
		holder.nameTextview.setText(name);
		holder.avatar
				.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		holder.avatar
				.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		holder.avatar.setImageUrl(contact.getSmallHeadPhoto(), mImageLoader);
		// The first draw of a contact not yet in mChecked records false, so the unboxing cast
		// below always finds a value.
		if (mChecked.get(getItem(position).getUserID()) == null) {
			mChecked.put(getItem(position).getUserID(), false);
		}
		// Disabled so the box only mirrors mChecked and does not toggle when tapped.
		holder.checkBox.setEnabled(false);
		holder.checkBox.setChecked((boolean) mChecked.get(getItem(position).getUserID()));
		return convertView;
	}

	private class ViewHolder {
		CheckBox checkBox;
		TextView nameTextview;
		TextView tvHeader;
		RoundAngleImageView avatar;
		ImageView iv_vip;
	}

	@Override
	public String[] getSections() {
		// Builds the section array and positionOfSection in one pass. Section 0 is the fixed
		// literal 顶 at position 0, and each change of sort letter between neighbouring items from
		// index 1 onward starts a new section. Item 0's letter is never compared, so letters A, A,
		// B give sections 顶, A, B at positions 0, 1, 2.
		positionOfSection = new SparseIntArray();
		List<String> sectionList = new ArrayList<String>();
		sectionList.add("顶");
		positionOfSection.put(0, 0);
		for (int i = 1; i < getCount(); i++) {
			String letter = getItem(i).getSortLetters();
			if (sectionList.get(sectionList.size() - 1) != null
					&& !sectionList.get(sectionList.size() - 1).equals(letter)) {
				sectionList.add(letter);
				positionOfSection.put(sectionList.size() - 1, i);
			}
		}

		return sectionList.toArray(new String[sectionList.size()]);
	}

	/**
	 * Returns the first position whose sort letter, uppercased with Locale.CHINA, starts with the
	 * character whose code equals section, or -1 if none does. Each sort letter must be non-empty
	 * for charAt(0).
	 */
	public int getSections(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = getItem(i).getSortLetters();
			if (sortStr.trim() == null) {
				return -1;
			}
			char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getPositionForSection(int section) {
		// Reads the map filled by the last getSections call; SparseIntArray.get returns 0 for a
		// section not in it.
		return positionOfSection.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (getItem(position).getSortLetters().trim() == null) {
			return -1;
		}
		// The result is the raw char code of the first sort character, not an index into
		// getSections(); for B it is 66.
		return (int) getItem(position).getSortLetters().charAt(0);
	}

}
