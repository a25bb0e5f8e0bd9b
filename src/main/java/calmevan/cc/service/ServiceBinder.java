package calmevan.cc.service;

import android.os.Binder;

/**
 * Hands bound clients the ServiceMain given at construction.
 */
public final class ServiceBinder extends Binder {

	private ServiceMain service;
	
	public ServiceBinder(ServiceMain service){
		this.service = service;
	}
	
	/**
	 * Gets the current service instance
	 * @return ServiceMain
	 */
	public final ServiceMain getService(){
		return service;
	}
}
