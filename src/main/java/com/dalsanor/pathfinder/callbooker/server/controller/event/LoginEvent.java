/*
 * An event with no data of its own; its toString returns the fixed text LogInEvent().
 */
package com.dalsanor.pathfinder.callbooker.server.controller.event;

import java.io.Serializable;

public class LoginEvent extends CallbookerEvent implements Serializable {
    @Override
    public String  toString(){
        return "LogInEvent()";
    }
}
