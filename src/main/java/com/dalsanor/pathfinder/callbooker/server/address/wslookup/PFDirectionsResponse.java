package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Result type of the GetDirections operation.
 * 
 * No members are mapped yet because nothing in the project reads them. The child elements of
 * a received PFDirectionsResponse are skipped when unmarshalling; add fields here (with a
 * propOrder) when the contents are needed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PFDirectionsResponse")
public class PFDirectionsResponse {

}
