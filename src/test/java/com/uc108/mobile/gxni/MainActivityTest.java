/*
 * Robolectric tests that start MainActivity and check its keep-screen-on flag, its static self
 * reference, where its screenshots directory lands, its package lookup, its QR-code PNG output and
 * the exit prompt on Back. Every test goes through launch(), which clears the static directory
 * before building the activity and then polls until it is set again.
 */
package com.uc108.mobile.gxni;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static MainActivity launch() throws InterruptedException {
		// Clearing the static field first makes the wait below track this launch's value, not one
		// left over by an earlier test.
		MainActivity.SCREEN_SHOTS_DIR = null;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polls at most 500 times at 10 ms, about 5 seconds, and returns even if the directory is
		// still null; the callers' assertions then fail on that.
		for (int i = 0; i < 500 && MainActivity.getSreenShotsDir() == null; i++) Thread.sleep(10);
		return activity;
	}

	@Test
	public void launches() throws Exception {
		MainActivity activity = launch();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertSame(activity, MainActivity.s_this);
		String dir = activity.getFilesDir().getAbsolutePath() + "/tcy/ScreenShots/com.uc108.mobile.gxni/";
		assertEquals(dir, MainActivity.getSreenShotsDir());
		assertTrue(new File(dir).isDirectory());
	}

	@Test
	public void screenShotsDirIsOnExternalStorageWhenMounted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch();
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tcy/ScreenShots/com.uc108.mobile.gxni/";
		assertEquals(dir, MainActivity.getSreenShotsDir());
		assertTrue(new File(dir).isDirectory());
	}

	@Test
	public void isAppInstalledMatchesInstalledPackages() throws Exception {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.uc108.mobile.other";
		shadowOf(launch().getPackageManager()).installPackage(other);
		assertTrue(MainActivity.isAppInstalled("com.uc108.mobile.other"));
		assertFalse(MainActivity.isAppInstalled("com.uc108.mobile.missing"));
	}

	@Test
	public void createQRImageWritesDecodablePng() throws Exception {
		launch();
		File png = new File(MainActivity.getSreenShotsDir() + "QRcodeNew.png");
		// Empty content must produce no file, which the next line checks.
		MainActivity.createQRImage("");
		assertFalse(png.exists());
		String url = "https://example.com/gxni?u=游戏";
		MainActivity.createQRImage(url);
		BufferedImage image = ImageIO.read(png);
		assertEquals(176, image.getWidth());
		assertEquals(176, image.getHeight());
		// ARGB pixels feed ZXing's luminance source, and decoding must give back the URL,
		// non-ASCII characters included.
		int[] rgb = image.getRGB(0, 0, 176, 176, null, 0, 176);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(176, 176, rgb)));
		assertEquals(url, new QRCodeReader().decode(bitmap).getText());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File top = Environment.getExternalStorageDirectory();
		assertTrue(new File(top, "tcy").createNewFile());
		launch();
		MainActivity.createQRImage(url);
		assertTrue(new File(top, "QRcodeNew.png").isFile());
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		MainActivity activity = launch();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.exit_tip), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the work the click posted before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// The positive button's listener calls finish(), so the activity must now be finishing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
