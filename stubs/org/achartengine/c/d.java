// Stand-in for the chart library class that ChartActivity creates, under its obfuscated name, and
// sets one flag on (new d().b(false)) before throwing it away. The month chart itself is drawn by
// the app's own ChartBuilder, so the flag is only kept.
package org.achartengine.c;

public class d {

	private boolean flag;

	public d() {
	}

	public void b(boolean value) {
		flag = value;
	}
}
