/*
 * Maps audio URLs to local file paths in a synchronized map; get returns null both for unknown
 * URLs and for URLs stored with a null path.
 */
package com.zenmemex.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MemoryAudioCache {
	private Map<String, String> cache = Collections.synchronizedMap(new HashMap<String, String>());

	public String get(String id) {
		if (!cache.containsKey(id)) return null;
		return cache.get(id);

	}

	public void put(String id, String audio) {
		cache.put(id, audio);
	}

	public void clear() {
		cache.clear();
	}

}
