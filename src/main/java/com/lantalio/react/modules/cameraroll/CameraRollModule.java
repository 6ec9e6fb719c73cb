/*
 * Exposes a React Native module that lists photo albums, lists photos in one album, and launches
 * the camera to take and save a photo. Each bridge method stores its callbacks and arguments in
 * the module's fields and then asks the permission helper for access. If the helper reports no
 * request is needed, the work starts at once; otherwise the permission result, routed through
 * onRequestPermissionsResult to the helper's listener, starts it later from those same fields.
 * Album and photo queries, and post-capture size and content-URI lookup, run as GuardedAsyncTasks
 * on the thread pool executor.
 */
package com.lantalio.react.modules.cameraroll;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.GuardedAsyncTask;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lantalio.react.common.exception.Error;
import com.lantalio.react.common.exception.ErrorType;
import com.lantalio.react.modules.cameraroll.entity.Options;
import com.lantalio.react.modules.cameraroll.entity.QPhotoData;
import com.lantalio.react.modules.cameraroll.entity.QPhotoFromGroupData;
import com.lantalio.react.modules.cameraroll.entity.QPhotoGroup;
import com.lantalio.react.modules.cameraroll.enums.CameraErrorType;
import com.lantalio.react.modules.permission.IOnRequestPermissionResult;
import com.lantalio.react.modules.permission.PermissionEventListener;
import com.lantalio.react.modules.permission.QPermissionCodeMap;
import com.lantalio.react.modules.permission.QPermissionHelper;
import com.lantalio.react.utils.ImageUtil;

import java.io.File;
import java.util.List;

public class CameraRollModule extends ReactContextBaseJavaModule implements PermissionEventListener {
    /**
     * Request code for the camera activity started in takePhotoAndSave(); the activity listener
     * ignores results with any other code.
     */
    private static final int GET_PHOTO_GROUPS_REQUEST_CODE = 1;
    private static final String MODULE_NAME = "QRCTPhotoManager";
    /**
     * These four fields are overwritten by every bridge call and read later by the permission
     * listener, so a second call before a pending permission result arrives replaces the first
     * call's callbacks and arguments.
     */
    Callback successCallback;
    Callback errorCallback;
    String groupId;
    ReadableMap option;
    /**
     * Translates a permission result into the deferred work, keyed by the request code passed to
     * requestPermission by each bridge method.
     */
    private QPermissionHelper mPermissionHelper = QPermissionHelper.build(new IOnRequestPermissionResult() {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // 2: photo groups, 3: photos from group, 4: take photo and save
            if (requestCode == 2) {
                // The module stops receiving permission events once its result is handled, so a
                // later unrelated result is not processed here.
                getReactApplicationContext().removePermissionEventListeners(CameraRollModule.this);
                // Only the first entry is checked because codes 2 and 3 request a single
                // permission; an empty array, as from an interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new GetPhotoGroups(CameraRollModule.this, getReactApplicationContext(), successCallback,
                        errorCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    errorCallback
                        .invoke(new Error(CameraErrorType.QRCTErrorCodeCameraCapture, "\u83b7\u53d6\u6743\u9650\u5931\u8d25"));
                }
            } else if (requestCode == 3) {
                getReactApplicationContext().removePermissionEventListeners(CameraRollModule.this);
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new GetPhotosFromGroup(CameraRollModule.this, getReactApplicationContext(), successCallback, errorCallback,
                        groupId, option).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    errorCallback
                        .invoke(new Error(CameraErrorType.QRCTErrorCodeCameraCapture, "\u83b7\u53d6\u6743\u9650\u5931\u8d25"));
                }
            } else if (requestCode == 4) {
                getReactApplicationContext().removePermissionEventListeners(CameraRollModule.this);
                // All three requested permissions must be granted; the first denial reports an
                // error and returns, so errorCallback fires at most once.
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            errorCallback
                                .invoke(new Error(CameraErrorType.QRCTErrorCodeCameraCapture, "\u83b7\u53d6\u6743\u9650\u5931\u8d25"));
                            return;
                        }
                    }
                    // The no-argument overload, which uses the callbacks already stored in the
                    // fields.
                    takePhotoAndSave();
                } else {
                    errorCallback
                        .invoke(new Error(CameraErrorType.QRCTErrorCodeCameraCapture, "\u83b7\u53d6\u6743\u9650\u5931\u8d25"));
                }
            }
        }
    });

    public CameraRollModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void getPhotoGroups(Callback successCallback, Callback errorCallback) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        try {
            // A return value of 0 runs the query immediately; any other value leaves it to the
            // permission listener with code 2.
            if (mPermissionHelper.requestPermission(getCurrentActivity(),
                QPermissionCodeMap.STORAGE_R.getPermission(),
                2,
                getReactApplicationContext(), this) == 0) {
                new GetPhotoGroups(this, getReactApplicationContext(), this.successCallback, this.errorCallback)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            // Any exception from requesting permission is reported through the callback passed to
            // this call.
            errorCallback.invoke(new Error(CameraErrorType.QRCTErrorCodeCameraCapture, "\u83b7\u53d6\u6743\u9650\u5931\u8d25"));
        }
    }

    @ReactMethod
    public void getPhotosFromGroup(String groupId, ReadableMap option, Callback successCallback, Callback errorCallback) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        // Stored so the permission listener can build the same task if the request is deferred.
        this.groupId = groupId;
        this.option = option;
        try {
            if (mPermissionHelper.requestPermission(getCurrentActivity(),
                QPermissionCodeMap.STORAGE_R.getPermission(),
                3,
                getReactApplicationContext(), this) == 0) {
                // Uses the parameters, which equal the fields just assigned.
                new GetPhotosFromGroup(this, getReactApplicationContext(), successCallback, errorCallback, groupId,
                    option).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        } catch (Exception e) {
            errorCallback.invoke(new Error(CameraErrorType.QRCTErrorCodeCameraCapture, "\u83b7\u53d6\u6743\u9650\u5931\u8d25"));
        }
    }

    @ReactMethod
    public void takePhotoAndSave(Callback successCallback, final Callback errorCallback) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        try {
            // Storage read, storage write and camera permissions are requested together under code
            // 4.
            if (mPermissionHelper.requestPermission(getCurrentActivity(),
                new String[]{QPermissionCodeMap.STORAGE_R.getPermission(),
                    QPermissionCodeMap.STORAGE_W.getPermission(),
                    QPermissionCodeMap.CAMERA.getPermission()},
                4,
                getReactApplicationContext(), this) == 0) {
                takePhotoAndSave();
            }
        } catch (Exception e) {
            errorCallback.invoke(new Error(CameraErrorType.QRCTErrorCodeCameraCapture, "\u83b7\u53d6\u6743\u9650\u5931\u8d25"));
        }
    }

    /**
     * Creates the target file, registers a result listener, then launches the camera app with the
     * file's FileProvider URI as output. It needs the callbacks already stored in the fields.
     */
    final void takePhotoAndSave() {
        final ReactContext reactApplicationContext = getReactApplicationContext();
        final String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File dcimFile = new File(dir, "Camera");
        // The directory is tried under the public DCIM directory first; if it still does not exist
        // after mkdir, the fixed fallback path is created with mkdirs, which also makes missing
        // parents.
        if (!dcimFile.exists()) {
            dcimFile.mkdir();
        }
        if(!dcimFile.exists()){
            dcimFile = new File("/mnt/sdcard-ext/DCIM","Camera");
            dcimFile.mkdirs();
        }
        // The file name is the current time in milliseconds plus ".jpg", so two captures in the
        // same millisecond would share a name.
        final File file = new File(dcimFile, System.currentTimeMillis() + ".jpg");
        // This file URI is never given to the camera; SavePhotoTask only reads its path to decode
        // the saved image.
        final Uri uri = Uri.fromFile(file);
        // The camera gets a content URI of the FileProvider in the manifest; a file:// URI throws
        // FileUriExposedException on Android 7+.
        final Uri outputUri = FileProvider.getUriForFile(reactApplicationContext,
            reactApplicationContext.getPackageName() + ".fileprovider", file);

        // The listener is registered before the camera starts so its result cannot be missed. It
        // removes itself after a result with its own request code, and is removed if the camera
        // cannot be started. Results with other codes leave it in place.
        final ActivityEventListener listener = new ActivityEventListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == GET_PHOTO_GROUPS_REQUEST_CODE) {
                    // Any result other than RESULT_OK, including the user cancelling, is reported
                    // as a capture failure.
                    if (resultCode == Activity.RESULT_OK) {
                        new SavePhotoTask(CameraRollModule.this, getReactApplicationContext(), successCallback, errorCallback,
                            uri, file)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        errorCallback
                            .invoke(new Error(CameraErrorType.QRCTErrorCodeCameraCapture, "\u62cd\u7167\u5931\u8d25"));
                    }
                    reactApplicationContext.removeActivityEventListener(this);
                }
            }
        };
        reactApplicationContext.addActivityEventListener(listener);

        Intent intent = new Intent();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // When the context cannot start the activity, the listener is removed and neither
            // callback is invoked on this path.
            if (!reactApplicationContext.startActivityForResult(intent, GET_PHOTO_GROUPS_REQUEST_CODE, null)) {
                reactApplicationContext.removeActivityEventListener(listener);
                return;
            }
        } catch (RuntimeException e) {
            // The exception is rethrown after cleanup; when called from the bridge overload its
            // catch turns it into an error callback.
            reactApplicationContext.removeActivityEventListener(listener);
            throw e;
        }
        // Passing 0 for both animations suppresses the transition when the camera opens.
        getCurrentActivity().overridePendingTransition(0, 0);
    }

    /**
     * Permission results reach the module here as a PermissionEventListener and are forwarded to
     * the helper, which invokes the listener declared at the top of the class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Loads the album list off the main thread and reports it through one of the two callbacks.
     */
    static class GetPhotoGroups extends GuardedAsyncTask<Void, Void> {
        private final CameraRollModule module;
        private ReactContext context;
        private Callback successCallback;
        private Callback errorCallback;

        protected GetPhotoGroups(CameraRollModule module, ReactContext context, Callback successCallback, Callback errorCallback) {
            super(context);
            this.module = module;
            this.context = context;
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
        }

        @Override
        protected void doInBackgroundGuarded(Void... params) {
            // A null list is treated as failure; an empty list is still passed to successCallback.
            List<QPhotoGroup> qPhotoGroupList = ImageUtil.getQPhotoGroupList(context);
            if (qPhotoGroupList != null) {
                successCallback.invoke(qPhotoGroupList);
            } else {
                errorCallback
                    .invoke(new Error(ErrorType.QRCTErrorCodeDataAcquireFailed, "\u83b7\u53d6\u76f8\u518c\u5931\u8d25"));
            }
        }
    }

    /**
     * Loads one page of photos from an album, using paging values read from the JavaScript option
     * map.
     */
    static class GetPhotosFromGroup extends GuardedAsyncTask<Void, Void> {
        private final CameraRollModule module;
        private ReactContext context;
        private String groupId;
        private ReadableMap option;
        private Callback successCallback;
        private Callback errorCallback;

        protected GetPhotosFromGroup(CameraRollModule module, ReactContext context, Callback successCallback,
            Callback errorCallback, String groudID, ReadableMap option) {
            super(context);
            this.module = module;
            this.context = context;
            this.groupId = groudID;
            this.option = option;
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
        }

        @Override
        protected void doInBackgroundGuarded(Void... params) {

            Options options = new Options(this.option);
            // A missing after value becomes 0 and a missing first becomes -1; for example, an
            // option with first 20 and no after passes (0, 20).
            QPhotoFromGroupData qPhotoFromGroupData = ImageUtil.getImageInQPhotoGroup(context, groupId,
                options.getAfter() == null ? 0 : Long.valueOf(options.getAfter()),
                options.getFirst() == null ? -1 : options.getFirst());
            if (qPhotoFromGroupData != null) {
                successCallback.invoke(qPhotoFromGroupData);
            } else {
                errorCallback.invoke(new Error(ErrorType.QRCTErrorCodeDataAcquireFailed, "\u83b7\u53d6\u7167\u7247\u5931\u8d25"));
            }

        }
    }

    /**
     * Runs after a successful capture: it reads the saved photo's pixel size, adjusts it for
     * orientation, and resolves a content URI to return to JavaScript.
     */
    static class SavePhotoTask extends GuardedAsyncTask<Void, Void> {
        private final CameraRollModule module;
        private Uri photoFileUri;
        private File photoFile;
        private Callback successCallback;
        private Callback errorCallback;

        protected SavePhotoTask(CameraRollModule module, ReactContext context, Callback successCallback,
            Callback errorCallback, Uri uri, File photoFile) {
            super(context);
            this.module = module;
            this.photoFileUri = uri;
            this.photoFile = photoFile;
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
        }

        @Override
        protected void doInBackgroundGuarded(Void... params) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating the bitmap's
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoFileUri.getPath(), options);
            int outHeight;
            int outWidth;
            // When the image is not reported as horizontal, width and height are swapped; for
            // example, decoded bounds of 4000 wide by 3000 high become height 4000 and width 3000.
            if (ImageUtil.isImageOrientationHorizontal(photoFile)) {
                outHeight = options.outHeight;
                outWidth = options.outWidth;

            } else {
                outHeight = options.outWidth;
                outWidth = options.outHeight;
            }
            // The content URI is resolved through the module's current activity, so it depends on
            // an activity being present when the task runs.
            Uri contentUriFromFile = ImageUtil.getContentUriFromFile(module.getCurrentActivity(), photoFile);
            if (contentUriFromFile == null) {
                errorCallback.invoke(new Error(CameraErrorType.QRCTErrorCodeCameraCapture, "\u62cd\u7167\u5931\u8d25"));
            } else {
                // The returned data carries the content URI string rather than the file path, with
                // the orientation-adjusted height and width.
                successCallback.invoke(new QPhotoData(contentUriFromFile.toString(), outHeight, outWidth, true));
            }

        }
    }
}
