package com.dalsanor.pathfinder.callbooker.server.paramcache;

import java.io.File;
import java.io.FileFilter;

/**
 * The WSDL file filter that would only allow files start
 * with "CallbookerAddressLookup" and end with ".wsdl".
 *
 */
class WsdlFileFilter implements FileFilter {

    /**
     * Matched only as a file-name prefix. The ".wsdl" suffix is checked separately in accept.
     */
    private static final String WSDL_FILE_NAME = "CallbookerAddressLookup";

    /**
     * Only accept the files that start with "CallbookerAddressLookup" and
     * end with ".wsdl".
     * Otherwise, return false.
     */
    @Override
    public boolean accept(File file) {
        // Directories are rejected even when their names match.
        if(file.isFile()
        		&& file.getName().startsWith(WSDL_FILE_NAME)
                && file.getName().endsWith(".wsdl"))
            return true;
        return false;
    }

}
