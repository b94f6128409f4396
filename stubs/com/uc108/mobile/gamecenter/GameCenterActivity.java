// Stand-in for the game-center platform's base activity, which can't be had here. It declares what
// games override and does the one part this app supplies resources for: Back asks before leaving.
package com.uc108.mobile.gamecenter;

import android.app.Activity;
import android.app.AlertDialog;

public abstract class GameCenterActivity extends Activity {
	public abstract String getSaveFileName();
	public abstract String getExitTip();
	public abstract String getExitOk();
	public abstract String getExitCancel();
	public abstract String getSharedName();
	public abstract void notifyWhenSignup();

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setMessage(getExitTip())
				.setPositiveButton(getExitOk(), (dialog, which) -> finish())
				.setNegativeButton(getExitCancel(), null).show();
	}
}
