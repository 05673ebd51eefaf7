/*
 * Shows a full-screen text view that, when the launching intent carries extras, displays the JPush
 * notification title and alert text read from them.
 */
package com.obbero.seshop.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

public class DiyNoticeActivity extends Activity{

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("用户自定义打开的Activity");
        if(getIntent() != null)
        {
        	String title = null;
        	String content = null;
        	Bundle bundle = getIntent().getExtras();
        	if(bundle != null)
        	{
        		title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        		content = bundle.getString("cn.jpush.android.ALERT");
        	}
        	
        	// A missing bundle or key leaves title or content null, which string concatenation
        	// prints as "null".
        	text.setText("Title : " + title + "  Content : " + content);
        }
        addContentView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
