/*
 * Holds a base/related area pair and its correction value, with package-private fields and
 * constructors and no accessors.
 */
package com.dalsanor.pathfinder.callbooker.server.datacache;

public class DBDistanceCorrectionEntry {

	int baseNbArea;
	int relatedNbArea;
	int distanceCorrection;
	
	DBDistanceCorrectionEntry(){
		this(0,0,0);
	}
	
	DBDistanceCorrectionEntry(int pBaseNbArea, int pRelatedNbArea,
				int pDistanceCorrection){
		baseNbArea = pBaseNbArea;
		relatedNbArea = pRelatedNbArea;
		distanceCorrection = pDistanceCorrection;		
	}
}
