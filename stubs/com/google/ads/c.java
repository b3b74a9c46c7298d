// Stand-in for the ad network SDK's ad request (the real SDK is not to be had): it keeps what it is given.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class c {

	public boolean testing;
	public final Set testDevices = new HashSet();

	public void a(boolean testing) {
		this.testing = testing;
	}

	public void a(Set devices) {
		testDevices.addAll(devices);
	}
}
