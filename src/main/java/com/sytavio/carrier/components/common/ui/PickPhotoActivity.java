/*
 * The camera button asks for the camera permission if needed and then opens the camera; the
 * gallery button opens a picker. onActivityResult hands the chosen image to upload, which works
 * off the main thread: it copies the image into a cache file, checks that the file is not empty,
 * and posts it as a multipart part. On success the activity finishes. cameraFile is shared by
 * openCamera, onActivityResult and onSaveInstanceState, and it has to survive a re-creation,
 * because this activity may be destroyed while the camera app is in front.
 */
package com.sytavio.carrier.components.common.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.PermissionUtils;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.common.api.CommonApi;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Takes a photo with the camera or picks one from the gallery, uploads it (CommonApi.uploadImage
 * with the caller's type) and finishes with RESULT_OK, the uploaded URL under "data" and the local
 * file under "extra_file_path". Leaving without a photo gives RESULT_CANCELED. A non-zero sample
 * drawable is shown as a guide to how the photo should look.
 */
public class PickPhotoActivity extends BaseTitleActivity {
    public static final String EXTRA_DATA = "data";
    /**
     * The local file stays in the cache after upload, so the caller can show it from this path.
     */
    public static final String EXTRA_FILE_PATH = "extra_file_path";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_SAMPLE = "sample_res_id";
    /**
     * Bundle key for cameraFile's absolute path across a re-creation.
     */
    private static final String STATE_CAMERA_FILE = "camera_file";

    /**
     * These codes are local to this activity; they only need to differ from each other.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;

    /**
     * Read from the intent and sent as the type part; null if the caller gave none.
     */
    private String type;
    /** Where the camera writes its photo; kept across a re-creation while the camera is open. */
    private File cameraFile;

    /**
     * s, a, b and c are passed as null and 0 by every caller and are not used.
     */
    public static void start(Activity activity, String type, String s, int a, int b, int requestCode,
            int c, int sampleResId) {
        // The caller's own requestCode is used, so the result comes back under the code it chose.
        activity.startActivityForResult(newIntent(activity, type, sampleResId), requestCode);
    }

    /**
     * The result comes back to the fragment's onActivityResult.
     */
    public static void start(Fragment fragment, String type, String s, int a, int b, int requestCode,
            int c, int sampleResId) {
        // getActivity() is only used to build the intent, but it must not be null, so the fragment
        // has to be attached.
        fragment.startActivityForResult(newIntent(fragment.getActivity(), type, sampleResId), requestCode);
    }

    private static Intent newIntent(Activity activity, String type, int sampleResId) {
        Intent intent = new Intent(activity, PickPhotoActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // 0 stands for no sample; onCreate shows the sample block only for a non-zero id.
        intent.putExtra(EXTRA_SAMPLE, sampleResId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_photo);
        setTitle(R.string.pick_photo_title);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        // Restores the pending camera target, so a photo taken while the activity was re-created
        // can still be found in onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_CAMERA_FILE) != null) {
            cameraFile = new File(savedInstanceState.getString(STATE_CAMERA_FILE));
        }

        // The default 0 also covers a caller that left the extra out.
        int sampleResId = getIntent().getIntExtra(EXTRA_SAMPLE, 0);
        if (sampleResId != 0) {
            ((ImageView) findViewById(R.id.iv_sample)).setImageResource(sampleResId);
            findViewById(R.id.layout_sample).setVisibility(View.VISIBLE);
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_camera:
                        openCamera();
                        break;
                    case R.id.btn_gallery:
                        openGallery();
                        break;
                    // Any other view, here btn_cancel, finishes without setting a result, so the
                    // caller receives RESULT_CANCELED.
                    default:
                        finish();
                        break;
                }
            }
        };
        findViewById(R.id.btn_camera).setOnClickListener(listener);
        findViewById(R.id.btn_gallery).setOnClickListener(listener);
        findViewById(R.id.btn_cancel).setOnClickListener(listener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a camera capture in progress needs saving; a gallery pick gets its file when the
        // result arrives.
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    private void openCamera() {
        // Without the permission the system is asked first, and onRequestPermissionsResult calls
        // openCamera again once it is granted.
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to take the capture intent, starting it would throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.showShortRes(R.string.pick_photo_no_camera);
            return;
        }
        // A new file for each capture, so an earlier photo is not overwritten. The camera writes
        // into it through EXTRA_OUTPUT, and the result is read from this file.
        cameraFile = newPhotoFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openGallery() {
        // Picking from the media store is tried first. If nothing handles it, ACTION_GET_CONTENT
        // is used instead, limited by CATEGORY_OPENABLE to content that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
        }
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        // An empty grantResults means the request was interrupted, and it counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ToastUtils.showShortRes(R.string.pick_photo_no_camera_permission);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves this screen open, so the user can choose again.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera wrote to cameraFile, so the image is taken from there; if cameraFile is null,
        // the result is dropped.
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            upload(Uri.fromFile(cameraFile), cameraFile);
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            // A gallery image arrives as a URI; it is copied into a new cache file, and that file
            // is uploaded and returned to the caller.
            upload(data.getData(), newPhotoFile());
        }
    }

    /** A new file in the app's cache for one photo. */
    private File newPhotoFile() {
        // The external cache is used when it is available, else the internal one; the name is
        // photo_, then the current milliseconds, then .jpg.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Copies the image to the local file unless it is that file already, then uploads the local
     * file; both off the main thread under the loading dialog.
     */
    private void upload(final Uri source, final File local) {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // For a camera capture, source is the file's own URI, built the same way in
                // onActivityResult, so no copy is made; a gallery URI is copied first.
                if (!Uri.fromFile(local).equals(source)) {
                    copy(source, local);
                }
                // A missing or empty file, for example from a camera that returned OK without
                // writing, fails here with the read-failed message instead of uploading zero
                // bytes.
                if (!local.isFile() || local.length() == 0) {
                    throw new ResponseException(ResponseException.CODE_UNKNOWN,
                            getString(R.string.pick_photo_read_failed));
                }
                return local;
            }
        }).flatMap(new Function<File, ObservableSource<BaseResponse<String>>>() {
            @Override
            public ObservableSource<BaseResponse<String>> apply(File file) {
                // The part is named file, carries the local file name, and is always typed
                // image/jpeg.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), file));
                // If type is null, Retrofit leaves that part out of the request.
                return ServiceFactory.getService(CommonApi.class).uploadImage(type, part);
            }
        }).compose(RxSchedulers.<BaseResponse<String>>ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<String>(this) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        Intent result = new Intent();
                        result.putExtra(EXTRA_DATA, response.getInfo());
                        result.putExtra(EXTRA_FILE_PATH, local.getAbsolutePath());
                        // setResult has to come before finish, or the caller would receive
                        // RESULT_CANCELED.
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
    }

    private void copy(Uri source, File target) throws ResponseException {
        // try-with-resources closes both streams, also when the copy throws.
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            // openInputStream can return null for some providers; that case is raised as an
            // IOException, so it takes the same failure path as a read error.
            if (in == null) {
                throw new IOException("no stream for " + source);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Any read or write error becomes a ResponseException with the read-failed text, so
            // the upload chain ends in the subscriber's error path with a message to show.
            throw new ResponseException(ResponseException.CODE_UNKNOWN,
                    getString(R.string.pick_photo_read_failed));
        }
    }
}
