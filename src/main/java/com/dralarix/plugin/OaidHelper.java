/*
 * Reads the device OAID from the miitmdid identifier SDK using reflection only, so nothing here
 * refers to that SDK's classes directly. initSdk calls the SDK's entry points and passes a dynamic
 * proxy of its listener interface, backed by this class. When the SDK calls the proxy, invoke
 * takes the supplier and stores a non-empty OAID in SdkUtils.deviceIdFallback. Classes are looked
 * up under several package names. A missing class or a failing call leaves the value unset without
 * an error.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHelper implements InvocationHandler {
    /**
     * Tries three package names in order and returns the first listener interface found, or null
     * if there is none.
     */
    public static Class findListenerClass() {
        Class cls;
        try {
            cls = Class.forName("com.bun.supplier.IIdentifierListener");
            if (cls != null) {
                return cls;
            }
        } catch (Exception e) {
        }
        try {
            cls = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            if (cls != null) {
                return cls;
            }
        } catch (Exception e) {
        }
        try {
            cls = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            if (cls != null) {
                return cls;
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            Object supplier = args[1];
            // The supplier interface lives in different packages depending on the SDK version
            Class idSupplierClass = null;
            try {
                idSupplierClass = Class.forName("com.bun.supplier.IdSupplier");
            } catch (Exception e) {
            }
            if (idSupplierClass == null) {
                try {
                    idSupplierClass = Class.forName("com.bun.miitmdid.supplier.IdSupplier");
                } catch (Exception e) {
                }
            }
            if (idSupplierClass == null) {
                try {
                    idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                } catch (Exception e) {
                }
            }
            if (supplier != null) {
                if (idSupplierClass != null) {
                    Method getOaidMethod = idSupplierClass.getDeclaredMethod("getOAID");
                    getOaidMethod.setAccessible(true);
                    String oaid = (String) getOaidMethod.invoke(supplier);
                    // The first non-empty OAID wins; a value already stored is never replaced.
                    if (!(TextUtils.isEmpty(oaid) || SdkUtils.deviceIdFallback != null)) {
                        SdkUtils.deviceIdFallback = oaid;
                    }
                    return null;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static void initSdk(Context context) {
        try {
            // InitEntry runs first if JLibrary exists; if it does not, the next block still runs.
            Class<?> jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            if (jLibraryClass != null) {
                jLibraryClass.getDeclaredMethod("InitEntry", Context.class).invoke(null, context.getApplicationContext());
            }
        } catch (Exception e) {
        }
        try {
            Class listenerClass = findListenerClass();
            if (listenerClass != null) {
                Class helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                if (helperClass != null) {
                    // InitSdk is looked up with the listener interface that was found, so the
                    // lookup succeeds only when both come from the same SDK package layout.
                    Method initSdkMethod = helperClass.getDeclaredMethod("InitSdk", Context.class, Boolean.TYPE, listenerClass);
                    Object listenerProxy = null;
                    Class proxiedListenerClass = findListenerClass();
                    if (proxiedListenerClass != null) {
                        listenerProxy = Proxy.newProxyInstance(proxiedListenerClass.getClassLoader(), new Class[]{proxiedListenerClass}, new OaidHelper());
                    }
                    initSdkMethod.invoke(null, context.getApplicationContext(), Boolean.valueOf(true), listenerProxy);
                }
            }
        } catch (Exception e) {
        }
    }
}
