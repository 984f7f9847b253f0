/*
 * Pairs a navigation service proxy with the URL it was built for, so the two travel together, and
 * either can be swapped through its setter. Unlike the other model classes here it is not
 * Serializable.
 */
package com.dalsanor.pathfinder.callbooker.server.pfa.model;

import com.dalsanor.pathfinder.callbooker.server.dwnavigation.INavigationService;

import java.net.URL;

public class NavServiceStub {

    private INavigationService serviceStub;
    private URL serviceURL;

    public NavServiceStub(INavigationService serviceStub, URL serviceURL) {
        this.serviceStub = serviceStub;
        this.serviceURL = serviceURL;
    }

    public INavigationService getServiceStub() {
        return serviceStub;
    }

    public void setServiceStub(INavigationService serviceStub) {
        this.serviceStub = serviceStub;
    }

    public URL getServiceURL() {
        return serviceURL;
    }

    public void setServiceURL(URL serviceURL) {
        this.serviceURL = serviceURL;
    }
}
