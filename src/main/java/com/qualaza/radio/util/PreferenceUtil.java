/*
 * Wraps the one private SharedPreferences file named by Configuration.APP_PREF with typed reads
 * and writes. Each save commits synchronously and returns false only when an exception is thrown.
 * Each getter returns a fixed default (0, an empty string or false) when the key is absent or
 * holds another type, because the resulting exception is swallowed.
 */
package com.qualaza.radio.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

public class PreferenceUtil {

	private SharedPreferences preferences;
	private Context mContext;
	private static final int PRIVATE_MODE = Context.MODE_PRIVATE;

	public PreferenceUtil(Context mContext) {
		this.mContext = mContext;
		// The wrapper passes the call on to mContext. MODE_PRIVATE keeps the file readable only by
		// this app.
		this.preferences = new ContextWrapper(this.mContext).getSharedPreferences(Configuration.APP_PREF, PRIVATE_MODE);
	}

	public boolean savePreferenceLong(String PrefKey, long PrefValue) {
		boolean state = true;
		try {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(PrefKey, PrefValue);
			// commit writes to storage on the calling thread. Its boolean result is ignored, so a
			// failed write still reports true.
			editor.commit();
		} catch (Exception e) {
			state = false;
		}
		return state;
	}

	public boolean savePreferenceInt(String PrefKey, Integer PrefValue) {
		boolean state = true;
		try {
			SharedPreferences.Editor editor = preferences.edit();
			// PrefValue is a boxed Integer; null fails on unboxing with a NullPointerException,
			// which is caught and returns false.
			editor.putInt(PrefKey, PrefValue);
			editor.commit();
		} catch (Exception e) {
			state = false;
		}
		return state;
	}

	public boolean savePreferenceStr(String PrefKey, String PrefValue) {
		boolean state = true;
		try {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(PrefKey, PrefValue);
			editor.commit();
		} catch (Exception e) {
			state = false;
		}
		return state;
	}

	public boolean savePreferenceBoolean(String PrefKey, boolean PrefValue) {
		boolean state = true;
		try {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(PrefKey, PrefValue);
			editor.commit();
		} catch (Exception e) {
			state = false;
		}
		return state;
	}

	public long getPreferenceLong(String RefKey) {
		long data = 0L;
		try {
			data = preferences.getLong(RefKey, 0L);
		} catch (Exception e) {
		}
		return data;
	}

	public Integer getPreferenceInt(String RefKey) {
		// Never null: an absent key or a value of another type yields 0.
		Integer data = 0;
		try {
			data = preferences.getInt(RefKey, 0);
		} catch (Exception e) {
		}
		return data;
	}

	public String getPreferenceStr(String RefKey) {
		String data = "";
		try {
			data = preferences.getString(RefKey, "");
		} catch (Exception e) {
		}
		return data;
	}

	public boolean getPreferenceBoolean(String RefKey) {
		boolean data = false;
		try {
			data = preferences.getBoolean(RefKey, false);
		} catch (Exception e) {
		}
		return data;
	}

}
