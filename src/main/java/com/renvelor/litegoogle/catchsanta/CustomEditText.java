/*
 * EditText subclass whose only constructor is protected and passes a null Context to EditText.
 */
package com.renvelor.litegoogle.catchsanta;

import android.widget.EditText;

public class CustomEditText extends EditText {

	protected CustomEditText() {
		super(null);
	}

}
