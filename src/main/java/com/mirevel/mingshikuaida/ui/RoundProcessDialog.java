/*
 * Keeps at most one round loading dialog and one progress dialog for a context. Each show method
 * first closes its previous instance, so repeated calls never stack dialogs. The round dialog is
 * an empty AlertDialog whose content is replaced by the dialog layout once shown, and dialogState
 * reports whether it is up.
 */
package com.mirevel.mingshikuaida.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mirevel.mingshikuaida.R;

public class RoundProcessDialog {
	private ProgressDialog mProgress = null;
	private Dialog myDialog = null;
	private Context context;
 
	public RoundProcessDialog(Context context) {
		super();
		this.context = context;
	}
 
	public void showRoundProcessDialog() {
		closeDialog();
		myDialog = new AlertDialog.Builder(context).create();
		myDialog.setCancelable(true);
		myDialog.show();
		// The content is set after show so the AlertDialog's own layout, installed when it is
		// first shown, does not replace it.
		myDialog.setContentView(R.layout.dialog);
	}

	/**
	 * Dismissing the dialog hides image and shows camera again, whether the user cancels it or
	 * closeDialog closes it.
	 */
	public void showRoundProcessDialogWithView(final ImageView image, final ImageView camera) { 
		closeDialog();
		myDialog = new AlertDialog.Builder(context).create();
		myDialog.setCancelable(true);
		myDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface arg0) {
				Log.v("log---->", "mydilog");
				image.setVisibility(View.GONE); 
				camera.setVisibility(View.VISIBLE);
			}
			
		});
		myDialog.show();
		myDialog.setContentView(R.layout.dialog);
	}

	public void showProgressDialog(Context mContext, String message) {
		closeProgressDialog();
		mProgress = new ProgressDialog(mContext);
		mProgress.setIndeterminate(false);
		mProgress.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.dialog_style_xml));
		mProgress.setMessage(message);
		mProgress.show();
	}
 
	/**
	 * mProgress is kept after dismissal; the next showProgressDialog replaces it.
	 */
	public void closeProgressDialog() {
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}
 
	public void closeDialog() {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
			myDialog = null;
		}
	}
 
	/**
	 * Returns false when no dialog was made or when closeDialog has nulled it.
	 */
	public Boolean dialogState() {
		if (myDialog != null) {
			return myDialog.isShowing();
		} 
		return false;
	}
}
