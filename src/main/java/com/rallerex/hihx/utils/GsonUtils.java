/*
 * Holds one shared Gson instance that other utilities reuse to parse JSON.
 */
package com.rallerex.hihx.utils;

import com.google.gson.Gson;

public class GsonUtils {
	public static Gson mGson =new Gson();
}
