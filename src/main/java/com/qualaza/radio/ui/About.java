/*
 * Sets versionTextView to the versionName of the app's own package; MainActivityTest expects "1.0"
 * there.
 */
package com.qualaza.radio.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.qualaza.radio.R;

/**
 * 关于：显示应用版本
 */
public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		TextView versionTextView = (TextView) findViewById(R.id.versionTextView);
		try {
			versionTextView.setText(getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
