/*
 * Keeps the app's persisted settings in one private SharedPreferences file behind a lazily created
 * singleton, each under a namespaced key. init must run before any getter or setter, since prefs
 * stays null until then. Setters write through apply, except setLocalePending, which uses commit
 * and so blocks until the write is done. Missing keys read as 0 or an empty set, while the boolean
 * flags fall back to the defaults noted on isTutorPending and isConfigPending.
 */
package phone.cleaner.speed.booster.truecleaner.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class AppSettings {

	private SharedPreferences prefs;
	private static AppSettings instance = null;

	public static AppSettings getInstance(){

		if(instance == null){
			instance = new AppSettings();
		}
		
		return instance;
	}

	/**
	 * Namespaces every key, so "ram" becomes phone.cleaner.speed.booster.truecleaner.ram.
	 */
	private static String prefixKey(String key){
		return "phone.cleaner.speed.booster.truecleaner."+key;
	}

	private static final String keyIgnoreList = prefixKey("ignore_list");
	private static final String keyJunkSize = prefixKey("junk");
	private static final String keyRam = prefixKey("ram");
	private static final String keyTutor = prefixKey("tutor");
	private static final String keyTutorId = prefixKey("tut_id");
	private static final String keySmartTapBoost = prefixKey("sc_one_tap_boost");
 	private static final String keyCpuTime = prefixKey("cpu_time");
	private static final String keyRamTime = prefixKey("ram_time");
	private static final String keyJunkTime= prefixKey("junk_time");
	private static final String keyRated = prefixKey("RATED");
	private static final String keyConfigLoaded = prefixKey("is_config");
	private static final String keyInterCount = prefixKey("inter_count");
	private static final String keyLocale = prefixKey("locale");
	private static final String keyLocaleApplied = prefixKey("IS_LOCALE");

	public void setInterCount(int inter_count){

		prefs.edit()
				.putInt(keyInterCount, inter_count)
				.apply();
	}

	public void setJunkSize(long size){

		prefs.edit()
				.putLong(keyJunkSize, size)
				.apply();
	}

	public void init(Context context){

		prefs = context.getSharedPreferences(" phone.cleaner.speed.booster.truecleaner.SHARED_PREFERENCES", Context.MODE_PRIVATE);
	}

	/**
	 * Under the SharedPreferences contract, the passed set must not be changed after this call.
	 */
	public void setIgnoreList(Set<String> set){
		
		prefs.edit()
		.putStringSet(keyIgnoreList, set)
		.apply();
	}

	public void setTutorPending(boolean tutor){

		prefs.edit()
				.putBoolean(keyTutor, tutor)
				.apply();
	}

	public HashSet<String> getIgnoreList(){

		// Copies the stored set, because the one SharedPreferences returns must not be modified.
		// Callers such as RunningAppsTask get a set they may change freely. With no stored list,
		// the copy is empty.
		return new HashSet<String>(prefs.getStringSet(keyIgnoreList, new HashSet<String>()));
	}

	public void setCpuTime(long cpuTime){

		prefs.edit()
				.putLong(keyCpuTime, cpuTime)
				.apply();
 	}

	public void setSmartTapBoost(boolean tapBoost){

		prefs.edit()
				.putBoolean(keySmartTapBoost, tapBoost)
				.apply();
	}

	public long getJunkSize() {

		return prefs.getLong(keyJunkSize, 0);
	}

	public void setRamTime(long time){

		prefs.edit()
				.putLong(keyRamTime, time)
				.apply();
	}

	public void setRatePending(boolean pending){

		prefs.edit()
				.putBoolean(keyRated, pending)
				.apply();
	}

	public void setJunkTime(long time){

		prefs.edit()
				.putLong(keyJunkTime, time)
				.apply();
	}

	public void setConfigPending(boolean pending){

		prefs.edit()
				.putBoolean(keyConfigLoaded, pending)
				.apply();
	}

	/**
	 * Defaults to true when nothing is stored, as do isRatePending, isSmartTapBoost and isLocalePending.
	 */
	public boolean isTutorPending(){

		return prefs.getBoolean(keyTutor, true);
	}

	public void setLocalePending(boolean pending){

		prefs.edit()
				.putBoolean(keyLocaleApplied, pending)
				.commit();
	}

	public boolean isSmartTapBoost(){

		return prefs.getBoolean(keySmartTapBoost, true);
	}

	public int getTutorId(){

		return prefs.getInt(keyTutorId, 0);
	}

	/**
	 * apply updates the in-memory values at once, so the read below already sees the new id: a
	 * stored 3 becomes 4, and 4 is returned. With no stored id, it returns 1.
	 */
	public int incrementTutorId(){

		prefs.edit()
				.putInt(keyTutorId, getTutorId()+1)
				.apply();

		return getTutorId();

	}

	public long getCpuTime(){

		return prefs.getLong(keyCpuTime, 0);
	}

	public long getRamTime(){

		return prefs.getLong(keyRamTime, 0);
	}

	public long getJunkTime(){

		return prefs.getLong(keyJunkTime, 0);
	}

	public boolean isRatePending(){

		return prefs.getBoolean(keyRated, true);
	}

	public int getInterCount(){

		return prefs.getInt(keyInterCount, 0);
	}

	public void incrementInterCount(){

		// Starts from 0 when unset, so the first call stores 1.
		prefs.edit()
				.putInt(keyInterCount, getInterCount()+1)
				.apply();

	}

	public boolean isConfigPending(){

		// Unlike the other flags, this one defaults to false.
		return prefs.getBoolean(keyConfigLoaded, false);
	}

	public boolean isLocalePending(){

		return prefs.getBoolean(keyLocaleApplied, true);
	}
}
