/*
 * Demo screen with two buttons: one asks the ad manager to load an ad for the "interstitial"
 * placement, the other shows it once the manager reports it ready. The manager's receiver is
 * registered in onCreate and unregistered in onDestroy, tying it to this activity's lifecycle. The
 * load callbacks only log each event.
 */
package com.fenvania.aly;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnetra.interactionlib.inter.IInteractionCallback;
import com.dalnetra.interactionlib.manager.AdsManager;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	private static final String TAG = "MainActivity";
	private Button btnLoad;
	private Button btnShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Buttons are found by these resource constants, and onClick switches on the same
		// constants, so the two must stay in step.
		btnLoad = findViewById(com.tt.bigmonkey.R.drawable.com_facebook_tooltip_blue_bottomnub);
		btnShow = findViewById(com.tt.bigmonkey.R.drawable.notification_icon_background);
		// Paired with unRegister in onDestroy.
		AdsManager.getInstance().initSdkReceive(this);

		btnLoad.setOnClickListener(this);
		btnShow.setOnClickListener(this);
	}

	private String getMyPackage(){
		return getPackageName();
	}
	private String getMyVersion(){
		// Stays "" when the package lookup fails.
		String versionName = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			versionName= info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Same ID scheme as App.getUid: serial from getSerial on API 26 and above, Build.SERIAL
	 * otherwise or when that throws, then "-" and ANDROID_ID.
	 */
	public String getUid() {
		String android_id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		String serial;
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				serial=Build.getSerial();
			}else{
				serial=Build.SERIAL;
			}
		} catch (Exception e) {
			serial=Build.SERIAL;
		}
		return serial+"-"+android_id;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the initSdkReceive registration from onCreate.
		AdsManager.getInstance().unRegister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.tt.bigmonkey.R.drawable.com_facebook_tooltip_blue_bottomnub://加载插屏
				// Only requests the ad; displaying it is left to the second button.
				AdsManager.getInstance().loadInteraction(this, "interstitial", new IInteractionCallback() {
					@Override
					public void onError(String code) {
						Log.d(TAG, "onError: ");
					}

					@Override
					public void onNativeExpressAdLoad(String msg) {
						Log.d(TAG, "onNativeExpressAdLoad: ");
					}

					@Override
					public void onShow(String msg) {
						Log.d(TAG, "onShow: ");
					}

					@Override
					public void onClick(String msg) {
						Log.d(TAG, "onClick: ");
					}

					@Override
					public void onClose(String msg) {
						Log.d(TAG, "onClose: ");
					}

					@Override
					public void onRenderFail(String msg) {
						Log.d(TAG, "onRenderFail: ");
					}

					@Override
					public void onRenderSuccess(String msg) {
						Log.d(TAG, "onRenderSuccess: ");
					}

					@Override
					public void onConfigError(String msg) {
						Log.d(TAG, "onConfigError: ");
					}

					@Override
					public void onConfigLoading() {
						Log.d(TAG, "onConfigLoading: ");
					}
				});
				break;
			case com.tt.bigmonkey.R.drawable.notification_icon_background://展示插屏
				// Shows only when the placement is ready; otherwise the click does nothing.
				if (AdsManager.getInstance().isInterstitialReady("interstitial")) {
					Log.d(TAG, "showInteraction  onClick");
					AdsManager.getInstance().showInterstitial(this, "interstitial");
				}
				break;
		}
	}
}
