/*
 * Hosts a single fragment whose class name and string parameter arrive as intent extras. It
 * creates the fragment by reflection, passes the parameter in its arguments and adds it to the
 * fragment container.
 */
package com.zendenia.demo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renretia.utils.LogUtil;

public class CommonActivity extends BaseActivity {

	private String path;
	private String data;

	public static final String FRAGMENT_PATH = "fragment_path";
	public static final String FRAGMENT_PARAM = "fragment_param";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_screen);

		path = getIntent().getStringExtra(FRAGMENT_PATH);
		data = getIntent().getStringExtra(FRAGMENT_PARAM);
		LogUtil.printLog("path-------------->" + path);

		try {
			// Any failure, such as a null or unknown class name or a class that is not a
			// BaseFragment, prints the stack trace and closes the activity.
			BaseFragment fragment = (BaseFragment) Class.forName(path).newInstance();
			Bundle argms = new Bundle();
			argms.putString(FRAGMENT_PARAM, data);
			fragment.setArguments(argms);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With a null or empty path the back key is consumed and the activity stays open.
			if (TextUtils.isEmpty(path)) {
				return true;
			}
			path.equals("com.camera.fragment.Add_SearchFragment");
		}
		return super.onKeyDown(keyCode, event);
	}





}
