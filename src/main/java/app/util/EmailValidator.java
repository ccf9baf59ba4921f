package app.util;

import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Matcher;

public class EmailValidator {

    public EditText emailField;
    /**
     * Returns true only for a non-empty trimmed value that matches the platform email pattern;
     * otherwise sets an error on the field and focuses it.
     */
    public boolean isValidEmail( EditText editText,String msg) {

        emailField = editText;
        if (emailField == null) { //Check if object is initialised
            AppLog.logDebug("isValidEmail: EditText is declared but not initialized");
            return false;
        }

        String email = emailField.getText().toString().trim();

        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(email);
        // After toString() the value cannot be null, so only the empty-string case matters here.
        boolean isEmpty= ((email==null||email.equals("")));//Check whether the field is empty
        if (isEmpty) {
            emailField.setError("A value is missing!"); //Set Error
            emailField.requestFocus(); //Scroll to that position
        }
       else {

            if ((matcher.matches())) {
                return true;
            } else {//Set Error
                emailField.setError(msg); //Set Error
                emailField.requestFocus(); //Scroll to that position
                return false; //There is Something in editText box
            }
        }

        // Reached only on empty input, after the missing-value error has been shown.
        return false;

    }

}
