package com.dralarix.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reads the OAID through reflection and stores it in SdkUtils.deviceIdFallback. This class is the
 * handler behind a dynamic proxy of the SDK's listener interface.
 */
public class OaidHelper implements InvocationHandler {
    /**
     * Tries the three package names the listener interface can live under. Returns null when none
     * is on the classpath.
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
        } catch (Exception e2) {
        }
        try {
            Class cls2 = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            if (cls2 != null) {
                return cls2;
            }
        } catch (Exception e3) {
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
                    String getOAID = (String) getOaidMethod.invoke(supplier);
                    // Only a non-empty OAID is stored, and only while nothing is stored yet, so
                    // the first value wins.
                    if (!(TextUtils.isEmpty(getOAID) || TextUtils.isEmpty(getOAID) || SdkUtils.deviceIdFallback != null)) {
                        SdkUtils.deviceIdFallback = getOAID;
                    }
                    return null;
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    public static void initSdk(Context context) {
        try {
            // JLibrary is optional. If it is missing or fails, InitSdk below is still attempted.
            Class<?> cls = Class.forName("com.bun.miitmdid.core.JLibrary");
            if (cls != null) {
                cls.getDeclaredMethod("InitEntry", Context.class).invoke(null, context.getApplicationContext());
            }
        } catch (Exception e) {
        }
        try {
            Class listenerClass = findListenerClass();
            if (listenerClass != null) {
                listenerClass.getName();
                Class helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                if (helperClass != null) {
                    Method initSdkMethod = helperClass.getDeclaredMethod("InitSdk", Context.class, Boolean.TYPE, listenerClass);
                    Object invoke = null;
                    Class listenerClass2 = findListenerClass();
                    if (listenerClass2 != null) {
                        // If no listener interface is found here, null is passed to InitSdk.
                        invoke = Proxy.newProxyInstance(listenerClass2.getClassLoader(), new Class[]{listenerClass2}, new OaidHelper());
                    }
                    // Passing the application context keeps the SDK from holding on to a
                    // shorter-lived context.
                    initSdkMethod.invoke(null, context.getApplicationContext(), Boolean.valueOf(true), invoke);
                }
            }
        } catch (Exception e2) {
        }
    }
}
