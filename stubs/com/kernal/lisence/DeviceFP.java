/*
 * Stand-in for the plate recognition SDK's DeviceFP, which can't be had: the device fingerprint
 * handed to PlateIDAPI.TH_InitPlateIDSDK.
 */
package com.kernal.lisence;

public class DeviceFP {
    public String deviceid;
}
