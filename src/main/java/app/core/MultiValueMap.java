/*
 * Maps each key to a list of values, keeping the map in a field typed as Serializable and casting
 * it to Map on each use.
 */
package app.core;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MultiValueMap {
    
    /**
     * Capacity for the lists that getOrCreateList creates; 0 or less uses the default ArrayList
     * capacity.
     */
    public int initialCapacity;
    public final Serializable map;
    
    /**
     * The given map is used directly, not copied.
     */
    public MultiValueMap(SerializableMap serializableMap) {
        super();
        
        map = serializableMap;
        
    }
    
    public MultiValueMap() {
        
        map = new HashMap();
        
    }
    
    /**
     * Flattens the map to one pair per value: key a with list [1, 2] yields (a, 1) and (a, 2) in
     * the map's iteration order, and a key with an empty list yields nothing.
     */
    public final ArrayList entries() {
        
        final ArrayList localArrayList = new ArrayList();
        final Iterator iter = ((Map) map).entrySet().iterator();
        while (  iter.hasNext() ) {
            final Map.Entry entry = (Map.Entry) iter.next();
            final Iterator iteratoroftheentriesinside = 
                    ((List) entry.getValue()).iterator();
            
            while (  iteratoroftheentriesinside.hasNext() ) { 
            localArrayList.add( new AbstractMap.SimpleImmutableEntry( entry.getKey(), iteratoroftheentriesinside.next()));
        }                                    
        }
        return localArrayList;
    }
    
    /**
     * With create false a missing key returns null; with create true a new empty list is stored
     * and returned.
     */
    public final List getOrCreateList ( Object key, boolean create) {

        final Map session = (Map) map;

        List<Serializable> orCreateAList = (List<Serializable>) session.get(key);
        
        if ( create && orCreateAList == null) {
            
           if ( initialCapacity > 0 ) 
               orCreateAList =  new ArrayList(initialCapacity); 
           else 
               orCreateAList = new ArrayList();
               
           session.put( key, orCreateAList);
            
        }
        
        return orCreateAList;
    }
}
