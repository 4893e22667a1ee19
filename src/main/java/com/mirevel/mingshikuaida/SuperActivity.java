/*
 * Gives every subclass page a helper that shows a short toast.
 */
package com.mirevel.mingshikuaida;

import android.app.Activity;
import android.widget.Toast;

/**
 * 所有设置类页面的父类
 */
public class SuperActivity extends Activity {

	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}
}
