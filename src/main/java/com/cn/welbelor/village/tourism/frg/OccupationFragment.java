package com.cn.welbelor.village.tourism.frg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 列表选择对话框（职业、性别、选照片/拍照等）：点中一项时交给 DialogOnClickListener
 */
public class OccupationFragment extends DialogFragment {
	private static final String TITLE = "title";
	private static final String ITEMS = "items";
	private DialogOnClickListener dialogOnClickListener;

	public interface DialogOnClickListener {
		void OnitmeDialogOnClick(Dialog dialog, int position);
	}

	public static OccupationFragment newInstance(String title, String[] items) {
		OccupationFragment fragment = new OccupationFragment();
		Bundle args = new Bundle();
		args.putString(TITLE, title);
		args.putStringArray(ITEMS, items);
		fragment.setArguments(args);
		return fragment;
	}

	public void setDialogOnClickListener(DialogOnClickListener listener) {
		this.dialogOnClickListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getString(TITLE))
				.setItems(getArguments().getStringArray(ITEMS), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialogOnClickListener != null) {
							dialogOnClickListener.OnitmeDialogOnClick(getDialog(), which);
						}
					}
				}).create();
	}
}
