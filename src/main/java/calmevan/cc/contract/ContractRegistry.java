/*
 * Loads contract data for the current language into the static contracts map, keyed by integer id,
 * and falls back to the English file.
 */
package calmevan.cc.contract;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.serial.DataLoader;

/**
 * Maintains all contracts.
 */
public final class ContractRegistry {

	public static Map<Integer, Contract> contracts = new TreeMap<Integer, Contract>();
	
	//load contracts
	@SuppressWarnings("unchecked")
	public static void loadContracts() {
	    Map<String, Map<String, Object>> data = null;
	    // Falls back to contr_en.amf when the localized load throws or returns null; a failure in
	    // the fallback load itself is not caught.
	    try {
	    	data = (Map<String, Map<String, Object>>) 
	    			DataLoader.load("contracts/contr_"+LocaleManager.getLanguageCode()+".amf");
	    }
	    catch (Exception ex){
	    	data = (Map<String, Map<String, Object>>) 
	    			DataLoader.load("contracts/contr_en.amf");
	    }
	    if (data == null){
	    	data = (Map<String, Map<String, Object>>) 
	    			DataLoader.load("contracts/contr_en.amf");
	    }
	    if ( data != null ){
		    // Entries are added without clearing the map first, so a reload replaces matching ids
		    // and keeps the others; keys must be numeric text, or parseInt throws.
		    for (Map.Entry<String, Map<String, Object>> e : data.entrySet()) {
		    	if ( e.getValue() != null )
		    		contracts.put(Integer.parseInt(e.getKey()), new Contract(e.getValue()));
		    }
	    }
	}
}
