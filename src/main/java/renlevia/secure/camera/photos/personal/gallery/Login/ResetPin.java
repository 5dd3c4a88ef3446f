/*
 * Lets the user replace the stored PIN. OK checks the old-PIN field against "key_pass" in
 * MainActivity.sharedPref, writes the new value there if the new field has exactly four
 * characters, and returns to MainActivity. Each eye icon reveals its field only while pressed.
 * Cancel and Back both start a fresh MainActivity.
 */
package renlevia.secure.camera.photos.personal.gallery.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import renlevia.secure.camera.photos.personal.gallery.R;

public class ResetPin extends AppCompatActivity {
    EditText oldpin,newpin;
    Button Ok,Cancel;
    ImageView old_eye,new_eye;
    /**
     * A snapshot of both fields, taken on each OK just before compare reads it.
     */
    String old_pin,new_update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pin);

        oldpin=findViewById(R.id.editText3);
        newpin=findViewById(R.id.editText4);
        Ok=findViewById(R.id.btn_ok);
        Cancel=findViewById(R.id.button5);
        old_eye=findViewById(R.id.imageView8);
        new_eye=findViewById(R.id.imageView7);

        new_eye.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                old_pin = oldpin.getText().toString();
                new_update = newpin.getText().toString();
                compare();
            }
        });

        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                old_pin=oldpin.getText().toString();
                new_update=newpin.getText().toString();
                compare();

            }
        });


        Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(ResetPin.this, MainActivity.class);
                startActivity(i);
                finish();

            }
        });






        // Shows plain text while the finger is down and masks it again on release. Returning false
        // lets the view's click handling continue.
        old_eye.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    oldpin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    oldpin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                return false;

            }
        });

        old_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        new_eye.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    newpin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    newpin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                return false;

            }
        });

        // A view keeps only one click listener, so this replaces the one set earlier on new_eye.
        // Taps on this icon therefore only toggle visibility through the touch listener.
        new_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }


    /**
     * Only the new PIN's length is checked; the old PIN must equal the stored value exactly. For
     * example, with "1234" stored, old "1234" and new "5678" saves the change, while new "567"
     * shows the length toast and saves nothing. apply updates the in-memory preferences at once,
     * so MainActivity's CheckPin sees the new value.
     */
    private void compare() {

        if(newpin.length() != 4){
            Toast.makeText(ResetPin.this,"Pin can only be of 4 digits",Toast.LENGTH_SHORT).show();
        } else
        if(MainActivity.sharedPref.getString("key_pass",null).equals(old_pin)){
            SharedPreferences.Editor editor = MainActivity.sharedPref.edit();
            editor.putString("key_pass",new_update);
            editor.apply();
            Toast.makeText(ResetPin.this,"Pin changed successfully",Toast.LENGTH_SHORT).show();
            // A new MainActivity is started because the login screen finished itself when it
            // opened this one.
            Intent i = new Intent(ResetPin.this, MainActivity.class);
            startActivity(i);
            finish();
        }
        else{
            Toast.makeText(ResetPin.this,"Old pin is wrong",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this screen; the login screen is then started in
        // its place.
        super.onBackPressed();
            Intent i = new Intent(ResetPin.this, MainActivity.class);
            startActivity(i);
            finish();
    }

}
