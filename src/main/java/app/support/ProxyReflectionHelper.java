/*
 * Reads and changes process-wide proxy settings through reflection on platform classes whose names
 * come from decoded strings. queryNetworkInfo calls a no-argument ConnectivityManager method and
 * passes the result to readProxyFields, which reads a host, a port and an exclusion list through
 * three getters. getProxyAddress instead reads either the old Proxy API or two system properties.
 * The private writers push a host and port into system properties (setProxyProperties), into a
 * static method of a hidden class (injectIntoService) and into receivers registered on the
 * application's package object (broadcastToReceivers). getHostObject finds an object through a
 * static factory and one of its fields, and resetHook clears a field on that object.
 */
package app.support;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.os.Build;
import android.util.ArrayMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

public class ProxyReflectionHelper {
    /**
     * Passed as the int argument of the static method that injectIntoService invokes.
     */
    public static final int hookCode = 193;
    public static final String hookMethodName = StringScrambler.unscramble("");
    private static final String hookClassName = DeviceUtils.decrypt("");

    public static void resetHook(Context context) throws Exception {
        Object hostObject = getHostObject(context);
        if (hostObject != null) {
            // Returns quietly when getHostObject yields null, but any reflection failure reaches
            // the caller.
            setFieldValue(hostObject, StringScrambler.unscramble(""), null);
        }
    }

    private static Object getFieldValue(Object target, String fieldName) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field declaredField = target.getClass().getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        return declaredField.get(target);
    }

    public static Object getHostObject(Context context) throws Exception {
        // The Class object is passed as the target so that invokeMethod calls its static method
        // with the context as the only argument.
        Object instance = invokeMethod(Class.forName(DeviceUtils.decrypt("")), StringScrambler.unscramble(""), new Object[]{context}, Context.class);
        return instance != null ? getFieldValue(instance, DeviceUtils.decrypt("")) : null;
    }

    private static Object invokeMethod(Object target, String methodName, Object[] args, Class<?>... parameterTypes) throws Exception {
        // A Class target is treated as the receiver of a static call; getMethod finds only public
        // methods, inherited ones included.
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        if (parameterTypes != null) {
            return cls.getMethod(methodName, parameterTypes).invoke(target, args);
        }
        // Reached only when parameterTypes is an explicit null; calling with no types gives an
        // empty array and takes the branch above.
        return cls.getMethod(methodName).invoke(target);
    }

    private static void setFieldValue(Object target, String fieldName, Object value) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field declaredField = target.getClass().getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        declaredField.set(target, value);
    }

    public static String[] queryNetworkInfo(Context context) {
        try {
            Method method;
            try {
                // If the method is missing on this platform release, the result is null rather
                // than an exception.
                method = ConnectivityManager.class.getMethod(StringScrambler.unscramble(""));
            } catch (NoSuchMethodException e) {
                return null;
            }
            Object proxyInfo = method.invoke((ConnectivityManager) context.getSystemService(DeviceUtils.decrypt("")));
            if (proxyInfo == null) {
                return null;
            }
            return readProxyFields(proxyInfo);
        } catch (Exception e) {
            // Any failure in the lookup, the invoke or the getter calls also becomes null, so
            // callers cannot tell an unset proxy from an error.
            return null;
        }
    }

    private static boolean injectIntoService(String host, int port) throws ClassNotFoundException, NoSuchMethodException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
        Class<?> cls = Class.forName(StringScrambler.unscramble(""));
        Class<?> proxyPropertiesClass = Class.forName(DeviceUtils.decrypt(""));
        // Finds a declared, possibly non-public, static method taking an int and an Object;
        // setAccessible below allows the call.
        Method declaredMethod = cls.getDeclaredMethod(StringScrambler.unscramble(""), Integer.TYPE, Object.class);
        Constructor<?> constructor = proxyPropertiesClass.getConstructor(String.class, Integer.TYPE, String.class);
        declaredMethod.setAccessible(true);
        constructor.setAccessible(true);
        // The receiver is null because the method is static, and the third constructor argument is
        // null. The method returns true only when nothing threw; every failure propagates as a
        // declared exception.
        declaredMethod.invoke(null, hookCode, constructor.newInstance(host, port, null));
        return true;
    }

    private static void setProxyProperties(String host, int port) {
        // Two property pairs receive the same host and port, with the port turned into decimal
        // text, so 8080 becomes "8080".
        System.setProperty(DeviceUtils.decrypt(""), host);
        System.setProperty(StringScrambler.unscramble(""), String.valueOf(port));
        System.setProperty(DeviceUtils.decrypt(""), host);
        System.setProperty(StringScrambler.unscramble(""), String.valueOf(port));
    }

    // Delivers an intent directly to matching registered receivers of the application via reflection
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean broadcastToReceivers(Context context, String host, int port) {
        Context applicationContext = context.getApplicationContext();
        try {
            Field field = applicationContext.getClass().getField(StringScrambler.unscramble(""));
            field.setAccessible(true);
            Object loadedApk = field.get(applicationContext);
            Field declaredField = Class.forName(DeviceUtils.decrypt("")).getDeclaredField(StringScrambler.unscramble(""));
            declaredField.setAccessible(true);
            // Each value of the outer map is an ArrayMap whose keys are receiver objects;
            // android.util.ArrayMap needs KITKAT, hence the TargetApi annotation.
            Iterator<?> it = ((ArrayMap<?, ?>) declaredField.get(loadedApk)).values().iterator();
            while (it.hasNext()) {
                for (Object receiver : ((ArrayMap<?, ?>) it.next()).keySet()) {
                    Class<?> cls = receiver.getClass();
                    // Only receivers whose class name contains the decoded text are called, each
                    // with the application context and a new Intent.
                    if (cls.getName().contains(DeviceUtils.decrypt(""))) {
                        Object[] args = new Object[2];
                        args[0] = applicationContext;
                        args[1] = new Intent(DeviceUtils.decrypt(""));
                        cls.getDeclaredMethod(StringScrambler.unscramble(""), Context.class, Intent.class).invoke(receiver, args);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection or cast failure prints the trace and returns false; receivers already
            // called before the failure have still run.
            return false;
        }
    }

    private static String[] readProxyFields(Object proxyInfo) throws Exception {
        DeviceUtils.decrypt("");
        Class<?> cls = Class.forName(StringScrambler.unscramble(""));
        Object host = cls.getMethod(DeviceUtils.decrypt("")).invoke(proxyInfo);
        Object port = cls.getMethod(StringScrambler.unscramble("")).invoke(proxyInfo);
        Object exclusionList = cls.getMethod(DeviceUtils.decrypt("")).invoke(proxyInfo);
        String[] result = new String[3];
        result[0] = (String) host;
        // String.valueOf turns a null port into the text "null" rather than null.
        result[1] = String.valueOf(port);
        result[2] = (String) exclusionList;
        // The array is returned only when a host is present; a null host gives null even if a port
        // was read.
        if (result[0] != null) {
            return result;
        }
        return null;
    }

    // Returns host and port of the configured proxy; on old releases an unset host is returned as is
    public static String getProxyAddress(Context context) {
        // From ICE_CREAM_SANDWICH on, the address comes from system properties; older releases use
        // the Proxy getters.
        boolean usesSystemProperties = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String address = new String();
        try {
            if (!usesSystemProperties) {
                address = Proxy.getHost(context);
                if (address == null || address.equals("")) {
                    return address;
                }
                // Joins the host, a decoded separator and the port.
                address = new StringBuilder().insert(0, address).append(StringScrambler.unscramble("")).append(Proxy.getPort(context)).toString();
            } else {
                // An unset property is null, and StringBuilder writes null as the text "null", so
                // this branch never returns null or an empty host.
                address = new StringBuilder().insert(0, System.getProperty(DeviceUtils.decrypt(""))).append(StringScrambler.unscramble("")).append(System.getProperty(DeviceUtils.decrypt(""))).toString();
            }
        } catch (Exception e) {
            // After an exception the address keeps its last value: the empty string, or the bare
            // host if the older branch had already read it.
            e.printStackTrace();
        }
        return address;
    }
}
