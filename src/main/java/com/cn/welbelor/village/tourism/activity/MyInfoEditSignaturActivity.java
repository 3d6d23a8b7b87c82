package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 旧版修改文字页（IntentUtil.getEditTextIntent 打开）：title 标题、def_context 原文字、max_context 最多字数、
 * confirm 按钮文字、isnullback 是否允许空内容返回；确定后以 resultCode 返回，文字放在 context 里。
 */
public class MyInfoEditSignaturActivity extends Activity implements View.OnClickListener {
	private EditText input;
	private TextView count;
	private int maxContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.village_edit_text_layout);
		Intent intent = getIntent();
		maxContext = intent.getIntExtra("max_context", 0);
		input = (EditText) findViewById(R.id.edit_text_input);
		count = (TextView) findViewById(R.id.edit_text_count);
		((TextView) findViewById(R.id.edit_text_title)).setText(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.edit_text_confirm)).setText(intent.getStringExtra("confirm"));
		if (maxContext > 0) {
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxContext) });
		}
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showCount();
			}
		});
		String def = intent.getStringExtra("def_context");
		if (def != null) {
			input.setText(def);
			input.setSelection(input.length());
		}
		showCount();
		findViewById(R.id.edit_text_back).setOnClickListener(this);
		findViewById(R.id.edit_text_confirm).setOnClickListener(this);
	}

	private void showCount() {
		if (maxContext > 0) {
			count.setText(input.length() + "/" + maxContext);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.edit_text_back) {
			finish();
			return;
		}
		String text = input.getText().toString().trim();
		if (TextUtils.isEmpty(text) && !getIntent().getBooleanExtra("isnullback", false)) {
			Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		setResult(getIntent().getIntExtra("resultCode", RESULT_OK), new Intent().putExtra("context", text));
		finish();
	}
}
