// Stand-in for the ad network SDK's ad request (the real SDK is not to be had): it keeps what it is given.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

	public boolean testing;
	public final Set testDevices = new HashSet();

	public void setTesting(boolean testing) {
		this.testing = testing;
	}

	public void setTestDevices(Set devices) {
		testDevices.addAll(devices);
	}
}
