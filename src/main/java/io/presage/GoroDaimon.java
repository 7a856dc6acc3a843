/*
 * Keeps bundles in a map keyed by their "bundle" string, each stamped with the time it was stored.
 * Every store first sweeps out stale entries, and take removes its entry whether or not it is
 * still fresh, so each bundle can be returned at most once.
 */
package io.presage;

import android.os.Bundle;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Caches bundles by their "bundle" key.
 * Entries expire 45 minutes after they were stored.
 */
public class GoroDaimon {

	private Map<String, Entry> entries;
	
	class Entry {
		private Bundle bundle;
		private long timestamp;

		public Entry(Bundle b) {	
			this.bundle = b;
			this.timestamp = (new Date()).getTime();
		}
		public boolean isFresh() {
			long now = (new Date()).getTime();
			long content_lifetime = now - timestamp;
			// 2,700,000 ms is 45 minutes; an entry exactly that old still counts as fresh.
			if (content_lifetime > 2700000L) {
				return false;
			} else {
				return true;
			}
		}
	}
	
	public GoroDaimon() {
		this.entries = new HashMap<String, Entry>();
	}
	
	public void store(Bundle b) {
		String key = b.getString("bundle");
		// Clean cache to remove expired bundles
		evictExpired();
		// Bundles without a "bundle" string are dropped, but the sweep has already run.
		if (key != null) {
			this.entries.put(key, new Entry(b));
		}
	}
	
	private void evictExpired() {
		for (Iterator<String> it = this.entries.keySet().iterator(); it.hasNext();) {
			String key = it.next();
			Entry e = this.entries.get(key);
			if (e != null) {
				if (!e.isFresh()) {
					// Removing through the iterator avoids a ConcurrentModificationException.
					it.remove();
				}
			} else {
				it.remove();
			}
		}
	}

	public Bundle take(String id) {
		Entry e = this.entries.get(id);
		this.entries.remove(id);
		if (e != null && e.isFresh()) {
			return e.bundle;
		}
		return null;
	}
}
