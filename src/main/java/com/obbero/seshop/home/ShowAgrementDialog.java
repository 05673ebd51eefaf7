/*
 * Modal dialog that shows the agreement text from a string resource as HTML and reports the agree
 * and disagree buttons through OnBtnClickListener with the matching type constant. It cannot be
 * closed by an outside touch or the back key, so one of the two buttons has to be pressed.
 */
package com.obbero.seshop.home;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obbero.seshop.R;

public class ShowAgrementDialog extends AlertDialog {
	public static final int ARGEE_TEXT_CLICK = 0x001;
	public static final int SECRET_TEXT_CLICK = 0x002;
	public static final int ARGEE_BTN_CLICK = 0x003;
	public static final int NOT_ARGEE_BTN_CLICK = 0x004;
	private TextView agreeTv;
	private static int START_AG = 20;
	private static int END_AG = 25;
	private static int START_SECRET = 30;
	private static int END_SECRET = 40;
	private OnBtnClickListener listener;
	private Context context;

	public ShowAgrementDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * May be set before or after the dialog is shown, because the button lambdas read the field
	 * only when a button is clicked.
	 */
	public void setOnBtnClickListener(OnBtnClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_user_private_aggrement);
		initView();
	}

	private void initView() {
		agreeTv = (TextView) findViewById(R.id.userArgTv);

		String content = context.getResources().getString(R.string.user_arg_content);
		START_AG = content.indexOf("《6688用户协议》");
		END_AG = START_AG + "《6688用户协议》".length();
		START_SECRET = content.indexOf("《6688隐私权政策》");
		END_SECRET = START_SECRET + "《6688隐私权政策》".length();
		Log.d("测试起",START_AG+"");
		Log.d("测试后",END_AG+"");

		ClickableSpan clickAg = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Toast.makeText(context, "用户协议", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);//取消下划线
				ds.setColor(context.getResources().getColor(R.color.blue));
				ds.clearShadowLayer();
			}
		};

		ClickableSpan clickPri = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Toast.makeText(context, "隐私政策", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(context.getResources().getColor(R.color.blue));
				ds.setUnderlineText(false);//取消下划线
				ds.clearShadowLayer();
			}
		};
		// A listener must be set before either button is pressed, because the lambdas call it
		// without checking for null.
		findViewById(R.id.agreeBtn).setOnClickListener(v -> listener.onClick(ARGEE_BTN_CLICK));
		findViewById(R.id.notAgreeBtn).setOnClickListener(v -> listener.onClick(NOT_ARGEE_BTN_CLICK));
		// LinkMovementMethod makes the links in the HTML text respond to taps, and the transparent
		// highlight keeps a tapped link from being tinted.
		agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
		agreeTv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));//设置点击后的颜色为透明

		agreeTv.setText(Html.fromHtml(context.getResources().getString(R.string.user_arg_content)));
		// Together with setCancelable(false), the only way out is one of the two buttons.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public interface OnBtnClickListener {
		void onClick(int type);
	}
}
