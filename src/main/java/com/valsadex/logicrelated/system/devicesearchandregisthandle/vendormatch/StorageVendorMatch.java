/*
 * Decides whether an attached USB accessory or device is a supported storage product by comparing
 * its reported manufacturer and product strings against fixed literals, and registers one default
 * SCSI vendor profile with the storage module singleton. checkHidOtg and getHidAccessory test the
 * same eleven manufacturer and product pairs, the first answering yes or no and the second mapping
 * each pair to a type code, while checkLic14 accepts a two-pair subset. All methods are static and
 * keep no state of their own beyond the public constant fields.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.vendormatch;

import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;

import com.jni.UStorageDeviceModule;
import com.jnibean.ScsiVendorInfo;

public class StorageVendorMatch {

	/**
	 * Manufacturer, model and version strings per vendor; within this class only the manufacturer
	 * strings are compared, as exact case-sensitive matches.
	 */
	public static String valsadex_MANUFACTURER = "valsadex";
	public static String valsadex_MODEL = "U-Storage";
	public static String valsadex_VERSION = "1.0";
	
	public static String JD_MANUFACTURER = "JD";
	public static String JD_MANUFACTURER2 = "Shenzhen Jiangda Technology";
	public static String JD_VERSION = "1.0";
	
	public static String Ravpower_UM001_MANUFACTURER = "Ravpower";
	public static String Ravpower_UM001_MODEL = "RP-UM001";
	public static String Ravpower_UM001_VERSION = "2.000.000";
	
	public static String Ravpower_UM002_MANUFACTURER = "Ravpower";
	public static String Ravpower_UM002_MODEL = "RP-UM002";
	public static String Ravpower_UM002_VERSION = "2.000.000";
	
	public static String HYPER_MANUFACTURER = "HYPER";
	public static String HYPER_MODEL = "HDHC";
	public static String HYPER_VERSION = "1.0";
	
	public static String Norelsys_MANUFACTURER = "Norelsys";
	public static String Norelsys_MODEL = "ns1085";
	public static String Norelsys_VERSION = "1.0";
	
	public static String NeWQ_H1_MANUFACTURER = "NeWQ";
	public static String NeWQ_H1_MODEL = "H1";
	public static String NeWQ_H1_VERSION = "4.000.000";

	public static String NeWQ_U1_MANUFACTURER = "NeWQ";
	public static String NeWQ_U1_MODEL = "U1";
	public static String NeWQ_U1_VERSION = "2.000.000";
	
	public static String NeWQ_H2_MANUFACTURER = "NeWQ";
	public static String NeWQ_H2_MODEL = "H2";
	public static String NeWQ_H2_VERSION = "4.000.000";
	
	public static String SANWA_MANUFACTURER = "SANWA";
	public static String SANWA_MODEL = "400-ADRAS1BK";
	public static String SANWA_VERSION = "1.0";
	
	public static String Norelsys= "Norelsys";
	public static String SD01_MODEL = "SD01";
	
	
	/**
	 * Picks a branch by comparing the literal "POWER7" to each label; because the first comparison
	 * is between two equal literals, the method returns true for any accessory without comparing
	 * its strings, and the vendor branches below apply only if that literal is changed.
	 */
	public static boolean vendorMatch(UsbAccessory accessory) {
		boolean bRet = false;
		String localmanuf = accessory.getManufacturer();
		String localDevBd = accessory.getModel();
		String localProductId = accessory.getVersion();

		if ("POWER7".equals("POWER7")) {
			bRet = true;
			return bRet;
		} else if ("POWER7".equals("RAVPOWER")) {
			if (Ravpower_UM001_MANUFACTURER.equals(localmanuf))
				bRet = true;
			else if (Ravpower_UM002_MANUFACTURER.equals(localmanuf))
				bRet = true;
		} else if ("POWER7".equals("HYPER_CUBE")) {
			if (HYPER_MANUFACTURER.equals(localmanuf))
				bRet = true;
		}else if ("POWER7".equals("PQI")) {
			if (Norelsys_MANUFACTURER.equals(localmanuf))
				bRet = true;
		} else if ("POWER7".equals("JD")) {
			if (JD_MANUFACTURER.equals(localmanuf))
				bRet = true;
			else if (JD_MANUFACTURER2.equals(localmanuf))
				bRet = true;
		} else if ("POWER7".equals("SANWA")) {
			if (SANWA_MANUFACTURER.equals(localmanuf))
				bRet = true;
			else if (Norelsys.equals(localmanuf))
				bRet= true;
		}

		return bRet;
	}
	
	/**
	 * Returns true when the device's manufacturer and product names exactly equal one listed pair;
	 * putting the literal on the left makes a null name simply fail to match. getHidAccessory
	 * lists the same pairs, so a device accepted here gets a code other than -1 there.
	 */
	public static boolean checkHidOtg(UsbDevice device)
	{
		boolean bRet = false;
		
		String localmanuf = device.getManufacturerName();
		String localDevBd = device.getProductName();
		
		if (("ECSSD".equals(localmanuf)) && ("ECSSD".equals(localDevBd)))
			bRet = true;
		
		if (("valsaDex".equals(localmanuf)) && ("X8".equals(localDevBd)))
			bRet = true;
		
		if (("EFSSD".equals(localmanuf)) && ("EFSSD".equals(localDevBd)))
			bRet = true;
		
		if (("EasyStor".equals(localmanuf)) && ("X8C".equals(localDevBd)))
			bRet = true;
		
		if (("ECSSD583".equals(localmanuf)) && ("ECSSD583".equals(localDevBd)))
			bRet = true;
		
		if (("ECSSD67".equals(localmanuf)) && ("ECSSD67".equals(localDevBd)))
			bRet = true;
		
		if (("ECSSD38".equals(localmanuf)) && ("ECSSD38".equals(localDevBd)))
			bRet = true;
		
		if (("EAGET".equals(localmanuf)) && ("EAGET PSSD".equals(localDevBd)))
			bRet = true;
		
		if (("EasyStor".equals(localmanuf)) && ("UTP26".equals(localDevBd)))
			bRet = true;
		
		if (("NewQ".equals(localmanuf)) && ("H4".equals(localDevBd)))
			bRet = true;	
		
		if (("NewQ".equals(localmanuf)) && ("Z4".equals(localDevBd)))
			bRet = true;	
		
		return bRet;
	}
	
	/**
	 * Returns the type code for the matched pair, or -1 when none matches. The pairs are distinct,
	 * so at most one assignment runs; for example EasyStor with UTP26 yields 0x10, EasyStor with
	 * X8C yields 0x09, and ECSSD with ECSSD yields 0x0E.
	 */
	public static int getHidAccessory(UsbDevice device)
	{
		int bRet = -1;
		
		String localmanuf = device.getManufacturerName();
		String localDevBd = device.getProductName();
		
		if (("ECSSD".equals(localmanuf)) && ("ECSSD".equals(localDevBd)))
			bRet = 0x0E;
		
		if (("valsaDex".equals(localmanuf)) && ("X8".equals(localDevBd)))
			bRet = 0x09;
		
		if (("EFSSD".equals(localmanuf)) && ("EFSSD".equals(localDevBd)))
			bRet = 0x0E;
		
		if (("EasyStor".equals(localmanuf)) && ("X8C".equals(localDevBd)))
			bRet = 0x09;
		
		if (("ECSSD583".equals(localmanuf)) && ("ECSSD583".equals(localDevBd)))
			bRet = 0x0E;
		
		if (("ECSSD67".equals(localmanuf)) && ("ECSSD67".equals(localDevBd)))
			bRet = 0x0E;
		
		if (("ECSSD38".equals(localmanuf)) && ("ECSSD38".equals(localDevBd)))
			bRet = 0x0E;
		
		if (("EAGET".equals(localmanuf)) && ("EAGET PSSD".equals(localDevBd)))
			bRet = 0x0E;
		
		if (("EasyStor".equals(localmanuf)) && ("UTP26".equals(localDevBd)))
			bRet = 0x10;
		
		if (("NewQ".equals(localmanuf)) && ("H4".equals(localDevBd)))
			bRet = 0x0E;
		
		if (("NewQ".equals(localmanuf)) && ("Z4".equals(localDevBd)))
			bRet = 0x0E;

		return bRet;
	}

	/**
	 * True only for the EasyStor products X8C and UTP26, both of which also pass checkHidOtg.
	 */
	public static boolean checkLic14(UsbDevice device)
	{
		boolean bRet = false;
		
		String localmanuf = device.getManufacturerName();
		String localDevBd = device.getProductName();
		
		if (("EasyStor".equals(localmanuf)) && ("X8C".equals(localDevBd)))
			bRet = true;
		
		if (("EasyStor".equals(localmanuf)) && ("UTP26".equals(localDevBd)))
			bRet = true;

		return bRet;
	}
	
	/**
	 * Fills one ScsiVendorInfo for vendor valsadex and product w858, stores it at index 0 of the
	 * shared command handle's global info table, then sets the OTG default type to 7. Its Ftype
	 * 0x0E is the code getHidAccessory returns for most matched pairs.
	 */
	public static void createDeviceInfos()
	{
		ScsiVendorInfo info = new ScsiVendorInfo();
		info.setVendor("valsadex");
		info.setProduct("w858");

		info.setVersion(null);
		info.setAesPassword(0);
		info.setFingerNameType(1);
		info.setFtype(0x0E);
		info.setPublicLun(-1);

		info.setSecretLun(0);
		info.setMaxLun(1);
		info.setHaveFinger(1);
		info.setSupportPasswd(1);
		info.setPlugSd(0);

		info.setNoCheck(0);
		info.setCheckVersion(null);
		
		info.setSecretLun2(-1);
		info.setNoSavePasswd(0);
		UStorageDeviceModule.getInstance().gStorageCommandHandle.setGlobalInfoElement(0, info);
		UStorageDeviceModule.getInstance().gStorageCommandHandle.setOtgDefaultType(7);
	}

}
