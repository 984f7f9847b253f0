package com.dalsanor.pathfinder.callbooker.server.paramcache;

import com.dalsanor.pathfinder.callbooker.server.util.WebserviceEntry;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.digester3.Digester;
import org.apache.commons.digester3.annotations.FromAnnotationsRuleModule;
import org.apache.commons.digester3.binder.DigesterLoader;
import org.xml.sax.SAXException;

/**
 * The web-service configuration: the pfwebservices/webservice entries of a configuration file
 * (pfwebservices.xml on the class path), read with the Digester mapping of WebserviceEntry.
 * The entry named PFOSP gives the OSP web service's attributes and its TSS attribute mapping,
 * PFRest the REST service's attributes, and each entry named OSP the OSP user of its companyID
 * (attributes logonCode, reference, and the Y/N flags accessableInternal and allowTokenPay).
 */
class PFWebservices {

	static final String CONFIG = "/pfwebservices.xml";
	static final String PFOSP = "PFOSP";
	static final String PFREST = "PFRest";
	static final String OSP = "OSP";

	/** Empty entries stand for a service the file leaves out. */
	WebserviceEntry pfOSP = new WebserviceEntry();
	WebserviceEntry pfRest = new WebserviceEntry();
	final HashMap<Integer, OSPUser> ospUsers = new HashMap<Integer, OSPUser>();

	PFWebservices(URL config) throws IOException, SAXException {
		// Rules come from WebserviceEntry's annotations. Each pfwebservices/webservice element is
		// passed to add of the object below it on the stack.
		Digester digester = DigesterLoader.newLoader(new FromAnnotationsRuleModule() {
			@Override
			protected void configureRules() {
				bindRulesFrom(WebserviceEntry.class);
				forPattern("pfwebservices/webservice").setNext("add");
			}
		}).setClassLoader(WebserviceEntry.class.getClassLoader()).newDigester();
		ArrayList<WebserviceEntry> entries = new ArrayList<WebserviceEntry>();
		// This is the root object, so add collects every entry in file order.
		digester.push(entries);
		digester.parse(config);

		for (WebserviceEntry entry : entries) {
			// When a name repeats, the last PFOSP or PFRest entry wins.
			if (PFOSP.equals(entry.getName())) {
				pfOSP = entry;
			} else if (PFREST.equals(entry.getName())) {
				pfRest = entry;
			} else if (OSP.equals(entry.getName())) {
				// A missing or non-numeric companyID throws NumberFormatException out of the
				// constructor.
				int compId = Integer.parseInt(entry.getCompanyID());
				HashMap<String, String> user = entry.getAttributes();
				// A later OSP entry for the same company replaces the earlier one. A flag is true
				// only for Y or y; anything else, or no value, gives false.
				ospUsers.put(compId, new OSPUser(compId, user.get("logonCode"), user.get("reference"),
						"Y".equalsIgnoreCase(user.get("accessableInternal")), "Y".equalsIgnoreCase(user.get("allowTokenPay"))));
			}
		}
	}
}
