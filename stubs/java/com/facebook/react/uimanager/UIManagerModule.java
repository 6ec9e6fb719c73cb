// Stand-in for React Native's UIManagerModule (with the fork's public resolveView/resolveShadowNode). JavaScript
// calls it to create views of the registered view managers, set their properties and arrange children; here a
// caller acting as the script does. It keeps the views and shadow nodes by tag. The engine's layout pass is not
// rebuilt.
package com.facebook.react.uimanager;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIManagerModule extends ReactContextBaseJavaModule {
    private final Map<String, ViewManager> mViewManagers = new HashMap<>();
    private final SparseArray<View> mViews = new SparseArray<>();
    private final SparseArray<ReactShadowNode> mShadowNodes = new SparseArray<>();
    private final SparseArray<ViewManager> mTagsToManagers = new SparseArray<>();
    private final UIViewOperationQueue mOperationQueue = new UIViewOperationQueue(this);
    private int mNextRootViewTag = 1;

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
        super(reactContext);
        for (ViewManager viewManager : viewManagers) {
            mViewManagers.put(viewManager.getName(), viewManager);
        }
    }

    @Override
    public String getName() {
        return "RKUIManager";
    }

    public int addMeasuredRootView(View rootView) {
        int tag = mNextRootViewTag;
        mNextRootViewTag += 10;
        rootView.setId(tag);
        mViews.put(tag, rootView);
        return tag;
    }

    @ReactMethod
    public void createView(int tag, String className, int rootViewTag, ReadableMap props) {
        ViewManager viewManager = mViewManagers.get(className);
        if (viewManager == null) {
            throw new IllegalArgumentException("No view manager defined for class " + className);
        }
        View root = mViews.get(rootViewTag);
        Context base = root != null ? root.getContext() : getCurrentActivity() != null ? getCurrentActivity()
                : getReactApplicationContext();
        ThemedReactContext themedContext = new ThemedReactContext(getReactApplicationContext(), base);
        ReactShadowNode node = viewManager.createShadowNodeInstance();
        node.setReactTag(tag);
        node.setThemedContext(themedContext);
        // The view is made at once on the calling thread; React Native queues view creation to run
        // on the UI thread when the batch completes.
        View view = viewManager.createView(themedContext);
        view.setId(tag);
        mShadowNodes.put(tag, node);
        mViews.put(tag, view);
        mTagsToManagers.put(tag, viewManager);
        updateView(tag, className, props);
    }

    @ReactMethod
    public void updateView(int tag, String className, ReadableMap props) {
        ViewManager viewManager = mTagsToManagers.get(tag);
        ReactShadowNode node = mShadowNodes.get(tag);
        if (props != null) {
            for (ReadableMapKeySetIterator it = props.keySetIterator(); it.hasNextKey(); ) {
                String name = it.nextKey();
                setProp(viewManager, new Object[]{resolveView(tag)}, name, props);
                setProp(node, new Object[0], name, props);
            }
        }
        if (node.hasUpdates()) {
            node.onCollectExtraUpdates(mOperationQueue);
            node.markUpdateSeen();
        }
        mOperationQueue.dispatchViewUpdates();
    }

    /** Adds the views of addChildTags to the view of viewTag at addAtIndices, after removing those at removeFrom. */
    @ReactMethod
    public void manageChildren(int viewTag, ReadableArray moveFrom, ReadableArray moveTo, ReadableArray addChildTags,
                               ReadableArray addAtIndices, ReadableArray removeFrom) {
        ViewGroup parent = (ViewGroup) resolveView(viewTag);
        ViewManager viewManager = mTagsToManagers.get(viewTag);
        // moveFrom and moveTo are ignored and removeFrom is not sorted, so it must list indices in
        // ascending order; React Native also moves children, sorts removals and drops removed
        // views, which stay registered here.
        for (int i = removeFrom == null ? -1 : removeFrom.size() - 1; i >= 0; i--) {
            if (viewManager instanceof ViewGroupManager) {
                ((ViewGroupManager) viewManager).removeViewAt(parent, removeFrom.getInt(i));
            } else {
                parent.removeViewAt(removeFrom.getInt(i));
            }
        }
        for (int i = 0; addChildTags != null && i < addChildTags.size(); i++) {
            View child = resolveView(addChildTags.getInt(i));
            if (viewManager instanceof ViewGroupManager) {
                ((ViewGroupManager) viewManager).addView(parent, child, addAtIndices.getInt(i));
            } else {
                parent.addView(child, addAtIndices.getInt(i));
            }
        }
    }

    public View resolveView(int tag) {
        View view = mViews.get(tag);
        if (view == null) {
            throw new IllegalStateException("Trying to resolve view with tag " + tag + " which doesn't exist");
        }
        return view;
    }

    public ReactShadowNode resolveShadowNode(int tag) {
        return mShadowNodes.get(tag);
    }

    void updateExtraData(int tag, Object extraData) {
        mTagsToManagers.get(tag).updateExtraData(resolveView(tag), extraData);
    }

    private static void setProp(Object target, Object[] leading, String name, ReadableMap props) {
        for (Method method : target.getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            // Only @ReactProp setters are matched, not @ReactPropGroup ones as in React Native;
            // each matching method of the target is called.
            if (prop == null || !prop.name().equals(name) || method.getParameterTypes().length != leading.length + 1) {
                continue;
            }
            Object[] args = new Object[leading.length + 1];
            System.arraycopy(leading, 0, args, 0, leading.length);
            args[leading.length] = value(method.getParameterTypes()[leading.length], name, props);
            try {
                method.invoke(target, args);
            } catch (Exception e) {
                throw new RuntimeException("Error while updating property '" + name + "'", e);
            }
        }
    }

    private static Object value(Class<?> type, String name, ReadableMap props) {
        boolean isNull = props.getType(name) == ReadableType.Null;
        if (type == boolean.class || type == Boolean.class) {
            // A null value gives false, 0 or null here; React Native uses the annotation's
            // defaultBoolean, defaultInt, defaultFloat or defaultDouble.
            return isNull ? (type == boolean.class ? false : null) : props.getBoolean(name);
        } else if (type == int.class || type == Integer.class) {
            return isNull ? (type == int.class ? 0 : null) : props.getInt(name);
        } else if (type == float.class || type == Float.class) {
            return isNull ? (type == float.class ? 0f : null) : (float) props.getDouble(name);
        } else if (type == double.class || type == Double.class) {
            return isNull ? (type == double.class ? 0d : null) : props.getDouble(name);
        } else if (isNull) {
            return null;
        } else if (type == String.class) {
            return props.getString(name);
        } else if (type == ReadableArray.class) {
            return props.getArray(name);
        }
        return props.getMap(name);
    }
}
