/*
 * An abstract base for the app's activities. onCreate inflates the layout a subclass names in
 * getContentView, binds its views with ButterKnife and then calls the onViewReady hook.
 * checkForExternalStoragePermission either calls onExternalStoragePermissionGranted at once or
 * asks for read and write storage access; the answer comes back through onRequestPermissionsResult
 * to that same hook, or to a toast on denial. The static preferences field is set by
 * getDefaultActiveDirectory and set back to null in onDestroy. The rest are shared helpers for
 * dialogs, toasts, up navigation and the action bar's gradient.
 */
package renlevia.secure.camera.photos.personal.gallery.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import renlevia.secure.camera.photos.personal.gallery.model.AppConstants;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so one value is shared by every instance of every subclass. It is null until
     * getDefaultActiveDirectory runs, and any activity's onDestroy nulls it for all of them.
     */
    public static SharedPreferences mLocalPreferences;
    /**
     * Created in onCreate and released in onDestroy, so onDestroy depends on onCreate having
     * completed.
     */
    private Unbinder mBinder;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks its views up in the
        // inflated layout. onViewReady comes last so that subclasses can use the bound fields.
        setContentView(getContentView());
        mBinder = ButterKnife.bind(this);
        onViewReady(savedInstanceState);
    }

    protected String getDefaultActiveDirectory() {
        // getPreferences keys the file to this activity's class. The static field is overwritten on
        // every call and cleared in onDestroy.
        mLocalPreferences = getPreferences(Context.MODE_PRIVATE);
        return mLocalPreferences.getString("key_pass1", "Friends");
    }

    /**
     * Layout resource id, read once in onCreate before any view binding.
     */
    protected abstract int getContentView();

    /**
     * Empty by default; subclasses override it for setup that needs bound views. The bundle is
     * null on first creation.
     */
    protected void onViewReady(Bundle savedInstanceState) {

    }

    protected void checkForExternalStoragePermission() {
        // Only the read permission is checked, but when it is missing both read and write are
        // requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            // Request the permission
            // requestPermissions exists only from API 23. Below that, no request is made here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // The code must match the case in onRequestPermissionsResult.
                requestPermissions(permissions, AppConstants.EXTERNAL_STORAGE_PERMISSION_CODE);
            }
        } else {
            // Access is already held, so the hook runs synchronously, inside this call.
            onExternalStoragePermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            // Results for any other request code are ignored.
            case AppConstants.EXTERNAL_STORAGE_PERMISSION_CODE:
                // Index 0 is read and index 1 is write, in the order they were requested. An empty
                // result, as when the request is cancelled, falls through to the denial toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    onExternalStoragePermissionGranted();
                } else {
                    showToast("Permission denied!");
                }
        }
    }

    /**
     * The default body is empty; overriders must call super.
     */
    @CallSuper
    protected void onExternalStoragePermissionGranted() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                // The up arrow acts as back, then finishes the activity and consumes the event by
                // returning true.
                onBackPressed();
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the bound view references and clears the shared preferences field before the
        // framework teardown.
        mBinder.unbind();
        mLocalPreferences = null;
        super.onDestroy();
    }

    /**
     * A modal alert whose single OK button only dismisses it.
     */
    protected void showDialog(String title, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * Goes through showBack, which already enables the up arrow and sets the gradient, and then
     * applies the same settings again on the same bar.
     */
    protected void showHome(int color){
        ActionBar actionBar = getSupportActionBar();
        GradientDrawable gd = new GradientDrawable();
        gd.setColors(new int[] {Color.parseColor("#FF4A74"), Color.parseColor("#FF7469"), Color.parseColor("#FF985B")});

        if (actionBar != null) {
            showBack();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gd.setShape(GradientDrawable.RECTANGLE);
            actionBar.setBackgroundDrawable(gd);
        }
    }

    /**
     * Enables the up arrow and paints the bar with a three-stop linear gradient rectangle. It does
     * nothing when the activity has no support action bar.
     */
    protected void showBack(){
        ActionBar actionBar = getSupportActionBar();
        GradientDrawable gd = new GradientDrawable();
        gd.setColors(new int[] {Color.parseColor("#FF4A74"), Color.parseColor("#FF7469"), Color.parseColor("#FF985B")});

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gd.setShape(GradientDrawable.RECTANGLE);
            actionBar.setBackgroundDrawable(gd);
        }
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


}
