/*
 * Collects user feedback of up to 300 characters and shows the remaining count live, turning it
 * red once the limit is passed. On send it checks for empty input, then emoji, then length, and
 * posts the text as questionContent through ActivismService.addFeedback. The send button stays
 * disabled while the request is in flight; on success the screen closes and the server's message
 * is shown.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.huozhu.AppContext;
import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.api.ActivismService;
import com.pelneno.yunce.app.huozhu.bean.Result;
import com.pelneno.yunce.app.huozhu.inteface.LoadDatahandler;
import com.pelneno.yunce.app.huozhu.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.huozhu.util.EmojiFilter;
import com.pelneno.yunce.app.huozhu.util.HelpUtil;

import java.util.HashMap;
import java.util.Map;

public class ActivismActivity extends BaseLoginActivity {

	private EditText  inputActivismEdit;
	private TextView activismWordCount;
	/**
	 * Characters left, computed as 300 minus the current text length. It starts at 300 to match
	 * the empty field and goes negative on overflow, for example 305 characters gives -5.
	 */
	private int wordCount=300;
	private Button sendActivismBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_activism);

        inputActivismEdit = (EditText) super.findViewById(R.id.input_activism_edit);
		activismWordCount = (TextView) super.findViewById(R.id.activism_word_count);
		sendActivismBtn = (Button) super.findViewById(R.id.send_activism_btn);

		inputActivismEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts UTF-16 chars via length(), so spaces and line breaks each use up one of
				// the 300.
				wordCount = 300 - inputActivismEdit.getText().toString().length();
				// Exactly zero left still shows grey; only a negative count turns red.
				if (wordCount >= 0){
					activismWordCount.setTextColor(getResources().getColor(R.color.grey_white));
				}else {
					activismWordCount.setTextColor(getResources().getColor(R.color.red));
				}
				activismWordCount.setText(wordCount + "");
			}
		});

		sendActivismBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String activismString = inputActivismEdit.getText().toString();

				// A count of 300 means the field is empty. Whitespace-only text passes this check.
				// Because the emoji check comes first, text with both emoji and too many
				// characters gets the emoji message.
				if (wordCount == 300){
					Toast.makeText(ActivismActivity.this,"请输入您的宝贵意见",Toast.LENGTH_SHORT).show();
				}else if (EmojiFilter.containsEmoji(inputActivismEdit.getText().toString())){

					Toast.makeText(ActivismActivity.this, "文字里不能含有特殊字符", Toast.LENGTH_SHORT).show();

				}else if (wordCount < 0){
					Toast.makeText(ActivismActivity.this,"意见内容不能超过300字且不能含有特殊字符",Toast.LENGTH_SHORT).show();
				}else {
					// Disabled before the request so repeated taps can't send duplicates; both
					// callbacks turn it back on.
					sendActivismBtn.setEnabled(false);
					Map<String,String> params = new HashMap<String, String>();
					params.put("questionContent",activismString);
					// The response type is given as Result<Object>, so onSuccess receives a Result
					// whose message is displayed.
					ActivismService.addFeedback(params,new YunCeAsyncHttpResponseHandler(ActivismActivity.this,true,new TypeToken<Result<Object>>() {}.getType(), new LoadDatahandler() {
						@Override
						public void onFailure() {
							sendActivismBtn.setEnabled(true);
							// Uses the application instance for the toast, so it still works if
							// the activity is already gone.
							Toast.makeText(AppContext.getInstance(), "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(Result result) {
							sendActivismBtn.setEnabled(true);
							// The screen is closed before the toast, which uses the application
							// context so it still appears after the activity finishes.
							ActivismActivity.this.finish();
							Toast.makeText(getApplicationContext(),result.getMessage(),Toast.LENGTH_SHORT).show();
						}
					}));
				}
			}

		});

		ImageView backBtn = (ImageView) findViewById(R.id.activism_back_btn);
		backBtn.setOnClickListener(HelpUtil.finish(this));
    }
}
