// Stand-in for the Play Store's in-app billing v1 interface (the AIDL com.android.vending.billing.IMarketBillingService
// that apps compile from the Play Store's .aidl file). The Play Store is not on this machine: binding to it yields
// MarketBillingService, the plain stand-in of the store's side.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMarketBillingService extends IInterface
{
    Bundle sendBillingRequest(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements IMarketBillingService
    {
        private static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMarketBillingService asInterface(IBinder obj)
        {
            if (obj != null)
            {
                IInterface local = obj.queryLocalInterface(DESCRIPTOR);
                if (local instanceof IMarketBillingService)
                {
                    return (IMarketBillingService) local;
                }
            }
            return MarketBillingService.getInstance();
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }
    }
}
