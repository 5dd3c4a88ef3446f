/*
 * Runs the app's PIN gate. On first launch the user types a four-character PIN twice to store it;
 * later launches compare the typed input with the stored value and open the folder gallery on a
 * match. The PIN lives under "key_pass" in this activity's private preferences, exposed through
 * the static sharedPref field so the PIN-change screen can read and write it. Once a PIN exists,
 * the camera icon launches a capture intent that saves a timestamped JPEG into a hidden folder
 * named after the active directory preference, and onActivityResult records that path in the
 * picture database.
 */
package renlevia.secure.camera.photos.personal.gallery.Login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import renlevia.secure.camera.photos.personal.gallery.R;
import renlevia.secure.camera.photos.personal.gallery.browser.DataBase_Pics;
import renlevia.secure.camera.photos.personal.gallery.browser.DialogBox;
import renlevia.secure.camera.photos.personal.gallery.browser.Recylerview_folders;
import renlevia.secure.camera.photos.personal.gallery.delegate.stateDelegate;

import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Both fields are reassigned from getPreferences whenever CheckPin or
     * getDefaultActiveDirectory runs. ResetPin reads sharedPref statically, so it relies on this
     * activity having set it first.
     */
    public static SharedPreferences sharedPref,mLocalPreferences;
    EditText password;
    TextView ChangeText;
    /**
     * Holds the first PIN entry during set-up, so that SetPin can compare the confirmation entry
     * against it.
     */
    String temp = "";
    int i;
    TextView changepin,changeRandomText;
    /**
     * True means the next Enter in set-up mode records the first entry; false means that entry is
     * the confirmation.
     */
    boolean FirstTime=true;
    AnimationDrawable anim;
    Animation rotate;
    ImageView loginCamera;
    public static final String EXTRA_SECURITY_CHECK="SecurityCheck";
    /** App DIR**/
    private Storage storage;
    private boolean takingPhoto;
    /**
     * Path relative to the external storage root. It is recorded before the camera starts so that
     * onActivityResult can insert it into the picture database after a successful capture.
     */
    private String capturedPath;

    /**
     * The permission request in checkForExternalStoragePermission also uses 1, but its answer
     * arrives through onRequestPermissionsResult, not onActivityResult.
     */
    private static final int REQUEST_CODE_CAPTURE_IMAGE = 1;

    /**
     * Read from the launch intent in onResume. When true, a correct PIN and the change-PIN link do
     * not start other screens, and Back closes the whole task.
     */
    private boolean securityCheck;
    private Animation shake;
    /**
     * Set in onPause so that the next onResume recreates the screen. onRequestPermissionsResult
     * clears it, so the pause caused by the permission dialog does not trigger a recreate.
     */
    private boolean hasUserReturned = false;
    /**
     * One entry is shown at start-up, picked by nextInt(length), so the index runs from 0 to 9.
     */
    private String[] randomText = {" Wait to be surprised :)", " Hide your best snaps :)"," Welcome to personal world :)"," More Pictures More memories :)"
            , " Take pictures, be yourself  ;)", " Get the camera rolling :)", " Great way to live :)",
            " Have it your way :)"," Have a best day :)", " Stay always happy :)"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Default VM policy, so file:// URIs can be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        storage = SimpleStorage.getExternalStorage();

        loginCamera = findViewById(R.id.imageView2);
        ChangeText = findViewById(R.id.textView6); /** Enter Pin and Set Pin changing text **/
        changeRandomText = findViewById(R.id.textView4);
        Random r = new Random();
        changeRandomText.setText(randomText[r.nextInt(randomText.length)]);



         /** Animated Background **/
        ConstraintLayout background = findViewById(R.id.activity_main);
        // The cast requires the layout background to be an AnimationDrawable. Zero fade durations
        // make frames switch instantly. onPause stops the animation and onResume starts it.
        anim = (AnimationDrawable) background.getBackground();
        anim.setEnterFadeDuration(0);
        anim.setExitFadeDuration(0);

        /** Rotating Image **/

        ImageView circle = findViewById(R.id.iv_circle);

        rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        circle.startAnimation(rotate);

        /** Working of Settings i.e Change Password **/

        changepin = findViewById(R.id.settings);
        sharedPref = getPreferences(Context.MODE_PRIVATE);


        // The change-PIN link and the camera shortcut are only offered once a PIN has been stored.
        // Before that, the link is hidden and the icon has no touch handler.
        if (sharedPref.getString("key_pass",null)==null) {
            changepin.setVisibility(View.GONE);
        } else {
                                                        /* Camera open On Touch */

            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
            loginCamera.startAnimation(myAnim);

            loginCamera.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    boolean ret = false;
                    // Returning true on ACTION_DOWN keeps this view receiving the gesture, so it
                    // later gets ACTION_UP. The pressed icon shows until release, and the capture
                    // starts on release.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        loginCamera.setImageResource(R.drawable.checked_photocamera);
                        ret = true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        loginCamera.setImageResource(R.drawable.photocamera);
                        Cameraintent();
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        ret = false;
                    }
                    return ret;
                }
            });

        }
        changepin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!securityCheck)
                {
                    Intent i = new Intent(MainActivity.this, ResetPin.class);
                    startActivity(i);
                    finish();
                }
            }
        });

        password = findViewById(R.id.editText);


        // With no stored PIN, the prompt switches to set-up mode, and Enter then routes to SetPin.
        if (CheckPin()) {
            Log.d("password", "is saved");
        } else {
            Log.d("password", "not saved");
            ChangeText.setText("Set Pin");
        }


        password.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Delete clears the whole pin on key-up
               if (event.getAction() == KeyEvent.ACTION_UP) {
                   if (keyCode == KeyEvent.KEYCODE_DEL) {
                       password.setText("");
                   }
               }

                // Enter on key-up verifies when a PIN exists and otherwise runs the two-step
                // set-up. Returning false lets the EditText still handle the key itself.
                if (event.getAction() == KeyEvent.ACTION_UP) {

                    if (keyCode == KeyEvent.KEYCODE_ENTER){

                        if(CheckPin()){
                            EnterPin();
                        } else{
                            SetPin();
                        }
                }

                }
                return false;
            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                Log.d("textwatcher", "Hello");
                String tochange = password.getText().toString();
                // Once a PIN exists, reaching four characters verifies without Enter. For example,
                // with "1234" stored, typing the last "4" opens the gallery. Four wrong characters
                // show a toast but stay in the field. In set-up mode this watcher does nothing, so
                // Enter is required there.
                if (tochange.length() == 4) {

                    if(sharedPref.getString("key_pass",null)!=null) {
            if (sharedPref.getString("key_pass",null).equals(password.getText().toString())) {
                    // finish runs even under a security check, which returns to whatever screen
                    // launched this one.
                    if(!securityCheck)
                        startActivity(new Intent(MainActivity.this, Recylerview_folders.class));
                  finish();
            } else {
                Toast.makeText(MainActivity.this, "Wrong Pin", Toast.LENGTH_LONG).show();
            }
        }
            }
        }
        });

    }

    private void Cameraintent() {
        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The pattern yields one file name per second of capture time.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The folder is the fixed hidden folder under the external storage root plus the active
        // directory name, which defaults to "Friends". mkdirs creates both levels if they are
        // missing.
        File imagesFolder = new File(Environment.getExternalStorageDirectory(), ".#110987/" + getDefaultActiveDirectory());
        imagesFolder.mkdirs();
        File image = new File(imagesFolder, timeStamp + ".jpg");
        Log.d("timestamp1",timeStamp);
        Uri uriSavedImage = Uri.fromFile(image);
        // Built from mLocalPreferences, which getDefaultActiveDirectory has just reassigned, so it
        // names the same file as the camera output, for example <hidden
        // folder>/Friends/<timestamp>.jpg.
        capturedPath = ".#110987/" + mLocalPreferences.getString("key_pass1","Friends")+"/"+timeStamp+".jpg";
        imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        takingPhoto = true;
        startActivityForResult(imageIntent, REQUEST_CODE_CAPTURE_IMAGE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (anim != null && anim.isRunning())
            anim.stop();

        hasUserReturned = true;

    }

    /**
     * Two-step set-up. The first four-character entry is kept in temp and the prompt changes. A
     * matching second entry is saved; a mismatch resets to the first step. For example, "1234"
     * then "1234" stores the PIN, while "1234" then "4321" shows the mismatch toast and sets
     * FirstTime back to true.
     */
    private void SetPin() {

        // length() counts characters of any kind, not only digits.
        if (password.length() != 4) {
            Toast.makeText(this, "Password should be of 4 digits", Toast.LENGTH_SHORT).show();
            ChangeText.setText("Set Pin");
            password.setText("");
        } else if (FirstTime) {
            temp = password.getText().toString();
            ChangeText.setText("Re-Enter Pin");
            FirstTime=false;

            password.setText("");

            /** For hiding keyboard in backend **/

            View view = this.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }


        } else if(!FirstTime){

                if (!temp.equals(password.getText().toString())) {
                    ChangeText.setText("Set Pin");
                    Toast.makeText(MainActivity.this, "Pin Donot Match", Toast.LENGTH_LONG).show();
                    FirstTime = true;
                    password.setText("");

                    /** For hiding keyboard in backend **/

                    View view = this.getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } else {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("key_pass", password.getText().toString());
                    // commit writes synchronously, so the PIN is on disk before the gallery opens
                    // and this screen finishes.
                    editor.commit();

                    /** For hiding keyboard in backend **/

                    View view = this.getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    Toast.makeText(MainActivity.this, "Password Set Successfully", Toast.LENGTH_LONG).show();
                if(!securityCheck)
                {
                    startActivity(new Intent(MainActivity.this,Recylerview_folders.class));
                }
                // Set-up always ends this screen, whether or not the gallery was started.
                finish();

                }

        }
    }


    /**
     * Only called after CheckPin found a stored value, so getString returns non-null here. On
     * success the gallery is started but this screen is not finished. On failure the field is
     * cleared.
     */
    private void EnterPin() {


        if (sharedPref.getString("key_pass",null).equals(password.getText().toString())) {
            if(!securityCheck)
                startActivity(new Intent(MainActivity.this,Recylerview_folders.class));
        } else {
            password.setText("");
            ChangeText.setText("Enter PIN");
            Toast.makeText(MainActivity.this, "Wrong Pin", Toast.LENGTH_LONG).show();

            /** For hiding keyboard in backend **/

            View view = this.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }


    }

    /**
     * Re-reads the preferences on each call, so a PIN changed in ResetPin is seen.
     */
    private boolean CheckPin() {

        sharedPref = getPreferences(Context.MODE_PRIVATE);
        String value = sharedPref.getString("key_pass", null);

        return (value != null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        checkForExternalStoragePermission();
        if (anim != null && !anim.isRunning())
            anim.start();

        // recreate builds a new instance whose hasUserReturned is false, so this does not loop.
        if (hasUserReturned) {
            recreate();
        }
        // Defaults to false when the launch intent lacks the extra.
        securityCheck=getIntent().getBooleanExtra(EXTRA_SECURITY_CHECK,false);
        // Records this activity's simple class name, "MainActivity", as the current state in the
        // shared delegate.
        stateDelegate.get().setState(this.getClass().getSimpleName());
        if (takingPhoto) {
        }
        Log.d("External", getDefaultActiveDirectory());

    }

    /**
     * Asks only on Android M and above; earlier versions grant the permission at install. The
     * answer arrives with request code 1.
     */
    protected void checkForExternalStoragePermission(){

        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if(permissionCheck == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
            }
        }



    /**
     * Returns "Friends" when "key_pass1" is unset. It also refreshes mLocalPreferences, which
     * Cameraintent reads right after calling this.
     */
    protected  String getDefaultActiveDirectory() {
                mLocalPreferences = getPreferences(Context.MODE_PRIVATE);
                return mLocalPreferences.getString("key_pass1","Friends");
            }

    @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

                hasUserReturned = false;
                switch (requestCode) {
                    case 1: {

                        // grantResults is empty when the request is interrupted. After a denial,
                        // the explanation screen opens only while the system still allows a
                        // rationale, which excludes the case where the user chose not to be asked
                        // again.
                        if ((grantResults.length>0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                            Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                Intent i = new Intent(this, DialogBox.class);
                                startActivity(i);
                            }

                    }
                }

            }
    
            @Override
            protected void onActivityResult(int requestCode, int resultCode, Intent data) {



                Log.d("Result", "Result");
                // Only successful captures are recorded; a cancelled capture leaves capturedPath
                // unused.
                if (requestCode == REQUEST_CODE_CAPTURE_IMAGE && resultCode == Activity.RESULT_OK) {
                    if (capturedPath != null) {
                        new DataBase_Pics(MainActivity.this).insertFast(capturedPath);
                    }

                    // On API 19 and below, deletes the newest image that MediaStore lists by
                    // DATE_TAKEN, using the last three segments of its path. For example,
                    // /storage/emulated/0/DCIM/Camera/IMG.jpg gives part3 "DCIM", part1 "Camera"
                    // and part2 "IMG.jpg", so DCIM/Camera/IMG.jpg is removed. The path needs at
                    // least three segments.
                    if( Build.VERSION.SDK_INT <= 19) {

                        String[] proj = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
                                , MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE};

                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,proj, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN
                                + " DESC");
                        if(cursor != null && cursor.moveToFirst()){
                            String imageLocation = cursor.getString(1);
                            File imageFile = new File(imageLocation);
                            if(imageFile.exists()) {
                                String[] parts = imageLocation.split("/");
                                String part1 = parts[parts.length - 2];
                                String part2 = parts[parts.length - 1];
                                String part3=parts[parts.length - 3];
                                Log.d("part",Environment.getExternalStorageDirectory()+"/"+part3+"/"+part1+part2);
                                storage.deleteFile(part3+"/"+part1, part2);
                            }


                        }
                        if (cursor != null) {
                            cursor.close();
                        }


                    }
                  }

    }

    @Override
    public void onBackPressed(){
        // finishAffinity closes this activity and every activity below it in the task.
        if(!securityCheck){super.onBackPressed();}
        else{ finishAffinity();}

    }

}
