/*
 * Feeds a list of question packages into list rows, each with an image that flips to show or hide
 * a back panel and a pay button that leads to a purchase. getView binds a recycled row holder to
 * one QuestonPackage and attaches both click listeners. A confirmed purchase opens a loading
 * dialog and sends a request through HttpThread. Its listener turns the JSON reply into a Message
 * for myHandler, which closes the dialog held in RoundProcess and toasts the result code.
 * sendFailure takes the same path when the reply cannot be read or the request reports an error.
 */
package com.mirevel.mingshikuaida.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevel.mingshikuaida.R;
import com.mirevel.mingshikuaida.VipLiveActivity;
import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.mode.QuestonPackage;
import com.mirevel.mingshikuaida.net.RequestArgument;
import com.mirevel.mingshikuaida.ui.AlertDialog;
import com.mirevel.mingshikuaida.ui.RotateAnimation;
import com.mirevel.mingshikuaida.ui.RoundProcessDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 					题包列表适配器
 */
public class questionPackageAdapter extends BaseAdapter {

	/**
	 * The constructor and setData both replace this list; getCount, getItem and getView all read
	 * whatever list is held here.
	 */
	private ArrayList<QuestonPackage> list = new ArrayList<QuestonPackage>();

	private LayoutInflater inflater;
	
	/**
	 * Loading dialog of the latest confirmed purchase. It is assigned before the request starts,
	 * and myHandler closes whichever dialog is held here when message 5 or 6 arrives.
	 */
	private RoundProcessDialog RoundProcess;
	
	private Context fragment;
	
	/**
	 * Each image click sets it. The first animation frame past the halfway point clears it, so one
	 * click flips the back panel only once.
	 */
	private boolean enableRefresh;
	
	/**
	 * 1 means the back panel is hidden and 2 means it is shown. Like enableRefresh, it is a single
	 * field for the whole adapter, shared by the flip of every row.
	 */
	private int showFlag = 1;
	
	private static Integer[] reslist={R.drawable.vip30,R.drawable.vip_chong,R.drawable.vip90,R.drawable.vip180,R.drawable.vip365,R.drawable.basisbao,R.drawable.advancebao};
	private RotateAnimation rotateAnim;
	
	private String user_id;
	/**
	 * The given context builds the inflater and also serves the dialogs, toasts and activity
	 * start; user_id goes into every purchase request.
	 */
	public questionPackageAdapter(Context fragment,ArrayList<QuestonPackage> list,String user_id) {
		this.list = list;
		this.fragment = fragment;
		inflater = LayoutInflater.from(fragment);
		this.user_id = user_id;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, so an item's id changes when the list before it changes.
		return position;
	}

	/**
	 * Only swaps the reference that the other methods read; it does not itself ask the list to
	 * redraw.
	 */
	public void setData(ArrayList<QuestonPackage> list) {
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		questionPackageItem item = null;
		// Holder pattern: a new row is inflated and its views are looked up once, then stored as
		// the tag so a recycled convertView reuses them without further lookups.
		if (convertView == null) {
			item =new questionPackageItem();
			convertView =inflater.inflate(R.layout.item_question_package, null);
              item.mounttext=(ImageView) convertView.findViewById(R.id.mounttext);			
              item.paybutton= (TextView) convertView.findViewById(R.id.paybutton);
              item.goods= (TextView) convertView.findViewById(R.id.goods);
              item.limittime= (TextView) convertView.findViewById(R.id.limittime);
              item.price= (TextView) convertView.findViewById(R.id.price);
              item.shuxing=(TextView) convertView.findViewById(R.id.shuxing);
              item.backlayout=(LinearLayout) convertView.findViewById(R.id.backlayout);
			convertView.setTag(item);
		} else {
			item = (questionPackageItem)convertView.getTag();
		}
		// Final so the listeners created in this binding capture this package; when the row is
		// recycled, the next getView attaches new listeners for its new position.
		final QuestonPackage question=list.get(position);
		item.mounttext.setImageResource(question.getResId());
		item.goods.setText(question.getPackage_name().toString());
		item.limittime.setText(question.getCreate_time());
		item.price.setText(question.getPackage_monkey());
		item.shuxing.setText(question.getQuestion_mount());
		item.paybutton.setText(question.getPackage_status());
		  // A final copy of the holder, because the anonymous listeners cannot capture the
		  // reassigned local item.
		  final questionPackageItem item1 = item;
		  item.mounttext.setOnClickListener(new View.OnClickListener() {


			  /**
			    * 点击事件功能:启动一个旋转动画
			    */
			   @Override
			   public void onClick(View v) {
			    // 允许在本次动画中切换一次正反面
				   enableRefresh = true;
				// 求出中心点
				float cX = item1.mounttext.getWidth() / 2f;
				// The pivot is the image centre, e.g. a 120 by 80 view turns around (60, 40).
				float cY = item1.mounttext.getHeight() / 2f;
				// 创建旋转动画对象
				RotateAnimation rotateAnim = new RotateAnimation(cX, cY, false);
				// 设置监听,动画过半时切换背面布局的显示状态
				if (rotateAnim != null) {
					// The listener receives the animation progress on each frame. Past 0.5 the
					// back panel switches its visibility, and enableRefresh is then cleared so
					// later frames of the same click change nothing.
					rotateAnim.setInterpolatedTimeListener(new RotateAnimation.InterpolatedTimeListener() {
						@Override
						public void interpolatedTime(float interpolatedTime) {
							// 只有第一次才能改变状态, 是否需要启用刷新
							if (enableRefresh) {
								if (interpolatedTime > 0.5f) {
									// Toggle: flag 1 shows backlayout and moves to 2; flag 2 hides
									// it and moves back to 1.
									if (1 == showFlag) {
										showFlag = 2;
										item1.backlayout.setVisibility(View.VISIBLE);
									}else if(2 == showFlag){
										showFlag = 1;
										item1.backlayout.setVisibility(View.GONE);
									}
									enableRefresh =false;
								}
							}
						}
					});
					// 动作执行完毕后，停留在并保存到该位置
					rotateAnim.setFillAfter(true);
					// 启动旋转动画
					item1.mounttext.startAnimation(rotateAnim);
				}
			  }
		});
		  
		item.paybutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					  // Id "4" skips the dialog. Ids "1" and "2" buy a question package, and "3"
					  // buys VIP. Any other id shows the dialog, but confirming it sends no
					  // request and closes the loading dialog.
					  if(! "4".equals(question.getId())){
						  // substring(3) needs a name of at least three characters. The other pieces
						  // take the text after the full-width '：' the texts use, e.g. "有效期：30天"
						  // gives "30天"; the price also drops its last character, "价格：10元" gives "10".
						  new AlertDialog(fragment).builder()
					     .setTitle("交易说明")
					     .setCancelable(false)
					     .setMsg("你即将够得"+question.getPackage_name().toString().substring(3)+",有效期"+question.getCreate_time().substring(question.getCreate_time().indexOf("：")+1)+"，总花费为"+
					     question.getPackage_monkey().substring(question.getPackage_monkey().indexOf("：")+1, question.getPackage_monkey().length()-1)+"元，享有的权利为"+question.getQuestion_mount().substring(question.getQuestion_mount().indexOf("：")+1))
					     .setPositiveButton("立即购买", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								     // A new loading dialog is made for each confirm. It stays
								     // open until myHandler gets message 5 or 6, and it closes at
								     // once for ids other than 1, 2 and 3.
								     RoundProcess = new RoundProcessDialog(fragment);
								     RoundProcess.showRoundProcessDialog();
								     Log.e("scl", "...ID....."+question.getId()+"UserID....."+user_id);
								     if("1".equals(question.getId())||"2".equals(question.getId())){
								          // Command byte 25 tags this request; doResponse acts
								          // only when that byte comes back, and the result goes
								          // out as message 5.
								          new HttpThread(fragment, (byte)25, RequestArgument.getOneQuestionPackageParams(user_id,question.getId()),
								        		    "c=MobileUser&a=buyQuestionPackage",new HttpListener() {
												@Override
												public void initHttp() {}
												@Override
												public void doResponse(byte command, String s) {
													Log.e("ECHO", "command = " + command + " S = " + s);
													switch(command){
													case (byte)25:
														try{
														  	Message message = new Message();
													    	Bundle bundle = new Bundle();
												    		JSONObject  obj_one = new JSONObject(s);
												    		// A status of 0 means success and gets a fixed
												    		// success text. Otherwise each entry of the error
												    		// array overwrites code, so only the last error's
												    		// code shows; e.g. errors with codes A then B show
												    		// B.
												    		if(obj_one.getString("status").equals("0")){
												    		  //提示购买成功
												    			bundle.putString("code", "购买成功");	
												    			bundle.putString("status", "0");
												    		}else{//购买失败提示
												    			JSONArray data1 = obj_one.getJSONArray("error");
												    			  for (int i = 0; i < data1.length(); i++) {
													    			  bundle.putString("code",  data1.getJSONObject(i).getString("code"));	
													    			  bundle.putString("status", "1");
												    			  }
												    		   }
												    		 message.setData(bundle);
													    	 message.what=5;
													    	 // The result is posted rather than shown here, so
													    	 // the dialog and toast run on myHandler's thread.
													    	 myHandler.sendMessage(message);
														}catch (Exception e) {
															// Invalid JSON or a missing field ends up here, and
															// the dialog still closes through message 5.
															sendFailure(5, "购买失败");
														}
														break;
													}
												}
												@Override
												public void doError(String s) {
													sendFailure(5, s);
												}
							                    });
								       }else if("3".equals(question.getId())){
								    	   // Drops the first three characters and the last one,
								    	   // e.g. "价格：10元" gives "10"; this assumes a
								    	   // three-character label before the amount and a
								    	   // one-character unit after it.
								    	   String monkey=question.getPackage_monkey().substring(3, question.getPackage_monkey().length()-1);
								    	   Log.e("scl", "...monkey....."+monkey);
								       // Same flow as the package purchase, but with command byte
								       // 50, the VIP endpoint and message 6.
								       new HttpThread(fragment, (byte)50,
										    RequestArgument.getvipPackageParams(user_id,monkey),
										    "c=MobileUser&a=buyUserVip",
										        new HttpListener() {											
											@Override
											public void initHttp() {}
											@Override
											public void doResponse(byte command, String s) {
												Log.e("ECHO", "command = " + command + " S = " + s);
												switch(command){
												case (byte)50:
													try{
														Message message = new Message();
											    		Bundle bundle = new Bundle();
										    			JSONObject  obj_one = new JSONObject(s);
										    			if(obj_one.getString("status").equals("0")){
										    			  	//提示购买成功
										    				bundle.putString("code", "购买成功");	
										    				bundle.putString("status", "0");
										    				
										    			}else{//购买失败提示
										    				JSONArray data1 = obj_one.getJSONArray("error");
										    				for (int i = 0; i < data1.length(); i++) {
											    				  bundle.putString("code",  data1.getJSONObject(i).getString("code"));	
											    				  bundle.putString("status", "1");
										    				}
										    			}
										    			message.setData(bundle);
											    		message.what=6;
											    		myHandler.sendMessage(message);
													}catch (Exception e) {
														sendFailure(6, "购买失败");
													}
												break;}
											}
											@Override
											public void doError(String s) {
												sendFailure(6, s);
											}
				                       });
								    }else{
								    	// Other ids send nothing, so the dialog just opened is
								    	// closed straight away.
								    	RoundProcess.closeDialog();
								    }
							    }
							 }).setNegativeButton("暂不购买", new View.OnClickListener() {
								@Override
								 public void onClick(View v) {
								}
							 }).show();
							}else if("4".equals(question.getId())){
								Intent intents=new Intent(fragment,VipLiveActivity.class);
								fragment.startActivity(intents);
							}
			}
		});
		return convertView;
	}
	
	/**
	 * 					题包列表的Item
	 */
	class questionPackageItem {
		/**
		 * Views of one row, looked up once in getView; mounttext is the image that flips and
		 * backlayout is the panel that the flip shows or hides.
		 */
		private ImageView mounttext;
		public TextView goods;
		public TextView paybutton;
		public TextView limittime;
		public TextView price;
		public LinearLayout backlayout;
		public TextView shuxing;
	}
	
	/**
	 * Posts a purchase that got no readable answer as message what, so its dialog closes and code
	 * shows.
	 */
	private void sendFailure(int what, String code) {
		// obtainMessage takes a pooled Message already aimed at myHandler. No status is put in the
		// bundle, so the handler takes its non-success branch.
		Message message = myHandler.obtainMessage(what);
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		message.setData(bundle);
		message.sendToTarget();
	}

	/**
	 * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
	 * the adapter. Cases 5 and 6 behave alike: both close RoundProcess, then both status branches
	 * toast the code.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle;
			switch (msg.what) {
			case 5:// 购买题包结果
				// Uses the RoundProcess set by the confirm click that started this purchase.
				RoundProcess.closeDialog();
				bundle=msg.getData();
				if("0".equals(bundle.getString("status"))){
					String code = bundle.getString("code");
					showToast(code);
				}else{
					String code = bundle.getString("code");
					showToast(code);
				}
				break;
			case 6:// 购买VIP结果
				RoundProcess.closeDialog();
				bundle=msg.getData();
				if("0".equals(bundle.getString("status"))){
					String code = bundle.getString("code");
					showToast(code);
				}else{
					String code = bundle.getString("code");
					showToast(code);
				}
				break;
			}

		}
	};
	
	/**
	 * 
	 * 消息弹出框
	 * 
	 * @param info
	 *            消息内容
	 */
	public void showToast(String info) {
		// Short toast on the adapter's context.
		Toast.makeText(fragment, info, Toast.LENGTH_SHORT).show();

	}
	
}
