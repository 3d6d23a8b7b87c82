/*
 * Shows a user's profile fields from a serializable login model held in the fragment arguments.
 * getInstance stores the model under "model", onCreateView inflates or reuses one cached view,
 * binds its text views once through bingView and fills them through putDate. refresh swaps in a
 * new model and writes it back under the same key, so a later onCreateView shows it too.
 */
package com.cn.welbelor.village.tourism.activity.myinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;

public class UserInfoFragment extends Fragment {

	private View mainView;
	private Context mContent;

	/**
	 * The model must go into the arguments here because onCreateView reads it back by the same
	 * "model" key.
	 */
	public static UserInfoFragment getInstance(LoginInforMationModel model) {
		UserInfoFragment frguserinfo = new UserInfoFragment();
		Bundle b = new Bundle();
		b.putSerializable("model", model);
		frguserinfo.setArguments(b);

		return frguserinfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and reused when the view is recreated, so bingView runs only
		// on the first inflate and the text view fields stay tied to that one view.
		if (mainView == null) {
			mainView = getActivity().getLayoutInflater().inflate(
					R.layout.frg_user_info_srcoll, container, false);
			bingView();

		} else {
			// A reused view may still be attached to an earlier container, so it is taken off that
			// parent before being returned; removeAllViewsInLayout clears every child of that
			// parent, not only this view.
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) {
				parent.removeAllViewsInLayout();
			}

		}
		// Set before putDate, whose error toast needs this context.
		mContent = getActivity();
		// Each onCreateView reloads the model from the arguments, which refresh keeps up to
		// date.
		model = (LoginInforMationModel) getArguments().getSerializable("model");
		putDate();

		return mainView;

	}

	private TextView village_tourism_text;
	private TextView signature_text;
	private TextView home_text;
	private TextView district_text;
	private TextView occupation_text;
	private TextView interest_text;
	private TextView tv_info_id;
	private LoginInforMationModel model;

	private void bingView() {
		village_tourism_text = (TextView) mainView
				.findViewById(R.id.village_tourism_text);
		signature_text = (TextView) mainView
				.findViewById(R.id.signature_text);

		home_text = (TextView) mainView.findViewById(R.id.home_text);
		district_text = (TextView) mainView.findViewById(R.id.district_text);
		occupation_text = (TextView) mainView
				.findViewById(R.id.occupation_text);
		interest_text = (TextView) mainView.findViewById(R.id.interest_text);
		tv_info_id = (TextView) mainView.findViewById(R.id.tv_info);

	}

	/**
	 * With a null model only a toast is shown and the text views keep their old text; otherwise
	 * each optional field checked for null is shown as empty text when null.
	 */
	private void putDate() {
		if (model == null) {
			Toast.makeText(mContent, "对不起,数据出错", Toast.LENGTH_SHORT).show();
		} else {
			village_tourism_text.setText(model.getVid());
			home_text.setText(model.getHometown() == null ? "" : model
					.getHometown());
			signature_text.setText(model.getSignature() == null ? "" : model
					.getSignature());
			district_text.setText(model.getArea() == null ? "" : model
					.getArea());
			occupation_text.setText(model.getOccupation() == null ? ""
					: model.getOccupation());
			interest_text.setText(model.getInterest() == null ? "" : model
					.getInterest());
			// A null introduction hides the block; a non-null introduction with getIsMaster()
			// other than 1 also hides it.
			if (model.getIntroduction() == null) {
				mainView.findViewById(R.id.ll_info).setVisibility(View.GONE);
			} else if (model.getIsMaster() == 1) {
				mainView.findViewById(R.id.ll_info).setVisibility(View.VISIBLE);
				tv_info_id.setText(model.getIntroduction());
			} else {
				mainView.findViewById(R.id.ll_info).setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Needs onCreateView to have run first, since putDate uses the text views bound there and the
	 * context set there.
	 */
	public void refresh(LoginInforMationModel mo) {
		model = mo;
		getArguments().putSerializable("model", mo);
		putDate();
	}
}
