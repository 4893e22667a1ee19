/*
 * Shows a fixed about screen. onCreate loads the layout, makes the back arrow visible, registers
 * the activity as its click listener and sets the title text, and onClick closes the screen when
 * that arrow is tapped.
 */
package com.mirevel.mingshikuaida;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutKuaiDaActivity extends SuperActivity implements  View.OnClickListener{

	//返回
	private ImageView fanhui;
	//标题
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_kuai_da);
		
		fanhui=(ImageView) findViewById(R.id.fanhui);
		
		fanhui.setVisibility(View.VISIBLE);
	
		fanhui.setOnClickListener(this);
		
		title=(TextView) findViewById(R.id.title);
		
		title.setText("关于快答");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.about_kuai_da, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed here with no action; every other item goes to the
			// superclass.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is registered with this listener, so the default branch is not
		// reached from this screen.
		switch (v.getId()) {
		//返回上个界面
		case R.id.fanhui:
			finish();
			break;

		default:
			break;
		}
		
	}
}
