// Stand-in for the crash-reporting kit object that AdMobActivity passes, under its obfuscated name,
// to a.a.a.a.f.a; it carries nothing.
package com.a.a;

public class a_2 {

	public a_2() {
	}
}
