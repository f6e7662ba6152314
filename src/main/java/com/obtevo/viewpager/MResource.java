/*
 * Looks up generated Android resource ids by reflection on the app's R class. Both methods load
 * the class named after the context's package plus ".R", pick the nested class whose name after
 * the '$' equals the requested kind, and read the named static field: an int in getIdByName, an
 * int array in getIdsByName. The caught reflection errors are printed and leave the default
 * result, 0 or null.
 */
package com.obtevo.viewpager;

import android.content.Context;

public class MResource {
	/**
	 *
	 * @param name
	 *            R.java中的内部类名，如layout、drawable、string、id
	 * @param key
	 *            该内部类中的成员变量名
	 * @return 获得layout ,drawable, string, id等的id
     */
	@SuppressWarnings("rawtypes")
	public static int getIdByName(Context context, String name, String key) {
		String packageName = context.getPackageName();
		Class r = null;
		int id = 0;
		try {
			r = Class.forName(packageName + ".R");

		Class[] classes = r.getClasses();
		Class desireClass = null;

		for (int i = 0; i < classes.length; ++i) {
			// The nested class name has the form "pkg.R$kind", so splitting on '$' and taking
			// index 1 gives the kind, e.g. "com.app.R$layout" gives "layout".
			if (classes[i].getName().split("\\$")[1].equals(name)) {
				desireClass = classes[i];
				break;
			}
		}

		// If no nested class matches, id stays 0. The field is static, so the object passed to
		// getInt is ignored.
		if (desireClass != null)
			id = desireClass.getField(key).getInt(desireClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		// 0 is returned both for a missing kind and for any caught reflection failure.
		return id;
	}

	@SuppressWarnings("rawtypes")
	public static int[] getIdsByName(Context context, String name, String key) {
		String packageName = context.getPackageName();
		Class r = null;
		int[] id = null;
		try {
			r = Class.forName(packageName + ".R");

		Class[] classes;
		classes = r.getClasses();

		Class desireClass = null;

		for (int i = 0; i < classes.length; ++i) {
			if (classes[i].getName().split("\\$")[1].equals(name)) {
				desireClass = classes[i];
				break;
			}
		}

		// No match leaves id null, which callers receive unchanged.
		if (desireClass != null)
			id = (int[])desireClass.getField(key).get(desireClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		return id;
	}
}
