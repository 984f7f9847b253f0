/*
 * Turns the positional attribute load into per-company maps of SysAttrListItem and into property
 * maps keyed by description, all in the constructor. A driver pass and then a vehicle pass read
 * the bit-position entries and look up each key's properties and timer flag. Each item goes into
 * the full map and, unless it has a timer, into the matching unexpiring map. Nothing here changes
 * the maps after construction, and LoadDispatchParametersBean builds a whole new object on each
 * reload.
 */
package com.dalsanor.pathfinder.callbooker.server.paramcache;

import com.dalsanor.pathfinder.callbooker.server.util.AttributeKey;
import com.dalsanor.pathfinder.callbooker.server.util.LinkedAttributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The attribute part of the dispatch parameter cache, built from the thirteen entries of
 * TaxiCompanyDAO.getAttributesLoad. The company maps are keyed by company id, then by description;
 * the property maps by description only, so a description several companies share keeps the
 * value of the last company read.
 */
class AttributeMaps {

	/**
	 * Company id, then description, to every driver attribute item; veh is the same for vehicles.
	 */
	final HashMap<Integer, HashMap<String, SysAttrListItem>> drv = new HashMap<>();
	final HashMap<Integer, HashMap<String, SysAttrListItem>> veh = new HashMap<>();
	/**
	 * Holds only attributes whose key is not in the timer list; the items are the same objects as
	 * in drv and veh.
	 */
	final HashMap<Integer, HashMap<String, SysAttrListItem>> unExpDrv = new HashMap<>();
	final HashMap<Integer, HashMap<String, SysAttrListItem>> unExpVeh = new HashMap<>();
	final HashMap<String, String> priority;
	final HashMap<String, String> drvNotes;
	final HashMap<String, String> optNotes;
	final HashMap<String, String> leadTime;
	final HashMap<String, String> reservableFlag;

	@SuppressWarnings("unchecked")
	AttributeMaps(Collection<?> attributesLoad) {
		// Copied to a list for positional access, so positions follow the collection's iteration
		// order.
		List<Object> load = new ArrayList<>(attributesLoad);
		// These casts check only the raw Map or List type; keys or values of another type fail
		// later, where they are read.
		Map<AttributeKey, String> priorities = (Map<AttributeKey, String>) load.get(4);
		Map<AttributeKey, String> driverNotes = (Map<AttributeKey, String>) load.get(5);
		Map<AttributeKey, String> calltakerNotes = (Map<AttributeKey, String>) load.get(6);
		Map<AttributeKey, String> leadTimes = (Map<AttributeKey, String>) load.get(7);
		Map<AttributeKey, String> reservableFlags = (Map<AttributeKey, String>) load.get(8);
		Map<AttributeKey, String> lockFlags = (Map<AttributeKey, String>) load.get(10);
		Map<AttributeKey, LinkedAttributes> linked = (Map<AttributeKey, LinkedAttributes>) load.get(11);
		List<AttributeKey> timerAttrs = (List<AttributeKey>) load.get(12);

		for (boolean driver : new boolean[] { true, false }) {
			// entries 2 and 3: bit position -> key, of the driver and of the vehicle attributes
			for (Map.Entry<String, AttributeKey> e : ((Map<String, AttributeKey>) load.get(driver ? 2 : 3)).entrySet()) {
				AttributeKey key = e.getValue();
				// Matched by AttributeKey.equals, with one list scan per attribute.
				boolean timer = timerAttrs.contains(key);
				// A property missing from its map stays null in the item.
				SysAttrListItem item = new SysAttrListItem(key.getDescription(), key.getTaxiCompanyID(), e.getKey(),
						priorities.get(key), driverNotes.get(key), calltakerNotes.get(key), leadTimes.get(key),
						reservableFlags.get(key), lockFlags.get(key), linked.get(key), timer);
				// A later item with the same company and description replaces the earlier one.
				put(driver ? drv : veh, item);
				if (!timer) {
					put(driver ? unExpDrv : unExpVeh, item);
				}
			}
		}
		priority = byDescription(priorities);
		drvNotes = byDescription(driverNotes);
		optNotes = byDescription(calltakerNotes);
		leadTime = byDescription(leadTimes);
		reservableFlag = byDescription(reservableFlags);
	}

	private static void put(HashMap<Integer, HashMap<String, SysAttrListItem>> map, SysAttrListItem item) {
		map.computeIfAbsent(item.getTaxiCompanyID(), id -> new HashMap<>()).put(item.getDescription(), item);
	}

	private static HashMap<String, String> byDescription(Map<AttributeKey, String> map) {
		HashMap<String, String> values = new HashMap<>();
		// Which company's value wins follows the iteration order of the loaded map.
		map.forEach((key, value) -> values.put(key.getDescription(), value));
		return values;
	}
}
