package com.zalvino.flight.utils.inject;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.utils.ListUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Android Injection
 * 
 */
public class ViewInjector {

	/**
	 * 支持的injection类
	 */
	private static final Class<?>[] supportedClasses = new Class[] { Activity.class, Fragment.class, View.class, Object.class };

	/**
	 * The object both holds the annotated fields and is the root searched for views.
	 */
	public static void inject(Object injectedSource) {
		injectViews(injectedSource, injectedSource, false);
	}

	/**
	 * inject views
	 * 
	 * @param targetObject
	 *            target object
	 * @param rootObject
	 *            root object reference to the view object
	 * @param skipCheck
	 *            skip any field assertion
	 */
	public static void injectViews(final Object targetObject, final Object rootObject, final boolean skipCheck) {
		Class<?> targetClass = targetObject.getClass();
		// Walks up the superclass chain and stops at the first class in supportedClasses, so
		// fields declared there or above are never scanned.
		while (!ListUtils.contains(supportedClasses, targetClass)) {
			// injection all supported fields from selected class
			for (Field field : targetClass.getDeclaredFields()) { // only get declared field, don't care the supper class
				// inject single view
				if (field.isAnnotationPresent(InjectView.class)) {
					final InjectView injectView = field.getAnnotation(InjectView.class);
					try {
						// allow all field access of it's root object
						final int viewId = injectView.viewId();
						field.setAccessible(true);
						final View view = findView(rootObject, viewId);
						// With skipCheck or optional set, a missing view leaves the field
						// unchanged instead of throwing.
						if (!skipCheck && !injectView.optional() && view == null) {
							throwNotInjected(viewId);
						}
						if (view != null) {
							field.set(targetObject, view);
						}
					} catch (Exception ex) {
						// This also catches the InjectException from throwNotInjected and wraps it
						// again, keeping its message.
						throw new InjectException(ex.getMessage(), ex);
					}
				}
				// to inject multi views
				else if (field.isAnnotationPresent(InjectViews.class)) {
					// to collect related injected views and set them into field list
					final InjectViews injectViews = field.getAnnotation(InjectViews.class);
					try {
						final int[] ids = injectViews.ids();
						field.setAccessible(true);
						final Class<?> fieldType = field.getType().getComponentType();
						// A field that is not an array has no component type and is skipped
						// without error.
						if (fieldType != null) {
							Object array = Array.newInstance(fieldType, ids.length);
							final List<View> viewList = new ArrayList<View>(ids.length);
							for (int id : ids) {
								final View view = findView(rootObject, id);
								if (!skipCheck && !injectViews.optional() && view == null) {
									throwNotInjected(id);
								}
								// Missing optional views stay as null entries, so the array length
								// always equals ids.length.
								viewList.add(view);
							}
							System.arraycopy(viewList.toArray(), 0, array, 0, ids.length);
							field.set(targetObject, array);
						}
					} catch (Exception ex) {
						throw new InjectException(ex.getMessage(), ex);
					}
				}
			}
			// get the next target class
			targetClass = targetClass.getSuperclass();
		}
	}

	private static void throwNotInjected(int viewId) {
		// The id must be a known resource for its name to be looked up.
		String name = FlightApplication.getInstance().getResources().getResourceName(viewId);
		throw new InjectException("field '" + name + ":" + Integer.toHexString(viewId) + "' not injected! Check your settings or layout xml id value!");
	}

	/**
	 * Returns null for roots other than Activity, Fragment or View; a Fragment must already have
	 * its view.
	 */
	private static View findView(final Object object, final int viewId) {
		View view = null;
		if (object instanceof Activity) {
			view = ((Activity) object).findViewById(viewId);
		} else if (object instanceof Fragment) {
			view = ((Fragment) object).getView().findViewById(viewId);
		} else if (object instanceof View) {
			view = ((View) object).findViewById(viewId);
		}
		return view;
	}
}
