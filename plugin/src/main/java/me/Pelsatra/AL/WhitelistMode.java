/*
 * Four whitelist states, each carrying a name string, compared in Whitelist and LoginListener.
 */
package me.Pelsatra.AL;

public enum WhitelistMode {
    NORMAL("normal"),
    MAINTENANCE("maintenance"),
    LOCKDOWN("lockdown"),
    DISABLED("");
    
    String name;
    WhitelistMode(String name){
        this.name = name;
    }
    public String getName(){
        return name;
    }
}
