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
    public static final int hookCode = 193;
    public static final String hookMethodName = StringScrambler.unscramble("");
    private static final String hookClassName = DeviceUtils.decrypt("");

    public static void resetHook(Context context) throws Exception {
        Object hostObject = getHostObject(context);
        if (hostObject != null) {
            setFieldValue(hostObject, StringScrambler.unscramble(""), null);
        }
    }

    private static Object getFieldValue(Object obj, String str) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field declaredField = obj.getClass().getDeclaredField(str);
        declaredField.setAccessible(true);
        return declaredField.get(obj);
    }

    public static Object getHostObject(Context context) throws Exception {
        Object invokeMethod = invokeMethod(Class.forName(DeviceUtils.decrypt("")), StringScrambler.unscramble(""), new Object[]{context}, Context.class);
        return invokeMethod != null ? getFieldValue(invokeMethod, DeviceUtils.decrypt("")) : null;
    }

    private static Object invokeMethod(Object obj, String str, Object[] objArr, Class... clsArr) throws Exception {
        Class cls = obj instanceof Class ? (Class) obj : obj.getClass();
        if (clsArr != null) {
            return cls.getMethod(str, clsArr).invoke(obj, objArr);
        }
        return cls.getMethod(str, new Class[0]).invoke(obj, new Object[0]);
    }

    private static void setFieldValue(Object obj, String str, Object obj2) throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field declaredField = obj.getClass().getDeclaredField(str);
        declaredField.setAccessible(true);
        declaredField.set(obj, obj2);
    }

    public static String[] queryNetworkInfo(Context context) {
        try {
            Method method;
            try {
                method = ConnectivityManager.class.getMethod(StringScrambler.unscramble(""));
            } catch (NoSuchMethodException e) {
                return null;
            }
            Object obj = method.invoke((ConnectivityManager) context.getSystemService(DeviceUtils.decrypt("")));
            if (obj == null) {
                return null;
            }
            return readProxyFields(obj);
        } catch (Exception e2) {
            return null;
        }
    }

    private static boolean injectIntoService(String str, int i) throws ClassNotFoundException, NoSuchMethodException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
        Class<?> cls = Class.forName(StringScrambler.unscramble(""));
        Class<?> cls2 = Class.forName(DeviceUtils.decrypt(""));
        Method declaredMethod = cls.getDeclaredMethod(StringScrambler.unscramble(""), Integer.TYPE, Object.class);
        Constructor<?> constructor = cls2.getConstructor(String.class, Integer.TYPE, String.class);
        declaredMethod.setAccessible(true);
        constructor.setAccessible(true);
        declaredMethod.invoke(null, 193, constructor.newInstance(str, Integer.valueOf(i), null));
        return true;
    }

    private static void setProxyProperties(String str, int i) {
        System.setProperty(DeviceUtils.decrypt(""), str);
        System.setProperty(StringScrambler.unscramble(""), String.valueOf(i));
        System.setProperty(DeviceUtils.decrypt(""), str);
        System.setProperty(StringScrambler.unscramble(""), String.valueOf(i));
    }

    // Delivers an intent directly to matching registered receivers of the application via reflection
    @TargetApi(19)
    private static boolean broadcastToReceivers(Context context, String str, int i) {
        Context applicationContext = context.getApplicationContext();
        try {
            Field field = applicationContext.getClass().getField(StringScrambler.unscramble(""));
            field.setAccessible(true);
            Object obj = field.get(applicationContext);
            Field declaredField = Class.forName(DeviceUtils.decrypt("")).getDeclaredField(StringScrambler.unscramble(""));
            declaredField.setAccessible(true);
            Iterator it = ((ArrayMap) declaredField.get(obj)).values().iterator();
            while (it.hasNext()) {
                for (Object obj2 : ((ArrayMap) it.next()).keySet()) {
                    Class<?> cls = obj2.getClass();
                    if (cls.getName().contains(DeviceUtils.decrypt(""))) {
                        Object[] objArr = new Object[2];
                        objArr[0] = applicationContext;
                        objArr[1] = new Intent(DeviceUtils.decrypt(""));
                        cls.getDeclaredMethod(StringScrambler.unscramble(""), Context.class, Intent.class).invoke(obj2, objArr);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String[] readProxyFields(Object obj) throws Exception {
        DeviceUtils.decrypt("");
        Class<?> cls = Class.forName(StringScrambler.unscramble(""));
        Object invoke = cls.getMethod(DeviceUtils.decrypt(""), new Class[0]).invoke(obj, new Object[0]);
        Object invoke2 = cls.getMethod(StringScrambler.unscramble(""), new Class[0]).invoke(obj, new Object[0]);
        Object invoke3 = cls.getMethod(DeviceUtils.decrypt(""), new Class[0]).invoke(obj, new Object[0]);
        String[] strArr = new String[3];
        strArr[0] = (String) invoke;
        strArr[1] = String.valueOf(invoke2);
        strArr[2] = (String) invoke3;
        if (strArr[0] != null) {
            return strArr;
        }
        return null;
    }

    // Returns host and port of the configured proxy; on old releases an unset host is returned as is
    public static String getProxyAddress(Context context) {
        boolean z = Build.VERSION.SDK_INT >= 14;
        String str = new String();
        try {
            if (!z) {
                str = Proxy.getHost(context);
                if (str == null || str.equals("")) {
                    return str;
                }
                str = new StringBuilder().insert(0, str).append(StringScrambler.unscramble("")).append(Proxy.getPort(context)).toString();
            } else {
                str = new StringBuilder().insert(0, System.getProperty(DeviceUtils.decrypt(""))).append(StringScrambler.unscramble("")).append(System.getProperty(DeviceUtils.decrypt(""))).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
