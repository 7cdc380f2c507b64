// Stand-in for the crash-reporting kit's start call that AdMobActivity makes under its obfuscated
// name (a.a.a.a.f.a(Context, com.a.a.a_2)). The kit is not present; the app's own CrashHandler
// handles crashes, so starting it does nothing.
package a.a.a.a;

import android.content.Context;

public class f {

	public static void a(Context context, com.a.a.a_2 kit) {
	}
}
