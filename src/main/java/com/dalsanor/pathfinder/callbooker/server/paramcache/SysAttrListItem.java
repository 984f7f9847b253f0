package com.dalsanor.pathfinder.callbooker.server.paramcache;

import java.io.Serializable;

/**
 * One driver or vehicle attribute of a company as the dispatch parameter cache holds it,
 * keyed by its description in the attribute maps.
 */
public class SysAttrListItem implements Serializable {
}
