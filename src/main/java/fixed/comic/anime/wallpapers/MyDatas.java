/*
 * Holds app-wide static settings and works out, in setNeed4Check, which wallpaper and ad
 * visibility flags apply on this device. setNeed4Check combines the SIM country, the hours since
 * the fixed RENEW_DATE and the hours since first open (kept by MySharedPreferences) with the
 * integer strings isShowAll and isShowAD. It then calls setDoneFolder and saves the three flags
 * through MySharedPreferences. The static fields are shared state, so later readers see whatever
 * the last run computed.
 */
package fixed.comic.anime.wallpapers;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MyDatas {
	/**
	 * WHERE fragments over the icheck column of the tables that MySQLiteHelper creates.
	 */
	public static final String DB_SELECT_BONUS_4US = "icheck = -1",DB_SELECT_BONUS_4ALL = "icheck < 0",
			DB_SELECT_4DONE="icheck >= 0",DB_SELECT_4CHECK = "icheck = 1",DB_SELECT_4US = "length(icheck) > 0";
	
	public static final String DONE_PRE_FOLDER = "/DONE_PRE/",	DONE_4US_FOLDER = "/DONE_4US/",DONE_FOLDER = "/DONE/";
	public static final int FORCE_NOT_4CHECK = 1,FORCE_4CHECK = -1,FORCE_4US_CHECK = -2;
	public static boolean QUERY_DB_BY_ICHECK = true, IS_FIRSTLOGIN_NEW = true;
	/**
	 * Hour limits used by setNeed4Check: 4 for the wallpaper windows after RENEW_DATE or after
	 * first open, and 24 for the ad window after first open.
	 */
	public static final int WAIT_WPS4CHECK_HOUR = 4,WAIT_AD4CHECK_HOUR = 24;

	
	/**
	 * setNeed4Check parses this in the GMT+8 time zone, and the hours elapsed since then drive the
	 * default wallpaper case.
	 */
	public static final String RENEW_DATE = "2017-8-30 9:30:00";
	public static final String BLOCKED_CATEGORY = "1", SERIES_NUMBER = "";
	public static String global_current_category = "All";
	/**
	 * setDoneFolder reassigns this; it holds DONE_4US_FOLDER until that method first runs.
	 */
	public static String myDoneFolder = DONE_4US_FOLDER;
	public static boolean in4usCountry = true,
			isShowWPS4Check = true,isShowWPS4USCheck = true, 
			isShowAD4Check = true, isShow4CheckDefault = true;
	
	
	public static final int PERPAGE_SHOW_NUM = 8, EVERYTIME_GET_DB_NUM = 128;
	public static final int THUMB_COLUMN_NUMS = 2, THUMB_ROW_NUMS = 4;

	public static int mainServerID = 0;
	public static boolean isHasShowedRatingDialog = true, isBonusTooOver = true;
	
	/**
	 * setNeed4Check parses isShowAll and isShowAD with Integer.parseInt, so a non-numeric value
	 * throws there, the catch ends the method and the flags keep their previous values.
	 */
	public static String isShowAll = "0", isShowAD = "0",isShowOtherAD = "0",
			needUpdateVersion = "0",updatePkg = "", updateMessage = "",serverIDX = "0",
			isShowRatingDialog = "0";
	
	public static boolean needUpdateAllViews = false;
	public static final int DEFAULT=0;

	/**
	 * Reads the whole stream as UTF-8, one line at a time, and joins the lines with no separator,
	 * so "a\nb" becomes "ab"; any exception is printed and null is returned.
	 */
	public static String inputStream2String(InputStream is) {
		String s = null;
		try {
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is, "UTF-8"));
			StringBuilder data = new StringBuilder();
			String line;

			while ((line = bufferReader.readLine()) != null) {
				data.append(line);
			}
			s = data.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static boolean isEmulator(Context context){
		return false;
	}
	public static void setNeed4Check(Context context){
		try{
			MySharedPreferences mPreferences = new MySharedPreferences(context);
			
			// in4usCountry becomes true only for an empty SIM country or for US, SG or CN; if the
			// lookup throws, it stays false and the rest of the method is skipped.
			in4usCountry = false;
			String countryName;
			TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
			countryName = tm.getSimCountryIso().toUpperCase().trim();
			if(countryName == null || countryName.equals("US") || countryName.equals("SG")||countryName.equals("CN")||countryName.equals("")){
				in4usCountry = true;
				ActivityBase.ratingAlertMsg = "Rating us on google play!";
			}
			
			// Formatting now with the same GMT+8 pattern used to parse RENEW_DATE keeps both
			// instants on one clock and drops the milliseconds.
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			inputFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
			String currentDateStr = inputFormat.format(new Date());
			
			Date renewDate = inputFormat.parse(RENEW_DATE);
			Date currentDate = inputFormat.parse(currentDateStr);
			Long currentTime = currentDate.getTime();
			Long renewTime = renewDate.getTime();
			Long firstOpenTime;
			// A time is stored only when none is saved yet (0 or less), so firstOpenTime stays at
			// the first run's instant.
			if(mPreferences.getFirstTimeOpenThisApp()<=0)
				mPreferences.saveFirstTimeOpenThisApp(currentTime);
			firstOpenTime = mPreferences.getFirstTimeOpenThisApp();
			
			Long spaceRenewTime = currentTime - renewTime;
			Long spaceOpenTime = currentTime - firstOpenTime;	
			// milliseconds to hours
			float spaceRenewHour = spaceRenewTime/3.6E06F;
			// Dividing by 3.6E06 turns milliseconds into hours, so 9,000,000 ms gives 2.5.
			float spaceOpenHour = spaceOpenTime/3.6E06F;
			int intIsShowAll = Integer.parseInt(isShowAll);
			int intIsShowAd = Integer.parseInt(isShowAD);
			 
			Debug.v("**** S ALL"+intIsShowAll+",S AD:"+intIsShowAd+"isIn4USCountry:"+in4usCountry);
			
			// With isShowAll at -2, only in4usCountry devices within 24 hours of first open get
			// the 4US flag; -1 turns both flags on; 1 turns both off; any other value uses the
			// time windows below.
			switch(intIsShowAll){
				case -2:
					isShowWPS4Check = false;
					isShowWPS4USCheck = false;
					if(in4usCountry && spaceOpenHour<24)
						isShowWPS4USCheck = true;		
					
					break;
				case -1:
					isShowWPS4Check = true;
					isShowWPS4USCheck = true;
					break;
				case 1:
					isShowWPS4Check = false;
					isShowWPS4USCheck = false;
					
					break;
				default:
					if(isEmulator(context)){
						isShowWPS4Check = true;
						isShowWPS4USCheck = true;
					}else{
						isShowWPS4Check = false;
						isShowWPS4USCheck = false;
						// Within 4 hours of RENEW_DATE both flags are on; otherwise only
						// in4usCountry devices within 4 hours of first open get isShowWPS4USCheck,
						// so 10 hours past RENEW_DATE and 2 hours since open on a US SIM gives
						// false and true.
						if(spaceRenewHour<WAIT_WPS4CHECK_HOUR){
							isShowWPS4Check = true;
							isShowWPS4USCheck = true;
						}else if(in4usCountry && spaceOpenHour<WAIT_WPS4CHECK_HOUR){
							isShowWPS4Check = false;
							isShowWPS4USCheck = true;
						}
					}
					break;
				
			}
			
			// With isShowAD at -2, the ad flag follows in4usCountry; -1 turns it on; 1 turns it
			// off; otherwise it is on only for in4usCountry devices within 24 hours of first open.
			switch(intIsShowAd){
				case -2:
					isShowAD4Check = false;	
					if(in4usCountry){
						isShowAD4Check = true;			
					}	
					break;
				case -1:
					isShowAD4Check = true;
					break;
				case 1:
					isShowAD4Check = false;
					break;
				default:
					if(isEmulator(context))
						isShowAD4Check = true;	
					else{
						if(in4usCountry){
							isShowAD4Check = false;
							if(spaceOpenHour<WAIT_AD4CHECK_HOUR)
								isShowAD4Check = true;			
						}else
							isShowAD4Check = false;
					}
						
					break;
			
			}			

			// setDoneFolder reads the flags just set, so it must come after both switches.
			setDoneFolder();
			
			// Each setter compares the new value with the stored one and copies it into MyDatas
			// when it differs.
			mPreferences.setShowAD4Check(isShowAD4Check);
			mPreferences.setShowWPSs4Check(isShowWPS4Check);
			mPreferences.setShowWPSs4Check4USCountry(isShowWPS4USCheck);	
				
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * DONE_PRE_FOLDER is chosen when isShowWPS4Check is set, then DONE_4US_FOLDER when
	 * isShowWPS4USCheck is set, otherwise DONE_FOLDER.
	 */
	public static void setDoneFolder(){
		if(isShowWPS4Check){
			myDoneFolder = DONE_PRE_FOLDER;	
		}else if(isShowWPS4USCheck){
			myDoneFolder = DONE_4US_FOLDER;
		}else 
			myDoneFolder = DONE_FOLDER;	
		
		Debug.v("DONE_FOLDER:"+ myDoneFolder);
	}
}
