package com.mirevel.mingshikuaida.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 显示“请稍候”，在后台执行 LoadingDialogExecute，完成后在主线程回调
 */
public class LoadingDialog {
	private Context context;
	private LoadingDialogExecute execute;
	private ProgressDialog dialog;

	public LoadingDialog(Context context, LoadingDialogExecute execute) {
		this.context = context;
		this.execute = execute;
	}

	public void start() {
		dialog = ProgressDialog.show(context, null, "请稍候...", true, false);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean success = execute.execute();
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (success) {
							execute.executeSuccess();
						} else {
							Toast.makeText(context, execute.getErrorInfo(), Toast.LENGTH_SHORT).show();
							execute.executeFailure();
						}
					}
				});
			}
		}).start();
	}
}
