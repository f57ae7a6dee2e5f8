/** Stand-in for the sign-in SDK's user agreement screen: shows only the agreement's title. */
package com.cs.csgamesdk.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Agreement extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("用户协议");
		setContentView(title);
	}
}
