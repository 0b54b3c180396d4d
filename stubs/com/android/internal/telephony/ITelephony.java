package com.android.internal.telephony;

/**
 * Stand-in for the device's telephony service interface, so NoiseDetectorMode.endCall compiles.
 * It declares only the call endCall makes; on a device the platform's own class is loaded instead.
 */
public interface ITelephony
{
	void a();
}
