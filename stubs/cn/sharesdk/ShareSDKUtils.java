// Stand-in for the share SDK's bridge, a share service that is not rebuilt here: prepare() does nothing.
package cn.sharesdk;

public class ShareSDKUtils {
	public static void prepare() {}
}
