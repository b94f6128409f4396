/*
 * Hosts the game as a GameCenterActivity subclass, supplying its save file name, shared name,
 * WeChat id and exit dialog strings, and adds static helpers. onCreate keeps the screen on,
 * prepares ShareSDK, stores the instance in s_this and picks a screenshot directory on a
 * background thread, storing it in SCREEN_SHOTS_DIR. The static helpers read that shared state:
 * isAppInstalled queries packages through s_this, and createQRImage writes a PNG of a URL's QR
 * code into the screenshot directory, so both depend on onCreate having run first.
 */
package com.uc108.mobile.gxni;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;

import cn.sharesdk.ShareSDKUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uc108.mobile.gamecenter.GameCenterActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MainActivity  extends GameCenterActivity{
	public static String SCREEN_SHOTS_DIR;
    private static final String s_SharedString = "gxni";
	private static final String s_saveFile = "gxni_an.apk";
	public static MainActivity s_this = null;
	private static String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Side length in pixels of the QR bitmap; the pixel array, both loops and setPixels all use
	 * these values.
	 */
	private static int QR_WIDTH = 176, QR_HEIGHT = 176;

	public String getWeiXinAPPId() {
		return APP_ID;
	}

	@Override
	public String getSaveFileName() {
		return s_saveFile;
	}
	
	@Override
	public String getExitTip(){
		return getString(R.string.exit_tip);
	}
	
	@Override
	public String getExitOk(){
		return getString(R.string.exit_ok);
	}
	
	@Override
	public String getExitCancel(){
		return getString(R.string.exit_cancel);
	}
	
	@Override
	public String getSharedName(){
		return s_SharedString;
	}
	
	@Override
	public void notifyWhenSignup(){}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ShareSDKUtils.prepare();
		 // The static helpers reach the package manager through this reference.
		 s_this = this;
		// Directory creation runs off the UI thread, so SCREEN_SHOTS_DIR stays null until that
		// thread finishes.
		new Thread(){
            @Override
            public void run() {
                createScreenShotsDir();
            }
        }.start();
	}

	private void createScreenShotsDir() {
        String strTopDir = "";
        try {
            System.out.printf("===jif===strTopDir2222222222==000=");
            // External storage is used only when it is mounted and its root exists; otherwise the
            // app's private files directory is used.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
                strTopDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                strTopDir = this.getApplication().getFilesDir().getAbsolutePath();
            }
            System.out.printf("===jif===strTopDir:%s==1=", strTopDir);

            // For a top directory T and package p this yields T/tcy/ScreenShots/p/, already ending
            // in a separator.
            String strDestDir = strTopDir + "/tcy/ScreenShots/" + getPackageName() + "/";
            File dir = new File(strDestDir);
            if (dir.exists()) {
                System.out.printf("===jif===strDestDir:%s==2=", strDestDir);
                SCREEN_SHOTS_DIR = strDestDir;
                return;
            }

            if (!strDestDir.endsWith(File.separator)) {
            	strDestDir = strDestDir + File.separator;
            }

            // mkdirs also creates missing parents; if it fails the top directory plus a separator
            // is used, so file names can still be appended.
            if (dir.mkdirs()) {
                System.out.printf("===jif===strDestDir:%s==3=", strDestDir);
                SCREEN_SHOTS_DIR = strDestDir;
            } else {
                System.out.printf("===jif===strTopDir:%s==4=", strTopDir);
                SCREEN_SHOTS_DIR = strTopDir + File.separator;
            }

        } catch (Throwable t) {
            t.printStackTrace();
            System.out.printf("===jif===strTopDir:%s==5=", strTopDir);
            SCREEN_SHOTS_DIR = strTopDir;
        }
    }
	 static String getSreenShotsDir() {
	    return SCREEN_SHOTS_DIR;
	}
	 
	 static boolean isAppInstalled(String packageName){
		   // Flags 0 lists packages without extra details; only their names are collected and then
		   // searched linearly.
		   List<PackageInfo> pinfo = s_this.getPackageManager().getInstalledPackages(0);
		   List<String> pName = new ArrayList<String>();//用于装载应用程序的包名
		   if(pinfo != null){
		    for(int i = 0; i < pinfo.size(); i++){
		     pName.add(pinfo.get(i).packageName);
		    }  
		   }
		   // The match is an exact string comparison on the full package name.
		   return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	 }
	 
	 public static void createQRImage(String url)
	    {
	        try
	        {
	            // A null or empty URL returns without writing any file.
	            if (url == null || "".equals(url) || url.length() < 1)
	            {
	                return;
	            }
	            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
	            // UTF-8 lets non-ASCII characters in the URL be encoded.
	            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
	            // The writer scales the code into a matrix of exactly the requested width and
	            // height.
	            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
	            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
	            for (int y = 0; y < QR_HEIGHT; y++)
	            {
	                for (int x = 0; x < QR_WIDTH; x++)
	                {
	                    if (bitMatrix.get(x, y))
	                    {
	                        // Pixels are stored row by row: for x=3, y=2 the index is 2*176+3 =
	                        // 355.
	                        pixels[y * QR_WIDTH + x] = Color.BLACK;
	                    }
	                    else
	                    {
	                        pixels[y * QR_WIDTH + x] = Color.WHITE;
	                    }
	                }
	            }
	            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
	            // A stride of QR_WIDTH matches the row-by-row layout filled above.
	            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

	            FileOutputStream stream = null;
	            try
	            {
	                // The name is joined directly onto the directory string, and any earlier file
	                // of that name is overwritten.
	                stream = new FileOutputStream(MainActivity.getSreenShotsDir() + "QRcodeNew.png");
	            }
	            catch (FileNotFoundException e)
	            {
	                // no  handle
	                e.printStackTrace();
	            }
	            // A null stream means opening failed, so no image is written.
	            if (stream != null)
	            {
	                // PNG is lossless, so the quality value 100 has no effect.
	                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	                try
	                {
	                    stream.close();
	                }
	                catch (IOException e)
	                {
	                    e.printStackTrace();
	                }
	            }
	        }
	        catch (WriterException e)
	        {
	            // no  handle
	            e.printStackTrace();
	        }
	    }
}
