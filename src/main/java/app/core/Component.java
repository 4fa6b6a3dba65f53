/*
 * Declares seven plain constants with no fields or behavior of their own.
 */
package app.core;

public enum Component {
    
    CORE, DATA_PROCESSOR, PROVIDER, PUBLIC_API, REPORTS, CONFIG, MISC; 

    
    Component() {}
}
